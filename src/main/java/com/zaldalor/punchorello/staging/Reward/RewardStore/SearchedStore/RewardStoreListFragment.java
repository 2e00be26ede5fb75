/*
 * Shows reward stores from a serialized RewardStoreList argument in a RecyclerView with dividers
 * and reacts to store actions. Tapping a store opens RewardCardActivity when the store is special
 * or not expired; otherwise a toast is shown. Direction and preferred-location actions reach the
 * activity through the SearchedStoreHost from RewardStoreMapAndListActivity.getInstance(). Setting
 * a preferred location runs a PreferredLocationPresenterImpl, whose callbacks open and close a
 * LoadingDialog. Instances must come from newInstance, because onCreate reads the argument bundle
 * it fills.
 */
package com.zaldalor.punchorello.staging.Reward.RewardStore.SearchedStore;

import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.RewardStoreAdapter;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.FreshSliceOnly.PreferredLocationCallback;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardStore;
import com.zaldalor.model.RewardStoreList;
import com.zaldalor.common.RequestType;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.OtherStoreMapAndListActivity;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.model.SetPreferredLocationRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.presenter.PreferredLocationPresenterImpl;
import com.zaldalor.punchorello.staging.Reward.RewardStore.preferredlocation.view.PreferredLocationView;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.ArrayList;
import java.util.List;

public class RewardStoreListFragment extends Fragment implements AdapterView.OnItemClickListener, PreferredLocationCallback, PreferredLocationView {

    /**
     * Starts empty and is replaced in onCreate by the list from the arguments; the adapter is
     * built over that list.
     */
    private List<RewardStore> rewardStores = new ArrayList<>();
    RewardStoreAdapter adapter;
    private RecyclerView recyclerView;
    CustomerProfile2 userInfo;
    PreferredLocationPresenterImpl presenter;
    /**
     * Created in showProgress for SET_PREFERRED_LOCATION and closed by the dismiss and error
     * callbacks.
     */
    LoadingDialog progressDialog;

    /**
     * The framework recreates fragments through this empty public constructor; state arrives only
     * through the arguments set by newInstance.
     */
    public RewardStoreListFragment() {
    }

    public static RewardStoreListFragment newInstance(RewardStoreList rewardStoreListHolder) {
        RewardStoreListFragment fragment = new RewardStoreListFragment();

        // Put argument
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreate.
        bundle.putSerializable("rewardStoreListHolder", rewardStoreListHolder);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve argument
        rewardStores = ((RewardStoreList) getArguments().getSerializable("rewardStoreListHolder")).getRewardStoreList();
        // User info is parsed here and again in usePreferredLocation, so the later request sees
        // the value cached at tap time.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_reward_store_list_v2, container, false);

        // The adapter gets the activity context and the list taken from the arguments.
        adapter = new RewardStoreAdapter(getActivity(), rewardStores);
        adapter.setOnItemClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_reward_store_list_recyclerview);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The themed getDrawable overload exists only from Lollipop on, so older versions use the
        // single-argument form.
        Drawable drawable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme()) : getActivity().getResources().getDrawable(R.drawable.divider);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(drawable, true, true);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RewardStore store = rewardStores.get(position);
        // Special is held as a string. Boolean.parseBoolean is true only for "true" in any case,
        // so null or any other value falls through to the expiry check. For example, special
        // "TRUE" opens the card even when is_expired is "true".
        if (Boolean.parseBoolean(store.getSpecial())) {
            Intent intent = new Intent(getActivity(), RewardCardActivity.class);
            intent.putExtra("rewardStore", store);
            startActivity(intent);
        } else if (store.getIs_expired().equalsIgnoreCase("false")) {
            Intent intent = new Intent(getActivity(), RewardCardActivity.class);
            intent.putExtra("rewardStore", store);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "This Store does not have an Active Reward Program.", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void getMyDirection(RewardStore selectedStore) {
        // setViewPager on the host switches to the map page and passes it this store for
        // directions.
        SearchedStoreHost listener = (SearchedStoreHost) RewardStoreMapAndListActivity.getInstance();
        listener.setViewPager(selectedStore);
    }

    @Override
    public void usePreferredLocation(RewardStore store) {

        // Re-read so the request carries the auth key and contact id cached at the moment of the
        // tap.
        userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);

        presenter = new PreferredLocationPresenterImpl(this);

        // Pairs the user's credentials with the chosen store id; the outcome comes back through
        // the PreferredLocationView callbacks below.
        presenter.request(new SetPreferredLocationRequest(userInfo.getAuth_key(), userInfo.getContact_id(), store.getStore_id()));
    }

    @Override
    public void onPreferredLocationSuccess(ErrorInfo errorInfo) {
        SearchedStoreHost listener = (SearchedStoreHost) RewardStoreMapAndListActivity.getInstance();
        // navigateToHome clears the task, opens RewardCardActivity and finishes the host activity.
        listener.navigateToHome();
        // The server message is shown using the application context of this fragment's host.
        Toast.makeText(getActivity().getApplicationContext(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();

    }

    @Override
    public void showProgress(RequestType requestType) {

        // Only the preferred-location request opens a dialog; other request types are ignored
        // here.
        if(requestType.equals(RequestType.SET_PREFERRED_LOCATION)) {
            progressDialog=new LoadingDialog(getActivity());
            progressDialog.show();
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {

        // Closes the dialog that showProgress last created.
        progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // The error paths close the dialog and show the message.
        progressDialog.dismiss();
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
