/*
 * Shows the signed-in user's favorite reward cards in a pull-to-refresh list, and switches between
 * progress, no-network, connection-issue and no-result layouts. onCreate reads the user profile
 * from JSON held in GlobalState. onCreateView builds the views and sends the first request through
 * FavRewardCardsInteractorImpl, which reports back through this fragment's FavRewardCardsView
 * callbacks. The favorites list is replaced on each successful load and shrunk by removeFavorite
 * when an activity result says a card is no longer a favorite. onPause cancels work in progress,
 * and onResume sends the request again if the progress layout was showing at pause time.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.favorites;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.FavoriteRewardAdapter;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.listeners.OnNoRewardCardListener;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardCardSummary;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.model.FavRewardCardsRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.api.FavRewardCardsInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.api.FavRewardCardsInteractorImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.favreward.view.FavRewardCardsView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteRewardFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,OnNoRewardCardListener, FavRewardCardsView {

    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView favoriteList;
    private FavoriteRewardAdapter adapter;
    LinearLayout progressLayout;
    /**
     * Set in onPause only when the progress layout was visible, meaning a request was still
     * loading; onResume clears it and sends the request once.
     */
    private boolean resendOnResume;
    LinearLayout noNetworkLayout;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    /**
     * Holds an interactor, not a presenter, created in onCreateView with this fragment as its
     * view, so every reply lands in the callbacks below.
     */
    private FavRewardCardsInteractor presenter;
    Button connectionRetryButton;
    private LinearLayout connectionIssueLayout;
    LinearLayoutManager layoutManager;
    private ImageView retryImage;
    private Button retryButton;
    private NetworkChecker networkHelper;
    CustomerProfile2 userInfo;
    /**
     * Starts empty. Each success replaces it with the received list, and the same object is passed
     * to the adapter's constructor, so removeFavorite edits what was loaded last.
     */
    private List<RewardCardSummary> favorites = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        GlobalState globalState = GlobalState.instance;
        networkHelper = new NetworkChecker(getActivity());
        // Every request takes its auth key and contact id from this profile.
        userInfo = gson.fromJson(globalState.getValidUserInfo(),CustomerProfile2.class);
    }


    /**
     * Wires the list, the refresh control and the three retry controls before the first request,
     * because the interactor's callbacks touch these views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_favorite2, container, false);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.fragment_user_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.theme_blue,R.color.green);
        favoriteList = (RecyclerView) view.findViewById(R.id.fragment_user_favorite_list);
        layoutManager = new LinearLayoutManager(getActivity());
        // Item changes are taken not to change the RecyclerView's own size, which lets it skip
        // re-measuring itself.
        favoriteList.setHasFixedSize(true);
        favoriteList.setLayoutManager(layoutManager);
        favoriteList.setItemAnimator(new DefaultItemAnimator());
        Drawable divider;
        // The getDrawable overload that takes a theme exists only from Lollipop (API 21), so older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }
        favoriteList.addItemDecoration(new DividerItemDecoration(divider,true,true));
        // Keeps pull-to-refresh off unless the first item is fully visible.
        favoriteList.addOnScrollListener(new FavoriteScrollListener());
        progressLayout = (LinearLayout)view.findViewById(R.id.fragment_user_favorite_progress_layout);
        noNetworkLayout = (LinearLayout)view.findViewById(R.id.fragment_user_favorite_no_network_layout);
        retryImage = (ImageView)view.findViewById(R.id.common_no_network_layout_retry_image);
        retryImage.setOnClickListener(this);
        retryButton = (Button)view.findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);
        noResultLayout = (LinearLayout)view.findViewById(R.id.fragment_user_favorite_no_result_layout);
        noResultText = (TextView)view.findViewById(R.id.common_no_result_response);
        noResultText.setText(R.string.no_favorite_result_text);

        connectionIssueLayout=(LinearLayout)view.findViewById(R.id.fragment_user_favorite_connection_issue_layout);
        connectionRetryButton = (Button)view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionRetryButton.setOnClickListener(this);
        // Must be created before the request below and before any click or refresh handler runs,
        // since all of them call it.
        presenter = new FavRewardCardsInteractorImpl(this);

        // With no network the progress layout is hidden and the no-network layout shown; a retry
        // control later sends the first request.
        if (networkHelper.isNetworkAvailable()){
            presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
        }
        else {
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Called through OnNoRewardCardListener; the adapter receives this fragment as that listener,
     * so the list can report that it has no cards.
     */
    @Override
    public void noRewardCard() {
        favoriteList.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending request so no callback reaches views that are no longer shown;
        // onResume sends it again.
        resendOnResume = progressLayout.getVisibility() == View.VISIBLE;
        // The visibility is read on the line above, before the interactor's pause handling runs,
        // so it still shows whether a load was in progress.
        presenter.onScreenPause();
        // Stops the refresh spinner so it is not left spinning when the screen comes back.
        if (swipeRefresh != null){
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    /**
     * Sends the request only if onPause saw a load in progress. The flag is cleared first, so a
     * second onResume does not send it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resendOnResume){
            resendOnResume = false;
            presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
        }
    }

    /**
     * Marks the item, then drops it and redraws the whole list. The position must be a valid index
     * into favorites, or get throws IndexOutOfBoundsException. For example, with 3 favorites,
     * removing position 1 leaves 2. Removing the last remaining card leaves 0, which hides the
     * list and shows the no-result layout.
     */
    private void removeFavorite(int position, final String isFavorite){
        favorites.get(position).setIs_favorite(isFavorite);
        favorites.remove(position);
        adapter.notifyDataSetChanged();
        if (favorites.isEmpty()){
            favoriteList.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only on result code 1 with an intent carrying a reward_position other than -1. Only an
     * is_favorite of "false", in any letter case, removes the card. Example: position 2 with
     * "FALSE" calls removeFavorite(2, "FALSE"), while "true" leaves the list unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1 && data != null){
            if (data.getIntExtra("reward_position",-1) != -1){
                if (data.getStringExtra("is_favorite").equalsIgnoreCase("false")){
                    removeFavorite(data.getIntExtra("reward_position", -1), data.getStringExtra("is_favorite"));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Hides the no-network and connection-issue layouts before requesting again.
            case R.id.common_connection_issue_layout_retry_button:
                if (networkHelper.isNetworkAvailable()){
                    noNetworkLayout.setVisibility(View.GONE);
                    connectionIssueLayout.setVisibility(View.GONE);
                    presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
                }
                else {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            // The no-network image and button behave the same way: hide the no-network layout and
            // request again, or show a toast if there is still no network.
            case R.id.common_no_network_layout_retry_image:
                if (networkHelper.isNetworkAvailable()){
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
                }
                else {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if (networkHelper.isNetworkAvailable()){
                    noNetworkLayout.setVisibility(View.GONE);
                    presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
                }
                else {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The request type is ignored, since this screen sends only one kind of request.
     */
    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also stops the pull-to-refresh spinner, which onRefresh turned on.
     */
    @Override
    public void dismissProgress(RequestType requestType) {
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }


    /**
     * A new adapter is built on every success, so a refresh shows exactly the received list.
     */
    @Override
    public void onFavRewardCardsSuccess(List<RewardCardSummary> favorites) {
        this.favorites = favorites;
        favoriteList.setVisibility(View.VISIBLE);
        adapter = new FavoriteRewardAdapter(getActivity(),favorites,this,this);
        favoriteList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    /**
     * Shows the no-result layout and leaves the list's visibility as it is.
     */
    @Override
    public void onNoFavRewardCards(ErrorInfo errorInfo) {
        noResultLayout.setVisibility(View.VISIBLE);
    }


    /**
     * The retry button in this layout, or a successful pull-to-refresh, hides it again.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        connectionIssueLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {

    }

    @Override
    public void onRefresh() {
        // With no network no request is sent, so the spinner is stopped and a message is shown.
        swipeRefresh.setRefreshing(true);
        if (networkHelper.isNetworkAvailable()){
            // Hides an earlier connection-issue layout before the new request, so a failure can
            // show it again.
            connectionIssueLayout.setVisibility(View.GONE);
            presenter.request(new FavRewardCardsRequest(userInfo.getAuth_key(),userInfo.getContact_id()));
        }
        else {
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the refresh control the same way as onPause before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (swipeRefresh != null){
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
        super.onDestroy();
    }

    /* Pull-to-refresh is only enabled while the list is scrolled to the top */
    private class FavoriteScrollListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        /**
         * findFirstCompletelyVisibleItemPosition returns 0 only when the top item is fully shown.
         * At position 3, for example, refresh is disabled, so dragging down scrolls the list
         * instead of starting a refresh.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if(layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                swipeRefresh.setEnabled(true);
            } else {
                swipeRefresh.setEnabled(false);
            }
        }
    }
}
