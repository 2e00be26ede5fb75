/*
 * Collects one identifier from the email field and routes the user to phone login, email login,
 * registration or password setup, or signs them in with Facebook instead. onCreate picks its
 * behavior from the flavor's application id. Id 2 fetches merchant settings first. A stored user
 * profile closes the screen, and only id 0 then opens MainActivity. Typed input goes through
 * submitInput, which validates it for the current id and calls the phone-check or user-check
 * presenter. The navigation callbacks read the email field again to build a RegistrationRequest
 * for AuthNavigator. The Facebook path runs LoginManager, then a Graph "me" request, then the
 * social-login presenter. navigateToHome stores the profile and settings in GlobalState.
 */
package com.zaldalor.punchorello.staging;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;
import com.zaldalor.dialog.ContactValidationDialog;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.base.InputChecker;
import com.zaldalor.common.RequestType;
import com.zaldalor.helper.AuthNavigator;
import com.zaldalor.model.PushSetting;
import com.zaldalor.model.RegistrationRequest;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.UserAccount;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.CodeToggle;
import com.zaldalor.presenters.MerchantView;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.CheckPhoneNoApi;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter.CheckPhoneNoPresenter;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.view.CheckPhoneNoView;
import com.zaldalor.punchorello.staging.login.presenter.UserCheckPresenter;
import com.zaldalor.punchorello.staging.login.presenter.UserCheckPresenterImpl;
import com.zaldalor.punchorello.staging.login.model.UserNameRequest;
import com.zaldalor.punchorello.staging.login.navigation.LoginNavigator;
import com.zaldalor.punchorello.staging.prelogin.rule.PreLoginRuleSelector;
import com.zaldalor.punchorello.staging.login.service.SocialMediaLoginPresenter;
import com.zaldalor.punchorello.staging.login.service.SocialMediaLoginService;
import com.zaldalor.punchorello.staging.login.model2.SocialMediaLoginRequest;
import com.zaldalor.punchorello.staging.login.home.HomeNavigator;
import com.zaldalor.punchorello.staging.validation.EmailOrPhoneValidator;
import com.zaldalor.punchorello.staging.validation.PhoneLoginValidator;
import com.zaldalor.punchorello.staging.validation.PhoneValidator;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.PhoneFormatter;
import com.zaldalor.config.PushSettingJsonConverter;
import com.zaldalor.request2.MerchantSettingRequest;
import com.zaldalor.callbacks.MerchantSettingListener;
import com.zaldalor.response.GetMerchantSettingResponse;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * opening screen with social logins and email, phone login.
 * here the UI flow will branch to various paths.
 */

// this class can be broken down into more classes. Log In Login Manger etc. all could have their own individual classes
public class PreLoginActivity extends BaseActivity2 implements View.OnClickListener,
	View.OnTouchListener, FacebookCallback<LoginResult>, CheckPhoneNoView, LoginNavigator, HomeNavigator,MerchantSettingListener {

    /**
     * Created in onCreate and registered with LoginManager before super.onCreate. onActivityResult
     * forwards results to it, and that is how the Facebook outcome reaches onSuccess, onCancel or
     * onError.
     */
    private CallbackManager callbackManager;

    /**
     * Single input for both email and phone. Each navigation callback reads its text when the
     * callback runs, not the text at submit time.
     */
    private AutoCompleteTextView emailField;

    private UserCheckPresenter emailPresenter;
    private CheckPhoneNoApi phoneLoginPresenter;
    private SocialMediaLoginService facebookPresenter;
    CustomerProfile2 userInfo;
    private LoadingDialog progressDialog;
    /**
     * Set from the Graph response in onSuccess. navigateToHome uses it to build a profile picture
     * address when the returned profile has no image.
     */
    private String facebookId;

    GlobalState globalState;
    /**
     * Read once from FlavorContext in onCreate. submitInput, navigateToSetupPassword and
     * onCheckPhoneNoSuccess branch on it, and ids with no matching case do nothing there.
     */
    private int applicationId;
    private MerchantView merchantPresenter;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
	// The system bar window flags exist only from API 21, hence the version check. Drawing the bar
	// background while clearing translucency lets the window color the status bar itself.
	if (Build.VERSION.SDK_INT >= 21) {
	    Window window = this.getWindow();
	    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	}

	// The SDK is initialized and the login callback registered before super.onCreate and
	// setContentView. Facebook state is therefore ready before any view can trigger a login.
	FacebookSdk.sdkInitialize(this);
	callbackManager = CallbackManager.Factory.create();

	LoginManager.getInstance().registerCallback(callbackManager, this);
	super.onCreate(savedInstanceState);

	FlavorContext flavorContext = new FlavorContext(this);
	applicationId = flavorContext.getApplicationId();

	globalState = GlobalState.instance;

	// Only application id 2 requests merchant settings here, and the answer arrives in
	// onSuccess(GetMerchantSettingResponse). Offline, it shows a toast and the screen still loads
	// normally.
	switch (applicationId) {
	    case 2:
		NetworkChecker networkChecker = new NetworkChecker(this);
		if (networkChecker.isNetworkAvailable()) {
		    merchantPresenter = new MerchantSettingRequest(this);
		    merchantPresenter.onGetMerchant();
		} else {
		    Toast.makeText(this, getResources().getString(R.string.activity_splash_network_not_available), Toast.LENGTH_LONG).show();
		}
		break;
	    default:
		break;
	}

	setContentView(R.layout.activity_pre_login);
	PreLoginRuleSelector selector = new PreLoginRuleSelector();
	selector.createInitialRule(this, null);


	// The stored profile JSON marks an existing sign-in. Gson returns null for null input, and a
	// null result keeps this screen open.
	userInfo =  new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);


	// With a stored profile, only application id 0 opens MainActivity; other ids just finish.
	// finish() does not end onCreate, so the listeners and presenters below are still set up and
	// onPause can use them.
	if (userInfo != null) {
	    switch (applicationId) {
		case 0:
		    startActivity(new Intent(this, MainActivity.class));
		    break;
		default:
		    break;
	    }
	    PreLoginActivity.this.finish();
	}

	LinearLayout preLoginParentLayout = (LinearLayout) findViewById(R.id.activity_pre_login_parent_layout);
	preLoginParentLayout.setOnTouchListener(this);

	emailField = (AutoCompleteTextView) findViewById(R.id.activity_pre_login_email_edittext);

	// Only the IME send action submits. Returning true consumes every editor action, so other
	// keyboard actions have no further effect.
	emailField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	    @Override
	    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEND) {
		    submitInput();
		}
		return true;
	    }
	});

	emailField.addTextChangedListener(new TextWatcher() {
	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	    }

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before, int count) {
		// digits-only input is treated as a phone number and capped at 10 characters
		if (emailField.getText().length() > 0 && TextUtils.isDigitsOnly(emailField.getText().toString())) {
		    // setFilters replaces the whole filter list, including any from the layout. For
		    // example, "12345" sets the 10-character cap, while "ab12" clears all filters.
		    emailField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		} else {
		    emailField.setFilters(new InputFilter[]{});
		}
	    }

	    @Override
	    public void afterTextChanged(Editable s) {

	    }
	});

	ImageButton submitInput = (ImageButton) findViewById(R.id.activity_pre_login_go_button);
	submitInput.setOnClickListener(this);
	Button facebookLogin = (Button) findViewById(R.id.activity_pre_login_facebook_button);

	facebookLogin.setOnClickListener(this);

	// The presenters are created at the end of onCreate. The touch, editor and click listeners set
	// above can only fire after onCreate returns, so they always find these fields set.
	emailPresenter = new UserCheckPresenterImpl(this);
	phoneLoginPresenter = new CheckPhoneNoPresenter(this);
	facebookPresenter = new SocialMediaLoginPresenter(this);
    }


    private void loginWithFacebook() {
	// Opens the Facebook login UI with profile and email permissions. The outcome returns through
	// onActivityResult into onSuccess, onCancel or onError below.
	LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Forwarding to callbackManager is the only route for Facebook login results. Without it, none
	// of the FacebookCallback methods would run.
	callbackManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPause() {
	super.onPause();
	// Only the email-check and social-login presenters are told about the pause; the phone-check
	// presenter gets no call.
	emailPresenter.onScreenPause();
	facebookPresenter.onScreenPause();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	// Touching the parent layout hides the keyboard from whichever view has focus. Returning true
	// consumes the touch.
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	if (getCurrentFocus() != null) {
	    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}
	return true;
    }

    private void submitInput() {
	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	if (getCurrentFocus() != null) {
	    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	}

	EmailOrPhoneValidator emailOrPhoneValidator = null;
	// Validation differs by application id. Id 0 uses EmailOrPhoneValidator, id 1 checks the text
	// inline, and id 2 accepts only a phone number. Any passing input ends in requestPhoneLogin or
	// requestEmailCheck, and both check the network again.
	switch (applicationId) {
	    case 0:
		emailOrPhoneValidator = new EmailOrPhoneValidator(this);

		if (emailOrPhoneValidator.requestValidate(emailField.getText().toString())) {
		    // Once validation passes, text that PhoneValidator accepts goes to the phone check;
		    // anything else is treated as an email.
		    if (new PhoneValidator().isPhoneNo(emailField.getText().toString())) {
			requestPhoneLogin();
		    } else {
			requestEmailCheck();
		    }
		}
		break;
	    case 1:
		// Empty text, or text that is neither an email nor a phone number, shows the general
		// contact dialog.
		if (emailField.getText().toString().length() == 0 || (!new InputChecker().hasEmail(emailField.getText().toString()) && !new PhoneValidator().isPhoneNo(emailField.getText().toString()))) {
		    ContactValidationDialog contactValidationDialog = new ContactValidationDialog(this);
		    contactValidationDialog.setupDialog().show();
		} else {
		    // The length limit uses the raw field text, formatting characters included. For
		    // example, 9 or 16 characters show the invalid-phone dialog, while 10 digits go on to
		    // requestPhoneLogin.
		    if (new PhoneValidator().isPhoneNo(emailField.getText().toString()) && (emailField.getText().length() > 15 || emailField.getText().length() < 10)) {
			ContactValidationDialog contactValidationDialog = new ContactValidationDialog(this);
			contactValidationDialog.setupInvalidPhoneDialog().show();
		    } else if (new PhoneValidator().isPhoneNo(emailField.getText().toString())) {
			requestPhoneLogin();
		    } else {
			requestEmailCheck();
		    }
		}
		break;
	    case 2:
		PhoneLoginValidator phoneLoginValidator = new PhoneLoginValidator(this);
		// The validator checks a request built the same way requestPhoneLogin builds its own. The
		// number that is sent therefore matches the one that was validated.
		CheckPhoneNoRequest phoneLogin = new CheckPhoneNoRequest(null, null, new PhoneFormatter().formatToNumberOnly(emailField.getText().toString()));
		if (phoneLoginValidator.requestValidate(phoneLogin)) {
		    requestPhoneLogin();
		}
		break;
	    default:
		break;
	}

    }

    private void requestEmailCheck() {
	NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
	if (networkChecker.isNetworkAvailable()) {
	    // The user name is the raw field text, unlike the phone path, which passes the text
	    // through PhoneFormatter first.
	    emailPresenter.request(new UserNameRequest(emailField.getText().toString()));
	} else {
	    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text)
		    , Toast.LENGTH_SHORT).show();
	}
    }

    private void requestPhoneLogin() {
	NetworkChecker networkChecker = new NetworkChecker(getApplicationContext());
	if (networkChecker.isNetworkAvailable()) {
	    // Only the formatted number is filled in; the first two constructor arguments stay null.
	    phoneLoginPresenter.request(new CheckPhoneNoRequest(null,
		    null,
		    new PhoneFormatter().formatToNumberOnly(emailField.getText().toString())));
	} else {
	    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text)
		    , Toast.LENGTH_SHORT).show();
	}

    }

    @Override
    public void showProgress(RequestType type) {
	// Each call replaces the field with a new dialog, and dismissProgress closes whichever one the
	// field holds at that moment.
	progressDialog = new LoadingDialog(this);
	progressDialog.show();
    }

    @Override
    public void dismissProgress(RequestType type) {
	// The null check covers dismissProgress arriving before any showProgress call.
	if (progressDialog != null) {
	    progressDialog.dismiss();
	}

    }

    @Override
    public void onServerNetworkIssue(RequestType type, ErrorInfo error) {
	Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(GetMerchantSettingResponse response) {
	// Stores the merchant settings fetched in onCreate for application id 2. Both setters receive
	// true.
	globalState.setModuleSetting(response.getData().getClient_modules_codes(),true);
	globalState.setMerchantSetting(response.getData().getMerchant_settings(),true);
    }

    @Override
    public void onInvalidResponse(RequestType type, ErrorInfo error) {
	// Only the phone-check type is handled. Status "FAIL", compared ignoring case, opens phone
	// login with the number marked not valid. Any other status opens registration with type 2.
	// Other request types are ignored.
	switch (type) {
	    case CHECK_PHONE_NO:
		if (error.getStatus().equalsIgnoreCase("FAIL")) {
		    RegistrationRequest registrationRequest = new RegistrationRequest();
		    registrationRequest.setPhone_no(emailField.getText().toString())
			    .setRegistration_type(2)
			    .setValid_phone_no(false);

		    new AuthNavigator(this, registrationRequest).openPhoneLogin();

		} else {
		    RegistrationRequest registrationRequest = new RegistrationRequest();
		    registrationRequest.setPhone_no(emailField.getText().toString())
			    .setRegistration_type(2);
		    new AuthNavigator(this, registrationRequest).openRegistration();
		}
		break;
	    default:
		break;
	}
    }

    @Override
    public void navigateToLogin(UserAccount userAccount) {
	RegistrationRequest registrationRequest = new RegistrationRequest();
	// The field text goes in as the email, with the user id taken from the server's account.
	registrationRequest.setEmail(emailField.getText().toString())
		.setUser_id(userAccount.getUser_id());
	new AuthNavigator(this, registrationRequest).openEmailLogin();
    }

    @Override
    public void navigateToRegister() {
	RegistrationRequest registrationRequest = new RegistrationRequest();
	// Email input registers with type 1; the phone paths in this class use type 2.
	registrationRequest.setEmail(emailField.getText().toString())
		.setRegistration_type(1);
	new AuthNavigator(this, registrationRequest).openRegistration();
    }

    @Override
    public void navigateToSetupPassword(RequestType type, UserAccount userAccount) {
	// Both the phone check and the user check can lead to password setup. The phone branch carries
	// more account fields, and only application id 0 sets phone code "1".
	switch (type) {
	    case CHECK_PHONE_NO:
		RegistrationRequest registrationRequest = new RegistrationRequest();
		switch (applicationId) {
		    case 0:
			registrationRequest.setPhone_code("1");
			break;
		}
		registrationRequest
			.setCountry_code(userAccount.getCountry_code())
			.setFirst_name(userAccount.getFirst_name())
			.setPhone_no(emailField.getText().toString())
			.setRegistration_type(2)
			.setUser_id(userAccount.getUser_id())
			.setValid_phone_no(true);
		new AuthNavigator(this, registrationRequest).openSetupPassword();
		break;
	    case CHECK_USER:
		RegistrationRequest validRegistrationRequest = new RegistrationRequest();
		validRegistrationRequest
			.setEmail(emailField.getText().toString())
			.setRegistration_type(1)
			.setUser_id(userAccount.getUser_id());
		new AuthNavigator(this, validRegistrationRequest).openSetupPassword();
		break;
	    default:
		break;
	}

    }


    @Override
    public void onSuccess(com.facebook.login.LoginResult loginResult) {
	// Asks the Graph API for the signed-in user's fields, using the token from the login result.
	// The callback then passes them to the social-login presenter.
	GraphRequest request = GraphRequest.newMeRequest(
		loginResult.getAccessToken(),
		new GraphRequest.GraphJSONObjectCallback() {

		    @Override
		    public void onCompleted(
			    JSONObject object,
			    GraphResponse response) {
			try {

			    // getString throws JSONException for a missing field, for example an email the
			    // user did not share. No login request is then sent, and only a stack trace is
			    // printed. facebookId is read first, so it is already set even when a later field
			    // fails.
			    facebookId = object.getString("id");
			    String firstName = object.getString("first_name");
			    String lastName = object.getString("last_name");
			    String email = object.getString("email");
			    String gender = object.getString("gender");
			    SocialMediaLoginRequest socialMediaLoginRequest = new SocialMediaLoginRequest("LTFB",
				    facebookId,
				    email,
				    gender,
				    firstName,
				    lastName);
			    facebookPresenter.request(socialMediaLoginRequest);
			} catch (JSONException e) {
			    e.printStackTrace();
			}
		    }
		});
	Bundle parameters = new Bundle();
	// Limits the Graph response to the listed fields; onCompleted reads five of them.
	parameters.putString("fields", "id,first_name,last_name,email,gender, birthday");
	request.setParameters(parameters);
	// The request runs asynchronously, so onSuccess returns before the presenter is called.
	request.executeAsync();
    }

    @Override
    public void onCancel() {
	// The cancel message joins the first two entries of the string array resource, so the array
	// needs at least two entries.
	List<String> stringList = Arrays.asList(getResources().getStringArray(R.array.activity_pre_login_facebook_permission_string_array));
	Toast.makeText(this, stringList.get(0) + stringList.get(1), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(FacebookException error) {
	// Only an authorization error with a current token gets a response: two toasts, then a logout
	// so the next attempt starts without the old token. Other errors show nothing.
	if (error instanceof FacebookAuthorizationException) {
	    if (AccessToken.getCurrentAccessToken() != null) {
		Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
		Toast.makeText(this, "Please retry Login.", Toast.LENGTH_LONG).show();
		LoginManager.getInstance().logOut();
	    }
	}

    }


    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
	// Both buttons need the network. Offline, a click only shows a toast, and the request methods
	// behind submitInput check again.
	NetworkChecker networkChecker = new NetworkChecker(this);
	if (networkChecker.isNetworkAvailable()) {
	    switch (v.getId()) {
		case R.id.activity_pre_login_go_button:
		    submitInput();
		    break;
		case R.id.activity_pre_login_facebook_button:
		    loginWithFacebook();
		    break;
		default:
		    break;
	    }
	} else {
	    Toast.makeText(this, getResources().getString(R.string.no_active_network_text)
		    , Toast.LENGTH_SHORT).show();
	}
    }

    @Override
    public void navigateToHome(CustomerProfile2 userInfo, List<PushSetting> pushSettings, List<CodeToggle> modules) {
	Gson gson = new Gson();
	GlobalState globalState = GlobalState.instance;
	// Marks the Facebook login valid and stores the profile, push settings and modules in
	// GlobalState before leaving for MainActivity.
	globalState.setValidFacebookLogin(true, 1);
	// A profile with an empty image gets the Facebook picture address built from facebookId.
	if(userInfo.getProfile_image().equalsIgnoreCase("")){
	    userInfo.setProfile_image("https://graph.facebook.com/" + facebookId + "/picture?type=large");

	}
	// The JSON is built after the image fix, so the stored copy includes the picture address.
	String userInfoJson = gson.toJson(userInfo);
	globalState.setValidUserInfo(userInfoJson, 1);
	Intent moveToHome = new Intent(this, MainActivity.class);
	moveToHome.putExtra("userInfo", userInfo);
	globalState.setValidUserInfo(userInfoJson, 1);

	globalState.setPushSettingEnabled(true);
	globalState.setUserPushNotificationSettings(new PushSettingJsonConverter().getPushSettingString(pushSettings), 1);
	globalState.setModuleSetting(modules,true);
	// NEW_TASK together with CLEAR_TASK removes every activity below MainActivity, so Back from it
	// does not return to this screen.
	moveToHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	startActivity(moveToHome);
	finish();
    }

    @Override
    public void onCheckPhoneNoSuccess(UserAccount userAccount) {

	RegistrationRequest registrationRequest = new RegistrationRequest();
	// Every application id builds the same request. It uses the phone number from the server's
	// account, not the field text, and marks the number valid.
	switch (applicationId) {
	    case 1:
		registrationRequest
			.setCountry_code(userAccount.getCountry_code())
			.setEmail(userAccount.getEmail())
			.setFirst_name(userAccount.getFirst_name())
			.setPhone_no(userAccount.getPhone_no())
			.setRegistration_type(2)
			.setUser_id(userAccount.getUser_id())
			.setValid_phone_no(true);
		break;

	    default:
		registrationRequest
			.setCountry_code(userAccount.getCountry_code())
			.setEmail(userAccount.getEmail())
			.setFirst_name(userAccount.getFirst_name())
			.setPhone_no(userAccount.getPhone_no())
			.setRegistration_type(2)
			.setUser_id(userAccount.getUser_id())
			.setValid_phone_no(true);
		break;
	}
	new AuthNavigator(this, registrationRequest).openPhoneLogin();

    }

}
