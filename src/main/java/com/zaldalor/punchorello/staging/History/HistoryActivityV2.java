/*
 * Shows a customer's past transactions as a paged list, in one of two modes chosen by the intent's
 * "service" extra: "history" pages by item offset through a HistoryPresenter, and any other value
 * pages by page number through a GiftCardHistoryPresenter. onCreate wires the views and sends the
 * first request. The scroll listener, pull-to-refresh and the retry controls then rebuild the same
 * request from the shared offset, page, pageSize and filter fields. The presenters answer through
 * the view callbacks: the first response of a load builds the adapter and later ones append to it.
 * The flags firstLoad, loading and endReached link these paths and decide whether a response or
 * error replaces the screen or only touches the list footer.
 */
package com.zaldalor.punchorello.staging.History;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.HistoryAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.History.giftcard.model.GiftCardHistoryRequest;
import com.zaldalor.punchorello.staging.History.giftcard.presenter.GiftCardHistoryPresenter;
import com.zaldalor.punchorello.staging.History.giftcard.presenter.GiftCardHistoryPresenterImpl;
import com.zaldalor.punchorello.staging.History.giftcard.view.GiftCardHistoryView;
import com.zaldalor.punchorello.staging.History.items.model.HistoryItem;
import com.zaldalor.punchorello.staging.History.items.model.HistoryRequest;
import com.zaldalor.punchorello.staging.History.items.presenter.HistoryPresenter;
import com.zaldalor.punchorello.staging.History.items.presenter.HistoryPresenterImpl;
import com.zaldalor.punchorello.staging.History.items.view.HistoryView;
import com.zaldalor.punchorello.staging.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own refresh listener, click listener and the view for both presenters, so every
 * callback below reads and writes the same fields.
 */
public class HistoryActivityV2 extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GiftCardHistoryView, HistoryView {

    private RelativeLayout contentLayout2 ;
    private TextView cardHistoryText;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private HistoryAdapter adapter;

    private LinearLayout noNetworkScrollLayout;

    /**
     * Item offset for the "history" mode. It advances by 10 only in onHistorySuccess, so after a
     * failed request a retry asks for the same slice; for example it is 0 for the first request
     * and 10 once that succeeds.
     */
    private int offset = 0;
    /**
     * Page number for the gift card mode; starts at 1 and advances by one only on a successful
     * gift card response.
     */
    private int page = 1;
    /**
     * Stays true until the first response of a load or refresh arrives; decides whether responses
     * and errors rebuild the whole screen or only affect the footer.
     */
    private boolean firstLoad = true;
    /**
     * Set by the scroll listener just before it requests the next page and cleared in the two
     * success callbacks; while set, no further page request is sent.
     */
    private boolean loading = false;
    /**
     * Once set, the scroll listener stops requesting pages.
     */
    private boolean endReached = false;
    private boolean resendOnResume;
    /**
     * Sent to the server as the page size, while the end-of-list test and the offset step use a
     * literal 10, so the two must be changed together.
     */
    private int pageSize = 10;

    private TextView tapToRetryText;

    private TextView noResultText;

    /**
     * Flavor id read once in onCreate; picks what the QR action and the toolbar title do.
     */
    private int applicationId3 ;

    private LinearLayout progressLayout;

    private LinearLayout noNetworkLayout;
    private ImageView retryImage;
    private Button retryButton;

    private LinearLayout noResultLayout;

    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;

    /**
     * Read only in the "history" mode; a value of "0" switches the header to the store credit
     * title.
     */
    private String rewardCardId;
    private String vendorId;
    private String filterBy;

    /**
     * items holds the first page's list, while allItems gathers every response from both modes.
     */
    private List<HistoryItem> items = new ArrayList<>();
    private List<HistoryItem> allItems = new ArrayList<>();

    SwipeRefreshLayout swipeRefreshLayout;

    private NetworkChecker networkHelper;
    private CustomerProfile2 userInfo2;
    /**
     * Both presenters are always created, whatever the mode, so onPause and onDestroy can call
     * both without checks.
     */
    private HistoryPresenter historyFetcher;

    private GiftCardHistoryPresenter giftCardHistoryFetcher;

    /**
     * Wires every view before reading the intent and sending the first request, because the
     * callbacks reached from that request use those views. The intent must carry a "service"
     * extra, since equalsIgnoreCase is called on it here and in every request path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_v2);

        applicationId3 = new FlavorContext(this).getApplicationId();
        networkHelper = new NetworkChecker(this);
        showBackArrow();

        // The stored profile JSON supplies the auth key and contact id sent with every request of
        // either mode.
        String userInfo = GlobalState.instance.
                getValidUserInfo();
        userInfo2 = new Gson().fromJson(userInfo, CustomerProfile2.class);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.activity_history_v2_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange,
                R.color.green);

        contentLayout2 = (RelativeLayout) findViewById(R.id.activity_history_content_layout);

        cardHistoryText = (TextView) findViewById(R.id.activity_history_card_history_text);

        // Kept local: the redeemed count is set once from the intent and never changed afterwards.
        TextView redeemedCount = (TextView)findViewById(R.id.activity_history_redeemed_count);

        recyclerView = (RecyclerView)findViewById(R.id.activity_history_recycler_view);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new HistoryScrollListener());

        noNetworkScrollLayout = (LinearLayout) findViewById(R.id.activity_history_on_scroll_no_network_layout);

        tapToRetryText = (TextView) findViewById(R.id.common_on_scroll_no_network_tap_to_retry);
        tapToRetryText.setOnClickListener(this);

        progressLayout = (LinearLayout)findViewById(R.id.activity_history_progress_layout);

        noNetworkLayout = (LinearLayout)findViewById(R.id.activity_history_no_network_layout);
        retryImage = (ImageView)findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);
        retryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);

        noResultLayout = (LinearLayout)findViewById(R.id.activity_history_no_result_layout);
        noResultText = (TextView)findViewById(R.id.common_no_result_response);

        connectionIssueLayout = (LinearLayout)findViewById(R.id.activity_history_connection_issue_layout);
        connectionRetryButton = (Button)findViewById(R.id.common_connection_issue_layout_retry_button);

        // Only the "history" service reads the reward card, filter and redeemed count extras; any
        // other value is treated as gift card mode and reads only the vendor id.
        if(getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
            rewardCardId = getIntent().getStringExtra("reward_card_id");
            vendorId = getIntent().getStringExtra("vendor_id");
            filterBy = getIntent().getStringExtra("filter_by");
            redeemedCount.setText(getIntent().getStringExtra("redeemed_count"));
            // A reward card id of "0" selects the store credit title, and any other id shows card
            // history; the extra must be present in this mode.
            if(rewardCardId.equalsIgnoreCase("0"))
                cardHistoryText.setText("STORE CREDIT HISTORY");
            else
                cardHistoryText.setText("CARD HISTORY");
        }else{
            cardHistoryText.setText("GIFT CARD HISTORY");
            vendorId = getIntent().getStringExtra("vendor_id");
        }

        connectionRetryButton.setOnClickListener(this);

        // Each presenter is given this activity as its view, so its results come back through the
        // callbacks below.
        historyFetcher = new HistoryPresenterImpl(this);
        giftCardHistoryFetcher = new GiftCardHistoryPresenterImpl(this);
        // With no network the first request is never sent and firstLoad stays true, so the
        // no-network layout and its retry controls are the only way to load.
        if(networkHelper.isNetworkAvailable()){
            if(getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                        filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
            }else{
                giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                        String.valueOf(page), String.valueOf(pageSize),vendorId));
            }
        }else{
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

    }

    // Loads the next page when the list is scrolled to its end
    private class HistoryScrollListener extends RecyclerView.OnScrollListener{

        /**
         * Refreshed from the layout manager on every scroll event; they hold only the latest
         * values.
         */
        int visibleChildCount = 0;
        int totalItemCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Pull-to-refresh is enabled only while the first item is fully visible, so a downward
            // swipe in mid-list scrolls instead of refreshing.
            int x = layoutManager.findFirstCompletelyVisibleItemPosition();
            if(x == 0){
                swipeRefreshLayout.setEnabled(true);
            }else{
                swipeRefreshLayout.setEnabled(false);
            }

            visibleChildCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

            Log.e("isLoading",String.valueOf(loading));

            if(!loading && !endReached) {
                // The list end is reached when the first visible position plus the visible child
                // count reaches the item count. Example: 10 items, first visible 4, 6 children on
                // screen gives 4 + 6 = 10 >= 10, so the next page is requested.
                if((visibleChildCount + firstVisiblePosition) >= totalItemCount ) {

                    // loading is raised before the request so scroll events that arrive meanwhile
                    // are ignored; the adapter footer is shown while the request runs.
                    if (networkHelper.isNetworkAvailable()) {
                        loading = true;
                        if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                            historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                    filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
                            noNetworkScrollLayout.setVisibility(View.GONE);
                        } else {
                            giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                    String.valueOf(page), String.valueOf(pageSize),vendorId));
                        }
                        adapter.showViewHolderFooter();
                    }else{
                      // Offline: the inline retry bar is shown and loading stays false, so the
                      // next scroll at the end checks the network again.
                      noNetworkScrollLayout.setVisibility(View.VISIBLE);
                      adapter.hideViewHolderFooter();
                    }
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

    }

    /**
     * The request type is ignored; both modes show the full-screen progress and the refresh
     * spinner.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The first response of a load builds the adapter, passing 1 for this mode, or shows the
     * empty-history message; later responses append to the adapter's data. A first page whose size
     * is not a multiple of 10 ends paging: 7 items give 7 % 10 = 7 and no more requests, while
     * exactly 10 keeps paging. After that only an empty page ends it.
     */
    @Override
    public void onHistorySuccess(List<HistoryItem> historyList) {
        allItems.addAll(historyList);

        if(firstLoad == true){
            Toast.makeText(this, getResources().getString(R.string.activity_history_pull_to_refresh_text), Toast.LENGTH_SHORT).show();
            if(!historyList.isEmpty()) {
                contentLayout2.setVisibility(View.VISIBLE);
                items = historyList;
                adapter = new HistoryAdapter(this,historyList,1);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                if(historyList.size() % 10 != 0){
                    endReached = true;
                    adapter.hideViewHolderFooter();
                }
            }else{
                contentLayout2.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_history_text));
            }
            firstLoad = false;
        }else{
            if(!historyList.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                // Adds to the adapter's own list so the new rows follow the existing ones without
                // rebuilding the adapter.
                adapter.getData().addAll(historyList);
                adapter.notifyDataSetChanged();
            }else{
                // Once a full first page has been shown, an empty response is the only end signal.
                endReached = true;
                adapter.hideViewHolderFooter();
            }

        }
        // Advances even for a short or empty page; for example 0 becomes 10 after the first page,
        // and the next request uses offset 10.
        offset = offset + 10;
        loading = false;
    }

    /**
     * An error before anything is shown becomes the empty-history screen; after that only the
     * footer is hidden, so the rows already loaded stay visible.
     */
    @Override
    public void onHistoryFinished(ErrorInfo errorInfo) {
        if(firstLoad){
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(getResources().getString(R.string.no_history_text));
        }else{
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Follows the same steps as onHistorySuccess but passes 2 to the adapter and advances page
     * instead of offset; for example page 1 becomes 2 after the first response.
     */
    @Override
    public void giftCardHistoryForCustomerSuccess(List<HistoryItem> historyList){
        allItems.addAll(historyList);
        if(firstLoad){
            Toast.makeText(this, getResources().getString(R.string.activity_history_pull_to_refresh_text), Toast.LENGTH_SHORT).show();
            if(!historyList.isEmpty()) {
                contentLayout2.setVisibility(View.VISIBLE);
                items = historyList;
                adapter = new HistoryAdapter(this,historyList,2);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Same end test on the first page: 4 items give 4 % 10 = 4, so endReached is set
                // and the footer hidden.
                if(historyList.size() % 10 != 0){
                    endReached = true;
                    adapter.hideViewHolderFooter();
                }
            }else{
                contentLayout2.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_history_text));
            }
            firstLoad = false;
        }else{
            if(!historyList.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                adapter.getData().addAll(historyList);
                adapter.notifyDataSetChanged();
            }else{
                endReached = true;
                adapter.hideViewHolderFooter();
            }

        }
        page = page + 1;
        loading = false;
    }

    /**
     * A failure on the first load shows the full-screen connection-issue layout with its retry
     * button, and a failure while paging shows the inline tap-to-retry bar. Offset and page are
     * left as they were, so either retry fetches the same slice.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        swipeRefreshLayout.setRefreshing(false);
        if(firstLoad){
            connectionIssueLayout.setVisibility(View.VISIBLE);
        }else{
            noNetworkScrollLayout.setVisibility(View.VISIBLE);
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Only stops the spinner; the rest of the screen is left as it was.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Resets paging to the first slice and empties the adapter, so the next response takes the
     * firstLoad path and builds a new adapter. The adapter is emptied only when it exists; the
     * request is always sent.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        if(new NetworkChecker(this).isNetworkAvailable()) {
            firstLoad = true;
            endReached = false;
            offset = 0;
            page = 1;
            if (adapter != null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            noResultLayout.setVisibility(View.GONE);
            connectionIssueLayout.setVisibility(View.GONE);

            if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                        filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
            } else {
                giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                        String.valueOf(page), String.valueOf(pageSize),vendorId));
            }
        }else {
            // Offline: the spinner is stopped at once and the paging state is left untouched.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater  menuInflater = getMenuInflater();
        // The menu is inflated only when the flavor id is not 0, so flavor 0 gets no actions from
        // this menu.
        int applicationId2 = new FlavorContext(this).getApplicationId();
        if (applicationId2 != 0) {
            menuInflater.inflate(R.menu.menu_grandstay, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Both the home arrow and the search action simply leave this screen.
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_search:
                super.onBackPressed();
                break;
            // For flavor 0 the QR action opens MainActivity with a NavigationItem and clears the
            // task, so back does not return here. For flavor 2 it hands result code 3 to the
            // caller and closes. Any other flavor does nothing.
            case R.id.action_qrcode:
                switch(applicationId3){
                    case 0:
                        Intent intent = new Intent(HistoryActivityV2.this, MainActivity.class);
                        intent.putExtra("navigation", new NavigationItem(1, true));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        break;

                    case 2:
                        Intent intent2 = new Intent();
                        setResult(3, intent2);
                        super.onBackPressed();
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Tells both presenters the screen is paused and stops the spinner; onDestroy repeats the same
     * steps. A request still pending is cancelled and sent again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        resendOnResume = progressLayout.getVisibility() == View.VISIBLE;
        historyFetcher.onScreenPause();
        giftCardHistoryFetcher.onScreenPause();
        if(swipeRefreshLayout!= null){
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resendOnResume) {
            resendOnResume = false;
            if (getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                        filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
            } else {
                giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                        String.valueOf(page), String.valueOf(pageSize),vendorId));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        historyFetcher.onScreenPause();
        giftCardHistoryFetcher.onScreenPause();
        if(swipeRefreshLayout!= null){
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.destroyDrawingCache();
            swipeRefreshLayout.clearAnimation();
        }
    }


    /**
     * The connection-issue button, the retry image and the retry button resend the current slice
     * with offset and page unchanged, since those advance only on success; the connection-issue
     * button also hides its layout. The inline tap-to-retry bar toggles itself and the footer with
     * the network state, as the scroll listener does.
     */
    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.common_connection_issue_layout_retry_button:
                if (networkHelper.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if(getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
                    noNetworkScrollLayout.setVisibility(View.GONE);
                    }else{
                        giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                String.valueOf(page), String.valueOf(pageSize),vendorId));
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_image:
                if (networkHelper.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if(getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
                    noNetworkScrollLayout.setVisibility(View.GONE);
                    }else{
                        giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                String.valueOf(page), String.valueOf(pageSize),vendorId));
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (networkHelper.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    if(getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
                    noNetworkScrollLayout.setVisibility(View.GONE);
                    }else{
                        giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                String.valueOf(page), String.valueOf(pageSize),vendorId));
                    }
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            // The inline bar is shown only after a first load has built the adapter, so the footer
            // calls here have an adapter to act on.
            case R.id.common_on_scroll_no_network_tap_to_retry:
                if (networkHelper.isNetworkAvailable()) {
                    loading = true;
                    if(getIntent().getStringExtra("service").equalsIgnoreCase("history")) {
                        historyFetcher.request(new HistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                filterBy, String.valueOf(pageSize), String.valueOf(offset), rewardCardId, vendorId));
                        noNetworkScrollLayout.setVisibility(View.GONE);
                    }else{
                        giftCardHistoryFetcher.requestGiftCardHistoryForCustomer(new GiftCardHistoryRequest(userInfo2.getAuth_key(), userInfo2.getContact_id(),
                                String.valueOf(page), String.valueOf(pageSize),vendorId));
                    }
                    noNetworkScrollLayout.setVisibility(View.GONE);
                    adapter.showViewHolderFooter();
                }else{
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    noNetworkScrollLayout.setVisibility(View.VISIBLE);
                    adapter.hideViewHolderFooter();
                }
                break;
            // For flavor 0 only, the toolbar title opens MainActivity on its profile fragment;
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in the task forward and
            // removes the activities above it, this one included.
            case R.id.common_toolbar_app_title:
                switch (applicationId3) {
                    case 0:
                        Intent intent = new Intent(HistoryActivityV2.this, MainActivity.class);
                        intent.putExtra("fragment", "profile");
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                }
                break;
        }
    }
}
