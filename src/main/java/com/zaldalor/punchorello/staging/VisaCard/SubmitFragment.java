/*
 * Second Visa-card screen: it lets the user pick a redeem rule and submit a redemption of points.
 * The rule starts as the first rule of the `PointCard`, with its amount cut to a whole number.
 * Tapping the rule field opens `RedeemPointRuleDialog`, which reports a choice back through
 * `onHallmarkSelected`. Submit builds a `RedeemHallmarkRequest` and sends it through the
 * presenter, which reports through the `RedeemHallmarkView` callbacks here. Success updates the
 * balance and may disable the picker, and a missing address opens `UpdateProfileDialog`, whose
 * callback sends code 5 to the host. Cancel sends code 3.
 */
package com.zaldalor.punchorello.staging.VisaCard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalor.adapters.HallmarkAdapter;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.RedeemPointsChecker;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.RedeemPointRuleDialog;
import com.zaldalor.dialog.UpdateProfileDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnButtonClickListener;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.RedeemRule;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkRequest;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkResponse;
import com.zaldalor.punchorello.staging.VisaCard.presenter.RedeemHallmarkPresenter;
import com.zaldalor.punchorello.staging.VisaCard.presenter.RedeemHallmarkPresenterImpl;
import com.zaldalor.punchorello.staging.VisaCard.view.RedeemHallmarkView;

public class SubmitFragment extends Fragment
        implements View.OnClickListener,
        HallmarkAdapter.HallmarkListener,
        UpdateProfileDialog.UpdateProfileCallback,
        RedeemHallmarkView {

    /**
     * The rule that will be submitted. It starts from the card's first rule and is replaced by
     * each dialog choice.
     */
    private RedeemRule redeemRule;
    private RewardProgram rewardCard;
    private BrandSettings vendor;
    private OnButtonClickListener listener;
    private RedeemPointRuleDialog hallmarkDialog;
    /**
     * Created only when arguments are present, alongside the reward card and vendor it works with.
     */
    private RedeemHallmarkPresenter presenter;
    private EditText redeemRuleView;
    private ImageView dropDownImage;
    private CustomerProfile2 userInfo;
    int brand;
    private Toolbar toolbar;
    private TextView firstNameView,
            pointsView;

    /**
     * Created on the first progress request and reused for every later request.
     */
    private LoadingDialog progressDialog;

    public SubmitFragment() {}

    public static SubmitFragment newInstance(RewardProgram rewardProgram, BrandSettings vendor) {
        SubmitFragment fragment = new SubmitFragment();
        Bundle args = new Bundle();
        args.putSerializable("rewardCard", rewardProgram);
        args.putSerializable("vendor", vendor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userInfo = GlobalState.instance.getUserInfo();
        brand = new FlavorContext(getActivity()).getApplicationId();
        // Same activity-level toolbar lookup as the info screen; only brand 1 sets these view
        // fields.
        switch (brand){
            case 1:
                toolbar = (Toolbar) getActivity().findViewById(R.id.common_toolbar_grandstay_toolbar);
                firstNameView = (TextView) getActivity().findViewById(R.id.common_toolbar_grandstay_user_first_name);
                pointsView = (TextView) getActivity().findViewById(R.id.common_toolbar_grandstay_redeem_points);
                break;
        }
        if (getArguments() != null) {
            rewardCard = (RewardProgram) getArguments().getSerializable("rewardCard");
            // The amount string is parsed as a double and then truncated toward zero by the int
            // cast, so "25.75" becomes 25. This requires the card to have at least one redeem
            // rule.
            int amount = (int) (double) Double.valueOf(
                    Double.parseDouble((((PointCard) rewardCard).getRedeem_points_rule().get(0)).getAmount()));
            // Keeps the first rule's points unchanged and uses an empty string as the third field.
            redeemRule = new RedeemRule(
                    String.valueOf(amount),
                    ((PointCard) rewardCard).getRedeem_points_rule().get(0).getPoints(), "");
            vendor = (BrandSettings) getArguments().getSerializable("vendor");
            presenter = new RedeemHallmarkPresenterImpl(this);
        }

        // Runs after the argument block because it reads the reward card loaded there.
        if (firstNameView != null) {
            firstNameView.setText(getString(R.string.fragment_ngc_submit_toolbar_first_name, userInfo.getFirst_name()));
        }
        if (pointsView != null) {
            pointsView.setText(getString(R.string.fragment_ngc_submit_toolbar_grandpoints, ((PointCard) rewardCard).getBalance_points()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ngc_submit, container, false);

        TextView description = (TextView) view.findViewById(R.id.fragment_ngc_submit_description);
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Same trick as the info screen: the trailing space is replaced by the Visa image span.
        text.append(getActivity().getString(R.string.fragment_ngc_submit_text1)).append(" ");
        text.setSpan(new ImageSpan(getActivity(), R.drawable.visa_new),
                text.length() - 1,
                text.length(),
                0);
        text.append(" card");
        description.setText(text);

        redeemRuleView = (EditText) view.findViewById(R.id.fragment_ngc_submit_redeem_rule_edittext);
        // When points are redeemable, the field shows the rule and becomes tappable. For example,
        // "$", "25" and "2500" give "$25 for 2500 points". Otherwise it stays empty with a hint
        // and gets no click listener, so the picker cannot open.
        if (new RedeemPointsChecker().isPointRedeemable(rewardCard)) {
            redeemRuleView.setText(vendor.getCurrency_symbol() + redeemRule.getAmount() + " for " +
                    redeemRule.getPoints() + " points");
            redeemRuleView.setOnClickListener(this);
        } else {
            redeemRuleView.setText("");
            redeemRuleView.setHint("Insufficient Point");
        }


        TextView emailView = (TextView) view.findViewById(R.id.fragment_ngc_submit_email);
        emailView.setText(userInfo.getEmail());

        // Kept as a field so the success callback can hide it once points run out.
        dropDownImage = (ImageView) view.findViewById(R.id.fragment_hallmark_gift_drop_down_image);

        Button cancelButton = (Button) view.findViewById(R.id.fragment_hallmark_gift_cancel_button);
        cancelButton.setOnClickListener(this);
        Button submitButton = (Button) view.findViewById(R.id.fragment_hallmark_gift_submit_for_redemption_button);
        submitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnButtonClickListener) {
            listener = (OnButtonClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_ngc_submit_redeem_rule_edittext:
                // Checks redeemability again because the balance can drop after a successful
                // redemption.
                if (new RedeemPointsChecker().isPointRedeemable(rewardCard)) {
                    hallmarkDialog = new RedeemPointRuleDialog(getActivity());
                    hallmarkDialog.setupDialog(rewardCard, vendor, this);
                }
                break;
            case R.id.fragment_hallmark_gift_cancel_button:
                listener.onButtonClicked(3);
                break;
            case R.id.fragment_hallmark_gift_submit_for_redemption_button:
                if (new RedeemPointsChecker().isPointRedeemable(rewardCard)) {
                    // Sends the selected rule's points together with the user's auth key and
                    // contact id, the card id and the vendor id.
                    RedeemHallmarkRequest redeemHallmarkRequest = new RedeemHallmarkRequest(
                            userInfo.getAuth_key(),
                            userInfo.getContact_id(),
                            redeemRule.getPoints(),
                            rewardCard.getReward_card_id(),
                            vendor.getVendor_id());
                    presenter.redeemHallmark(redeemHallmarkRequest);
                } else {
                    // The submit button stays active, so an unredeemable card lands here with a
                    // toast instead of a request.
                    Toast.makeText(getActivity(), "Insufficient points", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    @Override
    public void onHallmarkSelected(RedeemRule redeemRule) {
        // `hallmarkDialog` was created in `onClick` before this callback can fire. The field text
        // is rebuilt in the same format as the initial one.
        this.redeemRule = redeemRule;
        hallmarkDialog.dismiss();
        redeemRuleView.setText(vendor.getCurrency_symbol() + redeemRule.getAmount() + " for " +
                redeemRule.getPoints() + " points");
    }

    @Override
    public void onRedeemNgcGiftCardSuccess(RedeemHallmarkResponse response) {
        ((PointCard) rewardCard).setBalance_points(response.getData());
        // The response data becomes the new balance, and the toolbar is refreshed from it.
        if (pointsView != null) {
            pointsView.setText(getString(R.string.fragment_ngc_submit_toolbar_grandpoints, ((PointCard) rewardCard).getBalance_points()));
        }
        // Brand 1 gets a fixed delivery message naming the user's email. Every other brand shows
        // the server's message.
        switch (brand){
            case 1:
                Toast.makeText(getActivity(), "Your gift card will be delivered to "+ userInfo.getEmail(), Toast.LENGTH_LONG).show();
                break;
            default:
                Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // If the new balance can no longer cover a rule, the picker is cleared, stops taking taps
        // and its drop-down icon is hidden.
        if (!new RedeemPointsChecker().isPointRedeemable(rewardCard)) {
            redeemRuleView.setText("");
            redeemRuleView.setHint("Insufficient Point");
            redeemRuleView.setOnClickListener(null);
            dropDownImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAddressNotFound(ErrorInfo info) {
        // The dialog gets this fragment as its callback, so confirming reaches `updateProfile`
        // below.
        UpdateProfileDialog updateProfileDialog = new UpdateProfileDialog(getActivity());
        updateProfileDialog.generateDialog(this);
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // The request type is not used, and one dialog serves every request.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(getActivity());
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that arrives before any show.
        if(progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo info) {
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo info) {
        Toast.makeText(getActivity(), info.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateProfile() {
        // Code 5 makes the host finish with result code 2 so the caller can handle the profile
        // update.
        listener.onButtonClicked(5);
    }


}
