/*
 * Signs a user in by phone number and password, or routes them to registration or password setup,
 * depending on a server phone check and on the flavor's application id. onCreate reads a
 * RegistrationRequest from the intent extra ticket, wires the fields and the country dialog, and
 * shapes the form by flavor. submitPhoneNo asks CheckPhoneNoPresenter about the number, and the
 * answer comes back through onCheckPhoneNoSuccess, navigateToSetupPassword or onInvalidResponse.
 * login sends the password through EmailLoginPresenterImpl, and loginSuccess stores the profile in
 * GlobalState and starts the next screen on a cleared task.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.PhoneFormatter;
import com.zaldalor.config.PushSettingJsonConverter;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.CountrySelectDialog;
import com.zaldalor.dialog.IncompleteFormDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.model.Country;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.model.UserAccount;
import com.zaldalor.request.PromotionNotificationRequest;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.b.EmailLoginPresenter;
import com.zaldalor.punchorello.staging.Login.EmailLogin.b.EmailLoginPresenterImpl;
import com.zaldalor.punchorello.staging.Login.EmailLogin.c.EmailLoginView;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.CheckPhoneNoApi;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.CheckPhoneNoPresenter;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.rule.InitialRuleDispatcher;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.validator.PasswordValidator;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.validator.PhoneValidator;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.view.CheckPhoneNoView;
import com.zaldalor.punchorello.staging.Promotion.BusinessPromotionDetailActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for both the phone-check presenter and the login presenter, and also as the
 * listener for clicks, keyboard actions and country selection.
 */
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, OnCountryCodeListener, EmailLoginView,
        CheckPhoneNoView {

    private EditText countryCodeEditText, phoneNoEditText, firstNameEditText,
            passwordEditText;
    /**
     * Registration state passed in through the ticket extra; onCreate dereferences it right away,
     * so the activity cannot start without that extra.
     */
    private RegistrationRequest ticket;
    private LoadingDialog progressDialog;
    private CountrySelectDialog countryCodeDialog;
    /**
     * Stays null until a country callback runs; while it is null, submitPhoneNo refuses to send,
     * and login in flavors 0 and 1 treats the form as incomplete.
     */
    private Country selectedCountry;
    private CheckPhoneNoApi phoneLoginPresenter;
    private EmailLoginPresenter emailLoginPresenter;
    private TextView forgotPasswordText;
    /**
     * User id sent with the password; it starts from the ticket and is replaced by the id from a
     * phone check that reports an existing password.
     */
    private String userId;
    /**
     * Flavor value read once in onCreate; the values 0, 1 and 2 pick different form layouts, check
     * results and login rules throughout this class.
     */
    private int applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        super.showBackArrow();

        // getSerializableExtra returns null when the extra is absent, and the ticket calls below
        // would then throw NullPointerException.
        ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        applicationId = new FlavorContext(this).getApplicationId();
        countryCodeEditText = (EditText) findViewById(R.id.activity_phone_login_country_code_edittext);
        countryCodeEditText.setOnClickListener(this);
        phoneNoEditText = (EditText) findViewById(R.id.activity_phone_login_phone_no_edittext);
        firstNameEditText = (EditText) findViewById(R.id.activity_phone_login_first_name_edittext);
        firstNameEditText.setOnEditorActionListener(this);
        passwordEditText = (EditText) findViewById(R.id.activity_phone_login_password_edittext);
        passwordEditText.setOnEditorActionListener(this);
        forgotPasswordText = (TextView) findViewById(R.id.activity_phone_login_forgot_password_text);
        forgotPasswordText.setOnClickListener(this);
        Button nextButton = (Button) findViewById(R.id.activity_phone_login_next_button);
        nextButton.setOnClickListener(this);

        // The phone field is prefilled from the ticket before any rule or presenter is set up.
        phoneNoEditText.setText(ticket.getPhone_no());
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("ticket", ticket);
        InitialRuleDispatcher rule = new InitialRuleDispatcher();
        // The ticket goes to InitialRuleDispatcher inside a Bundle under the same ticket key that
        // was read from the intent.
        rule.createInitialRule(this, mBundle);

        phoneLoginPresenter = new CheckPhoneNoPresenter(this);
        countryCodeDialog = new CountrySelectDialog(PhoneLoginActivity.this);

        userId = ticket.getUser_id();
        // A ticket already marked valid shapes the name field by flavor and passes its country
        // code to the dialog before countries load; otherwise the dialog loads with no preset
        // code.
        if (ticket.isValid_phone_no()) {
            // Flavor 0 runs its own block and then falls into default, so the name ends up set
            // from the ticket again; flavor 2 hides the name field; any other flavor only sets the
            // name.
            switch (applicationId) {
                case 0:
                    // In flavor 0 the country code stays tappable only when the ticket has no
                    // first name, and touch focus on the name field is turned off in both cases.
                    if (ticket.getFirst_name() == null) {
                        firstNameEditText.setText("");
                        firstNameEditText.setFocusable(true);
                        countryCodeEditText.setClickable(true);
                    } else {
                        firstNameEditText.setText(ticket.getFirst_name());
                        firstNameEditText.setFocusable(true);
                        countryCodeEditText.setClickable(false);
                    }
                    firstNameEditText.setFocusableInTouchMode(false);
                    // falls through to the default case
                default:
                    firstNameEditText.setText(ticket.getFirst_name());
                    break;
                case 2:
                    firstNameEditText.setVisibility(View.GONE);
                    break;
            }
            countryCodeDialog.setCountryCode(ticket.getCountry_code());
            countryCodeDialog.setUp(PhoneLoginActivity.this);
            // selectedCountry stays null until defaultCountryCode or selectedCountryCode runs, and
            // until then submitPhoneNo only shows a loading message.
            countryCodeDialog.getCountries(this);

        } else {
            countryCodeDialog.setUp(PhoneLoginActivity.this);
            countryCodeDialog.getCountries(this);
        }
        // The login presenter is created last; login dereferences it, so it must exist before any
        // password submit.
        emailLoginPresenter = new EmailLoginPresenterImpl(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.already_registered_user, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation leaves right away when the intent says the phone number is valid;
                // otherwise a visible password field is cleared and the listeners are reattached
                // instead of leaving.
                if (getIntent().getStringExtra("phone no status") != null
                        && getIntent().getStringExtra("phone no status")
                        .equalsIgnoreCase("phone no valid")) {
                    super.onBackPressed();
                } else if (passwordEditText.getVisibility() == View.VISIBLE) {
                    passwordEditText.setText("");
                    firstNameEditText.setOnEditorActionListener(this);
                    countryCodeEditText.setOnClickListener(this);
                } else {
                    super.onBackPressed();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_phone_login_next_button:
                submitPhoneNo();
                break;
            case R.id.activity_phone_login_country_code_edittext:
                // This only fires while the country field still has this click listener;
                // onCheckPhoneNoSuccess removes it once an account with a password is found.
                countryCodeDialog.show();
                break;
            case R.id.activity_phone_login_forgot_password_text:
                // Forgot-password opens with the original ticket, not with what is currently typed
                // in the form.
                new AuthNavigator(this, ticket).openForgotPassword();
                break;
            default:
                break;
        }
    }

    @Override
    public void selectedCountryCode(Country selectedCountry) {
        // Picking a country clears the first name; the label joins the name and phone code, so a
        // country X with code 44 shows as X +44.
        firstNameEditText.setText("");
        this.selectedCountry = selectedCountry;
        countryCodeEditText.setText(selectedCountry.getCountry_name() + " +" + selectedCountry.getPhone_code());
        countryCodeDialog.dismiss();

    }

    @Override
    public void defaultCountryCode(Country selectedCountry) {
        // Unlike a user's pick, the default leaves the name field and the dialog as they are.
        this.selectedCountry = selectedCountry;
        countryCodeEditText.setText(selectedCountry.getCountry_name() + " +" + selectedCountry.getPhone_code());
    }

    @Override
    public void onCheckPhoneNoSuccess(UserAccount userAccount) {
        // For an account with a password, the number and country are locked; then flavor 0 logs in
        // at once with whatever is in the password field, and flavor 1 shows the forgot-password
        // link.
        if (userAccount.isHas_password()) {

            userId = userAccount.getUser_id();
            countryCodeEditText.setOnClickListener(null);
            phoneNoEditText.setFocusable(false);
            switch (applicationId) {
                case 0:
                    login();
                    break;
                case 1:
                    forgotPasswordText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }

        } else {
            // An account without a password goes to password setup with registration type 2;
            // selectedCountry is set here because submitPhoneNo sends only when it is non-null.
            RegistrationRequest registrationRequest = new RegistrationRequest();
            registrationRequest.setFirst_name(firstNameEditText.getText().toString())
                    .setPhone_code(selectedCountry.getPhone_code())
                    .setPhone_no(phoneNoEditText.getText().toString()).setRegistration_type(2)
                    .setUser_id(userAccount.getUser_id());
            AuthNavigator authNavigator = new AuthNavigator(PhoneLoginActivity.this, registrationRequest);
            authNavigator.openSetupPassword();
        }

    }

    @Override
    public void navigateToSetupPassword(RequestType requestType, UserAccount userAccount) {

        // Unlike the no-password branch, this request also carries the country code and the
        // server's first name, and marks the number as valid.
        RegistrationRequest registrationRequest = new RegistrationRequest();
        registrationRequest.setCountry_code(selectedCountry.getCountry_code())
                .setFirst_name(userAccount.getFirst_name())
                .setPhone_code(selectedCountry.getPhone_code())
                .setPhone_no(phoneNoEditText.getText().toString()).setRegistration_type(2)
                .setUser_id(userAccount.getUser_id()).setValid_phone_no(true);
        AuthNavigator authNavigator = new AuthNavigator(PhoneLoginActivity.this, registrationRequest);
        authNavigator.openSetupPassword();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // Each call replaces the field with a new dialog, so dismissProgress closes only the most
        // recently shown one.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();

    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // The null check covers a dismiss that comes before any showProgress, for example from the
        // presenter's pause handling.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType checkPhoneNo, ErrorInfo errorInfo) {
        // Only phone-check failures are handled: flavor 0 shows the message, and every other
        // flavor copies the form into the ticket as a type 2 registration and opens registration.
        if (checkPhoneNo == RequestType.CHECK_PHONE_NO) {
            switch (applicationId) {
                case 0:
                    Toast.makeText(PhoneLoginActivity.this, errorInfo.getMessage(),
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    ticket.setCountry_name(selectedCountry.getCountry_name())
                            .setCountry_code(selectedCountry.getCountry_code())
                            .setFirst_name(firstNameEditText.getText().toString())
                            .setPhone_code(selectedCountry.getPhone_code())
                            .setPhone_no(phoneNoEditText.getText().toString())
                            .setRegistration_type(2);
                    AuthNavigator authNavigator = new AuthNavigator(PhoneLoginActivity.this, ticket);
                    authNavigator.openRegistration();
            }
        }

    }

    @Override
    public void loginSuccess(CustomerProfile2 customerProfile, List<PushSetting> pushSettings,
                             List<CodeToggle> moduleList) {

        // The promotion_id extra, when present, holds the push payload JSON whose id key selects
        // the promotion to open after login.
        if (getIntent().getStringExtra("promotion_id") == null) {
            Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
            intent.putExtra("userInfo", customerProfile);
            String userInfo = new Gson().toJson(customerProfile);
            GlobalState globalState = GlobalState.instance;
            // Flavor 0 goes to MainActivity with the profile, flavors 1 and 2 go to
            // RewardCardActivity with ServiceCase set to CurrentTransaction, and any other id
            // keeps the MainActivity intent built above.
            switch (new FlavorContext(this).getApplicationId()) {
                case 0:
                    intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                    intent.putExtra("userInfo", customerProfile);
                    break;
                case 1:
                case 2:
                    intent = new Intent(PhoneLoginActivity.this, RewardCardActivity.class);
                    intent.putExtra("ServiceCase", "CurrentTransaction");
                    break;
                default:
                    break;
            }

            // The profile JSON, push settings and module toggles are stored in GlobalState before
            // the next screen starts, so that screen can read them.
            globalState.setValidUserInfo(userInfo, 1);
            globalState.setPushSettingEnabled(true);
            String phoneConfigJSON = new PushSettingJsonConverter().getPushSettingString(pushSettings);
            globalState.setUserPushNotificationSettings(phoneConfigJSON, 1);
            globalState.setModuleSetting( moduleList , true );
            // NEW_TASK together with CLEAR_TASK drops this screen and the rest of the back stack,
            // so Back cannot return to the login screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent(PhoneLoginActivity.this, BusinessPromotionDetailActivity.class);
            String userInfo = new Gson().toJson(customerProfile);
            GlobalState globalState = GlobalState.instance;
            // On the promotion path only the profile is stored; push settings and module toggles
            // are not written to GlobalState.
            globalState.setValidUserInfo(userInfo, 1);
            try {
                // If the constructor throws, received_from_push is never set; if only getString
                // throws, the flag is set but the request extra is missing.
                JSONObject object = new JSONObject(getIntent().getStringExtra("promotion_id"));
                intent.putExtra("received_from_push", true);
                String promotionId = object.getString("id");
                PromotionNotificationRequest individualPromotionRequest = new PromotionNotificationRequest(customerProfile.getAuth_key(),
                        customerProfile.getContact_id(), null, promotionId);
                intent.putExtra("GetPromotionRequest", individualPromotionRequest);

            } catch (JSONException e) {
                // A JSON error is only printed, and the promotion screen still starts without a
                // GetPromotionRequest.
                e.printStackTrace();
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    @Override
    public void userNotFound(ErrorInfo errorInfo) {
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once when the ticket marks the number valid; otherwise it behaves like Up
        // navigation and clears a visible password field instead of leaving.
        if (ticket.isValid_phone_no()) {
            super.onBackPressed();
        } else {
            if (passwordEditText.getVisibility() == View.VISIBLE) {
                passwordEditText.setText("");
                firstNameEditText.setOnEditorActionListener(this);
                countryCodeEditText.setOnClickListener(this);
            } else {
                super.onBackPressed();
            }
        }
    }

    private void submitPhoneNo() {
        // Without a chosen country no check can be sent, so the user is told that content is still
        // loading.
        if (selectedCountry != null) {
            CheckPhoneNoRequest checkPhoneNoRequest = new CheckPhoneNoRequest("", selectedCountry.getPhone_code(),
                    new PhoneFormatter().formatToNumberOnly(phoneNoEditText.getText().toString()));
            PhoneValidator checkPhoneNoValidator = new PhoneValidator(this);
            if (checkPhoneNoValidator.requestValidation(checkPhoneNoRequest)) {
                phoneLoginPresenter.request(new CheckPhoneNoRequest("", selectedCountry.getPhone_code(),
                        new PhoneFormatter().
                                formatToNumberOnly(phoneNoEditText.getText().toString())));
            }
        } else {
            Toast.makeText(PhoneLoginActivity.this, "Loading content...",
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void login() {
        // The password and the current userId are captured before the flavor checks, so in flavor
        // 0 an automatic login after a phone check uses the id that was just received.
        EmailLoginRequest emailLoginRequest = new EmailLoginRequest(passwordEditText.getText().
                toString(), userId);
        switch (applicationId) {
            case 0:
            case 1:
                // Flavors 0 and 1 require only a non-empty number, a non-empty password and a
                // chosen country; flavor 2 relies on PasswordValidator; any other id sends
                // nothing.
                if (phoneNoEditText.getText().toString().length() > 0 && selectedCountry != null &&
                        passwordEditText.getText().toString().length() > 0) {
                    emailLoginPresenter.request(emailLoginRequest);
                } else {
                    new IncompleteFormDialog(this).setUp().show();
                }
                break;
            case 2:
                PasswordValidator passwordValidator = new PasswordValidator(this);
                if (passwordValidator.requestValidation(emailLoginRequest)) {
                    emailLoginPresenter.request(emailLoginRequest);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.activity_phone_login_first_name_edittext:
                // SEND on the name field runs the phone check; SEND on the password field runs
                // login.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    submitPhoneNo();
                }
                break;
            case R.id.activity_phone_login_password_edittext:
                if (i == EditorInfo.IME_ACTION_SEND) {
                    login();
                }
                break;
            default:
                break;
        }
        // Returning true consumes every editor action on both fields, including actions other than
        // SEND.
        return true;
    }

}
