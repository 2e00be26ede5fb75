/*
 * Shows one brand's settings for the signed-in customer as tabs: a notification tab always, and an
 * interests tab only when interests exist. On create it reads the brand name and id from the
 * launching Intent, parses the stored user info and, if a network is available, asks
 * CustomerBrandSettingsPresenter for the settings; otherwise it swaps the progress layout for a
 * no-network layout. The presenter reports back through the BrandSettingView methods, which build
 * the pager or show toasts, and the retry buttons repeat the same request.
 */
package com.zaldalor.punchorello.staging.Interest;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.FragmentTitleAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.contract.CustomerBrandSettingsContract;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.CommunicationSettingList;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Interest;
import com.zaldalor.model.InterestList;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.presenter.CustomerBrandSettingsPresenter;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.view.BrandSettingView;

import java.util.ArrayList;
import java.util.List;

///// Controller layer /////
public class BrandInterestActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, BrandSettingView {

    private TabLayout tabLayout;                                                                //widget
    private TextView brandNameText;                                                             //widget
    private ViewPager viewPager;                                                                //widget
    private FragmentTitleAdapter tabAdapter;                                                    //helper
    private LinearLayout progressLayout;                                                        //widget

    private Button noNetworkRetryButton;                                                            //widget
    private Button connectionIssueRetryButton;                                                            //widget
    private LinearLayout noNetworkLayout;                                                        //widget
    private LinearLayout connectionIssueLayout;                                                        //widget
    private NetworkChecker networkChecker;                                                        //helper
    private CustomerBrandSettingsContract presenter;                                            //contract
    /**
     * Parsed once in onCreate from GlobalState and reused for the auth key and contact id of every
     * settings request, including retries.
     */
    private CustomerProfile2 userInfo;                                                           //response
    /**
     * Flavor application id from FlavorContext; only 0 and 2 make the QR-code menu item open
     * MainActivity.
     */
    private int applicationId;                                                                           //helper

    /**
     * Set to the original interest list when settings load with a non-empty interest list;
     * otherwise stays empty.
     */
    private List<Interest> brandItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_brand_interest);
        super.showBackArrow();

        // Layout initialization
        brandNameText = (TextView) findViewById(R.id.activity_brand_interest_brand_name);
        brandNameText.setText(this.getIntent().getStringExtra("brand_name"));

        // Called before tabLayout and viewPager are looked up, which works only because selectTab
        // touches no view.
        selectTab(0);
        tabLayout = (TabLayout) findViewById(R.id.activity_brand_interest_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.activity_brand_interest_view_pager);
        viewPager.addOnPageChangeListener(this);

        progressLayout = (LinearLayout) findViewById(R.id.activity_brand_interest_progress_layout);
        noNetworkLayout = (LinearLayout) findViewById(R.id.activity_brand_interest_no_network_layout);
        noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        // Both retry buttons route to onClick, which tells them apart by view id.
        noNetworkRetryButton.setOnClickListener(this);
        connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_brand_interest_connection_issue_layout);
        connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        // Application id
        FlavorContext flavorContext = new FlavorContext(this);
        applicationId = flavorContext.getApplicationId();

        // Getting AuthInfo
        Gson gson = new Gson();
        // Must precede the request below, which reads the auth key and contact id from it.
        userInfo = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

        // If network successful request for customer brand list and settings else show noNetworkLayout
        networkChecker = new NetworkChecker(this);
        // Without a network the presenter is never created here; onClick creates it later when a
        // retry finds a connection.
        if (networkChecker.isNetworkAvailable()) {
            presenter = new CustomerBrandSettingsPresenter(this);
            // The brand id comes from the launching Intent's brand_id extra; the fourth argument
            // is always null in this activity.
            presenter.request(new BrandSettingRequest(
                    userInfo.getAuth_key(),
                    this.getIntent().getStringExtra("brand_id"),
                    userInfo.getContact_id(),
                    null
            ));
        } else {
            // No request is sent on this path, so nothing else would hide the progress layout.
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scroll callbacks are required by ViewPager.OnPageChangeListener; only page selection is
     * acted on.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /*
    * Called when a tab is selected; no tab needs extra handling at the moment
    * */
    private void selectTab(int position) {
        switch (position) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    /**
     * Called by the presenter once settings load; makes the tab strip and pager visible and builds
     * one fragment per tab. Each fragment gets both the current list and the original list,
     * wrapped in list holders.
     */
    @Override
    public void onCustomerBrandSettingSuccess(List<CommunicationSetting> data, List<CommunicationSetting> originalData, List<Interest> items, List<Interest> originalItems, ErrorInfo error) {
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);

        List<Fragment> fragments = new ArrayList<>();

        fragments.add(BrandNotificationFragment.newInstance(new CommunicationSettingList(data), new CommunicationSettingList(originalData)));
        // The interests fragment is added only for a non-empty item list, e.g. zero interests
        // gives a pager with just the notification fragment.
        if (!items.isEmpty()) {
            brandItems = originalItems;
            fragments.add(BrandInterestFragment.newInstance(new InterestList(items), new InterestList(originalItems)));
        }

        // Both titles are always added, in the same order as the fragments, notification first.
        List<String> titles = new ArrayList<>();
        titles.add(this.getResources().getString(R.string.activity_brand_interest_notification_tab_text));
        titles.add(this.getResources().getString(R.string.activity_brand_interest_interests_tab_text));
        tabAdapter = new FragmentTitleAdapter(this, getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(tabAdapter);

        // Called after setAdapter so the tabs are created from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The request type is ignored; one progress layout serves every request.
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // Only the message of the ErrorInfo is shown; its status is ignored.
        Toast.makeText(this.getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this.getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both the home arrow and the search item simply go back to the previous screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_search:
                super.onBackPressed();
                break;
            case R.id.action_qrcode:
                // Only application ids 0 and 2 open MainActivity with NavigationItem(1, true) in a
                // cleared new task; any other id, e.g. 1, falls out of both switches to the super
                // call with no navigation.
                switch (applicationId) {
                    case 0:
                        Intent intent0 = new Intent(this, MainActivity.class)
                                .putExtra("navigation", new NavigationItem(1, true))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        // NEW_TASK plus CLEAR_TASK clears the existing task, this activity
                        // included, before MainActivity starts.
                        startActivity(intent0);
                        return super.onOptionsItemSelected(item);
                    case 2:
                        Intent intent2 = new Intent(this, MainActivity.class)
                                .putExtra("navigation", new NavigationItem(1, true))
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent2);
                        return super.onOptionsItemSelected(item);
                }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Both retry buttons repeat onCreate's request: re-check the network, create a fresh
        // presenter and resend; without a network they only toast, leaving the current layouts as
        // they are.
        switch (v.getId()) {
            case R.id.common_connection_issue_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    presenter = new CustomerBrandSettingsPresenter(this);
                    presenter.request(new BrandSettingRequest(
                            userInfo.getAuth_key(),
                            this.getIntent().getStringExtra("brand_id"),
                            userInfo.getContact_id(),
                            null
                    ));
                } else {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter = new CustomerBrandSettingsPresenter(this);
                    presenter.request(new BrandSettingRequest(
                            userInfo.getAuth_key(),
                            this.getIntent().getStringExtra("brand_id"),
                            userInfo.getContact_id(),
                            null
                    ));
                } else {
                    Toast.makeText(this.getApplicationContext(), this.getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
