/*
 * Hosts the reward-store map and, optionally, a store list in a ViewPager with sliding tabs. It
 * loads the stores through OtherStorePresenter. onCreate reads the intent extras and, when a
 * network is available, sends a DistanceRequest shaped by the flavour's applicationId. Progress,
 * no-network and connection-issue layouts change visibility around the request, and their retry
 * controls resend the same request. When the stores arrive, the map fragment and, in open mode
 * "2", a list fragment become pager pages. The fragments call back through OtherStoreNavigator to
 * go home or to focus the map on a store.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldalor.adapters.MapListPagerAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.CustomMapSlidingTabLayout;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.model.RewardStoreList2;
import com.zaldalor.model.StoreInfo2;
import com.zaldalor.presenters.OtherStoreRequestView;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.DistanceRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.presenter.OtherStorePresenter;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view.OtherStoreView;

import java.util.ArrayList;
import java.util.List;

public class OtherStoreMapAndListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OtherStoreNavigator, OtherStoreView {
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CustomMapSlidingTabLayout slidingTabs;
    private int tabIndex = 0;
    private ViewPager viewPager;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private ImageView retryImage;
    private Button retryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;

    /**
     * Pager pages in order: the map always comes first, then the list only in open mode "2".
     * setViewPager relies on the map being at index 0.
     */
    List<Fragment> fragments = new ArrayList<>();
    private MapListPagerAdapter adapter;
    /**
     * Flavour number from FlavorContext. Cases 0, 1 and 2 choose the request shape and the QR-code
     * action.
     */
    private int applicationId;
    private String rewardProgramId;
    private String storeId;
    /**
     * The "open" extra is compared without a null check, so the intent must carry it. "1" hides
     * the tabs at start and "2" adds the list tab.
     */
    private String openMode;
    /**
     * The pager page selected after the stores load, from the "page" extra, default 0. For
     * example, page 1 in open mode "2" opens the list.
     */
    private int initialPage;
    private NetworkChecker networkChecker;
    CustomerProfile2 userInfo;
    /**
     * Static, so it is shared across instances. onCreate sets it only for flavours 1 and 2, and
     * the retry handlers reuse it without reading the intent again.
     */
    static Location lastLocation;
    /**
     * Passed unchanged to the map fragment when it is created.
     */
    Boolean clickMapButtonStatus;

    private OtherStoreRequestView presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Source of the auth key for every DistanceRequest sent from this screen.
        userInfo = GlobalState.instance.getUserInfo();

        setContentView(R.layout.activity_other_store_map_and_list);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_other_store_map_and_list_coordinatorLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_other_store_map_and_list_appbarLayout);
        // The back arrow arrives as android.R.id.home, which onOptionsItemSelected turns into a
        // back press.
        super.showBackArrow();
        slidingTabs = (CustomMapSlidingTabLayout) findViewById(R.id.activity_other_store_map_and_list_sliding_tabs);
        slidingTabs.setDistributeEvenly(true);
        applicationId = new FlavorContext(this).getApplicationId();
        // Each case installs a colorizer that returns one colour for every tab index.
        switch (applicationId) {
            case 0:
                slidingTabs.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int i) {
                        return OtherStoreMapAndListActivity.this.getResources().getColor(R.color.white);
                    }
                });
                break;
            case 1:
                slidingTabs.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int i) {
                        return OtherStoreMapAndListActivity.this.getResources().getColor(R.color.orange);
                    }
                });
                break;
            case 2:
                slidingTabs.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int i) {
                        return OtherStoreMapAndListActivity.this.getResources().getColor(R.color.white);
                    }
                });
                break;
        }

        viewPager = (ViewPager) findViewById(R.id.activity_other_store_view_pager);
        // Lets onPageSelected expand the app bar whenever the page changes.
        viewPager.addOnPageChangeListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.activity_other_store_map_and_list_progress_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_other_store_map_and_list_no_network_layout);
        retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);
        retryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_other_store_map_and_list_connection_issue_layout);
        connectionRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);

        rewardProgramId = getIntent().getStringExtra("reward_program_id");
        storeId = getIntent().getStringExtra("store_id");
        initialPage = getIntent().getIntExtra("page", 0);

        openMode = getIntent().getStringExtra("open");
        clickMapButtonStatus=getIntent().getBooleanExtra("click_map_button_status",false);
        // Logs the map-button flag read from the intent, which defaults to false.
        Log.d("mapbuttonclickstatus",clickMapButtonStatus.toString());

        // The presenter reports back through this activity's OtherStoreView callbacks.
        presenter = new OtherStorePresenter(this);

        // Open mode "1" shows the map only, without tabs
        if (openMode.equalsIgnoreCase("1"))
            slidingTabs.setVisibility(View.GONE);

        // With no network, no request is sent. The no-network layout appears instead, and its
        // retry controls send the request later.
        networkChecker = new NetworkChecker(this);
        if (networkChecker.isNetworkAvailable()) {
            switch (applicationId) {
                case 0:
                    // Flavour 0 sends only the auth key and reward program. The store id and
                    // coordinates stay null.
                    presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, null, null, null));
                    break;
                case 1:
                case 2:
                    // Flavours 1 and 2 take an optional location from the intent and keep it in
                    // the static lastLocation for the retries.
                    lastLocation = (Location) getIntent().getParcelableExtra("location");
                    // Coordinates go out as decimal strings built by concatenation. For example,
                    // latitude 12.5 becomes "12.5".
                    if (lastLocation != null)
                        presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, "" + lastLocation.getLatitude(),
                                "" + lastLocation.getLongitude()));
                    else {

                        // With no location, the store id is still sent but both coordinates are
                        // null.
                        presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, null, null));
                    }

                    break;
            }

        } else {
            // The progress layout is hidden so that only the no-network message shows.
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The app title opens MainActivity on its profile fragment. CLEAR_TOP drops the
            // activities above an existing MainActivity.
            case R.id.common_toolbar_app_title: {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fragment", "profile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            break;
            // Hides the connection-issue layout, shows progress, and resends the same
            // flavour-dependent request that onCreate built.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);

                    switch (applicationId) {
                        case 0:
                            presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, null, null, null));
                            break;
                        case 1:
                        case 2:

                            // Reuses the location saved by onCreate, so a retry sends the same
                            // coordinates as the first attempt.
                            if (lastLocation != null)
                                presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, "" + lastLocation.getLatitude(),
                                        "" + lastLocation.getLongitude()));
                            else
                                presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, null, null));
                            break;
                    }

                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
            // The no-network retry image shows progress and resends the same request as the
            // connection-issue retry.
            case R.id.common_no_network_layout_retry_image:
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    switch (applicationId) {
                        case 0:
                            presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, null, null, null));
                            break;
                        case 1:
                        case 2:

                            if (lastLocation != null)
                                presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, "" + lastLocation.getLatitude(),
                                        "" + lastLocation.getLongitude()));
                            else
                                presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, null, null));
                            break;
                    }

                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
            // The no-network retry button behaves exactly like the retry image above.
            case R.id.common_no_network_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    switch (applicationId) {
                        case 0:
                            presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, null, null, null));
                            break;
                        case 1:
                        case 2:

                            if (lastLocation != null)
                                presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, "" + lastLocation.getLatitude(),
                                        "" + lastLocation.getLongitude()));
                            else
                                presenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardProgramId, storeId, null, null));
                            break;
                    }

                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar back arrow behaves like the system back button.
                super.onBackPressed();
                break;
            // The QR-code action depends on the flavour, and flavour 1 has no case here.
            case R.id.action_qrcode:
                switch (applicationId) {
                    case 0:
                        // Flavour 0 restarts MainActivity in a new task with NavigationItem(1,
                        // true). CLEAR_TASK removes this screen and the rest of the old task.
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("navigation", new NavigationItem(1, true));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    case 2:
                        // Flavour 2 returns result code 3 to the caller and then goes back.
                        setResult(3, new Intent());
                        super.onBackPressed();
                        break;
                }
                break;
        }
        // The superclass still receives every item after the cases above have run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The cast assumes the app bar sits in a CoordinatorLayout with an AppBarLayout.Behavior.
        // Otherwise the cast or the call below fails.
        AppBarLayout.Behavior behaviour = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams)
                appBarLayout.getLayoutParams()).getBehavior();
        int[] consumed = new int[2];
        // Feeds the behaviour a nested pre-scroll of dy -1000 with no target, which moves the app
        // bar toward its shown state on every page change. The consumed array is discarded.
        behaviour.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, -1000, consumed);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the end of the screen to the presenter through onScreenPause, after the
        // superclass's onDestroy.
        presenter.onScreenPause();
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);

    }

    /**
     * Invalid responses change nothing on screen.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Only reveals the connection-issue layout. Its retry button hides it again and resends
        // the request.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRewardStoresSuccess(List<StoreInfo2> rewardStoreList) {

        // A null list leaves the screen unchanged and builds no pages.
        if (rewardStoreList != null) {
            slidingTabs.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            // Each tab uses the given layout and the tab_name view from it.
            slidingTabs.setCustomTabView(R.layout.tab_store_list_layout, R.id.tab_name);

            List<Integer> iconList = new ArrayList<>();
            // iconList is filled in the same order as fragments, so tab icons line up with pages:
            // map first, then list.
            iconList.add(R.drawable.map_icon_selector);

            // The map page is added on every successful load, so it always sits at index 0.
            fragments.add(OtherStoreMapFragment.newInstance(new RewardStoreList2(rewardStoreList),clickMapButtonStatus));

            // Open mode "2" adds the list tab next to the map
            if (openMode.equalsIgnoreCase("2")) {
                iconList.add(R.drawable.list_icon_selector);
                fragments.add(StoreListFragment.newInstance(new RewardStoreList2(rewardStoreList)));
            } else {
                // Every open mode except "2" ends up with the map page alone and no visible tabs.
                slidingTabs.setVisibility(View.GONE);
            }
            slidingTabs.setIconResourceList(iconList);

            adapter = new MapListPagerAdapter(this, getSupportFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            // The tabs are attached after the adapter is set, so they build one tab per page.
            slidingTabs.setViewPager(viewPager);
            // Applied after the pages exist, so an initialPage past the last page falls back to
            // the nearest valid one.
            viewPager.setCurrentItem(initialPage);
        }
    }

    @Override
    public void navigateToHome() {
        // Returns result code 10 to the caller before finishing. StoreListFragment uses this after
        // a preferred location is set.
        setResult(10,new Intent());
        finish();
    }

    @Override
    public void setViewPager(StoreInfo2 storeInfo,List<StoreInfo2> storeList) {
        // Page 0 is always the map. The cast that follows needs fragments to be filled by
        // onRewardStoresSuccess, so this must not run before the stores load.
        viewPager.setCurrentItem(0);
        ((OtherStoreMapFragment) fragments.get(0)).newInstanceWithDirection(storeInfo,storeList);

    }
}
