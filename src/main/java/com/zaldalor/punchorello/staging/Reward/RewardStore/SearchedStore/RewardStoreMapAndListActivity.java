/*
 * Runs a reward store search from a SearchRequest passed in the intent and shows the results as a
 * map page and a list page in a ViewPager under a tab strip. onCreate wires the views and, when a
 * network is available, either geocodes the city name first or sends the request. receivedAddress
 * writes the coordinates into the request and continues with loadStores, which picks
 * SearchRequester or NexusSearchRequester by flavor id. Both requesters report through the same
 * progress, error and onSuccess callbacks, which switch among the progress, no-network, no-result
 * and connection-issue layouts. Child fragments call back through SearchedStoreHost to show
 * directions on the map page or to go home.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldalor.adapters.MapListPagerAdapter;
import com.zaldalor.custom.CustomMapSlidingTabLayout;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.LocationGeocoder;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.enlite.R;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.model.RewardStore;
import com.zaldalor.model.RewardStoreList;
import com.zaldalor.common.RequestType;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor.NexusSearchInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor.NexusSearchRequester;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor.SearchInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.interactor.SearchRequester;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.model.SearchRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.NexusSearchView;
import com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore.view.SearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the screen, as the view for both requesters, as the geocoder listener and as the
 * fragments' host.
 */
public class RewardStoreMapAndListActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, SearchedStoreHost, NexusSearchView, SearchView, LocationGeocoder.GeocodeListener {

    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CustomMapSlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout progressLayout;
    private LinearLayout noResultLayout;
    private LinearLayout noNetworkLayout;
    private ImageView retryImage;
    private Button retryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    private MapListPagerAdapter pagerAdapter;
    private SearchRequest searchRequest;
    /**
     * Flavor id from FlavorContext; it picks the tab indicator colour, the requester used by
     * loadStores, and the QR menu action.
     */
    private int appId;
    /**
     * Used directly from onCreate for filters other than RPSC, and by loadStores for flavor 0.
     */
    private SearchInteractor mapPresenter;
    /**
     * Used by loadStores for flavors 1 and 2.
     */
    private NexusSearchInteractor listPresenter;
    private NetworkChecker networkUtil;

    private List<RewardStore> rewardStores = new ArrayList<>();
    /**
     * Once onSuccess has run, index 0 holds the map fragment and index 1 the list fragment;
     * setViewPager relies on this order.
     */
    List<Fragment> fragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_store_map_and_list);
        networkUtil = new NetworkChecker(this);

        FlavorContext flavorContext = new FlavorContext(this);
        appId = flavorContext.getApplicationId();

        super.showBackArrow();

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.activity_reward_store_map_and_list_coordinatorLayout);
        appBarLayout = (AppBarLayout) findViewById(R.id.activity_reward_store_map_and_list_appbarLayout);

        // The request is changed later by receivedAddress, which writes the geocoded coordinates
        // into it.
        searchRequest = (SearchRequest) getIntent().getSerializableExtra("searchRewardStoreRequest");

        tabLayout = (CustomMapSlidingTabLayout) findViewById(R.id.sliding_tabs);
        tabLayout.setDistributeEvenly(true);

        tabLayout.setCustomTabView(R.layout.tab_store_list_layout, R.id.tab_name);
        // Icons go in tab order, map first and list second, matching the order in which onSuccess
        // adds the fragments.
        List<Integer> iconList = new ArrayList<>();
        iconList.add(R.drawable.map_icon_selector);
        iconList.add(R.drawable.list_icon_selector);
        tabLayout.setIconResourceList(iconList);

        // Indicator colour depends on the application flavour id
        switch (appId) {
            // Flavors 0 and 2 get a white indicator and flavor 1 an orange one; any other id
            // leaves the default colorizer in place.
            case 0:
            tabLayout.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.white);
                }
            });
            break;

            case 1:
                tabLayout.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.orange);
                    }
                });
                break;

            case 2:
                tabLayout.setCustomTabColorizer(new CustomMapSlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        return getResources().getColor(R.color.white);
                    }
                });
                break;
        }

        viewPager = (ViewPager) findViewById(R.id.activity_reward_store_view_pager);
        // Every page change runs onPageSelected, which pushes the app bar behavior.
        viewPager.addOnPageChangeListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_progress_layout);

        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_network_layout);
        retryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);

        retryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);

        noResultLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_no_result_layout);

        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_reward_store_map_and_list_connection_issue_layout);
        connectionRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);

        // Both requesters receive this activity for both constructor arguments, so their results
        // reach the callbacks in this class.
        mapPresenter = new SearchRequester(this, this);
        listPresenter = new NexusSearchRequester(this, this);

        if (networkUtil.isNetworkAvailable()) {

            // Only RPSC with a non-empty city is geocoded first. RPSC without a city goes through
            // loadStores, and every other filter goes straight to mapPresenter whatever the
            // flavor. For example, any non-RPSC filter with appId 1 uses mapPresenter, not
            // listPresenter.
            if (searchRequest.getFilter_by().equalsIgnoreCase("RPSC")) {

                if (searchRequest.getCity_name().length() > 0) {
                    // The coordinates come back through receivedAddress, which then loads the
                    // stores.
                    new LocationGeocoder(this, this).getLatitudeAndLongitude(searchRequest.getCity_name());
                } else {
                    loadStores();
                }
            } else
                mapPresenter.request(searchRequest);
        } else {
            // Hiding the progress layout leaves only the retry view visible.
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A title tap returns to MainActivity with the profile fragment and clears the
            // activities above it.
            case R.id.common_toolbar_app_title:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fragment", "profile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            // This retry skips geocoding; the request already holds any coordinates set by an
            // earlier receivedAddress.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkUtil.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    loadStores();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_image:
                progressLayout.setVisibility(View.VISIBLE);
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);

                    // Unlike onCreate, this retry geocodes for RPSC even when the city name is
                    // empty, and non-RPSC filters go through loadStores, so here the flavor
                    // decides the requester.
                    if (searchRequest.getFilter_by().equalsIgnoreCase("RPSC")) {

                        new LocationGeocoder(this, this).getLatitudeAndLongitude(searchRequest.getCity_name());
                    } else
                        loadStores();

                } else {
                    // The progress layout shown above is hidden again when there is still no
                    // network.
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            // Handled the same way as the retry image.
            case R.id.common_no_network_layout_retry_button:

                progressLayout.setVisibility(View.VISIBLE);
                if (networkUtil.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);

                    if (searchRequest.getFilter_by().equalsIgnoreCase("RPSC")) {

                        new LocationGeocoder(this, this).getLatitudeAndLongitude(searchRequest.getCity_name());
                    } else
                        loadStores();

                } else {
                    noNetworkLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The menu is inflated for every flavor except 0.
        int applicationId = new FlavorContext(this).getApplicationId();

        MenuInflater menuInflater = getMenuInflater();

        if (applicationId != 0) {
            menuInflater.inflate(R.menu.menu_grandstay, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_qrcode:
                // Flavor 0 restarts MainActivity in a fresh task with navigation item 1, flavor 1
                // does nothing, and flavor 2 sets result code 3 and closes this screen.
                switch (appId) {
                    case 0:
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("navigation", new NavigationItem(1, true));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;
                    case 1:

                        break;
                    case 2:
                        setResult(3,new Intent());
                        super.onBackPressed();
                        break;
                }
                break;

            case R.id.action_search:
                super.onBackPressed();
            break;

            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        // The base class is called for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        int[] consumed = new int[2];
        // Feeds a nested pre-scroll with a dy of -1000 into the app bar's behavior on every page
        // change; the consumed array is required by the call but never read.
        behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, -1000, consumed);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSuccess(List<RewardStore> rewardStores) {

        // An empty result shows the no-result layout instead of the tabs and pager.
        if (!rewardStores.isEmpty()) {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);

            this.rewardStores = rewardStores;

            // The map fragment must be added before the list fragment, to match the tab icons and
            // the index that setViewPager casts.
            fragments.add(RewardStoreMapFragment.newInstance(new RewardStoreList(this.rewardStores)));

            fragments.add(RewardStoreListFragment.newInstance(new RewardStoreList(this.rewardStores)));

            pagerAdapter = new MapListPagerAdapter(this, getSupportFragmentManager(), fragments);

            viewPager.setAdapter(pagerAdapter);

            tabLayout.setViewPager(viewPager);

        } else {
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoRewardStore(ErrorInfo errorInfo) {
        // Shows the message and the no-result layout, then finishes the activity after a
        // one-second sleep on a separate thread; finish runs in finally, so it is reached even if
        // the sleep throws.
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_LONG).show();
        noResultLayout.setVisibility(View.VISIBLE);
        Thread splashTread;
        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    finish();
                }
            }
        };
        splashTread.start();
    }

    @Override
    public void receivedAddress(Address address) {
        // The coordinates are stored as strings in the request before the search is sent.
        searchRequest.setLatitude(String.valueOf(address.getLatitude()));
        searchRequest.setLongitude(String.valueOf(address.getLongitude()));
        // Connectivity is checked again here because geocoding runs between the first check and
        // the search.
        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            loadStores();
        } else {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    private void loadStores() {
        // Flavor 0 uses mapPresenter and flavors 1 and 2 use listPresenter; any other id sends
        // nothing.
        switch (appId) {
            case 0:
                mapPresenter.request(searchRequest);
                break;
            case 1:
            case 2:
                listPresenter.request(searchRequest);
                break;
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Both requesters share these callbacks, and the request type is ignored.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Shows the connection-issue layout, whose retry button leads back to loadStores.
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Only shows a toast; no layout is changed.
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }


    @Override
    public void setViewPager(RewardStore selectedStore) {
        // Switches to the map page at index 0 and hands the store to the map fragment for
        // directions; fragments must already be filled by onSuccess.
        viewPager.setCurrentItem(0);
        ((RewardStoreMapFragment)fragments.get(0)).newInstanceWithDirection(selectedStore);
    }

    @Override
    public void navigateToHome() {
        Intent i = new Intent(RewardStoreMapAndListActivity.this, RewardCardActivity.class);
        // Sets the ServiceCase extra to CurrentTransaction. The flags clear the task, so
        // RewardCardActivity starts fresh, and this activity also finishes itself.
        i.removeExtra("ServiceCase");
        i.putExtra("ServiceCase","CurrentTransaction");
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }
}
