/*
 * Shows the password step of an email login and, once it succeeds, stores the session data and
 * opens the next screen. onCreate reads a RegistrationRequest from the ticket extra, fills the
 * email field from it and wires the listeners. The login button and the keyboard's send action
 * both call attemptLogin, which hands the typed password and the ticket's user id to an
 * EmailLoginPresenter. The presenter answers through the EmailLoginView callbacks here.
 * loginSuccess opens a promotion detail screen when the launching intent carries promotion_id,
 * otherwise a start screen chosen by the application id.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.PushSettingJsonConverter;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.b.EmailLoginPresenter;
import com.zaldalor.punchorello.staging.Login.EmailLogin.b.EmailLoginPresenterImpl;
import com.zaldalor.punchorello.staging.Login.EmailLogin.c.EmailLoginView;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.request.PromotionNotificationRequest;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EmailLoginActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener,
        TextView.OnEditorActionListener, EmailLoginView {

    private ScrollView scrollView;
    private LinearLayout parentLayout;
    private EditText emailEditText;
    private EditText passwordEditText;
    private TextView forgotPasswordText;
    private Button loginButton;
    /**
     * Read from FlavorContext in onCreate and used by loginSuccess to pick the start screen.
     */
    private int applicationId;
    private LoadingDialog progressDialog;
    /**
     * Required in the launching intent under ticket: onCreate reads its email, attemptLogin its
     * user id, and the forgot-password link passes it on.
     */
    private RegistrationRequest ticket;
    /**
     * Set when the password field is tapped and cleared when a background touch hides the
     * keyboard.
     */
    private boolean passwordFocused = false;
    private EmailLoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_email_login);
        super.showBackArrow();

        ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");

        FlavorContext flavorContext = new FlavorContext(this);
        applicationId = flavorContext.getApplicationId();

        scrollView = (ScrollView) findViewById(R.id.activity_email_login_parent_scroll_layout);
        scrollView.setVerticalScrollBarEnabled(false);
        parentLayout = (LinearLayout) findViewById(R.id.activity_email_login_parent_layout);
        // Touching the background layout hides the soft keyboard through onTouch.
        parentLayout.setOnTouchListener(this);

        emailEditText = (EditText) findViewById(R.id.activity_email_login_email_edittext);

        passwordEditText = (EditText) findViewById(R.id.activity_email_login_password_edittext);
        // The editor listener catches the keyboard's send action on the password field.
        passwordEditText.setOnEditorActionListener(this);
        passwordEditText.setOnClickListener(this);

        forgotPasswordText = (TextView) findViewById(R.id.activity_email_login_forgot_password_text);
        forgotPasswordText.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.activity_email_login_login_button);
        loginButton.setOnClickListener(this);

        emailEditText.setText(ticket.getEmail());

        // The presenter calls back into this activity through EmailLoginView.
        presenter = new EmailLoginPresenterImpl(this);

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // changes then.
        if (getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
            passwordFocused = false;
        }
        // Returning true consumes the touch on the background layout.
        return true;
    }

    private void attemptLogin() {
        NetworkChecker networkChecker = new NetworkChecker(this);
        // Without a network only a toast is shown and no request is sent.
        if (networkChecker.isNetworkAvailable()) {
            // Only the password and the ticket's user id are sent; the email field's text is not
            // read here.
            presenter.request(new EmailLoginRequest(passwordEditText.getText()
                    .toString(), ticket.getUser_id()));
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onScreenPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is created for every request, and only the latest one is kept for
        // dismissProgress.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Null if no progress was ever shown, so a dismiss before any request does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * The three error callbacks show only the ErrorInfo message as a short toast; the request type
     * is ignored.
     */
    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void userNotFound(ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void loginSuccess(CustomerProfile2 customerProfile2, List<PushSetting> pushSettings, List<CodeToggle> moduleSettings) {
        Intent intent = null;

        // A non-null promotion_id extra, expected to hold a JSON object with an id field, routes
        // to the promotion detail screen instead of the start screen.
        if (getIntent().getStringExtra("promotion_id") != null) {
            intent = new Intent(EmailLoginActivity.this, BusinessPromotionDetailActivity.class);
            String json = new Gson().toJson(customerProfile2);
            GlobalState globalState = GlobalState.instance;
            // In this branch only the user profile is stored; the push and module settings below
            // are not written.
            globalState.setValidUserInfo(json, 1);
            try {
                JSONObject jsonObject =  new JSONObject(getIntent().getStringExtra("promotion_id"));
                // received_from_push is set before id is read, so a JSON object without id still
                // sets it but gets no GetPromotionRequest, while text that is not JSON sets
                // neither.
                intent.putExtra("received_from_push", true);
                String promotionId = jsonObject.getString("id");
                // The promotion request is built from the new profile's auth key and contact id,
                // with null as its third value.
                intent.putExtra("GetPromotionRequest", new PromotionNotificationRequest(customerProfile2.getAuth_key(),
                        customerProfile2.getContact_id(), null, promotionId));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to the
            // login screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // Returning here skips the start-screen routing and the settings storage below.
            return;
        }

        // the start screen depends on the application flavor id
        switch (applicationId) {
            // Ids 1 and 2 open the reward card screen with ServiceCase set to CurrentTransaction;
            // 0 opens MainActivity with the profile as the userInfo extra.
            case 1:
            case 2:
                intent = new Intent(EmailLoginActivity.this, RewardCardActivity.class);
                intent.putExtra("ServiceCase", "CurrentTransaction");
                break;
            case 0:
                intent = new Intent(EmailLoginActivity.this, MainActivity.class);
                intent.putExtra("userInfo", customerProfile2);
                break;
            default:
                break;
        }

        // storing login info and settings
        String json = new Gson().toJson(customerProfile2);
        // Profile, push flag, push settings string and module settings are all written to
        // GlobalState before startActivity runs.
        GlobalState globalState = GlobalState.instance;
        globalState.setValidUserInfo(json, 1);
        globalState.setPushSettingEnabled(true);
        PushSettingJsonConverter pushSettingJsonConverter = new PushSettingJsonConverter();
        String pushSettingString = pushSettingJsonConverter.getPushSettingString(pushSettings);
        globalState.setUserPushNotificationSettings(pushSettingString, 1);
        globalState.setModuleSetting(moduleSettings, true);

        // The flags are added only when one of the cases above picked a screen.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_email_login_login_button:
                attemptLogin();
                break;
            case R.id.activity_email_login_password_edittext:
                passwordFocused = true;
                break;
            case R.id.activity_email_login_forgot_password_text:
                // Registration type 1 is set on the shared ticket before AuthNavigator receives
                // it.
                ticket.setRegistration_type(1);
                new AuthNavigator(this, ticket).openForgotPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the send action logs in; other editor actions are ignored.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            attemptLogin();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default handling still
        // runs.
        return false;
    }

}
