/*
 * Shows reward stores in a RecyclerView and handles two actions raised through LocationCallback. A
 * directions request hands the store and the list to the hosting activity's map page. A
 * preferred-location choice sends a request through PreferredLocationPresenterImpl. The store list
 * arrives as a serialised RewardStoreList2 argument, read in onCreate before the view and adapter
 * are built. That presenter's progress and result callbacks show and dismiss a LoadingDialog on
 * the hosting activity. On success they send the user home with the server's message as a toast.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.FreshSliceOnly.LocationCallback;
import com.zaldalor.adapters.OtherStoreAdapter;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.common.RequestType;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardStoreList2;
import com.zaldalor.model.StoreInfo2;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model.SetPreferredLocationRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.presenter.PreferredLocationPresenterImpl;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.view.PreferredLocationView;

import java.util.ArrayList;
import java.util.List;

public class StoreListFragment extends Fragment implements LocationCallback, PreferredLocationView{
    RecyclerView recyclerView;
    OtherStoreAdapter adapter;
    /**
     * Starts empty, but onCreate replaces it with the list from the arguments, and the adapter is
     * then given this same list.
     */
    List<StoreInfo2> storeList=new ArrayList<>();
    LoadingDialog progressDialog;
    CustomerProfile2 userInfo;

    PreferredLocationPresenterImpl presenter;

    /**
     * The list travels in the argument bundle, so it is wrapped in a Serializable RewardStoreList2
     * under the key that onCreate reads back.
     */
    public static StoreListFragment newInstance(RewardStoreList2 rewardStoreList) {
        StoreListFragment fragment = new StoreListFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardStoreList", rewardStoreList);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment came from newInstance, because the arguments and the stored list
        // are used without null checks.
        RewardStoreList2 list = (RewardStoreList2) getArguments().getSerializable("rewardStoreList");
        storeList=list.getRewardStoreList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view=inflater.inflate(R.layout.fragment_other_store_list,container,false);

        recyclerView=(RecyclerView)view.findViewById(R.id.fragment_other_store_list_recyclerview);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());

        // Fixed size tells RecyclerView that changes to the items do not resize the RecyclerView
        // itself, so it can skip a full layout pass.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        Drawable divider;
        // The getDrawable overload that takes a theme exists only from Lollipop on, so older
        // releases use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(divider,true,true));

        // The adapter gets the activity as context and the list read from the arguments.
        adapter=new OtherStoreAdapter(getActivity(),storeList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Switches the host's pager to the map page focused on this store. The cast needs the host
     * instance to implement OtherStoreNavigator, which OtherStoreMapAndListActivity does.
     */
    @Override
    public void getMyDirection(StoreInfo2 storeInfo, List<StoreInfo2> storeList) {
        ((OtherStoreNavigator)OtherStoreMapAndListActivity.getInstance()).setViewPager(storeInfo,storeList);
    }

    @Override
    public void usePreferredLocation(StoreInfo2 storeInfo) {

        // The profile is parsed from the stored user info on each call, to get the auth key and
        // contact id for the request.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),CustomerProfile2.class);
        presenter=new PreferredLocationPresenterImpl(this);

        SetPreferredLocationRequest request=new SetPreferredLocationRequest(userInfo.getAuth_key(),
                userInfo.getContact_id(),storeInfo.getStore_id());

        // The presenter answers through this fragment's PreferredLocationView callbacks below.
        presenter.request(request);

    }

    /**
     * navigateToHome finishes the activity with result code 10. The toast then still uses that
     * activity as context to show the server's message.
     */
    @Override
    public void onPreferredLocationSuccess(ErrorInfo errorInfo) {
        ((OtherStoreNavigator)OtherStoreMapAndListActivity.getInstance()).navigateToHome();
        Toast.makeText(OtherStoreMapAndListActivity.getInstance(),
                errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showProgress(RequestType requestType) {

        // Only the preferred-location request opens a dialog, and a new dialog is created on every
        // such request.
        if(requestType.equals(RequestType.SET_PREFERRED_LOCATION)){
            progressDialog=new LoadingDialog(OtherStoreMapAndListActivity.getInstance());
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // This callback and the error callbacks below all dismiss the dialog from showProgress, so
        // showProgress must have run first or progressDialog is still null.
        progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        progressDialog.dismiss();
        Toast.makeText(OtherStoreMapAndListActivity.getInstance(),
                errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /**
     * An invalid response closes the dialog and shows the server's message.
     */
    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        progressDialog.dismiss();
        Toast.makeText(OtherStoreMapAndListActivity.getInstance(),
                errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
