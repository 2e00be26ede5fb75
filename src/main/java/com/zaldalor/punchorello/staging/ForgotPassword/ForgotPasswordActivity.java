/*
 * Lets a user ask for a password reset by email address or phone number. The field is prefilled
 * from the RegistrationRequest extra "ticket". The reset button checks the network, sends the
 * field text to the presenter as either email or phone, and the presenter reports back through the
 * ForgotPasswordView callbacks. On success the form layout is swapped for a success layout that
 * echoes the entered text, and the return button swaps them back. On pause the presenter is told,
 * so it can close the dialog and cancel a pending call.
 */
package com.zaldalor.punchorello.staging.ForgotPassword;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldalor.base.InputChecker;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.ForgotPassword.model.ForgotPasswordRequest;
import com.zaldalor.punchorello.staging.ForgotPassword.presenter.ForgotPasswordPresenter;
import com.zaldalor.punchorello.staging.ForgotPassword.presenter.ForgotPasswordPresenterImpl;
import com.zaldalor.punchorello.staging.ForgotPassword.view.ForgotPasswordView;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, ForgotPasswordView {
    private EditText emailEditText;
    private ScrollView scrollView;
    private LinearLayout formLayout;
    private LinearLayout successLayout;
    private TextView emailText;
    private Button returnToResetButton;
    private Button loginButton;

    private ForgotPasswordPresenter presenter;
    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        super.showBackArrow();

        // Precondition: the caller must put a RegistrationRequest under "ticket", because it is
        // read below with no null check.
        RegistrationRequest registrationRequest = (RegistrationRequest) getIntent().getSerializableExtra("ticket");

        scrollView = (ScrollView) findViewById(R.id.activity_forgot_password_parent_scrollview);
        scrollView.setOnTouchListener(this);
        formLayout = (LinearLayout) findViewById(R.id.activity_forgot_password_layout);
        emailEditText = (EditText) findViewById(R.id.activity_forgot_password_email_edittext);
        // Application id 1 always prefills the email. Every other id chooses by registration type.
        switch (new FlavorContext(this).getApplicationId()) {
            case 1:
                emailEditText.setText(registrationRequest.getEmail());
                break;
            default:
                // Type 1 shows the email. Type 2 shows the email if it is non-empty and otherwise
                // the phone number. Any other type leaves the field empty.
                switch (registrationRequest.getRegistration_type()) {

                    case 1:
                        emailEditText.setText(registrationRequest.getEmail());
                        break;

                    case 2:
                        // Both else branches show the phone number, so a null email and an empty
                        // email give the same result. For example, email "" shows the phone
                        // number.
                        if (registrationRequest.getEmail() != null && !registrationRequest.getEmail().equals(""))
                            emailEditText.setText(registrationRequest.getEmail());
                        else if (registrationRequest.getEmail() == null)
                            emailEditText.setText(registrationRequest.getPhone_no());
                        else
                            emailEditText.setText(registrationRequest.getPhone_no());
                        break;
                }
        }

        Button resetPasswordButton = (Button) findViewById(R.id.activity_forgot_password_reset_password_button);
        resetPasswordButton.setOnClickListener(this);

        successLayout = (LinearLayout) findViewById(R.id.activity_forgot_password_successful_response_layout);
        emailText = (TextView) findViewById(R.id.activity_forgot_password_email_text);

        returnToResetButton = (Button) findViewById(R.id.activity_forgot_password_return_to_reset_password_button);
        returnToResetButton.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.activity_forgot_password_login_button);
        loginButton.setOnClickListener(this);
        // Created last, with this activity as its view. Every callback below is invoked from it.
        presenter = new ForgotPasswordPresenterImpl(this);


    }

    /**
     * MENU
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.already_registered_user, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar home arrow behaves exactly like the system back key.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * LIFECYCLE
     */

    @Override
    public void onPause() {
        super.onPause();
        // The presenter dismisses the progress dialog and cancels any call still in flight.
        presenter.onScreenPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * CLICK-TOUCH EVENTS
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_forgot_password_reset_password_button:
                // Nothing is sent while offline. Only a short toast is shown.
                if (new NetworkChecker(getApplicationContext()).isNetworkAvailable()) {
                       // The same text fills only one slot. If hasEmail accepts it, the text goes
                       // in email with phone null. Anything else goes in phone with email null.
                       if (new InputChecker().hasEmail(emailEditText.getText().toString())) {
                           presenter.request(new ForgotPasswordRequest(emailEditText.getText().toString(), null));
                       }else {
                           presenter.request(new ForgotPasswordRequest(null, emailEditText.getText().toString()));
                       }

                } else
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
                break;
            // This undoes the swap done by onForgotPasswordSuccess so another reset can be sent.
            case R.id.activity_forgot_password_return_to_reset_password_button:
                formLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                break;
            // It goes back to the previous screen instead of starting a new one.
            case R.id.activity_forgot_password_login_button:
                super.onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * SCREEN TOUCH LISTENER
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the scroll view hides the keyboard. Returning false leaves the event
        // unconsumed, so scrolling still works.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getCurrentFocus() != null)
            mgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        return false;
    }

    @Override
    public void showProgress(RequestType type) {
        // A new dialog is made on each call and the field keeps only the latest one.
        // dismissProgress therefore closes only the dialog shown most recently.
        progressDialog = new LoadingDialog(this);
        progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
        // The null check is needed because onPause can dismiss before any dialog was ever shown.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo error) {
        // The ErrorInfo is ignored here. A fixed text is always shown instead.
        Toast.makeText(this, "Server/Network Issue", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo error) {
        // This shows the server's own message, which the presenter sends for a "FAIL" status.
        Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }


    /**
     * INTERFACE METHODS
     */

    @Override
    public void onForgotPasswordSuccess(ErrorInfo error) {
        // The error argument is unused. The success view echoes whatever is still in the input
        // field.
        formLayout.setVisibility(View.GONE);
        emailText.setText(emailEditText.getText().toString());
        successLayout.setVisibility(View.VISIBLE);
    }
}
