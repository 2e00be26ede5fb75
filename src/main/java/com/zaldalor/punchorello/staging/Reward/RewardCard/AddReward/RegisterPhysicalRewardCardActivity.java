/*
 * Screen where the user links a physical reward card to the reward program passed in the starting
 * intent. The card number is typed or filled in from a scanner result, checked by
 * RewardCardValidator, then sent through AddRewardPresenterImpl, which reports back through the
 * AddRewardCallback methods below. onCreate must set up the views, the user profile, the
 * rewardCard extra and the presenter before any click, since the submit branch of onClick reads
 * all of them. On success the screen closes with result code 2, and for flavor 2 the QR menu
 * action closes it with result code 3.
 */
package com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.NavigationItem;
import com.zaldalor.model.RewardProgram;
import com.zaldalor.punchorello.staging.BarCodeScanner.BarCodeScanner;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.callback.AddRewardCallback;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.presenter.AddRewardPresenter;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.presenter.AddRewardPresenterImpl;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.request.AddRewardRequest;
import com.zaldalor.punchorello.staging.Reward.RewardCard.AddReward.validation.RewardCardValidator;

public class RegisterPhysicalRewardCardActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,AddRewardCallback {

    /**
     * Profile parsed from the JSON held in GlobalState during onCreate; supplies the contact id
     * and auth key for the request.
     */
    CustomerProfile2 userInfo;
    LinearLayout rootLayout;
    private EditText cardNumberEditText;
    private Button submitButton;
    private Button cancelButton;
    private Button scanButton;
    /**
     * Program received as the serializable "rewardCard" extra; only its vendor id is used, when
     * submitting.
     */
    private RewardProgram rewardCard;
    private LoadingDialog progressDialog;
    private AddRewardPresenter presenter;
    /**
     * Flavor id from FlavorContext; selects what the QR menu item does in onOptionsItemSelected.
     */
    private int applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_physical_reward_card);
        showBackArrow();
        FlavorContext flavorContext = new FlavorContext(this);
        applicationId = flavorContext.getApplicationId();
        initViews();
        progressDialog =new LoadingDialog(this);
        userInfo=new Gson().fromJson(GlobalState.instance.getValidUserInfo(),CustomerProfile2.class);
        rewardCard = (RewardProgram) getIntent().getSerializableExtra("rewardCard");
        presenter=new AddRewardPresenterImpl(this);
    }

    private void initViews() {
        cardNumberEditText = (EditText) findViewById(R.id.activity_connect_physical_card_reward_card_number_edittext);
        // Cursor stays hidden until the field is tapped (onClick) and is hidden again by any touch
        // on the root layout (onTouch).
        cardNumberEditText.setCursorVisible(false);
        InputFilter[] filterArray = new InputFilter[1];
        // Caps input at 20 characters, the same upper bound the validator applies; anything under
        // 12 is still rejected at submit.
        filterArray[0] = new InputFilter.LengthFilter(20);
        cardNumberEditText.setFilters(filterArray);
        cardNumberEditText.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.activity_connect_physical_reward_card_submit_button);
        submitButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.activity_connect_physical_reward_card_cancel_button);
        cancelButton.setOnClickListener(this);
        rootLayout =(LinearLayout)findViewById(R.id.activity_register_physical_reward_card_layout);
        // Touches outside the controls land on the root layout, which hides the cursor and the
        // keyboard.
        rootLayout.setOnTouchListener(this);
        scanButton = (Button) findViewById(R.id.activity_connect_physical_reward_card_scan_button);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        RewardCardValidator validator;
        switch (v.getId()){
            case R.id.activity_connect_physical_card_reward_card_number_edittext:
                cardNumberEditText.setCursorVisible(true);
                break;
            case R.id.activity_connect_physical_reward_card_scan_button:
                // Request code 3 is passed, but onActivityResult switches on the result code,
                // where 3 is read as a scan carrying the card number.
                startActivityForResult(new Intent(this,BarCodeScanner.class),3);
                break;
            case R.id.activity_connect_physical_reward_card_cancel_button:
                // Closes through the inherited back handling without calling setResult, so the
                // caller gets the default cancelled result.
                super.onBackPressed();
                break;
            case R.id.activity_connect_physical_reward_card_submit_button:
                // Keyboard is hidden first; validation may then open an error dialog.
                hideKeyboard();
                validator=new RewardCardValidator(this);
                // Sends only when the validator accepts the text: a 15-character number passes,
                // while an empty field or an 8-character number shows an error dialog and nothing
                // is sent.
                if(validator.rewardCardData(cardNumberEditText.getText().toString())){
                    // Builds the request from the stored profile, the program's vendor id and the
                    // entered text; the presenter shows progress and runs the call asynchronously.
                    presenter.request(new AddRewardRequest(userInfo.getContact_id(),
                            rewardCard.getVendor_id(),
                            cardNumberEditText.getText().toString(),
                            userInfo.getAuth_key()));
                }
                break;
        }
    }

    private void hideKeyboard(){
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        if(getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onSuccess(ErrorInfo errorInfo) {
        // The server's message arrives in an ErrorInfo even on success, and is shown before the
        // screen closes.
        Toast.makeText(this,errorInfo.getMessage(),Toast.LENGTH_LONG).show();

        Intent intent = new Intent();
        // Result code 2 tells the caller a card was added.
        setResult(2,intent);
        finish();
    }

    @Override
    public void showProgress(RequestType type) {
        // The request type is ignored; one dialog serves every request.
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Both error paths show the ErrorInfo message built by the presenter, either the server's text
     * or the generic server/network string.
     */
    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo error) {
        Toast.makeText(this,error.getMessage(),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInvalidResponse(RequestType type,ErrorInfo errorInfo) {
        Toast.makeText(this,errorInfo.getMessage(),Toast.LENGTH_LONG).show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow and the search action both just go back.
            case android.R.id.home:
                super.onBackPressed();
                break;
            case R.id.action_search:
                super.onBackPressed();
                break;
            case R.id.action_qrcode:
                // behaviour depends on the app flavor
                switch (applicationId){
                    // Flavor 0 restarts MainActivity in a fresh task, clearing this screen and the
                    // rest of the back stack, with a NavigationItem passed as the "navigation"
                    // extra.
                    case 0:
                        Intent i=new Intent(this, MainActivity.class);
                        i.putExtra("navigation",new NavigationItem(1,true));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        break;
                    // Flavor 2 instead returns result code 3 to the caller and closes; any other
                    // flavor does nothing for this item.
                    case 2:
                        Intent intent = new Intent();
                        setResult(3,intent);
                        finish();
                        break;
                }
                break;

        }
        // Every item, handled or not, still reaches the superclass handler, whose return value is
        // passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch so the root layout keeps receiving the gesture.
        cardNumberEditText.setCursorVisible(false);
        InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null)
        {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 3 is acted on; its "rewardCardNo" extra replaces the field's text, and
        // any other code leaves the field unchanged.
        switch (resultCode) {
            case 3:
                String msg=data.getStringExtra("rewardCardNo");
                cardNumberEditText.setText(msg);
                break;
        }
    }
}
