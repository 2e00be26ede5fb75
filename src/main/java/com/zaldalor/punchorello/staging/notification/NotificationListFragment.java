/*
 * Shows the user's notifications as a list loaded ten at a time, with pull-to-refresh and retry
 * screens. onCreateView requests the first page, and each success either builds the adapter or
 * appends to it, then advances pageNumber. EndlessScrollListener asks for the next page when the
 * last row comes into view. Two flags guard it: loading, which every response callback clears, and
 * endReached, which an empty or missing later page sets. onPause records a request still in
 * progress and onResume sends it again, while onRefresh restarts from page 1.
 */
package com.zaldalor.punchorello.staging.notification;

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
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.NotificationAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.ThemeHelper;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Notification;
import com.zaldalor.punchorello.staging.notifications.model.NotificationsRequest;
import com.zaldalor.punchorello.staging.notifications.presenter.NotificationsPresenter;
import com.zaldalor.punchorello.staging.notifications.presenter.NotificationsPresenterImpl;
import com.zaldalor.punchorello.staging.notifications.view.NotificationsView;

import java.util.ArrayList;
import java.util.List;

/**
 * To Show the user Notification list.
 *
 *
 */
public class NotificationListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, NotificationsView {
    /**
     * Null until the first non-empty page arrives; later pages and deletions go through its data
     * list, and a refresh clears it.
     */
    NotificationAdapter storeAdapter;
    CustomerProfile2 userInfo;

    private RecyclerView recyclerView;
    private ImageView retryImage;
    private Button retryButton;
    private Button connectionRetryButton;

    private LinearLayoutManager layoutManager;

    /**
     * Next page to request; it starts at 1 and advances after every successful response, even an
     * empty one. Failures leave it unchanged, so retries ask for the same page.
     */
    private int pageNumber = 1;
    private int pageSize = 10;

    private List<Notification> loadedNotifications = new ArrayList<>();
    private List<Notification> notificationItems = new ArrayList<>();
    /**
     * True until the first response is handled; it decides whether a success builds the adapter or
     * appends, and where errors are shown.
     */
    private boolean firstPage = true;
    /**
     * Set when a scroll or refresh sends a request and cleared by every response callback, so
     * scrolling sends one page request at a time; the initial, retry and resume requests leave it
     * unchanged.
     */
    private boolean loading = false;
    /**
     * Once set, scrolling requests nothing more until onRefresh clears it.
     */
    private boolean endReached = false;

    private NotificationsPresenter notificationPresenter;
    private LinearLayout progressLayout;
    /**
     * Records in onPause whether a request was in progress, so onResume can send it again.
     */
    private boolean resendOnResume;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private LinearLayout scrollNoNetworkLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;

    private ContextThemeWrapper themeWrapper;
    private RelativeLayout rootLayout;
    /**
     * Its enabled state is switched by the scroll listener, and onRefresh, showProgress and the
     * response callbacks drive its spinner.
     */
    private SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
                CustomerProfile2.class);
        notificationPresenter = new NotificationsPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a themed copy of the inflater applies ThemeHelper's theme to the whole
        // layout.
        themeWrapper = new ContextThemeWrapper(getActivity(), new ThemeHelper().getTheme());
        View view = inflater.cloneInContext(themeWrapper).inflate(R.layout.fragment_user_notification, container, false);
        rootLayout = (RelativeLayout) view.findViewById(R.id.fragment_user_notification_relative_layout);

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_user_notification_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.grandstay_grey);

        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_user_notification_recycler_list);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Scrolling drives both paging and the pull-to-refresh switch.
        recyclerView.addOnScrollListener(new EndlessScrollListener());

        final Drawable divider;

        // The theme-taking getDrawable exists from API 21; older versions use the single-argument
        // form.
        if (Build.VERSION.SDK_INT >= 21) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                divider, true, false);
        recyclerView.addItemDecoration(itemDecoration);

        scrollNoNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_on_scroll_no_network_layout);

        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_progress_layout);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_no_network_layout);
        retryImage = (ImageView) view.findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);

        retryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);

        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_no_result_layout);
        noResultText = (TextView) view.findViewById(R.id.common_no_result_response);
        noResultText.setText(R.string.no_result_text);

        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_user_notification_connection_issue_layout);
        connectionRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);

        // First page request; when offline, the progress layout gives way to the no-network
        // layout, whose retry controls send it later.
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                    userInfo.getContact_id(), "" + pageNumber, "" + pageSize));
        } else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * After each scroll, compares the visible window with the item count and requests the next
     * page when the window reaches the end.
     */
    private class EndlessScrollListener extends RecyclerView.OnScrollListener {
        int visibleItemCount = 0;
        int totalItemCount = 0;
        int firstVisibleItem = 0;

        EndlessScrollListener() {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Pull-to-refresh is enabled only while the first row is fully visible.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
            visibleItemCount = layoutManager.getChildCount();
            totalItemCount = layoutManager.getItemCount();
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            if (!loading && !endReached) {

                // End test: with 10 items, first visible position 4 and 6 attached children, 6 + 4
                // >= 10 requests the page held in pageNumber.
                if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {

                    if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                        loading = true;
                        notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                                userInfo.getContact_id(), "" + pageNumber, "" + pageSize));
                        scrollNoNetworkLayout.setVisibility(View.GONE);

                        // The adapter footer is shown while the page loads; when offline, it is
                        // hidden and the scroll banner appears.
                        storeAdapter.showViewHolderFooter();
                    } else {
                        scrollNoNetworkLayout.setVisibility(View.VISIBLE);
                        storeAdapter.hideViewHolderFooter();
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
     * Removes the row from the adapter's own data list and redraws the whole list.
     */
    private void removeNotificationAt(int position) {
        storeAdapter.getData().remove(position);
        storeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 1 are handled; a missing extra reads as -1 and removes
        // nothing.
        if (requestCode == 1) {
            if (data != null) {
                if (data.getIntExtra("notification_position", -1) != -1) {
                    removeNotificationAt(data.getIntExtra("notification_position", -1));
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Every page is added to loadedNotifications. The first page creates the adapter or shows the
     * no-result layout; later pages are appended to the adapter's data. Example: a first page of
     * 10 raises pageNumber to 2, and reaching the end then requests page 2.
     */
    @Override
    public void onGetMyNotificationsSuccess(List<Notification> notificationItems) {
        rootLayout.setVisibility(View.VISIBLE);

        loadedNotifications.addAll(notificationItems);

        if (firstPage) {
            if (!notificationItems.isEmpty()) {
                // The adapter starts with this response list, and later pages go into the list
                // getData returns.
                storeAdapter = new NotificationAdapter(getActivity(), notificationItems, this);
                recyclerView.setAdapter(storeAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                storeAdapter.notifyDataSetChanged();
            } else {
                recyclerView.setVisibility(View.GONE);
                noResultLayout.setVisibility(View.VISIBLE);
            }
            firstPage = false;
        } else {
            if (!notificationItems.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                storeAdapter.getData().addAll(notificationItems);
                storeAdapter.notifyDataSetChanged();
            } else {
                // An empty page after the first stops further scroll loading until the screen is
                // rebuilt or refreshed.
                endReached = true;
            }
        }
        // Advances even for an empty page, and loading is cleared so scrolling can request again.
        pageNumber++;
        // Logs the new page number and the page size.
        Log.e(pageNumber + "", pageSize + "");
        loading = false;
    }

    /**
     * A missing first page shows the no-result layout and stops the spinner; on later pages the
     * footer is hidden. pageNumber stays the same.
     */
    @Override
    public void noNotificationFound(ErrorInfo errorInfo) {
        if (firstPage) {
            noResultLayout.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(false);
        } else {
            storeAdapter.hideViewHolderFooter();
            // As for an empty page on success, scroll loading stops until a refresh.
            endReached = true;
        }
        loading = false;
    }

    /**
     * Shown for every request type; onPause reads progressLayout's visibility to tell whether a
     * request is in progress.
     */
    @Override
    public void showProgress(RequestType type) {
        swipeRefresh.setRefreshing(true);
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType type) {
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    /**
     * A first-page failure shows the full connection-issue layout with its retry button; a later
     * page shows the smaller scroll banner.
     */
    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {
        if (firstPage) {
            connectionIssueLayout.setVisibility(View.VISIBLE);
        } else {
            scrollNoNetworkLayout.setVisibility(View.VISIBLE);
        }
        swipeRefresh.setRefreshing(false);
        loading = false;
    }

    /**
     * Only stops the spinner and clears loading; nothing is shown, and pageNumber stays.
     */
    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {
        swipeRefresh.setRefreshing(false);
        loading = false;
    }

    /**
     * Each retry control resends the current pageNumber after hiding its own error layout, or
     * shows a toast when still offline.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_connection_issue_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    connectionIssueLayout.setVisibility(View.GONE);
                    notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), String.valueOf(pageNumber), String.valueOf(pageSize)));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_image:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), String.valueOf(pageNumber), String.valueOf(pageSize)));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.common_no_network_layout_retry_button:
                if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
                    noNetworkLayout.setVisibility(View.GONE);
                    notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                            userInfo.getContact_id(), String.valueOf(pageNumber), String.valueOf(pageSize)));
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pending request is cancelled here and sent again in onResume.
        resendOnResume = progressLayout.getVisibility() == View.VISIBLE;
        notificationPresenter.onScreenPause();

        // Stops the spinner and its animation so none is left running while paused.
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resendOnResume) {
            resendOnResume = false;
            notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                    userInfo.getContact_id(), String.valueOf(pageNumber), String.valueOf(pageSize)));
        }
    }

    @Override
    public void onRefresh() {
        if (new NetworkChecker(getActivity()).isNetworkAvailable()) {
            swipeRefresh.setRefreshing(true);
            // A refresh restarts at page 1 and empties the adapter. endReached is reset, and
            // firstPage is set again only when no adapter exists, so the response is appended
            // to an existing adapter.
            pageNumber = 1;
            loading = true;
            endReached = false;

            // An existing adapter keeps its object but loses all rows.
            if (storeAdapter != null) {
                storeAdapter.clearData();
                storeAdapter.notifyDataSetChanged();
            } else {
                firstPage = true;
            }
            notificationPresenter.requestToGetMyNotifications(new NotificationsRequest(userInfo.getAuth_key(),
                    userInfo.getContact_id(), String.valueOf(pageNumber), String.valueOf(pageSize)));
        } else {
            // When offline, the pull gesture's spinner is stopped and a toast explains why.
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }
}
