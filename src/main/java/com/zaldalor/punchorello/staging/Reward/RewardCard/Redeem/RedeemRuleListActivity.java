/*
 * Screen where the user picks a points rule and redeems it against the reward card passed in the
 * intent. Tapping the options field opens RedeemPointRuleDialog, and picking a rule stores it and
 * opens ConfirmRedeemDialog. Confirming (isSelected) checks the card balance and sends a
 * RedeemCardRequest through the interactor, which reports back through the RedeemCardView
 * callbacks. On success the card is swapped for the one in the response and the screen finishes.
 * The back arrow and the system back button also return the current card to the caller under
 * "reward_card" with result code 1.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldalor.adapters.HallmarkAdapter;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.common.RequestType;
import com.zaldalor.dialog.ConfirmRedeemDialog;
import com.zaldalor.dialog.RedeemPointRuleDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PointCard;
import com.zaldalor.model.RedeemRule;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.BrandSettings;
import com.zaldalor.model.RewardPoints;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.view.RedeemCardView;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.model.RedeemCardResponse;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.network.RedeemCardInteractor;
import com.zaldalor.punchorello.staging.Reward.RewardCard.Redeem.network.RedeemCardRetrofitInteractor;

public class RedeemRuleListActivity extends BaseActivity implements View.OnClickListener, HallmarkAdapter.HallmarkListener, ConfirmRedeemDialog.ConfirmRedeemListener,
        RedeemCardView {
    /**
     * Supplies the auth key and contact id for every redeem request; it is read from GlobalState
     * once, in onCreate.
     */
    CustomerProfile2 userInfo;
    /**
     * Arrives under the intent key "rewardCard" and is replaced by the server's copy after a
     * successful redemption. It is handed back in finishWithResult. The redeem checks treat it as
     * a PointCard, or else cast it to RewardPoints.
     */
    private RewardProgram rewardCard;
    private BrandSettings vendor;
    /**
     * Set in onHallmarkSelected and read by isSelected and the redeem button branch; cleared after
     * success and on cancel.
     */
    private RedeemRule selectedRule;
    private Button redeemButton;
    private Button cancelButton;
    private EditText redeemOptionsView;
    private RedeemCardInteractor redeemPresenter;
    /**
     * Created on the first showProgress and reused for later requests.
     */
    private LoadingDialog progressDialog;
    /**
     * Kept so onHallmarkSelected can dismiss the dialog that delivered the rule.
     */
    private RedeemPointRuleDialog ruleDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeem_rule_list);
        userInfo = GlobalState.instance.getUserInfo();
        showBackArrow();
        redeemOptionsView = findViewById(R.id.activity_redeem_rule_list_redeem_options);
        redeemOptionsView.setOnClickListener(this);
        cancelButton = findViewById(R.id.activity_redeem_rule_list_cancel_button);
        cancelButton.setOnClickListener(this);
        redeemButton = findViewById(R.id.activity_redeem_rule_list_redeem_button);
        redeemButton.setOnClickListener(this);
        // Hidden from the start, so redemption begins from the confirm dialog's isSelected
        // callback; the button's click branch is still wired.
        redeemButton.setVisibility(View.GONE);
        // The input key is "rewardCard", while finishWithResult returns the card under
        // "reward_card".
        rewardCard = (RewardProgram) getIntent().getSerializableExtra("rewardCard");
        vendor = ((BrandSettings) getIntent().getSerializableExtra("vendor"));
        // The interactor reports progress, success and errors back to this activity.
        redeemPresenter = new RedeemCardRetrofitInteractor(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        // The toolbar home arrow returns the card exactly as the back button does.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    @Override
    public void onRedeemCardByClientSuccess(RedeemCardResponse response) {

        // Clearing the rule means a further redemption needs a fresh choice in the dialog.
        selectedRule = null;


        redeemOptionsView.setText("");
        Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        // The program type, compared ignoring case, picks the replacement card: "RPPC" takes the
        // punch card getter, "RPRP" the point card getter, and any other value the visit card
        // getter.
        if (response.getData().getProgram_type().equalsIgnoreCase("RPPC")){
                rewardCard = response.getData().getPunchRewardCard();

        } else if (response.getData().getProgram_type().equalsIgnoreCase("RPRP")){
                rewardCard = response.getData().getPointRewardCard();

        } else {
                rewardCard = response.getData().getVisitRewardCard();

        }

        // Finishes at once, so the caller receives the card returned by the server.
        finishWithResult();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Only one LoadingDialog is built per activity; the request type is ignored.
        if (progressDialog == null)
            progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Does nothing if progress was never shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // The selected rule is kept, so the user can confirm again after a network failure.
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // Handles three views: the rule picker field, the cancel button and the redeem button.
        switch (view.getId()) {

            case R.id.activity_redeem_rule_list_redeem_options:
                // A new dialog is built on each tap. It is stored so onHallmarkSelected can
                // dismiss it, and this activity is passed as its listener.
                ruleDialog = new RedeemPointRuleDialog(this);
                ruleDialog.setupDialog(rewardCard, vendor, RedeemRuleListActivity.this);

                break;

            case R.id.activity_redeem_rule_list_cancel_button:
                // Calls the superclass back handling directly, which skips finishWithResult, so
                // this path sets no result intent.
                super.onBackPressed();
                break;

            case R.id.activity_redeem_rule_list_redeem_button:
                // Runs the same balance checks as isSelected.
                if (selectedRule != null) {

                    // The point strings and the balance must be decimal integers, because
                    // Integer.parseInt throws otherwise.
                    if (rewardCard instanceof PointCard) {
                        // lowest points required by any rule, capped by the selected rule
                        int lowPoint = Integer.parseInt(selectedRule.getPoints());

                        for (int i = 0; i < ((PointCard) rewardCard).getRedeem_points_rule().size(); i++) {
                            if (Integer.parseInt(((PointCard) rewardCard).getRedeem_points_rule().get(i).getPoints()) < lowPoint) {
                                lowPoint = Integer.parseInt(((PointCard) rewardCard).getRedeem_points_rule().get(i).getPoints());
                            }

                        }
                        // Example: rules of 100, 250 and 500 with 250 selected give lowPoint 100.
                        // A balance of 180 passes this test but fails the next one against 250,
                        // and a balance of 50 fails here; both show "Insufficient Point".
                        if (Integer.parseInt(((PointCard) rewardCard).getBalance_points()) >= lowPoint) {

                            if (Integer.parseInt(((PointCard) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints())) {
                                // The rule's points go to the server as the original string,
                                // together with the user ids and the card's reward card, store and
                                // vendor ids.
                                redeemPresenter.request(new RedeemCardRequest(userInfo.getAuth_key(),
                                        userInfo.getContact_id(),
                                        selectedRule.getPoints(),
                                        rewardCard.getReward_card_id(),
                                        rewardCard.getStore_id(),
                                        rewardCard.getVendor_id()
                                ));
                            } else {
                                Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any card that is not a PointCard is cast to RewardPoints for the same
                        // two checks.
                        int lowPoint = Integer.parseInt(selectedRule.getPoints());

                        for (int i = 0; i < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); i++) {
                            if (Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(i).getPoints()) < lowPoint) {
                                lowPoint = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(i).getPoints());
                            }

                        }
                        if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= lowPoint) {

                            if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints())) {
                                redeemPresenter.request(new RedeemCardRequest(userInfo.getAuth_key(),
                                        userInfo.getContact_id(),
                                        selectedRule.getPoints(),
                                        rewardCard.getReward_card_id(),
                                        rewardCard.getStore_id(),
                                        rewardCard.getVendor_id()
                                ));
                            } else {
                                Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                        }

                    }

                } else {
                    // The redeem branch needs a rule from the picker first.
                    Toast.makeText(this, "Select Redeem Rule", Toast.LENGTH_SHORT).show();
                }

                break;


        }
    }

    @Override
    public void onHallmarkSelected(RedeemRule rule) {
        // Stored before the confirm dialog opens, so isSelected can read it when the user
        // confirms.
        selectedRule = rule;
        // Depends on ruleDialog having been set by the picker tap in onClick.
        ruleDialog.dismiss();
        ConfirmRedeemDialog confirmDialog = new ConfirmRedeemDialog(this);
        // Application id 0 selects the "Merchant" wording and any other id the "Brand" wording.
        // Both append the points, for example "...\n250 Points will be redeemed".
        switch (new FlavorContext(this).getApplicationId()) {
            case 0:
                confirmDialog.build("Please confirm with the Merchant before proceeding with the redemption.\n" + rule.getPoints() + " Points will be redeemed", this);
                break;
            default:
                confirmDialog.build("Please confirm with the Brand before proceeding with the redemption.\n" + rule.getPoints() + " Points will be redeemed", this);
                break;
        }

    }


    @Override
    public void onBackPressed() {

        // Sends the system back button through finishWithResult, so the caller always gets the
        // latest card.
        finishWithResult();
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("reward_card", rewardCard);
        // Result code 1 carries the card under "reward_card"; it is the pre-redemption card unless
        // a redemption succeeded.
        setResult(1, data);
        // Finishes through the superclass, because calling this class's onBackPressed would call
        // finishWithResult again without end.
        super.onBackPressed();
    }

    @Override
    public void isSelected() {
        // Callback from ConfirmRedeemDialog. It labels the field, for example "Redeem 250 points",
        // then repeats the balance checks of the redeem button branch before sending the request.
        redeemOptionsView.setText("Redeem " + selectedRule.getPoints() + " points");                if (selectedRule != null) {

            if (rewardCard instanceof PointCard) {
                int lowPoint = Integer.parseInt(selectedRule.getPoints());

                for (int i = 0; i < ((PointCard) rewardCard).getRedeem_points_rule().size(); i++) {
                    if (Integer.parseInt(((PointCard) rewardCard).getRedeem_points_rule().get(i).getPoints()) < lowPoint) {
                        lowPoint = Integer.parseInt(((PointCard) rewardCard).getRedeem_points_rule().get(i).getPoints());
                    }

                }
                if (Integer.parseInt(((PointCard) rewardCard).getBalance_points()) >= lowPoint) {

                    if (Integer.parseInt(((PointCard) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints())) {
                        // Sends the request only when the balance covers the selected rule's
                        // points.
                        redeemPresenter.request(new RedeemCardRequest(userInfo.getAuth_key(),
                                userInfo.getContact_id(),
                                selectedRule.getPoints(),
                                rewardCard.getReward_card_id(),
                                rewardCard.getStore_id(),
                                rewardCard.getVendor_id()
                        ));
                    } else {
                        Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                }
            } else {
                // The non-PointCard path casts to RewardPoints, as in onClick.
                int lowPoint = Integer.parseInt(selectedRule.getPoints());

                for (int i = 0; i < ((RewardPoints) rewardCard).getRedeem_points_rule().size(); i++) {
                    if (Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(i).getPoints()) < lowPoint) {
                        lowPoint = Integer.parseInt(((RewardPoints) rewardCard).getRedeem_points_rule().get(i).getPoints());
                    }

                }
                if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= lowPoint) {

                    if (Integer.parseInt(((RewardPoints) rewardCard).getBalance_points()) >= Integer.parseInt(selectedRule.getPoints())) {
                        redeemPresenter.request(new RedeemCardRequest(userInfo.getAuth_key(),
                                userInfo.getContact_id(),
                                selectedRule.getPoints(),
                                rewardCard.getReward_card_id(),
                                rewardCard.getStore_id(),
                                rewardCard.getVendor_id()
                        ));
                    } else {
                        Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Insufficient Point", Toast.LENGTH_SHORT).show();
                }

            }

        } else {

            // Reached when no rule is stored at confirmation time.
            Toast.makeText(this, "Select Redeem Rule", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void isCanceled() {
        // Cancelling the confirmation drops the choice and clears the label; nothing is sent.
        selectedRule = null;
        redeemOptionsView.setText("");
    }
}
