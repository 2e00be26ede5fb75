/*
 * Lets a user who has begun registration choose a password and accept agreements, then sends it
 * through the setup-password presenter. onCreate reads the RegistrationRequest passed as the
 * "ticket" extra and the flavor's application id; together they decide which fields and agreement
 * rows appear and which validator runs. The sign-up button, the send icon and the keyboard send
 * action all lead to submitForm, which checks the network, builds a SetupPasswordRequest and
 * validates it before calling the presenter. The presenter reports back through the
 * SetupPasswordView methods: progress dialogs, errors as toasts, and on success the profile and
 * push settings are stored in GlobalState before a new task starts.
 */
package com.zaldalor.punchorello.staging.SetupPassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.CountrySelectDialog;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.PushSettingJsonConverter;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.enlite.R;
import com.zaldalor.model.Country;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.RewardCardActivity;
import com.zaldalor.punchorello.staging.SetupPassword.callback.SetupPasswordView;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.presenter.SetupPasswordPresenter;
import com.zaldalor.punchorello.staging.SetupPassword.presenter.SetupPasswordPresenterImpl;
import com.zaldalor.punchorello.staging.SetupPassword.rule.AgreementRuleSelector;
import com.zaldalor.punchorello.staging.SetupPassword.validation.PasswordAgreementValidator;
import com.zaldalor.punchorello.staging.SetupPassword.validation.PasswordValidator;

import java.util.List;

public class SetupPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener
        , CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener, OnCountryCodeListener, SetupPasswordView {
    private LinearLayout parentLayout;
    private EditText emailEditText;
    private EditText firstNameEditText;
    private EditText passwordEditText;
    private EditText retypePasswordEditText;
    private ImageView sendIconView;
    private CheckBox agreementCheckBox;
    private CheckBox agreementCheckBox2;
    private Button signUpButton;
    /**
     * Flavor id read once in onCreate; 0, 1 and 2 choose the layout, the validator and the success
     * screen, and any other id makes submitForm build a request but never send it.
     */
    private int applicationId;
    private LoadingDialog progressDialog;
    private SetupPasswordPresenter setupPasswordPresenter;
    /**
     * Registration data from the previous screen; onCreate dereferences it directly, so the
     * starting intent must supply the "ticket" extra.
     */
    private RegistrationRequest ticket;
    /**
     * Mirrors the first agreement checkbox through onCheckedChanged and starts false; it is passed
     * to PasswordAgreementValidator for ids 1 and 2.
     */
    private boolean agreementChecked = false;
    /**
     * Starts true and is pushed to the second checkbox before its listener is attached, so that
     * box starts ticked; this value, not the first agreement, is the one placed in every
     * SetupPasswordRequest.
     */
    public boolean agreement2Checked = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_password);
        super.showBackArrow();

        ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");
        applicationId = new FlavorContext(this).getApplicationId();


        parentLayout = (LinearLayout) findViewById(R.id.activity_setup_password_parent_layout);
        // Touching the background goes to onTouch, which hides the soft keyboard.
        parentLayout.setOnTouchListener(this);

        emailEditText = (EditText) findViewById(R.id.activity_setup_password_email_edittext);
        firstNameEditText = (EditText) findViewById(R.id.activity_setup_password_first_name);
        passwordEditText = (EditText) findViewById(R.id.activity_setup_password_type_password);
        retypePasswordEditText = (EditText) findViewById(R.id.activity_setup_password_retype_password);
        retypePasswordEditText.setOnEditorActionListener(this);
        sendIconView = (ImageView) findViewById(R.id.activity_setup_password_send_icon);
        sendIconView.setOnClickListener(this);
        agreementCheckBox = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementCheckBox2 = (CheckBox) findViewById(R.id.activity_setup_password_agreement_checkbox2);
        agreementCheckBox2.setChecked(agreement2Checked);
        agreementCheckBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreement2Checked = b;
            }
        });
        signUpButton = (Button) findViewById(R.id.activity_setup_password_sign_up_button);
        signUpButton.setOnClickListener(this);
        // only application id 2 shows the second agreement
        switch (applicationId) {
            case 2:
                findViewById(R.id.activity_setup_password_agreement_layout2).setVisibility(View.VISIBLE);
                break;
        }

        new AgreementRuleSelector().createInitialRule(this, null);
        setupPasswordPresenter = new SetupPasswordPresenterImpl(this);

        // registration type 1: e-mail, 2: phone number
        switch (ticket.getRegistration_type()) {
            case 1:
                emailEditText.setText(ticket.getEmail());
                break;
            case 2:
                switch (applicationId) {
                    case 2:
                        firstNameEditText.setVisibility(View.GONE);
                        break;
                    // For all other ids the ticket's first name is shown but cannot be edited.
                    default:
                        firstNameEditText.setVisibility(View.VISIBLE);
                        firstNameEditText.setText(ticket.getFirst_name());
                        firstNameEditText.setFocusable(false);
                        break;
                }
                // The dialog is seeded with the ticket's country code and given this activity as
                // listener, so selectedCountryCode or defaultCountryCode can rewrite the number
                // field with a country prefix.
                CountrySelectDialog countrySelectDialog = new CountrySelectDialog(this);
                countrySelectDialog.setCountryCode(ticket.getCountry_code());
                countrySelectDialog.setUp(this);
                countrySelectDialog.getCountries(this);
                emailEditText.setText(ticket.getPhone_no());
                // The bare number set here is later replaced by the country callbacks, and the
                // field stays non-editable either way.
                emailEditText.setFocusable(false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setup_password, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow behaves like the back key, and the superclass handler still
            // runs afterwards.
            case android.R.id.home:
                super.onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the button and the send icon submit the same form.
            case R.id.activity_setup_password_sign_up_button:
                submitForm();
                break;
            case R.id.activity_setup_password_send_icon:
                submitForm();
                break;
        }
    }

    private void submitForm() {
        // With no network only a toast is shown, and nothing is validated or sent.
        if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
            SetupPasswordRequest request;
            // The password comes from the first field, and the retyped field is only handed to the
            // validator for comparison; the second constructor argument is always null here.
            request = new SetupPasswordRequest(
                    passwordEditText.getText().toString(), null,
                    ticket.getUser_id(), agreement2Checked);
            // Ids 1 and 2 also require the first agreement, while id 0 checks only the password
            // pair; the presenter is called only when the validator returns true.
            switch (applicationId) {
                case 1:
                case 2:
                    if (new PasswordAgreementValidator(this).validate(
                            request, retypePasswordEditText.getText().toString(), agreementChecked))
                        setupPasswordPresenter.request(request);
                    break;

                case 0:
                    if (new PasswordValidator(this).validate(
                            request, retypePasswordEditText.getText().toString()))
                        setupPasswordPresenter.request(request);
            }
        } else {
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is created on each show, and dismissProgress closes the most recent one.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType requestType, ErrorInfo errorInfo) {
        // The ErrorInfo is ignored; the same fixed text is shown for every server or network
        // issue.
        Toast.makeText(getApplicationContext(),
                "Server/Network Issue", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSetupPasswordSuccess(CustomerProfile2 customerProfile, List<PushSetting> pushSettings, List<com.zaldalor.model.CodeToggle> codeToggles, ErrorInfo errorInfo) {
        // The profile is serialised to JSON before the switch, and the target comes from a fresh
        // FlavorContext lookup: id 0 goes to MainActivity with the profile, ids 1 and 2 go to
        // RewardCardActivity with ServiceCase "CurrentTransaction", and any other id keeps this
        // first MainActivity intent.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("userInfo", customerProfile);
        String s = new Gson().toJson(customerProfile);
        GlobalState state = GlobalState.instance;
        switch (new FlavorContext(this).getApplicationId()) {
            case 0:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("userInfo", customerProfile);
                break;
            case 1:
            case 2:
                intent = new Intent(this, RewardCardActivity.class);
                intent.putExtra("ServiceCase", "CurrentTransaction");
                break;
        }

        // User info, the push flag, the converted push settings and the modules are stored before the
        // next activity starts, so that screen can read them from GlobalState.
        state.setValidUserInfo(s, 1);
        state.setPushSettingEnabled(true);
        state.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings), 1);
        state.setModuleSetting(codeToggles, true);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so back
        // cannot return to the registration flow.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only IME_ACTION_SEND submits, and returning false leaves the event open to the system's
        // default handling.
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEND:
                submitForm();
                break;
        }
        return false;
    }

    @Override
    public void onInvalidResponse(RequestType requestType, ErrorInfo errorInfo) {
        // Shows the server's own message, unlike onServerNetworkIssue, which uses fixed text.
        Toast.makeText(getApplicationContext(), errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Hides the keyboard from whichever view holds focus; returning true consumes the touch.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreementChecked = isChecked;
    }

    @Override
    public void selectedCountryCode(Country country) {
        // For example, phone code 60 and number 123456789 give "+60 123456789".
        emailEditText.setText("+" + country.getPhone_code() + " " + ticket.getPhone_no());
    }

    @Override
    public void defaultCountryCode(Country country) {
        // Uses the same format as a manual choice and applies it when the dialog supplies its
        // default country.
        emailEditText.setText("+" + country.getPhone_code() + " " + ticket.getPhone_no());
    }
}
