/*
 * Shows the user's reward cards as a paged, swipe-to-refresh list, fetched through
 * ArchivePresenter with the chosen filter and sort codes. Each fetch sends the current page number
 * and a page size of 10. The first reply after a reset replaces the list, later replies are
 * appended, and page advances after every successful reply. Scrolling to the end requests the next
 * page. Picking a filter or sort, or pulling to refresh, cancels the pending request and restarts
 * from page 1. The scroll listener, the presenter callbacks and these reset paths all share
 * isFirstPage, isLoading and isLastPage, while pausing cancels a running request and resuming
 * sends it again.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.archive;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zaldalor.adapters.RewardArchiveAdapter;
import com.zaldalor.config.NetworkChecker;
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
import com.zaldalor.common.RequestType;
import com.zaldalor.punchorello.staging.Reward.RewardCard.model.ArchiveRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.view.ArchiveView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.presenter.ArchivePresenter;
import com.zaldalor.punchorello.staging.Reward.RewardCard.presenter.ArchivePresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class RewardCardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OnNoRewardCardListener, OnFilterSelectListener, OnSortTypeSelectListener, ArchiveView
{
    /**
     * Cards currently shown. After the first non-empty reply it holds the reply list itself.
     */
    private List<RewardCardSummary> rewardCards = new ArrayList<>();

    /**
     * Page number sent with the next request. It starts at 1 and rises by one after every
     * successful reply, empty ones included, so a page whose request failed is asked for again on
     * retry.
     */
    private int page = 1;

    /**
     * Sent as a string in every ArchiveRequest.
     */
    private int pageSize = 10;

    /**
     * True until the first reply after a reset arrives. It decides whether a reply replaces or
     * extends the list, and whether an error gets the full-screen layout or a snackbar.
     */
    private boolean isFirstPage = true;

    /**
     * Set once a non-first page comes back empty. It is reset whenever the list restarts from page
     * 1 after a filter, sort or refresh.
     */
    private boolean isLastPage = false;

    /**
     * Stops the scroll listener from sending another request while one is pending. Resets and
     * next-page loads set it. A successful reply clears it, and so do the error callbacks for
     * pages after the first.
     */
    private boolean isLoading = false;
    /**
     * Set in onPause when the progress layout is showing, and consumed by onResume.
     */
    private boolean resendOnResume;


    /**
     * Anchor view for every snackbar this fragment shows.
     */
    View rootView;

    /**
     * Null until a non-empty first page arrives, which is why the reset and error paths check it
     * before clearing data or hiding the footer.
     */
    RewardArchiveAdapter adapter;

    /**
     * Parsed once in onCreate. It supplies the auth key and contact id for every request.
     */
    CustomerProfile2 userInfo;

    private LinearLayoutManager layoutManager;

    private RecyclerView recyclerView;

    private SwipeRefreshLayout swipeRefresh;

    private EditText filterEditText;

    private LinearLayout progressLayout;

    private LinearLayout noResultLayout;

    private View noMoreResultView;

    private View footerView;

    private TextView noResultText;

    private LinearLayout noNetworkLayout;

    private ImageView noNetworkRetryImage;

    private Button noNetworkRetryButton;

    private LinearLayout connectionIssueLayout;

    private Button connectionIssueRetryButton;

    private EditText sortBySpinner;

    /**
     * Its code goes into each request, and its type is passed to the adapter.
     */
    private Filter2 selectedFilter;

    private SortCodeEntry selectedSort;

    private ArchivePresenter presenter;

    /**
     * Built on the first click and reused afterwards.
     */
    private RewardSortDialog sortDialog;

    /**
     * Rebuilt on every click. The field keeps the latest instance so onFilterSelected can dismiss
     * it.
     */
    private RewardFilterDialog filterDialog;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The stored user info is JSON parsed into CustomerProfile2. The presenter is created here
        // so it exists before onActivityCreated sends the first request.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),CustomerProfile2.class);
        presenter = new ArchivePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        footerView = View.inflate(getActivity(), R.layout.common_footer,null);

        noMoreResultView = View.inflate(getActivity(),R.layout.common_no_more_result_layout,null);


        rootView = inflater.inflate(R.layout.fragment_archive_v2, container, false);

        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_archive_swipe_refresh_layout);

        swipeRefresh.setOnRefreshListener(this);

        swipeRefresh.setColorSchemeResources(R.color.theme_blue, R.color.green);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_archive_recyclerview);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // This listener drives both the enabling of pull-to-refresh and the loading of the next
        // page.
        recyclerView.addOnScrollListener(new ScrollListener());

        // The theme-aware getDrawable overload only exists from API 21, so older versions use the
        // single-argument form.
        Drawable drawable = Build.VERSION.SDK_INT >= 21 ? getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme()) : getActivity().getResources().getDrawable(R.drawable.divider);

        recyclerView.addItemDecoration(new DividerItemDecoration(drawable,true,false));

        sortBySpinner = (EditText) rootView.findViewById(R.id.fragment_archive_sort_by_spinner);
        sortBySpinner.setGravity(Gravity.CENTER);
        sortBySpinner.setOnClickListener(this);

        filterEditText = (EditText) rootView.findViewById(R.id.fragment_archive_filter);
        filterEditText.setGravity(Gravity.CENTER);
        filterEditText.setOnClickListener(this);
        // Default filter and sort used for the first request. Their names become the hints of the
        // two fields.
        selectedFilter = new Filter2("Active", "RPSA",1);
        filterEditText.setHint(selectedFilter.getFilterName());

        selectedSort = new SortCodeEntry("RPSLA", "Recent Activity");
        sortBySpinner.setHint(selectedSort.getSortName());


        progressLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_progress_layout);
        noResultLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_no_result_layout);

        noResultText = (TextView) rootView.findViewById(R.id.common_no_result_response);

        noNetworkLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_no_network_layout);

        noNetworkRetryImage = (ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        // The retry image and the retry button of the no-network layout both resend the current
        // page.
        noNetworkRetryImage.setOnClickListener(this);

        noNetworkRetryButton = (Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) rootView.findViewById(R.id.fragment_archive_connection_issue_layout);

        connectionIssueRetryButton = (Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The first request goes out only when a network is available. Otherwise the progress
        // layout is swapped for the no-network layout, and a snackbar appears whose More action
        // opens the system Wi-Fi picker through its intent action string.
        if(new NetworkChecker(getActivity()).isNetworkAvailable())
        {
            presenter.request(new ArchiveRequest(userInfo.getAuth_key(),userInfo.getContact_id(),selectedFilter.getFilterCode(),String.valueOf(page),String.valueOf(pageSize),selectedSort.getSortCode()));
        }
        else
        {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
            Snackbar snackbar = Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text), Snackbar.LENGTH_SHORT)
                    .setAction("More", new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                        }
                    });
            snackbar.show();
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();
    }


    @Override
    public void onFilterSelected(Filter2 filter)
    {
        // Resets paging to page 1. isLoading is set so the scroll listener cannot send a request
        // while the list is emptied and the new first page is pending.
        isFirstPage = true;
        isLoading = true;
        isLastPage = false;

        filterDialog.dismiss();
        filterEditText.setHint(filter.getFilterName());
        // A new Filter2 is built from the chosen filter's name, code and type, and kept as the
        // current filter.
        selectedFilter = new Filter2(filter.getFilterName(),filter.getFilterCode(),filter.getFilterType());
        page = 1;
        rewardCards.clear();
        if(adapter != null)
        {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // Cancels the request already in flight, so a reply for the old filter cannot land on the
        // reset list.
        presenter.onScreenPause();
        // Sends page 1 with the new filter code and the current sort code.
        presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),filter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
    }

    @Override
    public void selectedSortType(SortCodeEntry sortCodeEntry)
    {
        isFirstPage = true;
        isLoading = true;
        isLastPage = false;

        sortDialog.dismiss();
        sortBySpinner.setHint(sortCodeEntry.getSortName());
        selectedSort = sortCodeEntry;
        page = 1;
        rewardCards.clear();
        if(adapter != null)
        {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        // The list stays hidden until onMyArchiveSuccess shows a non-empty first page again.
        recyclerView.setVisibility(View.GONE);
        // Cancels the pending request before asking for page 1 with the new sort code and the
        // current filter.
        presenter.onScreenPause();
        presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), sortCodeEntry.getSortCode()));
    }

    @Override
    public void noRewardCard()
    {
        // Swaps the list for the no-result layout.
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Retry from the connection-issue layout resends the current page. Because page only
            // advances on success, if page 3 failed, page is still 3 and the retry asks for page 3
            // again.
            case R.id.common_connection_issue_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable())
                {
                    connectionIssueLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
                } else
                {
                    Toast.makeText(getActivity(), "No Active Connection", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_image:
                // The no-network image and button do the same as the connection-issue retry, but
                // hide the no-network layout instead.
                if (new NetworkChecker(getActivity()).isNetworkAvailable())
                {
                    progressLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
                } else
                {
                    Toast.makeText(getActivity(), "No Active Network", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable())
                {
                    progressLayout.setVisibility(View.VISIBLE);
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
                }
                else
                {
                    Toast.makeText(getActivity(), "No Active Network", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_archive_sort_by_spinner:
                // The sort dialog is created and built once and then reused on every later click.
                if (sortDialog == null)
                {
                    sortDialog = new RewardSortDialog(getActivity());
                    sortDialog.build(this);
                }
                sortDialog.show();
                break;
            case R.id.fragment_archive_filter:
                 // A new filter dialog is built on every click.
                 filterDialog = new RewardFilterDialog(getActivity());
                filterDialog.build(this);
                filterDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs only when onPause saw the progress layout showing. The flag is cleared so that a
        // later resume does not send the request again.
        if(resendOnResume)
        {
            resendOnResume = false;
            presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
        }
    }

    /**
     * Enables pull-to-refresh only at the top of the list, and asks for the next page once the
     * last item comes into view.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener
    {
        /**
         * Layout counts, overwritten on every onScrolled call.
         */
        int childCount = 0;
        int itemCount = 0;
        int firstVisiblePosition = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            super.onScrolled(recyclerView, dx, dy);


            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();

            // Refresh is allowed only while item 0 is completely visible, so a downward pull in
            // the middle of the list scrolls instead of refreshing.
            if(firstVisibleItem == 0)
            {
                swipeRefresh.setEnabled(true);
            }
            else
            {
                swipeRefresh.setEnabled(false);
            }

            childCount = layoutManager.getChildCount();
            itemCount = layoutManager.getItemCount();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // Load the next page once the end is reached and every loaded page was full
            if (!isLoading && !isLastPage)
            {
                // A card count that is not a multiple of 10 means a page came back short, so no
                // further page is requested. For example, 20 cards allow a load and 17 do not. The
                // 10 matches pageSize.
                if (rewardCards.size() % 10 == 0)
                {
                    // True once the last item is on screen. With 20 items, 6 visible children and
                    // the first visible at position 14, 6 + 14 = 20 and 20 >= 20.
                    if ((childCount + firstVisiblePosition) >= itemCount)
                    {
                        if(new NetworkChecker(getActivity()).isNetworkAvailable())
                        {
                            // Set before the request so that further scroll events do not send the
                            // same page twice in the meantime.
                            isLoading = true;
                            presenter.request(new ArchiveRequest(userInfo.getAuth_key(), userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
                            // Shows the loading footer row at the end of the list until a reply or
                            // an error hides it.
                            adapter.showViewHolderFooter();
                        }
                        else
                        {
                            Snackbar snackbar = Snackbar.make(rootView, getActivity().getResources().getString(R.string.no_active_network_text), Snackbar.LENGTH_SHORT)
                                    .setAction("More", new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            getActivity().startActivity(new Intent("android.net.wifi.PICK_WIFI_NETWORK"));
                                        }
                                    });
                            snackbar.show();
                        }

                    }
                }
            }

        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }
    }


    private void updateFavorite(int pos, String isFavCode)
    {
        // The new favorite code is written into both rewardCards and the adapter's data at pos,
        // and only that row is redrawn.
        rewardCards.get(pos).setIs_favorite(isFavCode);
        adapter.getData().get(pos).setIs_favorite(isFavCode);
        adapter.notifyItemChanged(pos);
        if(rewardCards.isEmpty())
        {
            recyclerView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 with extras carries the card position under reward_position and the
        // new favorite value under is_favorite.
        if(resultCode == 1 && data != null)
        {

            int pos = data.getIntExtra("reward_position",-1);
            String isFavCode = data.getStringExtra("is_favorite");
            updateFavorite(pos, isFavCode);
        }
    }

    @Override
    public void onMyArchiveSuccess(List<RewardCardSummary> rewardCardSummaries)
    {

        // First reply after a reset. A non-empty list goes to a newly built adapter, and an empty
        // one shows the no-result layout.
        if(isFirstPage)
        {
            if(!rewardCardSummaries.isEmpty())
            {
                recyclerView.setVisibility(View.VISIBLE);
                noResultLayout.setVisibility(View.GONE);
                // rewardCards takes the reply list itself.
                rewardCards = rewardCardSummaries;
                adapter = new RewardArchiveAdapter(getActivity(),rewardCardSummaries,selectedFilter.getFilterType(),recyclerView,this,this);
                adapter.setFilterType(selectedFilter.getFilterType());
                adapter.setMode(Attributes.Mode.Single);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            else
            {
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            // Cleared for an empty first page too, so every later reply goes to the append branch
            // or the last-page branch.
            isFirstPage = false;
        }
        else if((!isFirstPage) && (!rewardCardSummaries.isEmpty()))
        {
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setFilterType(selectedFilter.getFilterType());
            // Later pages are appended straight to the adapter's data list.
            adapter.getData().addAll(rewardCardSummaries);
            adapter.notifyDataSetChanged();
        }
        else
        {
            // An empty later page ends paging until the next filter, sort or refresh resets it.
            isLastPage = true;
        }

        // Advances after every reply. For example, page 1 returns 10 cards and page becomes 2;
        // page 2 returns none, isLastPage is set and page becomes 3.
        page++;
        isLoading = false;
        if(adapter != null)
        {
            adapter.hideViewHolderFooter();
        }
    }

    @Override
    public void onNoRewardCards(ErrorInfo errorInfo)
    {
        swipeRefresh.setRefreshing(false);

        // With nothing loaded yet, the no-result layout appears. Otherwise only the loading footer
        // is removed and the cards already shown stay in place.
        if(rewardCards.isEmpty())
        {
            noResultLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            adapter.hideViewHolderFooter();
        }
    }

    @Override
    public void showProgress(RequestType type)
    {
        // Both progress indicators are driven for every request type. Whether the progress layout
        // is visible is what onPause reads to decide on a resend.
        swipeRefresh.setRefreshing(true);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType type)
    {
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo)
    {
        // A failure on the first page replaces the content with the connection-issue layout and
        // its retry button. A failure on a later page keeps the cards, shows the message, and
        // clears isLoading so that scrolling to the end tries the same page again.
        if(isFirstPage)
        {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            Snackbar snackbar = Snackbar.make(rootView,errorInfo.getMessage(), Snackbar.LENGTH_LONG);
            snackbar.show();
            isLoading = false;
            if(adapter != null)
            {
                adapter.hideViewHolderFooter();
            }
        }
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo)
    {
        swipeRefresh.setRefreshing(false);
        // For later pages, loading is released and the footer removed so that scrolling can retry.
        // The message is shown as a snackbar either way.
        if(!isFirstPage)
        {
            isLoading = false;
            if(adapter != null)
            {
                adapter.hideViewHolderFooter();
            }
        }
        Snackbar snackbar = Snackbar.make(rootView, errorInfo.getMessage(),Snackbar.LENGTH_LONG);
        // snackbar_text is the design library's message TextView inside the snackbar, centered
        // here.
        TextView snackTextView = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
        snackTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        snackbar.show();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancels the in-flight request so no callback reaches the view while the screen is
        // paused; onResume sends it again.
        resendOnResume = progressLayout.getVisibility() == View.VISIBLE;
        presenter.onScreenPause();
        if(swipeRefresh != null)
        {
            // Stops the refresh spinner and its animation so they are not left running while the
            // screen is paused.
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    @Override
    public void onRefresh()
    {
        swipeRefresh.setRefreshing(true);

        if (new NetworkChecker(getActivity()).isNetworkAvailable())
        {
            // Restarts from page 1. rewardCards is not cleared here, but the first-page reply
            // replaces it. isLastPage is reset; isLoading stops scrolling from requesting
            // page 1 again meanwhile.
            isFirstPage = true;
            isLoading = true;
            isLastPage = false;
            page = 1;
            // Cancels any pending request before page 1 is sent again.
            presenter.onScreenPause();
            if(adapter !=null)
            {
                adapter.clearData();
                adapter.notifyDataSetChanged();
            }
            presenter.request(new ArchiveRequest(userInfo.getAuth_key(),userInfo.getContact_id(),selectedFilter.getFilterCode(), String.valueOf(page), String.valueOf(pageSize), selectedSort.getSortCode()));
        }
        else
        {
            // Without a network, the spinner is switched off right away and the list and paging
            // state stay as they were.
            swipeRefresh.setRefreshing(false);
        }
    }
}
