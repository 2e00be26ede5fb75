/*
 * Lets a signed-in user rate a store of a reward program and send a message about it. The reward
 * card arrives as an argument. Once the activity exists, one of two presenters, chosen by the
 * flavor's application id, fetches the card's stores, and either success callback fills stores.
 * Clicks open a store picker, which reports back through setSelectedStore, and a message editor
 * that mirrors its text into messageField. Submit builds a rating request from these fields, and
 * its success callback resets them per flavor. applicationId is set in bindViews during
 * onCreateView, so it is ready before onActivityCreated reads it.
 */
package com.zaldalor.punchorello.staging.feedback.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.adapters.StoreAdapter;
import com.zaldalor.callbacks.SendFeedbackListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.CustomLayoutManager;
import com.zaldalor.custom.DividerItemDecoration;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.model.StoreInfo2;
import com.zaldalor.presenters.CreditRequestView;
import com.zaldalor.presenters.OtherStoreRequestView;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.model.DistanceRequest;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.presenter.OtherStorePresenter;
import com.zaldalor.punchorello.staging.Reward.RewardStore.OtherStore.view.OtherStoreView;
import com.zaldalor.punchorello.staging.feedback.callback.FeedbackStoresView;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;
import com.zaldalor.punchorello.staging.feedback.presenter.FeedbackRewardStoresPresenter;
import com.zaldalor.punchorello.staging.feedback.presenter.FeedbackRewardStoresPresenterImpl;
import com.zaldalor.punchorello.staging.feedback.validation.FeedbackValidator;
import com.zaldalor.request.StoreRatingRequest;
import com.zaldalor.request2.SendFeedbackRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows user feedback view.
 *
 *
 */
public class FeedbackFragment extends Fragment implements View.OnClickListener, StoreAdapter.OnStoreSelectedListener,
        OtherStoreView, FeedbackStoresView, SendFeedbackListener {

    /**
     * Parsed once in onCreate; its auth key and contact id go into every store and feedback
     * request.
     */
    private CustomerProfile2 userInfo;
    private EditText locationField;
    private LoadingDialog progressDialog;
    /**
     * Sender for the rating request; it is built with this fragment as listener, so its results
     * arrive in onSendFeedBackSuccess, showProgress and the error callbacks.
     */
    private CreditRequestView feedbackPresenter;
    /**
     * Store-list presenter used by flavors 1 and 2, created in onActivityCreated.
     */
    private FeedbackRewardStoresPresenter storePresenter;
    private NetworkChecker networkUtils;
    private EditText messageField;
    private RatingBar ratingBar;
    private Button submitButton;
    private FeedbackHostListener hostListener;
    private RewardProgram rewardCard;
    /**
     * Starts empty, so the location click reports no locations until a store response arrives;
     * each store callback replaces it with the response list, and picker positions index into it.
     */
    private List<StoreInfo2> stores = new ArrayList<>();

    /**
     * Store-list presenter used by flavor 0.
     */
    private OtherStoreRequestView otherStorePresenter;
    /**
     * Null until a store is chosen or preselected, and sent as it stands in the rating request;
     * the validator decides whether that is acceptable.
     */
    private String selectedStoreId = null;
    /**
     * Flavor id set in bindViews; it picks the store presenter and the reset done after a
     * successful send.
     */
    private int applicationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
                CustomerProfile2.class);
        networkUtils = new NetworkChecker(getActivity());
        // The sender is made here, before any view exists; the two store presenters are made later
        // in onActivityCreated.
        feedbackPresenter = new SendFeedbackRequest(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Expects the bundle built by newInstance; the card inside may still be null, which later
        // code checks before use.
        rewardCard = (RewardProgram) getArguments().getSerializable("rewardCard");
        View view = inflater.inflate(R.layout.fragment_feedback_only, container, false);
        bindViews(view);
        return view;
    }

    private void bindViews(View view) {
        locationField = (EditText) view.findViewById(R.id.fragment_feedback_only_location);
        locationField.setOnClickListener(this);
        ratingBar = (RatingBar) view.findViewById(R.id.fragment_feedback_ratingbar);

        // the application id selects the per-flavor behaviour of this screen
        applicationId = new FlavorContext(getActivity()).getApplicationId();
        // Only flavor 0 sets a starting rating, zero; other ids keep whatever the layout gives.
        switch (applicationId) {
            case 0:
                ratingBar.setRating(0);
                break;
        }

        messageField = (EditText) view.findViewById(R.id.fragment_feedback_message);
        // Long press is turned off; text reaches this field through the dialog that a click opens.
        messageField.setLongClickable(false);
        messageField.setOnClickListener(this);

        submitButton = (Button) view.findViewById(R.id.fragment_feedback_submit_button);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        otherStorePresenter = new OtherStorePresenter(this);
        storePresenter = new FeedbackRewardStoresPresenterImpl(this);

        // Without a card or a network no store list is requested, and stores stays empty.
        if (rewardCard != null && new NetworkChecker(getActivity()).isNetworkAvailable()) {
            switch (applicationId) {
                case 0:
                    // Flavor 0 asks the other-store presenter for the program's stores, leaving
                    // the last three request values null.
                    otherStorePresenter.request(new DistanceRequest(userInfo.getAuth_key(), rewardCard.getReward_program_id(), null, null, null));
                    break;
                case 1:
                case 2:
                    // Flavors 1 and 2 use the feedback presenter, which also sends the contact id;
                    // any other id requests nothing.
                    storePresenter.request(new FeedbackRewardStoresRequest(userInfo.getAuth_key(), userInfo.getContact_id(), rewardCard.getReward_program_id()));
                    break;
            }
        }
    }

    /**
     * Called back by StoreAdapter with the tapped row's position, which indexes the same list the
     * picker was built from; it shows the store name and keeps the id for submit.
     */
    @Override
    public void setSelectedStore(int position) {
        locationField.setText(stores.get(position).getStore_name());
        selectedStoreId = stores.get(position).getStore_id();
    }

    /**
     * Store result for flavors 1 and 2. A single store is locked in: the drawables and click
     * listener are removed, and if the card id is not "0" that store is preselected. Example: one
     * store and card id "12" put the store name in the field and set selectedStoreId, while card
     * id "0" leaves both untouched. With two or more stores the field stays clickable and nothing
     * is chosen.
     */
    @Override
    public void onFeedbackRewardStoresSuccess(List<StoreInfo2> storeInfoList) {
        stores = storeInfoList;
        if (storeInfoList.size() == 1) {
            locationField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            locationField.setOnClickListener(null);

            if (rewardCard != null) {
                if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                    locationField.setText(storeInfoList.get(0).getStore_name());
                    selectedStoreId = stores.get(0).getStore_id();
                }
            }
        }
    }

    /**
     * The host activity must implement FeedbackHostListener; a failed cast is rethrown with the
     * context's description in the message.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            hostListener = (FeedbackFragment.FeedbackHostListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**
     * Shows the server's message, empties the message text, then resets the form by flavor.
     */
    @Override
    public void onSendFeedBackSuccess(RequestType type, ErrorInfo response) {
        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        messageField.setText("");
        // With one store, flavors 0 and 2 keep the preselected store; with several, the field goes
        // back to the hint and the id is cleared.
        switch (applicationId) {
            case 0:
                if (stores.size() > 1) {
                    locationField.setText(getString(R.string.fragment_feedback_only_store_location_hint_text));
                    selectedStoreId = null;
                }
                ratingBar.setRating(0);
                break;
            case 1:
                locationField.setText(getString(R.string.fragment_feedback_only_store_location_hint_text));
                // Flavor 1 resets to a full rating rather than zero. It also resets the location
                // text and, when several stores are listed, clears selectedStoreId.
                if (stores.size() > 1) {
                    selectedStoreId = null;
                }
                ratingBar.setRating(5);
                break;
            // Flavor 2 resets only the store choice, and only when several stores are listed; the
            // rating stays as it was.
            case 2:
                if (stores.size() > 1) {
                    locationField.setText(getString(R.string.fragment_feedback_only_store_location_hint_text));
                    selectedStoreId = null;
                }
                break;
        }
    }

    /**
     * Only a feedback send shows a dialog; store-list loading runs without one. A new dialog is
     * made each time and the field keeps the latest.
     */
    @Override
    public void showProgress(RequestType type) {
        switch (type) {
            case SEND_FEEDBACK:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                break;
        }
    }

    /**
     * Dismisses the stored dialog for any request type; before the first send the field is null
     * and nothing happens.
     */
    @Override
    public void dismissProgress(RequestType type) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only send errors are shown; a failed store request stays silent and leaves stores as it was.
     */
    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo errorInfo) {

        switch (type) {

            case SEND_FEEDBACK:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Same rule as onServerNetworkIssue: only send errors reach the user.
     */
    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo errorInfo) {

        switch (type) {
            case SEND_FEEDBACK:
                Toast.makeText(getActivity(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Store result for flavor 0, handled exactly as onFeedbackRewardStoresSuccess, so a change to
     * one needs the same change here.
     */
    @Override
    public void onRewardStoresSuccess(List<StoreInfo2> storeInfoList) {
        stores = storeInfoList;
        if (storeInfoList.size() == 1) {
            locationField.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            locationField.setOnClickListener(null);

            if (rewardCard != null) {
                if (!rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                    locationField.setText(storeInfoList.get(0).getStore_name());
                    selectedStoreId = stores.get(0).getStore_id();
                }
            }
        }
    }

    /**
     * Each branch checks its own preconditions and ends with a toast when one fails.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_feedback_only_location:
                // Location picker: the network is checked first, then an unjoined card, whose id
                // is "0", blocks with a toast; a null card skips that check.
                if (networkUtils.isNetworkAvailable()) {
                    if (rewardCard != null) {
                        if (rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                            Toast.makeText(getActivity(), "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                            // This break leaves the switch, so no picker opens.
                            break;
                        }
                    }
                    // Empty when no store response has arrived yet or the request failed.
                    if (!stores.isEmpty()) {
                        showStoreDialog(stores);
                    } else {
                        Toast.makeText(getActivity(), "Locations not available", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.fragment_feedback_message:
                // The message editor needs a card with an id other than "0"; a null card gets the
                // same toast, and no network check is made here.
                if (rewardCard != null) {
                    if (rewardCard.getReward_card_id().equalsIgnoreCase("0")) {
                        Toast.makeText(getActivity(), "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        showFeedbackMessageDialog();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Join the Reward card to enable Feedback", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fragment_feedback_submit_button:

                if (networkUtils.isNetworkAvailable()) {
                    // The half-star rating bar value is doubled into a string, so 3.5 stars is
                    // sent as "7.0".
                    StoreRatingRequest feedbackRequest = new StoreRatingRequest(
                            userInfo.getAuth_key(), userInfo.getContact_id(),
                            messageField.getText().toString(),
                            String.valueOf(ratingBar.getRating() * 2), selectedStoreId);

                    FeedbackValidator feedbackValidator = new FeedbackValidator(getActivity());

                    // Only a request the validator accepts is sent; on rejection nothing more
                    // happens in this method.
                    if (feedbackValidator.validateFeedback(feedbackRequest, rewardCard)) {
                        feedbackPresenter.request(feedbackRequest);
                    }
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Builds a list dialog over the given stores. The dialog is created before the adapter so the
     * adapter can receive it along with the location field, and this fragment is its selection
     * listener, reached through setSelectedStore.
     */
    private void showStoreDialog(List<StoreInfo2> stores) {
        final android.support.v7.app.AlertDialog storePickerDialog = new android.support.v7.app.AlertDialog.Builder(
                getActivity()).setTitle("Select Location").create();

        View contentView = View.inflate(getActivity(),
                R.layout.dialog_store_list_v2, null);

        RecyclerView recyclerView = (RecyclerView) contentView
                .findViewById(R.id.dialog_store_list_recyclerview);

        StoreAdapter storeAdapter = new StoreAdapter(getActivity(),
                stores, this, storePickerDialog, locationField);
        recyclerView.setAdapter(storeAdapter);

        CustomLayoutManager layoutManager = new CustomLayoutManager(
                getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final Drawable divider;

        // The theme-taking getDrawable exists from API 21; older versions use the single-argument
        // form.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            divider = getActivity().getResources().getDrawable(R.drawable.divider, getActivity().getTheme());
        } else {
            divider = getActivity().getResources().getDrawable(R.drawable.divider);
        }

        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                divider, false, true);
        recyclerView.addItemDecoration(itemDecoration);
        storePickerDialog.setView(contentView);
        storePickerDialog.show();
    }


    /**
     * Opens an editor prefilled with the current message. Every change is copied into messageField
     * at once, so Done only closes the dialog while Cancel empties messageField.
     */
    private android.support.v7.app.AlertDialog showFeedbackMessageDialog() {
        final android.support.v7.app.AlertDialog feedbackDialog = new android.support.v7.app.AlertDialog.Builder(
                getActivity()).setTitle("Feedback message").create();

        View contentView = View.inflate(getActivity(),
                R.layout.dialog_feedback_message, null);

        EditText messageEditText = (EditText) contentView.findViewById(R.id.dialog_feedback_message_edittext);
        messageEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Copies the full text on each change, keeping messageField in step while typing.
                messageField.setText(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        messageEditText.hasFocus();

        // When the editor gains focus, the dialog window asks for the soft keyboard to stay
        // visible.
        messageEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    feedbackDialog.getWindow().setSoftInputMode(WindowManager
                            .LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });

        // Prefilling after the watcher is attached fires onTextChanged once, writing the same text
        // back into messageField.
        messageEditText.setText(messageField.getText().toString());
        feedbackDialog.setView(contentView);

        feedbackDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel drops the whole message, including text entered before the dialog opened.
                messageField.setText("");
                feedbackDialog.dismiss();
            }
        });

        feedbackDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                feedbackDialog.dismiss();
            }
        });

        feedbackDialog.show();
        return feedbackDialog;
    }

    /**
     * Stores the card under the "rewardCard" key that onCreateView reads back; a null card is
     * allowed and leads to no store request.
     */
    public static FeedbackFragment newInstance(RewardProgram rewardCard) {
        FeedbackFragment f = new FeedbackFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("rewardCard", rewardCard);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Has no methods; onAttach only requires the host to implement it.
     */
    public interface FeedbackHostListener {
    }

    /**
     * Each presenter held by this fragment gets onScreenPause when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        otherStorePresenter.onScreenPause();
        feedbackPresenter.onScreenPause();
        storePresenter.onScreenPause();
    }
}
