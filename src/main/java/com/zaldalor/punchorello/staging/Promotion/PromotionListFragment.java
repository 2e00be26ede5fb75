/*
 * Shows the signed-in customer's promotions as a paged list, ten rows per request, with three
 * status tabs and a promotion type picked from a dialog. onCreate reads the theme and the customer
 * profile, onCreateView binds the views, and onActivityCreated makes the presenter and asks for
 * page 1. The presenter answers through the PromotionListCallback methods, which toggle the
 * progress, no-result and connection-issue layouts and fill or extend the adapter. The fields
 * page, firstLoad, loadingMore, endReached and statusCode are shared by every request site: tabs,
 * filter picks and refresh reset them and ask for page 1, and the scroll listener asks for the
 * next page when the list end comes into view. Opening a promotion starts a detail screen for
 * result, and a returned position removes that row.
 */
package com.zaldalor.punchorello.staging.Promotion;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.PromotionAdapter;
import com.zaldalor.adapters.PromotionTypeAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PromotionFilter;
import com.zaldalor.model.PromotionSummary;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionListCallback;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionListInteractor;
import com.zaldalor.punchorello.staging.Promotion.redeem.PromotionPresenterImpl;
import com.zaldalor.request.FilteredPageRequest;
import com.zaldalor.request.PromotionNotificationRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Each interface has its own role here: swipe-to-refresh reloads page 1, the click listener serves
 * the tabs, retry controls and filter field by view id, item clicks open a promotion's detail
 * screen, and PromotionListCallback receives the presenter's results.
 */
@SuppressWarnings("FieldCanBeLocal")
public class PromotionListFragment extends Fragment
                                implements SwipeRefreshLayout.OnRefreshListener
                                , View.OnClickListener
                                , AdapterView.OnItemClickListener
                                , PromotionListCallback {

    /*UI Elements*/
    private SwipeRefreshLayout refreshLayout;
    /**
     * The three status tabs. Whichever was tapped last gets the highlight colour of the current
     * theme, and the other two get the muted colour.
     */
    private Button activeButton, redeemedButton, expiredButton;
    private EditText filterEditText;
    private RecyclerView recyclerView;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private ImageView noNetworkRetryImage;
    private Button noNetworkRetryButton;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;

    /**
     * Built only when a first load returns a non-empty list. It is set to null whenever a tab
     * starts a new first load, so code that runs between a tab tap and the next non-empty response
     * must not rely on it.
     */
    private PromotionAdapter promotionAdapter;
    /**
     * Read from FlavorContext in onCreate. Only the values 0, 1 and 2 pick button colours in the
     * switch blocks; any other value leaves the backgrounds from the layout.
     */
    private int theme;
    private LinearLayoutManager layoutManager;
    /**
     * Parsed from the JSON in GlobalState in onCreate. Its contact id and auth key go into every
     * list request and into the detail request.
     */
    private CustomerProfile2 userInfo;
    private NetworkChecker connectivityChecker;
    /**
     * Created in onActivityCreated and replaced by the filter dialog on each pick. Every request
     * site reads this field, so they all talk to the newest instance.
     */
    private PromotionListInteractor presenter;
    /**
     * True only after the expired tab has been chosen with a network present. It makes the adapter
     * get the expired code even after the filter dialog has overwritten statusCode with a type
     * code.
     */
    private boolean expiredFilter = false;
    /**
     * After the first page this points at the same list handed to the adapter, so removing from it
     * also removes from what the adapter shows. Each later first load replaces this reference with
     * that response's list.
     */
    private List<PromotionSummary> promotions = new ArrayList<>();
    /**
     * Sent as the filter of every list request. The tabs set it to "RPSA", "RPSRD" or "RPSED", and
     * a filter pick replaces it with that filter's code, so later pages, retries and refreshes
     * carry whichever was set last.
     */
    private String statusCode = "RPSA";
    /**
     * One-based number of the next page to ask for. It is raised only in onGetMyPromotionsSuccess,
     * so the retry buttons ask again for the page that failed.
     */
    private int page = 1;
    /**
     * While true, the next successful response replaces the list instead of appending to it. It is
     * cleared by the first response that arrives and set again by a tab, a filter pick or a
     * refresh.
     */
    private boolean firstLoad = true;
    /**
     * Blocks the scroll listener from posting a second page request while one is pending. It is
     * set by the scroll listener and by onRefresh, and cleared only at the end of
     * onGetMyPromotionsSuccess.
     */
    private boolean loadingMore = false;
    /**
     * Set when a later page comes back empty, which stops the scroll listener from asking for
     * more. A tab, a filter pick or a refresh clears it.
     */
    private boolean endReached = false;

    /**
     * Runs before onCreateView, so theme is ready when bindViews colours the tabs, and userInfo
     * and the network checker are ready before onActivityCreated sends the first request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        theme = new FlavorContext(getActivity()).getApplicationId();
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        connectivityChecker = new NetworkChecker(getActivity());
    }

    /**
     * Inflates the promotion list layout and hands it to bindViews, which must run before any
     * callback touches the view fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_business_promotion, container, false);
        bindViews(view);
        return view;
    }

    /**
     * The presenter is made here, after onCreateView has bound every view, because its callbacks
     * write straight into those views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        presenter = new PromotionPresenterImpl(this);
        // First request: page 1 of ten rows with statusCode still at its initial "RPSA". With no
        // network nothing is sent; the progress layout is hidden and the no-network layout shown,
        // and its retry image or button sends this same request.
        if (connectivityChecker.isNetworkAvailable()) {
            presenter.postDataToGetMyPromotions(
                    new FilteredPageRequest(userInfo.getContact_id(),
                        statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Looks up each view, attaches this fragment as listener so all taps arrive in onClick keyed
     * by view id, gives the tabs their starting colours, and sets up the RecyclerView with a
     * layout manager, divider and paging listener.
     */
    private void bindViews(View parentLayout) {
        refreshLayout = (SwipeRefreshLayout) parentLayout.findViewById(R.id.fragment_business_promotion_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        // The refresh spinner cycles through these two colours whatever the theme.
        refreshLayout.setColorSchemeResources(R.color.gold, R.color.grandstay_grey);

        activeButton = (Button) parentLayout.findViewById(R.id.fragment_business_promotion_active_button);
        activeButton.setOnClickListener(this);

        redeemedButton = (Button) parentLayout.findViewById(R.id.fragment_business_promotion_redeemed_button);
        redeemedButton.setOnClickListener(this);

        expiredButton = (Button) parentLayout.findViewById(R.id.fragment_business_promotion_expired_button);
        expiredButton.setOnClickListener(this);

        /*set activeButton color based on theme*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same colouring as the active tab case in onClick: the active tab gets the highlight
            // and the other two the muted colour, so the screen opens on the active tab.
            switch (theme) {
                case 0:
                    activeButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue, getActivity().getTheme()));
                    redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                    expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                    break;
                case 1:
                    activeButton.setBackground(getActivity().getResources().getDrawable(R.color.gold, getActivity().getTheme()));
                    redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                    expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                    break;
                case 2:
                    activeButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green));
                    redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                    expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                    break;
            }
        } else {
            switch (theme) {
                case 0:
                    activeButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue));
                    redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                    expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                    break;
                case 1:
                    activeButton.setBackground(getActivity().getResources().getDrawable(R.color.gold));
                    redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                    expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                    break;
                case 2:
                    activeButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green));
                    redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                    expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                    break;
            }
        }

        // The filter field is wired as a click target; a tap opens showFilterDialog instead of
        // typing.
        filterEditText = (EditText) parentLayout.findViewById(R.id.fragment_business_promotion_filter_edittext);
        filterEditText.setOnClickListener(this);

        // The layout manager is kept in a field because the scroll listener reads its positions
        // and counts.
        recyclerView = (RecyclerView) parentLayout.findViewById(R.id.fragment_business_promotion_recyclerview);
        layoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // loads the next page when scrolled to the end
        recyclerView.addOnScrollListener(new PaginationScrollListener());

      //for android L based devices
        Drawable dr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dr = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            dr = getActivity().getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(dr, true, false));

        // These layouts are shown and hidden by the callbacks and retry handlers; their starting
        // visibility comes from the layout file.
        progressLayout = (LinearLayout) parentLayout.findViewById(R.id.fragment_business_promotion_progress_layout);
        noNetworkLayout = (LinearLayout) parentLayout.findViewById(R.id.fragment_business_promotion_no_network_layout);
        noNetworkRetryImage = (ImageView) parentLayout.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkRetryImage.setOnClickListener(this);

        noNetworkRetryButton = (Button) parentLayout.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        noResultLayout = (LinearLayout) parentLayout.findViewById(R.id.fragment_business_promotion_no_result_layout);
        noResultText = (TextView) parentLayout.findViewById(R.id.common_no_result_response);
        noResultText.setText(R.string.no_result_text);
        // Shown by onServerNetworkIssue; its retry button hides it and requests the current page
        // again.
        connectionIssueLayout = (LinearLayout) parentLayout.findViewById(R.id.fragment_business_promotion_connection_issue_layout);

        connectionIssueRetryButton = (Button) parentLayout.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);


    }



    /**
     * The request type is ignored; every request shares the one progress layout.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also stops the swipe spinner, which onRefresh starts, so one dismissal ends both indicators.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Only shows the connection issue layout. page, firstLoad and loadingMore are left as they
     * are, so the retry button resends the same page under the same mode.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Worked example: a first load returns 10 rows, so an adapter is built on them and page goes
     * from 1 to 2. Scrolling to the end posts page 2; 3 rows come back and are appended, making
     * 13, and page becomes 3. Page 3 comes back empty, so endReached is set and page becomes 4,
     * after which the scroll listener sends nothing more.
     */
    @Override
    public void onGetMyPromotionsSuccess(List<PromotionSummary> promotionSummaries) {
        // This runs for the first page and for every later page. Only a first load repoints
        // promotions, since later pages are appended to that same list.
        if (firstLoad) promotions = promotionSummaries;
        // An empty first load does not build an adapter, so promotionAdapter keeps any earlier
        // instance or stays null after a tab reset.
        if (firstLoad) {
            if (!promotionSummaries.isEmpty()) {
                String typeCode;
                // statusCode may hold a type code from the filter dialog, so the expired flag, not
                // statusCode, decides whether the adapter gets the expired code.
                if (expiredFilter) {
                    typeCode = "RPSED";
                } else typeCode = statusCode;

                promotionAdapter = new PromotionAdapter(getActivity(), promotionSummaries, this, typeCode);
                recyclerView.setAdapter(promotionAdapter);
                recyclerView.setHasFixedSize(true);
                recyclerView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                promotionAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            // Cleared whether or not the first page had rows, so the next response is treated as a
            // later page.
            firstLoad = false;
        } else {
            // A later page appends to the adapter's data and redraws the whole list.
            if (!promotionSummaries.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                promotionAdapter.getData().addAll(promotionSummaries);
                promotionAdapter.notifyDataSetChanged();
            } else {
                // An empty later page is taken as the end of the list.
                endReached = true;
            }
        }
        // Raised after every success, empty or not, so the next request asks for the page after
        // this one.
        page++;
        // Logs at error level with the upcoming page number as the tag and the fixed page size as
        // the message.
        Log.e("" + page, "10");
        // Reset last, once the list is updated, so the scroll listener can ask for the next page.
        loadingMore = false;
    }

    /**
     * On a first load this shows the no-result layout and stops the swipe spinner; on a later page
     * it only hides the loading footer. page, loadingMore and endReached are not changed here.
     */
    @Override
    public void onNoPromotion(ErrorInfo errorInfo) {
        if (firstLoad) {

            noResultLayout.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(false);
        } else {
            // Hides the footer that the scroll listener showed when it posted this page request.
            promotionAdapter.hideViewHolderFooter();

        }
    }


    /**
     * Needs a network; otherwise it only shows a toast. The row's position rides along in the
     * intent so the detail screen can hand it back to onActivityResult.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (connectivityChecker.isNetworkAvailable()) {
            Intent intent = new Intent(getActivity(), BusinessPromotionDetailActivity.class);
            PromotionSummary o = (PromotionSummary) parent.getItemAtPosition(position);
            // The detail request carries the auth key, contact id, a null third argument and the
            // tapped promotion's id.
            intent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), null, o.getPromotion_id()));
            intent.putExtra("promotion_position", position);
            // Request code 1 is the code onActivityResult checks for.
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getActivity(), "No active network", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * promotions is the list the adapter was built on after the first page, so removing from it
     * drops the row from the adapter too. position must lie within that list, or List.remove
     * throws IndexOutOfBoundsException. When the last row goes, the no-result layout replaces the
     * list.
     */
    private void removePromotionAt(int position) {
        promotions.remove(position);
        promotionAdapter.notifyDataSetChanged();
        if (promotions.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Acts on request code 1 for any result code, but only when the returned intent holds a
     * position; -1 is the marker for no position, so nothing is removed without one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null && data.getIntExtra("promotion_position", -1) != -1) {
                removePromotionAt(data.getIntExtra("promotion_position", -1));
            }
        }
    }


    /**
     * Routes every tap by view id. The three retry targets resend the current request, and the
     * three tabs and the filter field start a new first load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Resends the current page with the current statusCode; page is not raised on failure,
            // so this retries the same page.
            case R.id.common_connection_issue_layout_retry_button:
                if (connectivityChecker.isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(),
                                    statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_image:
                if (connectivityChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(),
                                    statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            // Same as the retry image: both controls of the no-network layout send the same
            // request.
            case R.id.common_no_network_layout_retry_button:
                if (connectivityChecker.isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(),
                                    statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;


            // Switches to the active list: recolours the tabs, resets paging, pauses the running
            // presenter, sets statusCode and asks for page 1.
            case R.id.fragment_business_promotion_active_button:
                // Cleared before the network check, so it is false even when no request is sent
                // because the device is offline.
                expiredFilter = false;
                if(connectivityChecker.isNetworkAvailable()) {
                    /*based on theme, change the buttons background*/
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        switch (theme) {
                            case 0:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                                break;
                            case 1:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.gold, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                break;

                            case 2:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                break;
                        }
                    } else {
                        switch (theme) {
                            case 0:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                                break;
                            case 1:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.gold));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                break;

                            case 2:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                break;
                        }
                    }
                    // These resets make the response take the first-load path and replace the
                    // list; loadingMore is not reset here.
                    page = 1;
                    firstLoad = true;
                    endReached = false;
                    // Dropped so a new adapter is built from the first page of the new tab.
                    promotionAdapter = null;
                    // Pauses the presenter before the new request goes out through the same
                    // presenter.
                    presenter.onScreenPause();
                    // Set before the request below is built, because the request reads this field.
                    statusCode = "RPSA";
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(),
                                    statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));

                    // Both stay hidden until the response decides between the list and the
                    // no-result layout.
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;


            // Same steps as the active tab, but highlights the redeemed tab and sends "RPSRD".
            case R.id.fragment_business_promotion_redeemed_button:
                expiredFilter = false;
                if(connectivityChecker.isNetworkAvailable()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        switch (theme) {
                            case 0:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                                break;
                            case 1:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.gold, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                break;

                            case 2:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                break;
                        }
                    } else {
                        switch (theme) {
                            case 0:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                                break;
                            case 1:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.gold));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                break;

                            case 2:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                break;
                        }
                    }
                    page = 1;
                    firstLoad = true;
                    endReached = false;
                    promotionAdapter = null;
                    presenter.onScreenPause();
                    statusCode = "RPSRD";
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(), statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                break;

            // Same steps as the active tab, but highlights the expired tab and sends "RPSED".
            case R.id.fragment_business_promotion_expired_button:
                if(connectivityChecker.isNetworkAvailable()) {
                    // Unlike the other two tabs, this flag is set only when a network is present.
                    expiredFilter = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        switch (theme) {
                            case 0:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue, getActivity().getTheme()));
                                break;
                            case 1:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.gold, getActivity().getTheme()));
                                break;

                            case 2:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey, getActivity().getTheme()));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green, getActivity().getTheme()));
                                break;
                        }
                    } else {
                        switch (theme) {
                            case 0:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grayish_blue));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.theme_blue));
                                break;
                            case 1:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.gold));
                                break;

                            case 2:
                                activeButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                redeemedButton.setBackground(getActivity().getResources().getDrawable(R.color.grandstay_grey));
                                expiredButton.setBackground(getActivity().getResources().getDrawable(R.color.freshslice_green));
                                break;
                        }
                    }
                    page = 1;
                    firstLoad = true;
                    endReached = false;
                    promotionAdapter = null;
                    presenter.onScreenPause();
                    // The adapter also receives "RPSED" whenever expiredFilter is set, even if a
                    // later filter pick changes statusCode.
                    statusCode = "RPSED";
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(),
                                    statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                    }
                break;

            // The filter field only opens the dialog; the pick is handled in showFilterDialog.
            case R.id.fragment_business_promotion_filter_edittext:

                showFilterDialog();
                break;


            }

        }

    /**
     * Builds a dialog listing four fixed promotion types. Picking one writes its name into the
     * filter field, makes its code the new statusCode and reloads page 1 through a new presenter.
     */
    private void showFilterDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle("Choose Filter").create();
        View v = View.inflate(getActivity(), R.layout.dialog_promotion_filter, null);
        ListView promotionTypeListView = (ListView) v.findViewById(R.id.dialog_promotion_filter_listview);
        // Each entry pairs a display name with the code sent as statusCode when it is picked.
        List<PromotionFilter> promotionTypes = new ArrayList<>();
        promotionTypes.add(new PromotionFilter("All", ""));
        promotionTypes.add(new PromotionFilter("Special", "PTS"));
        promotionTypes.add(new PromotionFilter("Comeback", "PTCB"));
        promotionTypes.add(new PromotionFilter("Feedback", "PTF"));


        PromotionTypeAdapter promotionTypeAdapter =new PromotionTypeAdapter(getActivity(), promotionTypes);
        promotionTypeListView.setAdapter(promotionTypeAdapter);
        promotionTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog is dismissed after the tap whether or not the network check passes.
                if(connectivityChecker.isNetworkAvailable()) {
                    PromotionFilter filter = (PromotionFilter) parent.getItemAtPosition(position);
                    filterEditText.setText(filter.getPromotionFilterName());

                    // This replaces any tab status code, so the tabs and the filter never apply
                    // together; expiredFilter is left as it was.
                    statusCode = filter.getPromotionFilterCode();
                    // A new presenter instance is made for each pick, and it reports to this
                    // fragment. It replaces the field presenter after the old one is paused.
                    presenter.onScreenPause();
                    presenter = new PromotionPresenterImpl(PromotionListFragment.this);
                    // A new filter starts again from page 1 as a first load, like the tab buttons.
                    page = 1;
                    firstLoad = true;
                    endReached = false;
                    presenter.postDataToGetMyPromotions(
                            new FilteredPageRequest(userInfo.getContact_id(),
                                    statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                    recyclerView.setVisibility(View.GONE);
                    noResultLayout.setVisibility(View.GONE);
                }else{
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches, so an offline pick shows the toast and still closes the
                // dialog.
                dialog.dismiss();
            }
        });

        dialog.setView(v);
        dialog.show();
    }

    /**
     * Shows the error message from the response as a short toast.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Pauses the presenter before the fragment goes away. refreshLayout is checked for null
     * because it is set only once onCreateView has run.
     */
    @Override
    public void onDestroy() {
        presenter.onScreenPause();
        // Stops the spinner and clears the layout's drawing cache and animation.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.destroyDrawingCache();
            refreshLayout.clearAnimation();
        }
        super.onDestroy();

    }

    /**
     * With a network it restarts from page 1 as a first load and empties the adapter so stale rows
     * vanish at once; offline it stops the spinner that the swipe started and shows a toast.
     */
    @Override
    public void onRefresh() {
        if (connectivityChecker.isNetworkAvailable()) {
            refreshLayout.setRefreshing(true);
            // Refresh restarts from page 1 as a first load and empties the current adapter.
            page = 1;
            firstLoad = true;
            endReached = false;
            // Keeps the scroll listener from posting page 1 again while the emptied list lays out.
            loadingMore = true;
            // The adapter is null if no first load has returned rows yet, or after a tab reset.
            if (promotionAdapter != null) {
                promotionAdapter.clearData();
                promotionAdapter.notifyDataSetChanged();
            }
            presenter.postDataToGetMyPromotions(
                    new FilteredPageRequest(userInfo.getContact_id(),
                            statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
        } else {
            // The swipe gesture has already started the spinner, so it must be stopped here.
            refreshLayout.setRefreshing(false);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Drives two things on every scroll: swipe-to-refresh is allowed only while the first row is
     * fully visible at the top, and the next page is requested once the last row comes into view.
     */
    private class PaginationScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Hold the latest counts read from the layout manager in onScrolled.
         */
        int visibleItemCount = 0, totalItemCount = 0, firstVisibleItem = 0;

        PaginationScrollListener() {

        }

        /**
         * Reads positions from the fragment's layoutManager field, not from the RecyclerView
         * argument.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, which
            // includes an empty list, so refresh is switched off then too.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                refreshLayout.setEnabled(true);
            } else {
                refreshLayout.setEnabled(false);
            }

            // Number of rows laid out, rows in the adapter, and index of the first row that is
            // even partly visible.
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // Both guards must be clear: no page request pending and no empty later page seen.
            if (!loadingMore && !endReached) {
                // Example: 10 rows, first visible index 4 and 6 rows on screen gives 4 + 6 = 10 >=
                // 10, so page 2 is asked for. With no rows, -1 + 0 >= 0 is false and nothing is
                // sent.
                if ((visibleItemCount + firstVisibleItem >= totalItemCount)) {
                    // A fresh checker is made on each check.
                    NetworkChecker nc = new NetworkChecker(getActivity());
                    if(nc.isNetworkAvailable()) {
                        loadingMore = true;
                        presenter.postDataToGetMyPromotions(new FilteredPageRequest(userInfo.getContact_id(),
                                statusCode, String.valueOf(page), "10", userInfo.getAuth_key()));
                        // Shows the loading footer until the next page arrives or onNoPromotion
                        // hides it.
                        promotionAdapter.showViewHolderFooter();
                    }else{
                        // Offline, nothing is sent and loadingMore stays false, so the next scroll
                        // checks the network again.
                        promotionAdapter.hideViewHolderFooter();
                    }
                }
            }
        }

        /**
         * Nothing happens on scroll state changes; paging depends only on onScrolled.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }
}
