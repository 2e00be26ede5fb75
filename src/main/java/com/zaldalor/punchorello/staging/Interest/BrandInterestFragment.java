/*
 * Shows the signed-in customer's interests for a brand as a list and saves changed enable flags
 * back to the server. onCreate decodes the user profile from global state with Gson. For
 * application id 0 it takes the interests from the fragment arguments and builds a separate
 * baseline copy; for ids 1 and 2, onActivityCreated requests both lists through a brand-settings
 * presenter and onCustomerBrandSettingSuccess binds them. On save, the click compares interests
 * with originalHolder position by position and sends a request only when a flag differs; a
 * successful save copies the flags into the baseline. Presenter callbacks keyed on RequestType
 * switch the progress, no-network, connection-issue and no-result panels.
 */
package com.zaldalor.punchorello.staging.Interest;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.BrandInterestAdapter;
import com.zaldalor.callbacks.CustomerInterestListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.contract.CustomerBrandSettingsContract;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.Interest;
import com.zaldalor.model.InterestList;
import com.zaldalor.presenter.CustomerBrandSettingsPresenter;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.presenter.CustomerInterestPresenter;
import com.zaldalor.punchorello.staging.Interest.presenter.CustomerInterestPresenterImpl;
import com.zaldalor.punchorello.staging.Interest.view.BrandSettingView;
import com.zaldalor.request.BrandInterestsRequest;

import java.util.ArrayList;
import java.util.List;

public class BrandInterestFragment extends Fragment implements View.OnClickListener, BrandSettingView, CustomerInterestListener {
    /**
     * Sends the save request. It is created in onCreate with this fragment as its callback target,
     * so results arrive through onSetCustomerInterestSuccess and the shared progress and error
     * callbacks.
     */
    private CustomerInterestPresenter interestSavePresenter;
    /**
     * Used only for application ids 1 and 2 and stays null for id 0, which is why onPause checks
     * it. Each retry replaces it with a new presenter.
     */
    private CustomerBrandSettingsContract interestLoader;
    /**
     * Working list given to the adapter and sent on save. Its order must match originalHolder's,
     * because changes are found by index.
     */
    private List<Interest> interests = new ArrayList<>();
    private List<InterestList> originalInterests = new ArrayList<>();
    private LoadingDialog progressDialog;
    private CustomerProfile2 userInfo;
    /**
     * Baseline of enable flags as last loaded or saved. Save clicks compare interests against it,
     * and successful saves update it.
     */
    private InterestList originalHolder;
    private NetworkChecker networkChecker;

    private LinearLayout mainLayout;
    private RecyclerView recyclerView;
    private Button saveButton;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private Button noNetworkRetryButton;
    private LinearLayout noResultLayout;
    private TextView noResultText;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;
    private BrandInterestAdapter adapter;

    public BrandInterestFragment() {
    }

    public static BrandInterestFragment newInstance(InterestList interestList, InterestList originalValues) {
        final BrandInterestFragment brandInterestFragment = new BrandInterestFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable("interestHolder", interestList);
        bundle.putSerializable("interestHolderOrig", originalValues);
        brandInterestFragment.setArguments(bundle);
        return brandInterestFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Gson gson = new Gson();
        final String json = GlobalState.instance.getValidUserInfo();
        userInfo = gson.fromJson(json, CustomerProfile2.class);
        networkChecker = new NetworkChecker(getActivity());
        // Arguments are read only for application id 0. Other ids keep an empty list until the
        // network load returns.
        if (getArguments() != null) {
            switch (new FlavorContext(getActivity()).getApplicationId()) {
                case 0:
                    final InterestList cast = (InterestList) getArguments().getSerializable("interestHolder");
                    interests = cast.getInterestList();
                    // Each Interest is copied into a new object, so later flag changes on the
                    // shown objects leave the baseline as it was. Example: three interests flagged
                    // true, false, true give a baseline of three new objects with the same three
                    // flags.
                    final List<Interest> demoOriginal = new ArrayList<>();
                    for (int i = 0; i < interests.size(); i++) {
                        demoOriginal.add(new Interest(interests.get(i).isEnable(), interests.get(i).getInterest_id(), interests.get(i).getName()));
                    }
                    originalHolder = new InterestList(demoOriginal);
                    break;
                default:
                    break;
            }
        }
        // The presenter is created for every application id, because saving is possible whichever
        // way the list was filled.
        interestSavePresenter = new CustomerInterestPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_brand_interest, container, false);
        mainLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_interest_main_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_brand_interest_recyclerview);
        saveButton = (Button) view.findViewById(R.id.fragment_brand_interest_save_button);
        saveButton.setOnClickListener(this);
        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_interest_progress_layout);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_interest_no_network_layout);
        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_interest_connection_issue_layout);
        connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_interest_no_result_layout);
        noResultText = (TextView) view.findViewById(R.id.common_no_result_response);
        noResultText.setText(getString(R.string.fragment_brand_interest_no_result_text));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Id 0 binds the argument list at once. Ids 1 and 2 ask the server for it and bind it
        // later in onCustomerBrandSettingSuccess; any other id leaves the screen as inflated.
        switch (new FlavorContext(getActivity()).getApplicationId()) {
            case 0:
                mainLayout.setVisibility(View.VISIBLE);
                adapter = new BrandInterestAdapter(getActivity(), interests);
                final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(mLayoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                Drawable mDivider = null;
                // The theme-aware getDrawable overload exists only from Lollipop on. Older
                // versions use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mDivider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
                } else {
                    mDivider = getActivity().getResources().getDrawable(R.drawable.divider);
                }
                recyclerView.addItemDecoration(new DividerItemDecoration(mDivider, true, true));
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 1:
            case 2:
                // Loading interests
                if (networkChecker.isNetworkAvailable()) {
                    interestLoader = new CustomerBrandSettingsPresenter(this);
                    // Auth key and contact id come from the profile decoded in onCreate. The
                    // request key is a string resource, and the second argument is null.
                    final BrandSettingRequest request = new BrandSettingRequest(userInfo.getAuth_key()
                            , null
                            , userInfo.getContact_id()
                            , getString(R.string.fragment_brand_interest_customer_brand_setting_request_key));

                    interestLoader.request(request);
                } else {
                    /*When network was not available*/
                    progressLayout.setVisibility(View.GONE);
                    // The no-network panel's retry button re-runs this same request through
                    // onClick.
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Brings the baseline in line with what was just saved, so the next save click compares
     * against the server's state. The boolean result of syncInterestChanges is not used.
     */
    @Override
    public void onSetCustomerInterestSuccess(ErrorInfo info) {
        syncInterestChanges();
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType type) {
        // The initial load uses the in-layout progress panel. A save shows a modal LoadingDialog,
        // kept in a field so dismissProgress can close it.
        switch (type) {
            case CUSTOMER_BRAND_SETTING:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case SET_CUSTOMER_INTEREST:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissProgress(RequestType type) {
        switch (type) {
            case CUSTOMER_BRAND_SETTING:
                progressLayout.setVisibility(View.GONE);
                break;
            case SET_CUSTOMER_INTEREST:
                // The null check covers a dismiss that arrives before any save dialog was shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo info) {
        // A failed load shows the connection-issue panel with its retry button. A failed save only
        // shows a toast and leaves the edited list on screen with its baseline unchanged, so the
        // user can press save again.
        switch (type) {
            case CUSTOMER_BRAND_SETTING:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_CUSTOMER_INTEREST:
                Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo info) {
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_brand_interest_save_button:
                // No request is sent when every flag matches the baseline. The brand id is read
                // from the hosting activity's intent extra "brand_id", and the whole interests
                // list is sent, not just the changed entries.
                if (hasInterestChanges()) {
                    interestSavePresenter.request(new BrandInterestsRequest(userInfo.getAuth_key()
                            , getActivity().getIntent().getStringExtra("brand_id")
                            , userInfo.getContact_id()
                            , interests));
                } else {
                    Toast.makeText(getActivity(), "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;
            // Both retry buttons rebuild the loader and repeat the request made in
            // onActivityCreated. Without a network they only show a toast and leave the current
            // panel in place.
            case R.id.common_no_network_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    interestLoader = new CustomerBrandSettingsPresenter(this);
                    final BrandSettingRequest request = new BrandSettingRequest(userInfo.getAuth_key()
                            , null
                            , userInfo.getContact_id()
                            , getString(R.string.fragment_brand_interest_customer_brand_setting_request_key));
                    interestLoader.request(request);
                } else {
                    /*When no network available*/
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_connection_issue_layout_retry_button:
                if (networkChecker.isNetworkAvailable()) {
                    interestLoader = new CustomerBrandSettingsPresenter(this);
                    final BrandSettingRequest request = new BrandSettingRequest(userInfo.getAuth_key()
                            , null
                            , userInfo.getContact_id()
                            , getString(R.string.fragment_brand_interest_customer_brand_setting_request_key));
                    interestLoader.request(request);
                } else {
                    /*When no network available*/
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    // Reports whether any flag differs from the original holder, without changing it
    private boolean hasInterestChanges() {
        // The loop runs over originalHolder's length and reads interests at the same index, so
        // interests must be at least as long and in the same order. Example: baseline true, false
        // against current true, true returns true at index 1.
        for (int i = 0; i < originalHolder.getInterestList().size(); i++) {
            if (originalHolder.getInterestList().get(i).isEnable() != interests.get(i).isEnable()) {
                return true;
            }
        }
        return false;
    }

    // Copies changed flags into the original holder and reports whether any flag changed
    private boolean syncInterestChanges() {
        // Returns false when every flag matches. It runs once a save has succeeded.
        // Changed flags are written back into the baseline, so pressing save twice without further
        // edits sends one request.
        boolean isChanged = false;
        // Example: baseline false, true against current true, true sets baseline index 0 to true
        // and returns true; a second call right after returns false.
        for (int i = 0; i < originalHolder.getInterestList().size(); i++) {
            if (originalHolder.getInterestList().get(i).isEnable() != interests.get(i).isEnable()) {
                // Both branches write the current flag into the baseline entry, so after the loop
                // every compared position matches.
                if (interests.get(i).isEnable()) {
                    originalHolder.getInterestList().get(i).setEnable(true);
                } else {
                    originalHolder.getInterestList().get(i).setEnable(false);
                }
                isChanged = true;
            }
        }
        return isChanged;
    }

    @Override
    public void onCustomerBrandSettingSuccess(List<CommunicationSetting> commSettings, List<CommunicationSetting> commSettingsOrigin, List<Interest> interests, List<Interest> interestsOriginal, ErrorInfo error) {
        // A successful load clears both error panels, whichever one led to the retry.
        noNetworkLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
        // An empty result shows the no-result panel instead of the list. Only a non-empty result
        // replaces interests and the baseline.
        if (!interests.isEmpty()) {
            this.interests = interests;
            // The baseline here wraps the server's separate original list, not a copy of
            // interests. Change detection for ids 1 and 2 therefore relies on that list having the
            // same order and length.
            this.originalHolder = new InterestList(interestsOriginal);
            mainLayout.setVisibility(View.VISIBLE);
            adapter = new BrandInterestAdapter(getActivity(), interests);
            final RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            Drawable mDivider = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mDivider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
            } else {
                mDivider = getActivity().getResources().getDrawable(R.drawable.divider);
            }
            recyclerView.addItemDecoration(new DividerItemDecoration(mDivider, true, true));
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            mainLayout.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pause is forwarded only when a loader exists, which is after a load for ids 1 or 2.
        if (interestLoader != null) {
            interestLoader.onScreenPause();
        }
    }
}
