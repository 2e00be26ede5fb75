/*
 * Registration screen that collects contact details, validates them and submits a
 * RegisterContactRequest through RegisterContactPresenter, then opens a home screen when the
 * presenter calls navigateToHome. The incoming "ticket" sets the registration type that the
 * validators receive. It also decides whether the phone code is preset or picked from
 * CountrySelectDialog. applicationId from FlavorContext drives three choices: whether the second
 * agreement row is visible, which validator gates submission, and which activity opens after
 * sign-up. Sign-up runs through submitRegistration from the button or the send action on the
 * last-name field, and the presenter reports progress and errors through this activity's listener
 * methods.
 */
package com.zaldalor.punchorello.staging.Register;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.CountrySelectDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.model.Country;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.PushSetting;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.PhoneFormatter;
import com.zaldalor.config.PushSettingJsonConverter;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Register.navigation.RegisterNavigator;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;
import com.zaldalor.punchorello.staging.Register.remote.RegisterContactContract;
import com.zaldalor.punchorello.staging.Register.remote.RegisterContactPresenter;
import com.zaldalor.punchorello.staging.Register.screen.RegisterInitialRuleFactory;
import com.zaldalor.punchorello.staging.Register.validation.StrictSignupValidator;
import com.zaldalor.punchorello.staging.Register.validation.SignupValidator;
import com.zaldalor.punchorello.staging.Register.validation.SignupValidatorByMode;
import com.zaldalor.punchorello.staging.RewardCardActivity;

import java.util.Calendar;
import java.util.List;

public class RegisterUserActivityV3 extends BaseActivity implements RegisterNavigator,
    View.OnClickListener, View.OnTouchListener, CompoundButton.OnCheckedChangeListener, OnCountryCodeListener, TextView.OnEditorActionListener {

    /**
     * Created in bindViews during onCreate, and notified on every pause through onScreenPause.
     */
    private RegisterContactContract presenter;
    private EditText emailEdit, passwordEdit, retypePasswordEdit, phoneCodeEdit, mobileNoEdit;
    private EditText birthdayEdit, firstNameEdit, lastNameEdit;

    private CountrySelectDialog countryDialog;
    /**
     * Set by the OnCountryCodeListener callbacks, or from a ticket that carries a phone code. While
     * it is null, submitRegistration builds no request and shows a loading toast instead.
     */
    private Country selectedCountry;

    /**
     * Comes from the launching intent under "ticket". Its registration type selects the validation
     * mode, and its phone code, when present, replaces the country dialog.
     */
    private RegistrationRequest ticket;
    /**
     * Filled by the date picker and sent as they are; they stay null if no birthday was picked.
     */
    private String birthYear, birthMonth, birthDay;
    /**
     * Only the picker's starting date, reset to today each time the picker opens.
     */
    private int birthYearInt, birthMonthInt ,birthDayInt;

    private boolean inputFieldTouched = false;
    /**
     * Mirrors the first agreement checkbox; only the validators for application ids 1 and 2
     * receive it.
     */
    private boolean agreementChecked = false;
    private LoadingDialog progressDialog;

    /**
     * Backs the second agreement checkbox. It starts true and the checkbox is set from it, so it
     * is sent as true unless unchecked. It goes into every request whatever the applicationId.
     */
    public boolean termsAccepted = true;
    /**
     * Flavor value from FlavorContext; only 0, 1 and 2 have branches below.
     */
    private int applicationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);

        super.showBackArrow();

        FlavorContext context = new FlavorContext(RegisterUserActivityV3.this);
        applicationId = context.getApplicationId();

        // The launching intent must carry a RegistrationRequest under "ticket", since ticket is
        // dereferenced just below and again in submitRegistration.
        ticket = (RegistrationRequest) getIntent().getSerializableExtra("ticket");

        bindViews();

        RegisterInitialRuleFactory factory = new RegisterInitialRuleFactory();
        factory.createInitialRule(this, null);

        // A preset phone code skips the country dialog entirely: no dialog is built and the field
        // gets no click listener. The dialog case in onClick is therefore reachable only when the
        // code was missing.
        if (ticket.getPhone_code() == null) {
            countryDialog = new CountrySelectDialog(this);
            countryDialog.setUp(this);
            countryDialog.getCountries(this);
            phoneCodeEdit.setOnClickListener(this);
        } else {
            // For example, country name Norway with code 47 shows "Norway +47".
            phoneCodeEdit.setText(ticket.getCountry_name() + " +" + ticket.getPhone_code());
            selectedCountry = new Country(ticket.getCountry_code(), ticket.getCountry_name(), null, null, ticket.getPhone_code(), null);
        }
    }

    private void bindViews() {
        RelativeLayout scrollView = findViewById(R.id.activity_register_user_parent_layout);
        // Touches on the background layout go to onTouch, which hides the soft keyboard.
        scrollView.setOnTouchListener(this);

        linkEditTexts();

        birthdayEdit.setOnClickListener(this);

        // Only the last-name field gets the editor listener, so its send key works as the sign-up
        // button.
        lastNameEdit.setOnEditorActionListener(this);

        CheckBox agreementCheckBox = findViewById(R.id.activity_register_user_agreement_checkbox);
        // This activity's onCheckedChanged handles only this box; the second box has its own
        // anonymous listener.
        agreementCheckBox.setOnCheckedChangeListener(this);

        ( (Button) findViewById(R.id.activity_register_user_sign_up_button)).setOnClickListener(this);

        // The presenter calls back into this activity as its RegisterNavigator.
        presenter = new RegisterContactPresenter(this);

        CheckBox termsCheckbox2 = findViewById(R.id.activity_register_user_agreement_checkbox2);
        termsCheckbox2.setChecked(termsAccepted);
        termsCheckbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                termsAccepted = b;
            }
        });

        // applicationId 2 shows the second agreement row. Every other value hides it, so
        // termsAccepted keeps its default of true.
        switch (applicationId) {
            case 2:
                findViewById(R.id.activity_register_user_agreement_layout2).setVisibility(View.VISIBLE);
                break;
            default:
                findViewById(R.id.activity_register_user_agreement_layout2).setVisibility(View.GONE);
                break;
        }
    }

    private void linkEditTexts() {
        emailEdit = findViewById(R.id.activity_register_user_email_edittext);

        passwordEdit = findViewById(R.id.activity_register_user_type_password);
        retypePasswordEdit = findViewById(R.id.activity_register_user_retype_password);

        phoneCodeEdit = findViewById(R.id.activity_register_user_phone_code_edittext);
        mobileNoEdit = findViewById(R.id.activity_register_user_mobile_no);

        birthdayEdit = findViewById(R.id.activity_register_user_birthday_edittext);

        firstNameEdit = findViewById(R.id.activity_register_user_first_name);
        lastNameEdit = findViewById(R.id.activity_register_user_last_name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_register_user_sign_up_button:
                submitRegistration();
                break;

            case R.id.activity_register_user_phone_code_edittext:
                // countryDialog is non-null here because this click listener is registered only
                // where onCreate builds the dialog.
                countryDialog.show();
                break;

            case R.id.activity_register_user_birthday_edittext:
                // The picker opens on today's date every time; an earlier choice is not restored.
                Calendar calendar = Calendar.getInstance();
                birthYearInt = calendar.get(Calendar.YEAR);
                birthMonthInt = calendar.get(Calendar.MONTH);
                birthDayInt = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog picker = new DatePickerDialog(
                        this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int
                                day) {
                                birthYear = String.valueOf(year);
                                birthMonth = String.valueOf(month + 1);
                                birthDay = String.valueOf(day);
                                // DatePicker months are zero-based. month + 1 is added as ints
                                // before the string joins, so year 1990, month 2 and day 5 display
                                // as "3/5/1990".
                                birthdayEdit.setText(month + 1 + "/" + day + "/" + year);
                            }
                        },
                        birthYearInt,
                        birthMonthInt,
                        birthDayInt);
                // latest selectable birthday is about ten years before today
                picker.getDatePicker().setMaxDate(
                        calendar.getTimeInMillis() - 315569259747L);
                picker.setCanceledOnTouchOutside(true);
                picker.show();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (textView.getId()) {
            case R.id.activity_register_user_last_name:
                // Other editor actions are ignored, but true is always returned, so the event
                // counts as handled.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    submitRegistration();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // presenter is assigned in bindViews during onCreate, so it is set before any pause.
        presenter.onScreenPause();
    }

    private void submitRegistration() {
        // selectedCountry stays null until a country callback arrives, so the toast asks the user
        // to wait.
        if (selectedCountry != null) {
            PhoneFormatter phoneFormatter = new PhoneFormatter();
            // Names are trimmed but email and password are not. The mobile number passes through
            // formatToNumberOnly, the middle name is always empty, and the birthday strings may
            // still be null.
            RegisterContactRequest request = new RegisterContactRequest(
                selectedCountry.getCountry_code(),
                birthDay,
                birthMonth,
                birthYear,
                emailEdit.getText().toString(),
                firstNameEdit.getText().toString().trim(),
                "", // middle name
                lastNameEdit.getText().toString().trim(),
                passwordEdit.getText().toString(),
                phoneFormatter.formatToNumberOnly(
                    mobileNoEdit.getText().toString()),
                termsAccepted);

            // Each flavor uses its own validator. The retype-password text is given to the
            // validator for checking but is not put into the request. An applicationId other than
            // 0, 1 or 2 leaves the method without sending anything.
            switch (applicationId) {
                case 0:
                    SignupValidatorByMode validator = new SignupValidatorByMode(this);
                    if (validator.requestValidation(
                        ticket.getRegistration_type(),
                        request,
                        retypePasswordEdit.getText().toString())) {
                        // The request is sent only when the validator returns true; the same holds
                        // in the other two branches.
                        presenter.request(request);
                    }
                    break;
                case 1:
                    StrictSignupValidator agreementValidator = new StrictSignupValidator(this);
                    if (agreementValidator.requestValidation(
                        ticket.getRegistration_type(),
                        request,
                        retypePasswordEdit.getText().toString(),
                        agreementChecked)) {
                        presenter.request(request);
                    }
                    break;
                case 2:
                    SignupValidator dualAgreementValidator = new SignupValidator(this);
                    if (dualAgreementValidator.requestValidation(
                        ticket.getRegistration_type(),
                        request,
                        retypePasswordEdit.getText().toString(),
                        agreementChecked)) {
                        presenter.request(request);
                    }
                    break;
            }
        } else {
            Toast.makeText(this, "Loading phone codes", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void selectedCountryCode(Country country) {
        // The user picked from the open dialog, so it is closed here.
        selectedCountry = country;
        phoneCodeEdit.setText(country.getCountry_name() + " +" + country.getPhone_code());
        countryDialog.dismiss();
    }

    @Override
    public void defaultCountryCode(Country country) {
        // Same field update as selectedCountryCode, but the dialog is left as it is.
        selectedCountry = country;
        phoneCodeEdit.setText(country.getCountry_name() + " +" + country.getPhone_code());
    }

    @Override
    public void navigateToHome(
        CustomerProfile2 customerProfile,
        List<PushSetting> pushSettingList,
        List<CodeToggle> features
    ) {
        // The profile is stored as JSON in GlobalState, the same JSON that
        // RedeemPromotionPresenter later parses for its extend-login retry.
        Gson gson = new Gson();
        String stringUsers = gson.toJson(customerProfile);
        GlobalState.instance.setValidUserInfo(stringUsers, 1);
        Intent intent = null;

        // 0 opens MainActivity with the profile attached; 1 and 2 open RewardCardActivity with the
        // "CurrentTransaction" service case.
        switch (applicationId) {
            case 0:
                intent = new Intent(RegisterUserActivityV3.this, MainActivity.class);
                intent.putExtra("userInfo", customerProfile);

                break;
            case 1:
            case 2:
                intent = new Intent(RegisterUserActivityV3.this, RewardCardActivity.class);
                intent.putExtra("ServiceCase", "CurrentTransaction");
                break;
        }

        GlobalState.instance.setValidUserInfo(stringUsers, 1);
        // Push is turned on, and the server's push list is stored as one string from
        // PushSettingJsonConverter. Feature toggles are stored with setModuleSetting.
        GlobalState.instance.setPushSettingEnabled(true);

        PushSettingJsonConverter converter = new PushSettingJsonConverter();
        String pushSettings = converter.getPushSettingString(pushSettingList);
        GlobalState.instance.setUserPushNotificationSettings(pushSettings, 1);
        GlobalState.instance.setModuleSetting(features, true);

        if (intent != null) {
            // Clearing the task removes this screen and everything under it, so back does not
            // return to registration.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        startActivity(intent);
        finish();
    }

    @Override
    public void showProgress(RequestType requestType) {
        // A new dialog is made on every call, and dismissProgress closes only the latest one.
        progressDialog = new LoadingDialog(RegisterUserActivityV3.this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType requestType) {
        // Guards a dismiss that arrives before any showProgress.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onServerNetworkIssue(
        RequestType requestType,
        ErrorInfo error
    ) {
        // Both error callbacks show only the ErrorInfo message; requestType is ignored.
        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(
        RequestType requestType,
        ErrorInfo error
    ) {
        Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only the first agreement box reaches this method.
        agreementChecked = b;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Any touch on the background hides the soft keyboard for the focused view.
        // getCurrentFocus can be null when nothing has focus, hence the check.
        inputFieldTouched = false;

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        switch(view.getId()) {
            case R.id.activity_register_user_email_edittext:
                inputFieldTouched = true;
                break;
            case R.id.activity_register_user_type_password:
                inputFieldTouched = true;
                break;
        }

        // Returning true consumes the touch on the layout.
        return true;
    }
}
