/*
 * Shows the signed-in customer's connected reward cards as a paged list. The first load in
 * onCreate, pull-to-refresh, the retry buttons and reaching the end of the list all build the same
 * RewardCardListRequest from the stored profile and the current page number. The presenter answers
 * through the RewardCardListView callbacks, which either replace or extend the list and then
 * advance the page. The shared flags firstPage, isLoading and isLastPage decide which of these
 * paths a response takes and whether scrolling may ask for more. A result code of 2 from the
 * registration screen reloads the list from page 1 and sends back navigation to
 * RewardCardActivity.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.RewardCardAdapter2;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.ConnectedCard;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.RegisterPhysicalRewardCardActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.model.RewardCardListRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter.RewardCardListPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.presenter.RewardCardListPresenterImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.RewardCardList.view.RewardCardListView;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardCardListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener, RewardCardListView {

    /**
     * Created in onCreate and used for every load; its results come back to this activity through
     * the RewardCardListView callbacks.
     */
    private RewardCardListPresenter presenter;
    private NetworkChecker networkUtil;
    private int applicationId;

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Parsed once from GlobalState's stored JSON; every request reads its auth key, contact id and
     * vendor id, so it must be non-null after onCreate.
     */
    private CustomerProfile2 userInfo;
    private RelativeLayout contentLayout3;
    private TextView cardHistoryText;

    private RecyclerView recyclerView;
    private LinearLayout scrollNoNetworkLayout;
    private TextView scrollRetryText;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private LinearLayout connectionIssueLayout;
    private Button connectionRetryButton;
    private LinearLayoutManager layoutManager;
    private RewardCardAdapter2 adapter;

    private int offset = 0;
    /**
     * One-based page number sent with each request, e.g. the first request sends "1". It is
     * incremented after every successful response, including an empty one, and is reset to 1 by
     * refresh and by a registration result.
     */
    private int page = 1;
    /**
     * Sent as the page size, while the last-page test in onRewardCardListSuccess uses the literal
     * 10, so the two values must change together.
     */
    private int pageSize = 10;
    /**
     * True until a successful response has been handled; it chooses between replacing and
     * appending cards, and between the full-screen and the inline error views.
     */
    private boolean firstPage = true;
    /**
     * Set by the scroll listener, the inline retry and a reload before they request, and cleared when a
     * response arrives; while it is set, further scroll events cannot start another page request.
     */
    private boolean isLoading = false;
    /**
     * Once true, scrolling never requests again until a reload from page 1. It is set when the
     * first page's size is not a multiple of 10, or when a later page comes back empty.
     */
    private boolean isLastPage = false;
    /**
     * Holds the first page's list, which the adapter wraps; later pages are added through
     * adapter.getData() rather than through this field.
     */
    private List<ConnectedCard> cardList = new ArrayList<>();
    private List<ConnectedCard> loadedCards = new ArrayList<>();
    /**
     * Reward program from the launching intent's "rewardCard" extra, passed on unchanged to the
     * registration screen.
     */
    RewardProgram rewardCard;
    Button registerButton;
    /**
     * Set when registration returns result code 2; from then on, back and home open
     * RewardCardActivity with ServiceCase "CurrentTransaction" instead of simply popping this
     * screen.
     */
    boolean fromRegistration = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_reward_card_list);

        showBackArrow();

        applicationId = new FlavorContext(this).getApplicationId();
        // The profile must be parsed before any presenter request below, because every request
        // reads its fields.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        ((TextView)findViewById(R.id.common_no_result_response)).setText("No Reward Cards");
        swipeRefreshLayout = findViewById(R.id.activity_history_v2_swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.orange, R.color.green);

        contentLayout3 = findViewById(R.id.activity_history_content_layout);
        cardHistoryText = findViewById(R.id.activity_history_card_history_text);

        // Only forwarded to RegisterPhysicalRewardCardActivity when the register button is tapped.
        rewardCard = (RewardProgram) getIntent().getSerializableExtra("rewardCard");
        /**
         * Use to initialize the card container
         */
        recyclerView = findViewById(R.id.rv_activity_reward_card_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The listener drives paging and also turns pull-to-refresh on only while the list is at
        // its top.
        recyclerView.addOnScrollListener(new ScrollListener());

        scrollNoNetworkLayout = findViewById(R.id.activity_history_on_scroll_no_network_layout);
        scrollRetryText = findViewById(R.id.common_on_scroll_no_network_tap_to_retry);
        scrollRetryText.setOnClickListener(this);

        progressLayout = findViewById(R.id.activity_history_progress_layout);
        noNetworkLayout = findViewById(R.id.activity_history_no_network_layout);

        noNetworkRetryImage = findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);

        noNetworkRetryButton = findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        networkUtil = new NetworkChecker(this);

        noResultLayout = findViewById(R.id.activity_history_no_result_layout);
        noResultText = findViewById(R.id.common_no_result_response);
        connectionIssueLayout = findViewById(R.id.activity_history_connection_issue_layout);
        connectionRetryButton = findViewById(R.id.common_connection_issue_layout_retry_button);
        registerButton = findViewById(R.id.btn_reward_card_list_register_button);

        registerButton.setOnClickListener(this);
        connectionRetryButton.setOnClickListener(this);

        presenter = new RewardCardListPresenterImpl(this);

        // Without a network, the first page is not requested; the no-network layout's retry button
        // and image issue it later with the same page value.
        if(networkUtil.isNetworkAvailable()){

            // Arguments are the profile's auth key, contact id and vendor id, an empty fourth
            // field, and the page and page size as strings, here "1" and "10".
            presenter.request(new RewardCardListRequest(
                    userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    userInfo.getVendor_id(),
                    "",
                    ""+page,
                    ""+pageSize
            ));
        }else{

            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On the first page, the received list becomes the adapter's data, or the empty-result view is
     * shown. On later pages, the cards are appended, or an empty response ends paging. Both paths
     * then advance the page and clear isLoading so scrolling can fetch again.
     */
    @Override
    public void onRewardCardListSuccess(List<ConnectedCard> cardList) {
        swipeRefreshLayout.setRefreshing(false);
        Log.d("cardlist count = ", "" + cardList.size());
        loadedCards.addAll(cardList);
        if(firstPage) {
            // An adapter is created even for an empty first page, so later callbacks that touch
            // the adapter have an instance, although it is attached to the RecyclerView only when
            // cards arrived.
            adapter = new RewardCardAdapter2(this, this.cardList, this);
            if(!cardList.isEmpty()) {
                contentLayout3.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                this.cardList=cardList;
                adapter = new RewardCardAdapter2(this, this.cardList, this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // A short first page ends paging at once: 7 cards gives 7 % 10 = 7, which marks
                // the last page. Exactly 10 or 20 cards keep paging, and an empty next page then
                // ends it.
                if( cardList.size() % 10 != 0){
                    isLastPage=true;
                    adapter.hideViewHolderFooter();
                }
            }else {
                contentLayout3.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
                noResultText.setText(getResources().getString(R.string.no_history_text));

            }
            // Cleared even when the first page was empty, so later responses take the append
            // branch.
            firstPage = false;
        }else{
            if (!cardList.isEmpty()){
                recyclerView.setVisibility(View.VISIBLE);

                // Appends to the list object the adapter wraps, which is the first-page list
                // received from the presenter.
                adapter.getData().addAll(cardList);
                adapter.notifyDataSetChanged();
            }else{
                isLastPage = true;
                adapter.hideViewHolderFooter();
            }

        }
        // Advances even after an empty page, so a later request asks for the following page
        // number.
        page++;
        isLoading = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Mirrors onBackPressed, so the toolbar arrow and the system back key leave by the
                // same route after a registration.
                if (fromRegistration){
                    Intent intent = new Intent(this, RewardCardActivity.class);
                    intent.putExtra("ServiceCase", "CurrentTransaction");
                    startActivity(intent);
                    finish();
                    break;
                }
                super.onBackPressed();
                break;
            case R.id.action_qrcode:
                // Finishes with result code 3, the same code onActivityResult passes up when a
                // child screen returns 3.
                setResult(3,new Intent(this, RewardCardActivity.class));
                finish();
                break;
            default:
                break;
        }
        // Returns true for every item, including ones not matched above.
        return true;
    }


    /**
     * A first-page failure shows the empty-result view. A later-page failure only hides the
     * loading footer and keeps the cards already shown.
     */
    @Override
    public void onRewardCardListFailure(ErrorInfo errorInfo) {
        progressLayout.setVisibility(View.GONE);
        isLoading = false;
        if (firstPage) {
            noResultLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setRefreshing(false);
        } else {
            adapter.hideViewHolderFooter();
        }
    }


    /**
     * Called for every request, including scroll-triggered pages, so the full-screen progress
     * layout appears over the list as well.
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
     * With nothing loaded yet, the full connection-issue layout and its retry button appear;
     * otherwise only the inline tap-to-retry bar appears, and the footer is hidden.
     */
    @Override
    public void onServerNetworkIssue(RequestType errorType, ErrorInfo errorInfo) {
        progressLayout.setVisibility(View.GONE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
        if(firstPage){
            connectionIssueLayout.setVisibility(View.VISIBLE);
        }else{
            scrollNoNetworkLayout.setVisibility(View.VISIBLE);
            adapter.hideViewHolderFooter();
        }
    }

    /**
     * Only stops both progress indicators; no error or empty layout is shown.
     */
    @Override
    public void onInvalidResponse(RequestType errorType, ErrorInfo errorInfo) {
        progressLayout.setVisibility(View.GONE);
        isLoading = false;
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Each retry button checks the network again with a new NetworkChecker, hides its own layout
     * and re-requests the current page. Without a network, it only shows a toast and leaves the
     * layout visible.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_no_network_layout_retry_button:
            case R.id.common_no_network_layout_retry_image:
                if(new NetworkChecker(this).isNetworkAvailable()){
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(),
                            "",
                            ""+page,
                            ""+pageSize
                    ));
                }else{
                    Toast.makeText(this,getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_connection_issue_layout_retry_button:
                if(new NetworkChecker(this).isNetworkAvailable()){
                    connectionIssueLayout.setVisibility(View.GONE);

                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(),
                            "",
                            ""+page,
                            ""+pageSize
                    ));
                }else{
                    Toast.makeText(this,getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.common_on_scroll_no_network_tap_to_retry:
                if(new NetworkChecker(this).isNetworkAvailable()){
                    scrollNoNetworkLayout.setVisibility(View.GONE);
                    isLoading = true;
                    presenter.request(new RewardCardListRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            userInfo.getVendor_id(),
                            "",
                            ""+page,
                            ""+pageSize
                    ));
                    adapter.showViewHolderFooter();
                }else{
                    Toast.makeText(this,getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Handled outside the switch; opens registration with request code 2 and passes the
        // program along.
        if (view.getId() == R.id.btn_reward_card_list_register_button){
            Intent intent = new Intent(this, RegisterPhysicalRewardCardActivity.class);
            intent.putExtra("rewardCard",rewardCard);
            startActivityForResult(intent,2);
        }

    }

    /**
     * Resets the paging state and empties the adapter before requesting page 1, so the success
     * callback takes its first-page branch and rebuilds the list.
     */
    @Override
    public void onRefresh() {
        this.swipeRefreshLayout.setRefreshing(true);
        if (new NetworkChecker(this).isNetworkAvailable()){

            firstPage = true;
            offset = 0;
            page=1;
            isLastPage = false;
            isLoading = true;

            if(adapter!=null) {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            presenter.request(new RewardCardListRequest(
                    userInfo.getAuth_key(),
                    userInfo.getContact_id(),
                    userInfo.getVendor_id(),
                    "",
                    ""+page,
                    ""+pageSize
            ));
        }
        else{
            // Without a network, the spinner is stopped at once and the list is left as it was.
            this.swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * Detects when the list is scrolled to its end and requests the next page, unless a request is
     * already pending or the last page was reached.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        int visibleChildCount = 0;
        int totalItemCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh works only while the first item is fully visible; at any other
            // position, a downward swipe scrolls the list instead.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0){
                swipeRefreshLayout.setEnabled(true);
            }else{
                swipeRefreshLayout.setEnabled(false);
            }
            visibleChildCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            Log.e("isLoading", String.valueOf(isLoading));
            if(!isLoading && !isLastPage){
                // Fires when the visible window reaches the end: e.g. 10 items with 6 visible
                // starting at position 4 gives 6 + 4 = 10 >= 10, which loads the next page.
                if((visibleChildCount + firstVisiblePosition) >= totalItemCount ){
                    if(networkUtil.isNetworkAvailable()){
                        isLoading = true;
                        presenter.request(new RewardCardListRequest(
                                userInfo.getAuth_key(),
                                userInfo.getContact_id(),
                                userInfo.getVendor_id(),
                                "",
                                ""+page,
                                ""+pageSize
                        ));
                        // The footer acts as the inline loading indicator until the response hides
                        // it or adds cards.
                        adapter.showViewHolderFooter();
                    }else{
                        scrollNoNetworkLayout.setVisibility(View.VISIBLE);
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
     * Only resultCode is checked, so any child returning 2 reloads from page 1 and sets
     * fromRegistration, and any child returning 3 makes this screen finish with 3 as well.
     */
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        Log.v("result+request",resultCode+""+" "+requestCode);
        if(resultCode == 2) {
            fromRegistration = true;

            // Reloads with the same reset as onRefresh; without a network, the no-network layout
            // takes over the screen.
            if (networkUtil.isNetworkAvailable()) {
                firstPage = true;
                offset = 0;
                page = 1;
                isLastPage = false;
                isLoading = true;
                if (adapter != null) {
                    adapter.clearData();
                    adapter.notifyDataSetChanged();
                }
                presenter.request(new RewardCardListRequest(
                        userInfo.getAuth_key(),
                        userInfo.getContact_id(),
                        userInfo.getVendor_id(),
                        "",
                        ""+page,
                        ""+pageSize
                ));
            } else {
                noNetworkLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
            }
        }
        if(resultCode == 3){
            setResult(3,new Intent(this, RewardCardActivity.class));
            finish();
        }

    }

    /**
     * After a registration, back opens a new RewardCardActivity and finishes this one; otherwise
     * the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (fromRegistration){
            Intent intent = new Intent(this, RewardCardActivity.class);
            intent.putExtra("ServiceCase", "CurrentTransaction");
            startActivity(intent);
            finish();

        }else{
            super.onBackPressed();
        }

    }
}
