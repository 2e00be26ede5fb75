/*
 * Shows a paged, filterable and sortable list of reward cards and asks a presenter for each wallet
 * page, which replies through the RewardCardView callbacks. onCreateView builds the views, picks
 * filter and sort codes from an intent extra or from defaults, and requests page 1 when a network
 * is available. Reaching the end of the list by scrolling requests the next page, while refresh,
 * sort and filter changes reset page, firstPage and noMorePages and clear the adapter before
 * asking again. onSuccess builds the adapter for a first page, appends later pages and advances
 * page. loadingMore is set before a paging request and cleared by onSuccess, onServerNetworkIssue
 * and onInvalidResponse. onPause pauses the presenter, and onResume resends the request if the
 * progress layout was showing.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.list;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.util.Attributes;
import com.google.gson.Gson;
import com.zaldalor.adapters.RewardCardAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.dialog.RewardFilterDialog;
import com.zaldalor.dialog.RewardSortDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnFilterSelectListener;
import com.zaldalor.listeners.OnNoRewardCardListener;
import com.zaldalor.listeners.OnSortTypeSelectListener;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Filter2;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.model.SortCodeEntry;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.presenter.RewardCardPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.presenter.RewardCardPresenterView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.model.MyWalletRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.wallet.view.RewardCardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the refresh, click, dialog-selection and presenter view listener all at once, so every
 * callback works on the same paging fields below.
 */
public class RewardCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
    View.OnClickListener, OnNoRewardCardListener, OnFilterSelectListener, OnSortTypeSelectListener,
    RewardCardView {

  private SwipeRefreshLayout swipeRefresh;
  private View rootView;
  private LinearLayoutManager layoutManager;
  /**
   * Holds the filter code sent with every request; applyFilterType changes only its code, while
   * onFilterSelected replaces the whole object.
   */
  private Filter2 filter;
  /**
   * Holds the sort code sent with every request; applySortType changes its code, while
   * selectedSortType replaces the object.
   */
  private SortCodeEntry sort;
  private EditText sortBySpinner, filterInput;
  private RewardFilterDialog filterDialog;
  private RewardSortDialog sortDialog;
  /**
   * Holds the first page's list after onSuccess; updateFavorite and onNoRewardCardsFound read it.
   */
  private List<RewardCardSummary> rewards = new ArrayList<>();
  /**
   * Guards against issuing a second page request while one is in flight; onSuccess and the error
   * callbacks clear it.
   */
  private boolean loadingMore = false;
  /**
   * Set in onPause when the progress layout was visible, and cleared by onResume once it has
   * resent the request.
   */
  private boolean resendOnResume;
  private LinearLayout progressLayout, noResultLayout, noNetworkLayout;
  /**
   * firstPage makes onSuccess build a new adapter instead of appending; noMorePages stops the
   * scroll listener once an empty later page arrives.
   */
  private boolean firstPage = true, noMorePages = false;
  /**
   * page is the next page number to request and is sent as a string; it starts at 1 and onSuccess
   * adds 1. For example, after page 1 succeeds, page becomes 2, and the next scroll request asks
   * for page 2 of 10 items.
   */
  private int page = 1, pageSize = 10;
  private CustomerProfile2 userInfo;
  private ImageView retryImage;
  private RecyclerView recyclerView;
  private LinearLayout connectionIssueLayout;
  private RewardCardAdapter rewardAdapter;
  /**
   * Read from the "onFirstCall" argument; when true, the header and filter row start hidden and
   * onNoRewardCardsFound calls selectItem on the activity.
   */
  private boolean isFirstCall;
  private TextView myRewardCardText;
  private LinearLayout myRewardFilterLayout;
  private RewardCardPresenterView presenter;
  private Button connectionRetryButton, networkRetryButton;

  /**
   * Stores the flag under "onFirstCall", the key that onCreateView and onNoRewardCardsFound read
   * back.
   */
  public static RewardCardFragment newInstance(boolean isFirst) {
    Bundle args = new Bundle();
    RewardCardFragment fragment = new RewardCardFragment();
    args.putBoolean("onFirstCall", isFirst);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Parses the stored user profile JSON once; its auth key and contact id go into every
    // MyWalletRequest, so this must run before onCreateView sends a request.
    userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
        CustomerProfile2.class);
    presenter = new RewardCardPresenter(this);
  }

  @SuppressWarnings("ConstantConditions")
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    // Wraps the activity in the theme from ThemeHelper so that the cloned inflater styles the
    // layout with it.
    ContextThemeWrapper wrapper = new ContextThemeWrapper(getActivity(), new ThemeHelper().getTheme());

    /**Getting Arguments*/
    if (getArguments() != null) {
      isFirstCall = getArguments().getBoolean("onFirstCall");
    }

    rootView = inflater.cloneInContext(wrapper)
        .inflate(R.layout.fragment_reward_v2, container, false);
    // Must run right after inflation, because every later step uses the views it finds.
    bindViews();

    layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addOnScrollListener(new ScrollListener());

    Drawable dividerDrawable;
    // The overload that takes a theme exists from API 21 on; older devices use the single-argument
    // form.
    if (Build.VERSION.SDK_INT >= 21) {
      dividerDrawable =
          getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
    } else {
      dividerDrawable = getActivity().getResources().getDrawable(R.drawable.divider);
    }
    recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable, true, false));

    sortBySpinner = (EditText) rootView.findViewById(R.id.fragment_reward_sort_by_spinner);
    sortBySpinner.setGravity(Gravity.CENTER);
    sortBySpinner.setOnClickListener(this);

    filterInput = (EditText) rootView.findViewById(R.id.fragment_reward_filter);
    filterInput.setGravity(Gravity.CENTER);
    filterInput.setOnClickListener(this);

    // These defaults must exist before the branches below, because applyFilterType and
    // applySortType only change codes on existing objects.
    filter = new Filter2("Active","RPSA",1);
    filterInput.setHint(filter.getFilterName());

    sort = new SortCodeEntry("RPSLA", "Recent Activity");
    sortBySpinner.setHint(sort.getSortName());

    if (getArguments() != null) {
      if (isFirstCall) {
        rootView.findViewById(R.id.fragment_reward_v2_my_reward_card_text).setVisibility(View.GONE);
        rootView.findViewById(R.id.fragment_reward_v2_my_reward_card_filter_layout)
            .setVisibility(View.GONE);
      } else {
        rootView.findViewById(R.id.fragment_reward_v2_my_reward_card_text)
            .setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fragment_reward_v2_my_reward_card_filter_layout)
            .setVisibility(View.VISIBLE);
      }
    }

    // An intent "filter" extra of All, Ready Rewards or Redeemed (case ignored) chooses the
    // initial filter, and sort is reset to Recent Activity; any other value or no extra falls to
    // the Active default.
    if (getActivity().getIntent().getStringExtra("filter") != null && getActivity().getIntent()
        .getStringExtra("filter")
        .equalsIgnoreCase("All")) {
      applySortType("Recent Activity");
      sortBySpinner.setHint("Recent Activity");
      applyFilterType("All");
      filterInput.setHint("All");
      // Removing the extra means a later onCreateView with the same intent takes the default
      // branch.
      getActivity().getIntent().removeExtra("filter");
    } else if (getActivity().getIntent().getStringExtra("filter") != null && getActivity().getIntent()
        .getStringExtra("filter")
        .equalsIgnoreCase("Ready Rewards")) {
      applySortType("Recent Activity");
      sortBySpinner.setHint("Recent Activity");
      applyFilterType("Ready Rewards");
      filterInput.setHint("Ready Rewards");
      getActivity().getIntent().removeExtra("filter");
    } else if (getActivity().getIntent().getStringExtra("filter") != null && getActivity().getIntent()
        .getStringExtra("filter")
        .equalsIgnoreCase("Redeemed")) {
      applySortType("Recent Activity");
      sortBySpinner.setHint("Recent Activity");
      applyFilterType("Redeemed");
      filterInput.setHint("Redeemed");
      getActivity().getIntent().removeExtra("filter");
    } else {
      applyFilterType("Active");
      filterInput.setHint("Active");
      applySortType("Recent Activity");
      sortBySpinner.setHint("Recent Activity");
    }
    // The first page is requested only with a network; otherwise the no-network layout appears,
    // and its retry controls send the request later.
    NetworkChecker checker = new NetworkChecker(getActivity());
    if (checker.isNetworkAvailable()) {
      presenter.request(new MyWalletRequest(userInfo.getAuth_key() , userInfo.getContact_id(),
          filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
          sort.getSortCode()));
    } else {
      progressLayout.setVisibility(View.GONE);
      noNetworkLayout.setVisibility(View.VISIBLE);
      // The snackbar's "More" action opens the system Wi-Fi picker through the PICK_WIFI_NETWORK
      // intent action.
      Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text) , Snackbar.LENGTH_SHORT).setAction("More", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
        }
      }).show();
    }
    return rootView;
  }

  /**
   * Maps a display name to a sort code: "Brand" gives RPSN and "Recent Activity" gives RPSLA, both
   * compared ignoring case. Any other name leaves the current code unchanged. The code is returned
   * as well as stored.
   */
  private String applySortType(String sortType) {

    if (sortType.equalsIgnoreCase("Brand")) {
      sort.setSortCode("RPSN");
    } else if (sortType.equalsIgnoreCase("Recent Activity")) {
      sort.setSortCode("RPSLA");
    }
    return sort.getSortCode();
  }

  /**
   * Maps a display name to a filter code, ignoring case; any name not matched, including
   * "Redeemed", falls to RPSRD. For example, "Expiring" gives RPSEG. Only the code changes, so the
   * filter's name stays as it was.
   */
  private String applyFilterType(String filterType) {

    if (filterType.equalsIgnoreCase("All")) {
      filter.setFilterCode("RPSALL");
    } else if (filterType.equalsIgnoreCase("Active")) {
      filter.setFilterCode("RPSA");
    } else if (filterType.equalsIgnoreCase("Expiring")) {
      filter.setFilterCode("RPSEG");
    } else if (filterType.equalsIgnoreCase("Expired")) {
      filter.setFilterCode("RPSED");
    } else if (filterType.equalsIgnoreCase("Ready Rewards")) {
      filter.setFilterCode("RPSR");
    } else {
      filter.setFilterCode("RPSRD");
    }
    return filter.getFilterCode();
  }

  /**
   * Initialize all the views
   */
  @SuppressWarnings("ConstantConditions")
  private void bindViews() {
    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_reward_swipe_refresh_layout);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(R.color.theme_blue, R.color.green);

    recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_reward_recyclerview);
    progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_progress_layout);

    noResultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_no_result_layout);
    TextView noResultText = (TextView) rootView.findViewById(R.id.common_no_result_response);
    noResultText.setText(R.string.no_result_text);

    noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_no_network_layout);
    retryImage = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
    retryImage.setOnClickListener(this);

    connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_reward_connection_issue_layout);
    connectionRetryButton =
        (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
    connectionRetryButton.setOnClickListener(this);
    networkRetryButton = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
    networkRetryButton.setOnClickListener(this);
    myRewardCardText = (TextView) rootView.findViewById(R.id.fragment_reward_v2_my_reward_card_text);
    myRewardFilterLayout =
        (LinearLayout) rootView.findViewById(R.id.fragment_reward_v2_my_reward_card_filter_layout);
  }

  /**
   * View click handler method
   *
   * @param v the view to be checked for click event
   */
  @Override
  public void onClick(View v) {
    // The three retry cases resend the current page with the stored filter and sort when a network
    // is found, and show a toast otherwise. The sort dialog is built once and reused, while a new
    // filter dialog is built on each click.
    switch (v.getId()) {
        case R.id.common_connection_issue_layout_retry_button:
          NetworkChecker checker = new NetworkChecker(getActivity());
          if (checker.isNetworkAvailable()) {
            // Hiding the connection-issue layout and showing progress before the request puts the
            // screen back into its loading state.
            connectionIssueLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            presenter.request(new MyWalletRequest(userInfo.getAuth_key() ,
                userInfo.getContact_id(), filter.getFilterCode(), String.valueOf(page),
                String.valueOf(pageSize), sort.getSortCode()));
          } else {
            Toast.makeText(getActivity() , "No Active Connection" , Toast.LENGTH_SHORT).show();
          }
          break;
      case R.id.common_no_network_layout_retry_image:
        checker = new NetworkChecker(getActivity());
        if (checker.isNetworkAvailable()) {
          progressLayout.setVisibility(View.VISIBLE);
          noNetworkLayout.setVisibility(View.GONE);
          presenter.request(new MyWalletRequest(userInfo.getAuth_key() ,userInfo.getContact_id(),
              filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
              sort.getSortCode()));
        } else {
          Toast.makeText(getActivity() , "No Active Network" , Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.common_no_network_layout_retry_button:
        checker = new NetworkChecker(getActivity());
        if (checker.isNetworkAvailable()) {
          progressLayout.setVisibility(View.VISIBLE);
          noNetworkLayout.setVisibility(View.GONE);
          presenter.request(new MyWalletRequest(userInfo.getAuth_key() ,userInfo.getContact_id(),
              filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
              sort.getSortCode()));
        } else {
          Toast.makeText(getActivity() , "No Active Network" , Toast.LENGTH_SHORT).show();
        }
        break;

      case R.id.fragment_reward_sort_by_spinner:
        if (sortDialog == null) {
          sortDialog = new RewardSortDialog(getActivity());
          sortDialog.build(this);
        }
        sortDialog.show();
        break;

      case R.id.fragment_reward_filter:
        filterDialog = new RewardFilterDialog(getActivity());
        filterDialog.build(this);
        filterDialog.show();
        break;
    }
  }

  /**
   * Lifecycle event
   */
  @Override
  public void onStart() {
    super.onStart();
  }

  /**
   * Refresh event listener method , gets called when the user puts the layout in refreshing state
   */
  @Override
  public void onRefresh() {
    // The spinner is turned on first and turned off again at once if no network is found, so a
    // pull without a connection does not leave it spinning.
    swipeRefresh.setRefreshing(true);
    NetworkChecker checker = new NetworkChecker(getActivity());
    if (checker.isNetworkAvailable()) {
      // A refresh restarts paging from page 1 and empties the adapter before the request, so the
      // response is treated as a fresh first page; loadingMore keeps scrolling from requesting
      // page 1 again meanwhile.
      firstPage = true;
      noMorePages = false;
      loadingMore = true;
      page = 1;
      if (rewardAdapter != null) {
        rewardAdapter.clearData();
        rewardAdapter.notifyDataSetChanged();
      }
      presenter.request(new MyWalletRequest(userInfo.getAuth_key() ,userInfo.getContact_id(),
          filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
          sort.getSortCode()));
    } else {
      swipeRefresh.setRefreshing(false);
    }
  }

  /**
   * Custom class for handling scroll event in RecyclerView
   */
  private class ScrollListener extends RecyclerView.OnScrollListener {

    int childCount = 0, itemCount = 0;
    int firstVisible = 0, lastVisible = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);
      // Refresh is enabled only while item 0 is fully visible, so a downward pull in mid-list
      // scrolls the list instead of refreshing it.
      if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
        swipeRefresh.setEnabled(true);
      } else {
        swipeRefresh.setEnabled(false);
      }

      childCount = layoutManager.getChildCount();
      itemCount = layoutManager.getItemCount();
      firstVisible = layoutManager.findFirstVisibleItemPosition();
      lastVisible = layoutManager.findLastVisibleItemPosition();
      // Load the next page once the end of the list is visible
      if (!loadingMore && !noMorePages) {
        // This is true when the visible rows reach the end. For example, with 5 children from
        // position 5 and 10 items, 5 + 5 >= 10, so the page held in page is requested.
        if (childCount + firstVisible >= itemCount) {
          NetworkChecker checker = new NetworkChecker(getActivity());
          if (checker.isNetworkAvailable()) {
            // Set before the request so that further scroll events do not send the same page again
            // until a callback clears it.
            loadingMore = true;
            presenter.request(
                new MyWalletRequest(userInfo.getAuth_key(), userInfo.getContact_id(),
                    filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
                    sort.getSortCode()));
            swipeRefresh.setRefreshing(true);
            // Shows the adapter's footer row while the next page loads; onSuccess and the error
            // callbacks hide it.
            rewardAdapter.showViewHolderFooter();
          } else {
            Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text) , Snackbar.LENGTH_SHORT).setAction("More", new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
              }
            }).show();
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
   * Callback from sort dialog box on selection of an item .
   *
   * @param selectedSort type of sort to apply
   */
  public void selectedSortType(SortCodeEntry selectedSort) {
    // Changing the sort discards loaded cards and restarts at page 1; pausing the presenter first
    // keeps an older response from being appended to the new list; loadingMore stops scrolling
    // from requesting page 1 a second time meanwhile.
    firstPage = true;
    noMorePages = false;
    loadingMore = true;
    sortDialog.dismiss();
    sortBySpinner.setHint(selectedSort.getSortName());
    // Replaces the sort object, so every later request, including paging and retries, uses the
    // selected code.
    sort = selectedSort;
    page = 1;
    rewards.clear();
    if (rewardAdapter != null) {
      rewardAdapter.clearData();
      rewardAdapter.notifyDataSetChanged();
    }
    presenter.onScreenPause();
    swipeRefresh.setRefreshing(true);
    presenter.request(new MyWalletRequest(userInfo.getAuth_key() ,userInfo.getContact_id(),
        filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
        sort.getSortCode()));
  }

  /**
   * Callback from filter dialog box on selection of an item .
   *
   * @param selectedFilter type of filter to apply
   */
  public void onFilterSelected(Filter2 selectedFilter) {
    // Does the same reset as selectedSortType: paging restarts at page 1, loaded cards are
    // dropped, and the presenter is paused so an older response is not appended.
    firstPage = true;
    noMorePages = false;
    loadingMore = true;
    filterDialog.dismiss();
    filterInput.setHint(selectedFilter.getFilterName());
    // The new Filter2 takes the selection's name, code and type; the type is later passed to the
    // adapter in onSuccess.
    filter = new Filter2(selectedFilter.getFilterName(), selectedFilter.getFilterCode(), selectedFilter.getFilterType());

    page = 1;
    rewards.clear();
    if (rewardAdapter != null) {
      rewardAdapter.clearData();
      rewardAdapter.notifyDataSetChanged();
    }

    presenter.onScreenPause();
    swipeRefresh.setRefreshing(true);
    presenter.request(
        new MyWalletRequest(userInfo.getAuth_key() , userInfo.getContact_id(), selectedFilter.getFilterCode(),
            String.valueOf(page), String.valueOf(pageSize), sort.getSortCode() ));
  }

  @Override
  public void onSuccess(List<RewardCardSummary> rewards) {
    myRewardCardText.setVisibility(View.VISIBLE);
    myRewardFilterLayout.setVisibility(View.VISIBLE);
    if (firstPage) {
      if (!rewards.isEmpty()) {
        recyclerView.setVisibility(View.VISIBLE);
        noResultLayout.setVisibility(View.GONE);
        // On a first page, the field takes the received list, and the new adapter is built over
        // that same reference.
        this.rewards = rewards;
        rewardAdapter = new RewardCardAdapter(getActivity(), rewards,
            filter.getFilterType(), recyclerView, this, this);
        rewardAdapter.setFilterType(filter.getFilterType());
        rewardAdapter.setMode(Attributes.Mode.Single);
        recyclerView.setAdapter(rewardAdapter);
        rewardAdapter.notifyDataSetChanged();
      } else {
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
      }
      // Cleared after the first page even when it is empty, so the next success goes down the
      // append branches.
      firstPage = false;
    } else if (!firstPage && !rewards.isEmpty()) {
      recyclerView.setVisibility(View.VISIBLE);
      rewardAdapter.setFilterType(filter.getFilterType());
      rewardAdapter.getData().addAll(rewards);
      rewardAdapter.notifyDataSetChanged();
    } else {
      recyclerView.setVisibility(View.VISIBLE);
      noResultLayout.setVisibility(View.GONE);
      noMorePages = true;
    }

    // page advances after every success, including empty pages, so the next request asks for the
    // page that follows the one just received.
    page = page + 1;
    loadingMore = false;
    if (rewardAdapter != null) {
      rewardAdapter.hideViewHolderFooter();
    }
  }

  @Override
  public void onNoRewardCardsFound(ErrorInfo errorInfo) {
    swipeRefresh.setRefreshing(false);
    if (rewards.isEmpty()) {
      recyclerView.setVisibility(View.GONE);
      noResultLayout.setVisibility(View.VISIBLE);
      if (getArguments() != null) {
        if (isFirstCall) {
          ((BaseActivity) getActivity()).selectItem(2);
        }
      }
    } else {
      rewardAdapter.hideViewHolderFooter();
    }
  }

  /**
   * This and dismissProgress control the progress layout whose visibility onPause reads to decide
   * whether onResume resends.
   */
  @Override
  public void showProgress(RequestType requestType) {
    swipeRefresh.setRefreshing(true);
    progressLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void dismissProgress(RequestType requestType) {
    progressLayout.setVisibility(View.GONE);
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onServerNetworkIssue(RequestType requestType, ErrorInfo error) {
    if (firstPage) {
      connectionIssueLayout.setVisibility(View.VISIBLE);
    } else {
      Snackbar.make(rootView, error.getMessage() , Snackbar.LENGTH_LONG).show();
      rewardAdapter.hideViewHolderFooter();
    }
    loadingMore = false;
    swipeRefresh.setRefreshing(false);
  }

  @Override
  public void onInvalidResponse(RequestType requestType, ErrorInfo error) {
    loadingMore = false;
    swipeRefresh.setRefreshing(false);
    if (rewardAdapter != null) {
      rewardAdapter.hideViewHolderFooter();
    }
  }

  @Override
  public void noRewardCard() {
    recyclerView.setVisibility(View.GONE);
    noResultLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pausing the presenter on every pause keeps responses from reaching the view while the
    // fragment is not in the foreground; a request cancelled here is sent again in onResume.
    resendOnResume = progressLayout.getVisibility() == View.VISIBLE;
    presenter.onScreenPause();
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
      swipeRefresh.destroyDrawingCache();
      swipeRefresh.clearAnimation();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Resends the page, filter and sort held at pause time, so a request the presenter dropped in
    // onPause is not lost.
    if (resendOnResume) {
      resendOnResume = false;
      presenter.request(new MyWalletRequest(userInfo.getAuth_key() ,userInfo.getContact_id(),
          filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize),
          sort.getSortCode()));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == 1 && data != null) {
      updateFavorite(data.getIntExtra("reward_position", -1),
          data.getStringExtra("is_favorite"));
    }
  }

  /**
   * Writes the new flag into both the fragment's list and the adapter's data at the same position,
   * then redraws only that row with notifyItemChanged.
   */
  private void updateFavorite(int position, String isFavorite) {
    rewards.get(position).setIs_favorite(isFavorite);
    ((RewardCardSummary) rewardAdapter.getData().get(position)).setIs_favorite(isFavorite);
    ((RewardCardSummary) rewardAdapter.getData().get(position)).setIs_favorite(isFavorite);
    rewardAdapter.notifyItemChanged(position);
    if (rewards.isEmpty()) {
      recyclerView.setVisibility(View.GONE);
      noResultLayout.setVisibility(View.VISIBLE);
    }
  }
}
