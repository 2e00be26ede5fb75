/*
 * Lists the customer's gift cards in a RecyclerView with pull-to-refresh, requesting them through
 * GiftCardRequest with a page index and a page size of 10. onCreate parses the stored user info
 * for credentials, onCreateView builds the views and the presenter, and onActivityCreated sends
 * the first request. The presenter's callbacks then switch among the list, progress, no-result,
 * no-network and connection-issue layouts. page counts successful loads and is reset to 0 by a
 * refresh, while each success replaces the adapter with only the returned cards.
 */
package com.zaldalor.punchorello.staging.GiftCard;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.GiftCardAdapter;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.GiftCard;
import com.zaldalor.presenters.GiftCardView;
import com.zaldalor.callbacks.GiftCardListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.request.SearchPageRequest;
import com.zaldalor.request2.GiftCardRequest;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link GiftCardListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GiftCardListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,View.OnClickListener,
        GiftCardListener {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Shared with ScrollListener, which asks it for the first fully visible row.
     */
    CustomLayoutManager layoutManager;
    LinearLayout progressLayout;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private Button retryButton;
    LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private GiftCardView presenter;
    /**
     * Checked before every request: the first load, the retry button and pull-to-refresh.
     */
    NetworkChecker networkUtil;
    /**
     * Parsed once in onCreate and reused for every request's auth key and contact id.
     */
    CustomerProfile2 userInfo;
    /**
     * Zero-based page number sent as a string with each request. It goes up by one after each
     * successful load, and onRefresh sets it back to 0.
     */
    private int page=0;
    /**
     * Number of cards asked for per request; it is never changed.
     */
    private int pageSize=10;


    public GiftCardListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GiftCardListFragment.
     */
    public static GiftCardListFragment newInstance(String param1, String param2) {
        // Stores both strings under the ARG_PARAM keys, which onCreate reads back when arguments
        // exist.
        GiftCardListFragment fragment = new GiftCardListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalState globalState=GlobalState.instance;
        Gson gson=new Gson();
        // Expects valid user info to be stored already; the parsed profile supplies credentials
        // for every request.
        userInfo=gson.fromJson(globalState.getValidUserInfo(), CustomerProfile2.class);
        networkUtil=new NetworkChecker(getActivity());
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_gift_card_list, container, false);
        // The refresh listener is this fragment's onRefresh, and the spinner alternates between
        // the two listed colors.
        swipeRefresh=(SwipeRefreshLayout)view.findViewById(R.id.fragment_gift_card_list_swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.orange,R.color.green);
        recyclerView=(RecyclerView)view.findViewById(R.id.fragment_gift_card_list_gift_card_recyclerview);
        layoutManager=new CustomLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener allows pull-to-refresh only at the top of the list.
        recyclerView.addOnScrollListener(new ScrollListener());
        Drawable dividerDrawable;
        // The theme-aware getDrawable overload exists only from Lollipop on, so older versions use
        // the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dividerDrawable =getActivity().getResources().getDrawable(R.drawable.divider,getActivity().getTheme());
        } else {
            dividerDrawable =getActivity().getResources().getDrawable(R.drawable.divider);

        }
        recyclerView.addItemDecoration(new DividerItemDecoration(dividerDrawable,true,true));
        progressLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_list_progress_layout);
        noNetworkLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_list_no_network_layout);
        retryButton=(Button)view.findViewById(R.id.common_no_network_layout_retry_button);
        retryButton.setOnClickListener(this);
        noResultLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_list_no_result_layout);
        noResultText=(TextView)view.findViewById(R.id.common_no_result_response);
        noResultText.setText(getResources().getString(R.string.no_result_text));
        connectionIssueLayout=(LinearLayout)view.findViewById(R.id.fragment_gift_card_list_connection_issue_layout);
        // The presenter is created here, so onActivityCreated, which runs after onCreateView, can
        // already send the first request.
        presenter=new GiftCardRequest(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no network, no request starts, so the progress layout is hidden by hand and the
        // no-network layout is shown instead.
        if(networkUtil.isNetworkAvailable()){
            presenter.getGiftCard(new SearchPageRequest(userInfo.getAuth_key(),userInfo.getContact_id(),
                    String.valueOf(page),String.valueOf(pageSize),null,null));
        }else{
            progressLayout.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Retries with the current page value, which is still 0 if no load has succeeded yet.
            case R.id.common_no_network_layout_retry_button:
                if(networkUtil.isNetworkAvailable()){
                    presenter.getGiftCard(new SearchPageRequest(userInfo.getAuth_key(),userInfo.getContact_id(),
                            String.valueOf(page),String.valueOf(pageSize),null,null));
                }else{
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();

                }
                break;
            default: break;
        }
    }

    @Override
    public void getGiftCardSuccess(List<GiftCard> giftCards) {
        recyclerView.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
        GiftCardAdapter adapter=new GiftCardAdapter(getActivity(),0,-1,giftCards,null);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        page=page+1;
    }

    @Override
    public void noResult(ErrorInfo errorInfo){
        recyclerView.setVisibility(View.GONE);
        noResultLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(RequestType requestType) {
        progressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Also stops the pull-to-refresh spinner, so one callback ends both kinds of loading
        // indicator.
        progressLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // The connection-issue layout stays visible until a later success hides it.
        connectionIssueLayout.setVisibility(View.VISIBLE);
        Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onScreenPause();
        if(swipeRefresh!=null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
    }

    @Override
    public void onDestroy() {
        presenter.onScreenPause();
        if(swipeRefresh!=null) {
            swipeRefresh.setRefreshing(false);
            swipeRefresh.destroyDrawingCache();
            swipeRefresh.clearAnimation();
        }
        super.onDestroy();
    }

    /**
     * Gates pull-to-refresh by scroll position; the state-change override only passes the call on
     * to the parent class.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Pull-to-refresh only while the list is scrolled to the top
            int firstVisiblePosition= layoutManager.findFirstCompletelyVisibleItemPosition();
            // Refresh is allowed only while row 0 is fully visible; any other first row disables
            // the swipe gesture.
            if(firstVisiblePosition == 0){
                swipeRefresh.setEnabled(true);
            }else{
                swipeRefresh.setEnabled(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is turned off again and a message is shown.
        swipeRefresh.setRefreshing(true);
        if(networkUtil.isNetworkAvailable()){
            page=0;
            presenter.getGiftCard(new SearchPageRequest(userInfo.getAuth_key(),userInfo.getContact_id(),
                    String.valueOf(page),String.valueOf(pageSize),null,null));

        }else{
            swipeRefresh.setRefreshing(false);
            Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
        }
    }
}
