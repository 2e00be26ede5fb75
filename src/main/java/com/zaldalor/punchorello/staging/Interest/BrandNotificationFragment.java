/*
 * Shows a brand's communication settings as a list and saves changed enabled flags back to the
 * server. For application id 0 the settings come from the fragment arguments, and onCreate copies
 * each one into originalSettings. For ids 1 and 2, loadSettings requests them through
 * BrandSettingPresenterImpl, and onCustomerBrandSettingSuccess binds them and rebuilds the same
 * copy. A save click compares communicationSettings with originalSettings by position and sends
 * the full list through CommunicationSettingPresenter when any flag differs; on success the
 * enabled flags are copied into the baseline. Retry buttons call loadSettings again, and presenter
 * callbacks keyed on RequestType switch between the progress, connection-issue and list panels.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.CommunicationSettingAdapter;
import com.zaldalor.callbacks.CommunicationSettingListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.contract.CommunicationSettingContract;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CommunicationSetting;
import com.zaldalor.model.CommunicationSettingList;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.Interest;
import com.zaldalor.presenter.CommunicationSettingPresenter;
import com.zaldalor.punchorello.staging.Interest.model.BrandSettingRequest;
import com.zaldalor.punchorello.staging.Interest.presenter.BrandSettingPresenter;
import com.zaldalor.punchorello.staging.Interest.presenter.BrandSettingPresenterImpl;
import com.zaldalor.punchorello.staging.Interest.view.BrandSettingView;
import com.zaldalor.request.BrandSettingsRequest;

import java.util.ArrayList;
import java.util.List;

public class BrandNotificationFragment extends Fragment implements View.OnClickListener, BrandSettingView, CommunicationSettingListener {
    /**
     * Loads the brand's settings for ids 1 and 2. It is rebuilt on each loadSettings call in that
     * branch, so each retry uses a fresh presenter.
     */
    private BrandSettingPresenter setCommunicationPresenter;
    private CustomerProfile2 userInfo;
    /**
     * Sends the save request. It is created once in onCreate for every application id.
     */
    private CommunicationSettingContract communicationSaver;
    private LoadingDialog progressDialog;
    private NetworkChecker networkChecker;

    private RecyclerView recyclerView;
    private CommunicationSettingAdapter adapter;
    private LinearLayout mainLayout;
    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private LinearLayout connectionIssueLayout;
    private LinearLayout noResultLayout;
    private Button noNetworkRetryButton;
    private Button connectionIssueRetryButton;
    private Button saveButton;
    /**
     * Working list given to the adapter and sent on save. Entries are compared with
     * originalSettings at the same index.
     */
    private List<CommunicationSetting> communicationSettings = new ArrayList<>();
    /**
     * Holds separate CommunicationSetting objects copied from communicationSettings in the same
     * order. This keeps the last loaded or saved flags while the shown objects change.
     */
    private List<CommunicationSetting> originalSettings = new ArrayList<>();
    /**
     * Read once in onCreate so loadSettings, which retries also call, picks the same branch each
     * time.
     */
    private int applicationId;

    public static BrandNotificationFragment newInstance(CommunicationSettingList holder, CommunicationSettingList originalholder) {
        BrandNotificationFragment brandNotificationFragment = new BrandNotificationFragment();
        Bundle args = new Bundle();
        args.putSerializable("communicationSettingHolder", holder);
        args.putSerializable("communicationSettingHolderOriginal", originalholder);
        brandNotificationFragment.setArguments(args);
        return brandNotificationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Gson gson = new Gson();
        String json = GlobalState.instance.getValidUserInfo();
        applicationId = new FlavorContext(getActivity()).getApplicationId();
        userInfo = gson.fromJson(json, CustomerProfile2.class);
        networkChecker = new NetworkChecker(getActivity());
        if (getArguments() != null) {
            switch (new FlavorContext(getActivity()).getApplicationId()) {
                case 0:
                    communicationSettings = ((CommunicationSettingList) getArguments().getSerializable("communicationSettingHolder")).getCommunicationSettingList();
                    for (int i = 0; i < communicationSettings.size(); i++) {
                        // New objects keep the disabled and enabled flags, name and type as they
                        // were at load. If the same objects were reused, each comparison would be
                        // an object against itself and so always equal.
                        originalSettings.add(new CommunicationSetting(communicationSettings.get(i).isDisabled(),
                                communicationSettings.get(i).isEnabled(), communicationSettings.get(i).getName(),
                                communicationSettings.get(i).getType()));
                    }
                    break;
                default:
                    break;
            }
        }

        // Initializing the presenter
        communicationSaver = new CommunicationSettingPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_brand_notification, container, false);
        mainLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_notification_main_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.fragment_brand_notification_list_recyclerview);
        saveButton = (Button) view.findViewById(R.id.fragment_brand_notification_save_button);
        saveButton.setOnClickListener(this);
        progressLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_notification_progress_layout);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_notification_no_network_layout);
        noNetworkRetryButton = (Button) view.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);
        noResultLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_notification_no_result_layout);
        connectionIssueLayout = (LinearLayout) view.findViewById(R.id.fragment_brand_notification_connection_issue_layout);
        connectionIssueRetryButton = (Button) view.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadSettings();
    }

    private void loadSettings() {
        // Id 0 binds the argument list directly. Ids 1 and 2 hide the list and both error panels,
        // then request fresh data, so a retry starts from a clean screen.
        switch (applicationId) {
            case 0:
                mainLayout.setVisibility(View.VISIBLE);
                adapter = new CommunicationSettingAdapter(getActivity(), communicationSettings);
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
                // Unlike the network-load path, which passes true, true, this divider's third
                // argument is false.
                recyclerView.addItemDecoration(new DividerItemDecoration(mDivider, true, false));
                recyclerView.setAdapter(adapter);
                break;
            case 1:
            case 2:
                // Load communication settings
                mainLayout.setVisibility(View.GONE);
                noNetworkLayout.setVisibility(View.GONE);
                connectionIssueLayout.setVisibility(View.GONE);
                // For ids 1 and 2 the save button label is replaced with a separate string
                // resource.
                saveButton.setText(getActivity().getResources().getString(R.string.save_notification_button_text_grandstay));
                if (networkChecker.isNetworkAvailable()) {
                    setCommunicationPresenter = new BrandSettingPresenterImpl(this);
                    // The brand id comes from the hosting activity's intent extra "brand_id". Auth
                    // key and contact id come from the profile decoded in onCreate.
                    final BrandSettingRequest request = new BrandSettingRequest(userInfo.getAuth_key()
                            , null
                            , userInfo.getContact_id()
                            , getActivity().getIntent().getStringExtra("brand_id"));

                    // Calling the presenter
                    setCommunicationPresenter.request(request);
                } else {
                    /*When network was not available*/
                    progressLayout.setVisibility(View.GONE);
                    // The no-network panel's retry button leads back into loadSettings through
                    // onClick.
                    noNetworkLayout.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetCommunicationSettingSuccess(ErrorInfo info) {
        // Only the enabled flag moves into the baseline; the disabled flag, name and type stay as
        // copied at load. Example: after a save with index 1 switched on, originalSettings[1]
        // becomes enabled and the next save click reports no changes.
        for (int i = 0; i < originalSettings.size(); i++) {
            originalSettings.get(i).setEnabled(communicationSettings.get(i).isEnabled());
        }
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The initial load uses the in-layout progress panel. A save shows a modal LoadingDialog,
        // kept in a field so dismissProgress can close it.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                break;
            default:
                // Do nothing
                break;
        }
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                progressLayout.setVisibility(View.GONE);
                // The end of the initial load also reveals mainLayout, which loadSettings hid
                // before sending the request.
                mainLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                if (progressDialog != null) progressDialog.dismiss();
                break;
            default:
                // Do nothing
                break;
        }
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo info) {
        // A failed load shows the connection-issue panel. A failed save only shows a toast and
        // leaves the baseline unchanged, so the same edits can be saved again.
        switch (requestType) {
            case CUSTOMER_BRAND_SETTING:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            case SET_COMMUNICATION_SETTING:
                Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
                break;
            default:
                // Do nothing
                break;
        }
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo info) {
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both retry buttons share loadSettings, which checks the network again before sending
            // the request.
            case R.id.common_connection_issue_layout_retry_button:
            case R.id.common_no_network_layout_retry_button:
                loadSettings();
                break;
            case R.id.fragment_brand_notification_save_button:
                // syncSettingChanges only compares and doesn't write, so the baseline moves
                // forward only in onSetCommunicationSettingSuccess. The whole
                // communicationSettings list is sent, not just the changed entries.
                if (syncSettingChanges()) {
                    communicationSaver.dataForSetCommunicationSetting(new BrandSettingsRequest(userInfo.getAuth_key()
                            , getActivity().getIntent().getStringExtra("brand_id")
                            , userInfo.getContact_id()
                            , communicationSettings));
                } else {
                    Toast.makeText(getActivity(), "No changes made", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Do nothing
                break;
        }
    }

    // Reports whether any flag differs from the original settings
    private boolean syncSettingChanges() {
        // The baseline is updated only after a successful save, so a second save without new
        // edits reports no change.
        boolean flag = false;
        // The loop runs over originalSettings' length and reads communicationSettings at the same
        // index, so the two must match in length and order. It keeps scanning after a difference,
        // which gives the same result as returning early. Example: baseline true, false against
        // current true, true returns true.
        for (int i = 0; i < originalSettings.size(); i++) {
            if (originalSettings.get(i).isEnabled() != communicationSettings.get(i).isEnabled()) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * The interest lists, the server's original settings list and the error argument are not used
     * here. Only the loaded communication settings replace the working list.
     */
    @Override
    public void onCustomerBrandSettingSuccess(List<CommunicationSetting> communicationSettings, List<CommunicationSetting> originalCommunicationSettings, List<Interest> interests, List<Interest> interestsOriginal, ErrorInfo error) {
        // Sync data
        this.communicationSettings = communicationSettings;
        // Sync with the backup
        originalSettings.clear();
        for (int i = 0; i < communicationSettings.size(); i++) {
            // Rebuilds originalSettings from the loaded list, so positional comparison matches
            // the current entries. The server's original list parameter is not used.
            originalSettings.add(new CommunicationSetting(communicationSettings.get(i).isDisabled(),
                    communicationSettings.get(i).isEnabled(), communicationSettings.get(i).getName(),
                    communicationSettings.get(i).getType()));
        }

        // Make the main layout visible
        mainLayout.setVisibility(View.VISIBLE);

        // Set and notify the adapter
        adapter = new CommunicationSettingAdapter(getActivity(), communicationSettings);
        // A new layout manager and a new divider decoration are attached on every successful load,
        // including loads triggered by retry.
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
    }
}
