/*
 * Shows and edits the signed-in customer's profile. onCreate binds the form, takes the stored
 * profile from GlobalState and asks the contact presenter for fresh data, and onUserContactSuccess
 * fills the fields and reveals the scroll view. The activity is the callback for every presenter
 * and picker dialog, so results come back to this instance, keyed by RequestType, and switch
 * between an inline progress layout, a LoadingDialog and the retry layouts. Country, state and
 * city pickers form a chain: the chosen Country and StateInfo are kept in fields, and a changed
 * country clears the state and city below it. Saving contact data and uploading a photo both write
 * the new profile to GlobalState and to the activity result.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zaldalor.callbacks.UserContactListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.config.DateFormatter;
import com.zaldalor.config.FlavorContext;
import com.zaldalor.config.ImageToBase64Converter;
import com.zaldalor.config.NetworkChecker;
import com.zaldalor.config.PhoneFormatter;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.custom.LoadingDialog;
import com.zaldalor.dialog.CityListDialog;
import com.zaldalor.dialog.CountrySelectDialog;
import com.zaldalor.dialog.CountryWarningDialog;
import com.zaldalor.dialog.ImageUploadDialog;
import com.zaldalor.dialog.StateListDialog;
import com.zaldalor.dialog.StateWarningDialog;
import com.zaldalor.enlite.R;
import com.zaldalor.listeners.OnCitySelectListener;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.listeners.OnImageUploadFinishListener;
import com.zaldalor.listeners.OnStateSelectListener;
import com.zaldalor.model.City;
import com.zaldalor.model.Country;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.StateInfo;
import com.zaldalor.presenters.UserContactView;
import com.zaldalor.punchorello.staging.BaseActivity;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Profile.EditProfile.contact.EditContactInfoCallback;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.ContactUpdateRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.requester.EditProfileRequester;
import com.zaldalor.punchorello.staging.Profile.EditProfile.requester.EditProfileRequesterImpl;
import com.zaldalor.punchorello.staging.Profile.EditProfile.validation.ContactInfoValidator;
import com.zaldalor.punchorello.staging.Profile.callback.ChangePasswordCallback;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;
import com.zaldalor.punchorello.staging.Profile.presenter.ChangePasswordPresenter;
import com.zaldalor.punchorello.staging.Profile.presenter.ChangePasswordPresenterImpl;
import com.zaldalor.punchorello.staging.Profile.validation.PasswordValidator;
import com.zaldalor.request.AuthKeyContactRequest;
import com.zaldalor.request2.UserContactPresenter;

import java.util.Calendar;

/**
 * Every listener interface here is implemented by the activity itself, because each presenter and
 * dialog is built with this as its callback; all network and picker results therefore arrive in
 * the methods below on this same instance.
 */
public class EditUserProfileActivityV2 extends BaseActivity implements View.OnClickListener, View.OnTouchListener, OnCitySelectListener, OnCountryCodeListener, OnStateSelectListener, OnImageUploadFinishListener, EditContactInfoCallback, ChangePasswordCallback, UserContactListener {
	private ScrollView scrollView;
	private LinearLayout scrollChildView, progressLayout, connectionIssueLayout, passwordLayout, noNetworkLayout;
	private ImageView profileImage, noNetworkRetryImage;
	private EditText firstNameField, lastNameField, emailField, phoneField, dobField, address1Field, address2Field, countryField, stateField, cityField, zipCodeField;
	private Button updateInfoButton, changePasswordButton, noNetworkRetryButton, connectionIssueRetryButton;
	private RadioButton maleRadioButton, femaleRadioButton;
	/**
	 * userInfo2 is the stored profile that supplies the auth key, contact id and the fields the
	 * form does not edit; updatedInfo is rebuilt from the form on each save and then handed to the
	 * update requester.
	 */
	private CustomerProfile2 userInfo2, updatedInfo;
	/**
	 * imageFileName is kept between onClick and onActivityResult because the camera result handler
	 * must be given the same name that was passed to ImageUploadDialog.
	 */
	private String imageFileName, selectedStateCode;
	private NetworkChecker networkHelper;
	private UserContactView userInfoLoader;
	private ChangePasswordPresenter passwordChanger;
	private EditText oldPasswordField, newPasswordField, confirmPasswordField;
	private EditProfileRequester contactUpdater;
	private CountrySelectDialog countryPicker;
	private StateListDialog stateListDialog;
	private CityListDialog cityListDialog;
	private LoadingDialog progressDialog;
	private int applicationId;
	private DisplayImageOptions displayOptions;
	/**
	 * ImageLoader is a process-wide singleton, so the configuration set in onCreate applies to
	 * every later displayImage and loadImage call here.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built on the first tap of the birth-date field and reused afterwards, so the maximum date is
	 * fixed when it is first created.
	 */
	private DatePickerDialog datePickerDialog = null;
	/**
	 * selectedCountry and selectedState start from the server response and are replaced by the
	 * pickers; the state, city and save handlers read their codes, so they expect
	 * onUserContactSuccess to have run first.
	 */
	private Country selectedCountry;
	private StateInfo selectedState;
	private CustomerProfile2 userContact;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_user_profile);
		super.showBackArrow();
		
		// The intent extra is only a first value; it is replaced a few lines below by the profile
		// held in GlobalState.
		this.userInfo2 = (CustomerProfile2) getIntent().getSerializableExtra("userInfo");
		this.applicationId = new FlavorContext(EditUserProfileActivityV2.this).getApplicationId();
		this.networkHelper = new NetworkChecker(this);
		
		// The image loader is shared by the whole process, so it is initialised only once and
		// loads that other screens started are left running.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		// Images are cached on disk but not in memory, which lets the upload callback pre-fetch a
		// new picture to disk without holding its bitmap.
		this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
		
		scrollView = (ScrollView) findViewById(R.id.activity_edit_user_profile_scrollview);
		scrollChildView = (LinearLayout) findViewById(R.id.activity_edit_user_profile_scroll_child_view);
		// Touches on the form background land in onTouch, which closes the soft keyboard.
		scrollChildView.setOnTouchListener(this);
		
		profileImage = (ImageView) findViewById(R.id.activity_edit_user_profile_image);
		profileImage.setOnClickListener(this);
		
		firstNameField = (EditText) findViewById(R.id.activity_edit_user_profile_firstname);
		lastNameField = (EditText) findViewById(R.id.activity_edit_user_profile_lastname);
		emailField = (EditText) findViewById(R.id.activity_edit_user_profile_email);
		phoneField = (EditText) findViewById(R.id.activity_edit_user_profile_phone);
		// Caps the phone field at 10 characters of input; the digits are stripped of formatting
		// again before they are sent.
		phoneField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10) });
		maleRadioButton = (RadioButton) findViewById(R.id.activity_edit_user_profile_male_radiobutton);
		femaleRadioButton = (RadioButton) findViewById(R.id.activity_edit_user_profile_female_radiobutton);
		dobField = (EditText) findViewById(R.id.activity_edit_user_profile_dob);
		dobField.setOnClickListener(this);
		
		LinearLayout address1Layout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_address1_layout);
		address1Field = (EditText) findViewById(R.id.activity_edit_user_profile_address1);
		
		LinearLayout address2Layout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_address2_layout);
		address2Field = (EditText) findViewById(R.id.activity_edit_user_profile_address2);
		
		countryField = (EditText) findViewById(R.id.activity_edit_user_profile_country);
		countryField.setOnClickListener(this);
		
		stateField = (EditText) findViewById(R.id.activity_edit_user_profile_states);
		stateField.setOnClickListener(this);
		
		cityField = (EditText) findViewById(R.id.activity_edit_user_profile_city);
		cityField.setOnClickListener(this);
		
		LinearLayout zipCodeLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_zip_code_layout);
		zipCodeField = (EditText) findViewById(R.id.activity_edit_user_profile_zip_code);
		
		updateInfoButton = (Button) findViewById(R.id.activity_edit_user_profile_update_info_button);
		updateInfoButton.setOnClickListener(this);
		
		passwordLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_password_layout);
		
		GlobalState global = GlobalState.instance;
		// From here on userInfo2 is the profile read from GlobalState's JSON, and its auth key and
		// contact id drive every request on this screen.
		this.userInfo2 = new Gson().fromJson(global.getValidUserInfo(), CustomerProfile2.class);
		
		if (global.getValidFacebookLogin()) {
			passwordLayout.setVisibility(View.GONE);
			// For a Facebook login the password section is hidden and the email cannot take focus.
			emailField.setFocusable(false);
		}
		
		oldPasswordField = (EditText) findViewById(R.id.activity_edit_user_profile_old_password);
		newPasswordField = (EditText) findViewById(R.id.activity_edit_user_profile_new_password);
		confirmPasswordField = (EditText) findViewById(R.id.activity_edit_user_profile_confirm_password);
		
		changePasswordButton = (Button) findViewById(R.id.activity_edit_user_profile_change_password_button);
		changePasswordButton.setOnClickListener(this);
		
		progressLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_progress_layout);
		noNetworkLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_no_network_layout);
		noNetworkRetryImage = (ImageView) findViewById(R.id.common_no_network_layout_retry_image);
		noNetworkRetryImage.setOnClickListener(this);
		noNetworkRetryButton = (Button) findViewById(R.id.common_no_network_layout_retry_button);
		noNetworkRetryButton.setOnClickListener(this);
		
		connectionIssueLayout = (LinearLayout) findViewById(R.id.activity_edit_user_profile_connection_issue_layout);
		connectionIssueRetryButton = (Button) findViewById(R.id.common_connection_issue_layout_retry_button);
		connectionIssueRetryButton.setOnClickListener(this);
		
		// Each presenter and dialog gets this activity as its callback, so their results come back
		// to the overrides below.
		userInfoLoader = new UserContactPresenter(this);
		passwordChanger = new ChangePasswordPresenterImpl(this);
		contactUpdater = new EditProfileRequesterImpl(this);
		stateListDialog = new StateListDialog(this, this);
		cityListDialog = new CityListDialog(this, this);
		
		// Application id 0 hides the address lines and zip code; any other id keeps them visible.
		switch (applicationId) {
			case 0:
				address1Layout.setVisibility(View.GONE);
				address2Layout.setVisibility(View.GONE);
				zipCodeLayout.setVisibility(View.GONE);
				break;
			
			default:
				break;
		}
		
		// The profile is fetched only when a network is present; otherwise the no-network layout
		// shows instead of the progress layout, and its retry controls repeat the same request.
		if (networkHelper.isNetworkAvailable() == true) {
			userInfoLoader.request(new AuthKeyContactRequest(userInfo2.getAuth_key(), userInfo2.getContact_id()));
		}
		else {
			noNetworkLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.edit_user_profile, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
			// The toolbar home arrow behaves like the back button.
			case android.R.id.home:
				super.onBackPressed();
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Every presenter is told the screen paused so it can act on that before results reach a
		// hidden activity; onDestroy repeats the same three calls.
		userInfoLoader.onScreenPause();
		passwordChanger.onScreenPause();
		contactUpdater.onScreenPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		passwordChanger.onScreenPause();
		contactUpdater.onScreenPause();
		userInfoLoader.onScreenPause();
		System.gc();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_edit_user_profile_image:
				// The name is built from the current time in milliseconds, for example
				// P_IMG123456.jpg, so each upload attempt gets a fresh file name.
				imageFileName = "P_IMG" + String.valueOf(System.currentTimeMillis()) + ".jpg";
				
				ImageUploadDialog iud = new ImageUploadDialog(this, imageFileName);
				iud.createImageUploadDialog().show();
				break;
			
			case R.id.activity_edit_user_profile_dob:
				InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				
				// getCurrentFocus is null when no view holds focus, and then there is no window
				// token to close the keyboard with.
				if (getCurrentFocus() != null) {
					inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}
				
				if (datePickerDialog == null) {
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH);
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					
					datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker datePicker, int year, int month, int day) {
							// DatePicker months are zero-based, so month is shifted by one;
							// picking the third month, fifth day of 2000 gives "3/5/2000".
							dobField.setText((month + 1) + "/" + day + "/" + year);
						}
					
					}, year, month, day);
					// latest selectable birth date is about ten years before today
					datePickerDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis() - 315569259747L);
				}
				
				datePickerDialog.show();
				break;
			
			case R.id.activity_edit_user_profile_country:
				
				// The picker may already exist if onUserContactSuccess built it for a profile that
				// had a country; then it is only shown again.
				if (countryPicker == null) {
					countryPicker = new CountrySelectDialog(EditUserProfileActivityV2.this);
					countryPicker.setUp(this);
					countryPicker.getCountries(EditUserProfileActivityV2.this);
				}
				
				countryPicker.show();
				break;
			
			case R.id.activity_edit_user_profile_states:
				String country = countryField.getText().toString();
				
				// A state list needs a country first; the country code comes from selectedCountry,
				// and userContact is passed along with it.
				if (!country.isEmpty()) {
					if (networkHelper.isNetworkAvailable()) {
						stateListDialog.showStateList(userContact, selectedCountry.getCountry_code()).show();
					}
					else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
					}
				}
				else {
					CountryWarningDialog cwd = new CountryWarningDialog(this);
					cwd.setupWarning().show();
				}
				
				break;
			
			case R.id.activity_edit_user_profile_city:
				String stateName = stateField.getText().toString();
				
				// A city list needs both the country code and the state code, so an empty state
				// field shows a warning instead.
				if (!stateName.isEmpty()) {
					if (networkHelper.isNetworkAvailable()) {
						cityListDialog.showCityList(selectedCountry.getCountry_code(), selectedState.getState_code()).show();
					}
					else {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
					}
				}
				else {
					StateWarningDialog sd = new StateWarningDialog(this);
					sd.createWarning().show();
				}
				
				break;
			
			
			case R.id.activity_edit_user_profile_update_info_button:
				InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				
				if (getCurrentFocus() != null) {
					inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}
				
				if (networkHelper.isNetworkAvailable()) {
					// Gender stays an empty string when neither radio button is checked.
					String gender = "";
					
					if (maleRadioButton.isChecked()) {
						gender = "male";
					}
					else if (femaleRadioButton.isChecked()) {
						gender = "female";
					}
					
					// An empty birth-date field is sent as null rather than as an empty string.
					String dob = null;
					
					
					if (dobField.getText().length() > 0) {
						dob = dobField.getText().toString();
					}
					
					// Names are trimmed and the phone is reduced to digits; country and state
					// codes come from the picker selections, and fax, title, vendor id and profile
					// image come unchanged from userInfo2.
					updatedInfo = new CustomerProfile2(address1Field.getText().toString(),
						address2Field.getText().toString(),
						userInfo2.getAuth_key(),
						cityField.getText().toString(),
						userInfo2.getContact_id(),
						selectedCountry.getCountry_code(),
						userInfo2.getCountry_name(),
						dob,
						emailField.getText().toString(),
						userInfo2.getFax(),
						firstNameField.getText().toString().trim(),
						gender,
						lastNameField.getText().toString().trim(),
						new PhoneFormatter().formatToNumberOnly(phoneField.getText().toString()),
						userInfo2.getProfile_image(),
						selectedState.getState_code(),
						selectedState.getState_name(),
						userInfo2.getTitle(),
						userInfo2.getVendor_id(),
						zipCodeField.getText().toString(),
						null);
					
					// Nothing is sent unless ContactInfoValidator accepts the assembled profile.
					boolean isValid = new ContactInfoValidator(this).requestValidation(updatedInfo);
					
					if (isValid) {
						String month = null, day = null, year = null;
						
						// The date parts are taken from the form's birth date (updatedInfo) in
						// month/day/year order, so "4/7/1990" gives month "4", day "7" and year
						// "1990"; a non-empty value must therefore have at least three
						// slash-separated parts, and an empty one leaves all three null.
						if (updatedInfo.getDob() != null && updatedInfo.getDob().length() > 0) {
							String[] dateParts = updatedInfo.getDob().split("/");
							month = dateParts[0];
							day = dateParts[1];
							year = dateParts[2];
						}
						
						ContactUpdateRequest data = new ContactUpdateRequest(updatedInfo.getAuth_key(),
							updatedInfo.getContact_id(),
							updatedInfo.getEmail(),
							updatedInfo.getFirst_name(),
							updatedInfo.getLast_name(),
							updatedInfo.getPhone(),
							updatedInfo.getGender(), month, day, year,
							updatedInfo.getAddress1(),
							updatedInfo.getAddress2(),
							selectedCountry.getCountry_code(),
							selectedState.getState_code(),
							updatedInfo.getCity(),
							updatedInfo.getZipcode());
						
						// The request body and the full profile are both given to the requester;
						// the saved profile comes back through onEditContactInformationSuccess.
						contactUpdater.request(data, updatedInfo);
					}
				}
				else {
					Toast.makeText(EditUserProfileActivityV2.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			
			case R.id.activity_edit_user_profile_change_password_button:
				
				if (networkHelper.isNetworkAvailable()) {
					PasswordValidator passwordValidator = new PasswordValidator(EditUserProfileActivityV2.this);
					// setUpData checks the three password entries together, and only a true result
					// lets the change request go out; the old and new passwords are then sent with
					// the stored auth key and contact id.
					boolean isOldPasswordValid = passwordValidator.setUpData(oldPasswordField.getText().toString(),
						newPasswordField.getText().toString(), confirmPasswordField.getText().toString());
					
					if (isOldPasswordValid) {
						passwordChanger.postDataForChangePassword(new ChangePasswordRequest(userInfo2.getAuth_key(),
							userInfo2.getContact_id(),
							newPasswordField.getText().toString(),
							oldPasswordField.getText().toString()));
					}
					else {
						Toast.makeText(EditUserProfileActivityV2.this, "Password mismatch.", Toast.LENGTH_LONG).show();
					}
				}
				else {
					Toast.makeText(EditUserProfileActivityV2.this, getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			
			
			case R.id.common_no_network_layout_retry_image:
			case R.id.common_no_network_layout_retry_button:
				// The retry image and retry button share this path, which shows the progress
				// layout again and repeats the profile fetch made in onCreate.
				if (networkHelper.isNetworkAvailable() == true) {
					noNetworkLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.VISIBLE);
					userInfoLoader.request(new AuthKeyContactRequest(userInfo2.getAuth_key(), userInfo2.getContact_id()));
				}
				else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			
			case R.id.common_connection_issue_layout_retry_button:
				if (networkHelper.isNetworkAvailable() == true) {
					connectionIssueLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.VISIBLE);
					userInfoLoader.request(new AuthKeyContactRequest(userInfo2.getAuth_key(), userInfo2.getContact_id()));
				}
				else {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_active_network_text), Toast.LENGTH_SHORT).show();
				}
				break;
			// Returns to MainActivity asking for its profile fragment; FLAG_ACTIVITY_CLEAR_TOP
			// removes the activities stacked above an existing MainActivity.
			case R.id.common_toolbar_app_title:
				Intent intent = new Intent(this, MainActivity.class);
				intent.putExtra("fragment", "profile");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// 1: image picked from the gallery, 2: photo taken with the camera
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// The converter is given userInfo2 and the image view along with the result data; it
			// reports back through onUploadImageFinish.
			new ImageToBase64Converter(this, this).convertGalleryImageToBase64(userInfo2, data, profileImage);
		}
		else if (requestCode == 2 && resultCode == RESULT_OK) {
			new ImageToBase64Converter(this, this).convertCameraImageToBase64(userInfo2, data, imageFileName, profileImage);
		}
		else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		
		// Returning true consumes the touch, so the background only closes the keyboard.
		return true;
	}
	
	
	@Override
	public void showProgress(RequestType type) {
		
		// The initial profile load uses the inline progress layout, while saving contact data and
		// changing the password each show a new modal LoadingDialog.
		switch (type) {
			case USER_CONTACT:
				progressLayout.setVisibility(View.VISIBLE);
				break;
			
			case EDIT_CONTACT_INFORMATION:
				// progressDialog is shared by both request types, and dismissProgress closes
				// whichever dialog was created last.
				progressDialog = new LoadingDialog(EditUserProfileActivityV2.this);
				progressDialog.show();
				break;
			
			case CHANGE_PASSWORD:
				progressDialog = new LoadingDialog(EditUserProfileActivityV2.this);
				progressDialog.show();
				break;
		}
	}

	@Override
	public void dismissProgress(RequestType type) {
		switch (type) {
			case USER_CONTACT:
				progressLayout.setVisibility(View.GONE);
				break;
				
			case EDIT_CONTACT_INFORMATION:
				// The null check covers a dismiss that arrives before any dialog was ever created.
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				break;
				
			case CHANGE_PASSWORD:
				if(progressDialog != null){
					progressDialog.dismiss();
				}
				break;
		}
	}

	@Override
	public void onServerNetworkIssue(RequestType type, ErrorInfo info) {
		switch (type) {
		case USER_CONTACT:
			// A failed profile load shows the connection-issue layout, whose retry button repeats
			// the request.
			connectionIssueLayout.setVisibility(View.VISIBLE);
			break;

		case EDIT_CONTACT_INFORMATION:
			Toast.makeText(getApplicationContext(), "Server/Network Issue", Toast.LENGTH_LONG).show();
			break;
		
		case CHANGE_PASSWORD:
			Toast.makeText(EditUserProfileActivityV2.this, info.getMessage(), Toast.LENGTH_SHORT).show();
			// After a failed password change all three password fields are cleared, so the user
			// has to enter them again.
			oldPasswordField.setText("");
			newPasswordField.setText("");
			confirmPasswordField.setText("");
			break;
		}
	}

	@Override
	public void onInvalidResponse(RequestType type, ErrorInfo info) {
		switch (type) {
		case USER_CONTACT:
			Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_LONG).show();
			break;
			
		case EDIT_CONTACT_INFORMATION:
			Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_LONG).show();
			break;
			
		case CHANGE_PASSWORD:
			Toast.makeText(getApplicationContext(), info.getMessage(), Toast.LENGTH_LONG).show();
			break;
		}
	}

	@Override
	public void onUserContactSuccess(CustomerProfile2 userInfo) {
		// The server copy is kept in userContact for the state picker, and the current country and
		// state are seeded from it so the pickers and the save path have codes before the user
		// picks anything.
		this.userContact = userInfo;
		// Only the code and name are known from the profile, so the other Country fields are
		// filled with empty strings.
		this.selectedCountry = new Country(userInfo.getCountry(),
			userInfo.getCountry_name(), "", "", "", "");
		this.selectedState = new StateInfo(userInfo.getCountry(),
			userInfo.getState(),
			userInfo.getState_name());
		
		GlobalState global = GlobalState.instance;
		
		if (global.getValidFacebookLogin()) {
			// A profile image that already starts with the Graph address is shown as it is; any
			// other value is treated as a path and appended to the uploads base address.
			if (userInfo2.getProfile_image().startsWith("https://graph.facebook.com/")) {
				imageLoader.displayImage(userInfo2.getProfile_image(), profileImage, displayOptions);
			}
			else {
				imageLoader.displayImage(("https://loyalty.example/Merchant/uploads" + userInfo2.getProfile_image()), profileImage, displayOptions);
			}
		}
		else {
			imageLoader.displayImage(("https://loyalty.example/Merchant/uploads" + userInfo2.getProfile_image()), profileImage, displayOptions);
		}
		
		firstNameField.setText(userInfo.getFirst_name());
		lastNameField.setText(userInfo.getLast_name());
		emailField.setText(userInfo.getEmail());
		
		// An email that is present and not the literal text "null" is locked, so only an account
		// without an email can set one here.
		if (userInfo.getEmail() != null && !userInfo.getEmail().isEmpty() && !userInfo.getEmail().equals("null")) {
			emailField.setEnabled(false);
		}
		else {
			emailField.setEnabled(true);
		}
		
		phoneField.setText(userInfo.getPhone());
		
		// Building the picker with the profile's country code lets it report that country through
		// defaultCountryCode once its list loads, which fills the country field.
		if ((userInfo.getCountry()).length() > 0 && countryPicker == null) {
			countryPicker = new CountrySelectDialog(EditUserProfileActivityV2.this);
			countryPicker.setCountryCode(userInfo.getCountry());
			countryPicker.setUp(this);
			countryPicker.getCountries(EditUserProfileActivityV2.this);
		}
		
		// A gender other than male or female, compared case-insensitively, leaves both radio
		// buttons unchecked.
		if ("male".equalsIgnoreCase(userInfo.getGender())) {
			maleRadioButton.setChecked(true);
		}
		else if ("female".equalsIgnoreCase(userInfo.getGender())) {
			femaleRadioButton.setChecked(true);
		}
		else {
			maleRadioButton.setChecked(false);
			femaleRadioButton.setChecked(false);
		}
		
		// Once a birth date is on record its click listener is removed, so the date picker can no
		// longer be opened to change it.
		if (userInfo.getDob() != null && !userInfo.getDob().isEmpty() && !userInfo.getDob().equals("null")) {
			dobField.setText((new DateFormatter().convertTODateFORDOB(userInfo.getDob())));
			dobField.setOnClickListener(null);
		}
		
		address1Field.setText(userInfo.getAddress1());
		address2Field.setText(userInfo.getAddress2());
		countryField.setText(userInfo.getCountry());
		stateField.setText(userInfo.getState_name());
		cityField.setText(userInfo.getCity());
		zipCodeField.setText(userInfo.getZipcode());
		
		// The form becomes visible only after every field has been filled.
		progressLayout.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onEditContactInformationSuccess(CustomerProfile2 data) {
		
		// The date-picker listener is restored only when the birth-date field is still empty, in
		// line with the lock applied in onUserContactSuccess.
		if (dobField.getText().toString().length() == 0) {
			dobField.setOnClickListener(this);
		}
		else {
			dobField.setOnClickListener(null);
		}
		
		// The saved profile is written to GlobalState as JSON through setValidUserInfo, first an
		// empty string with 0 and then the JSON with 1.
		this.userInfo2 = data;
		String userInfo5 = new Gson().toJson(data);
		GlobalState global = GlobalState.instance;
		global.setValidUserInfo("", 0);
		global.setValidUserInfo(userInfo5, 1);
		Intent intent = new Intent();
		// The result uses the same "userInfo" extra key that onCreate reads, so the calling screen
		// receives the saved profile.
		intent.putExtra("userInfo", data);
		setResult(RESULT_OK, intent);
		Toast.makeText(getApplicationContext(), "Profile Saved", Toast.LENGTH_SHORT).show();

		
	}

	@Override
	public void onChangePasswordSuccess() {
		Toast.makeText(EditUserProfileActivityV2.this, "Password changed successfully", Toast.LENGTH_SHORT).show();
		oldPasswordField.setText("");
		newPasswordField.setText("");
		confirmPasswordField.setText("");
	}

	@Override
	public void onUploadImageFinish(String image, ErrorInfo info) {
		// The new image path is stored on userInfo2 before anything else, so the JSON and the
		// result written below already carry it.
		userInfo2.setProfile_image(image);
		// loadImage fetches the new picture through the disk-cached options without binding it to
		// a view; the dialog created in onLoadingStarted is closed by whichever of the three
		// ending callbacks fires.
		imageLoader.loadImage(("https://loyalty.example/Merchant/uploads" + image), displayOptions, new ImageLoadingListener() {
			LoadingDialog loadingDialog;
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				loadingDialog = new LoadingDialog(EditUserProfileActivityV2.this);
				loadingDialog.show();
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				loadingDialog.dismiss();
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				loadingDialog.dismiss();
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				loadingDialog.dismiss();
			}
		});
		// The toast, the GlobalState update and the activity result are done right away and do not
		// wait for the image fetch above to finish.
		Toast.makeText(EditUserProfileActivityV2.this, "Image Uploaded successfully.", Toast.LENGTH_SHORT).show();
		String userInfo = new Gson().toJson(userInfo2);
		GlobalState global = GlobalState.instance;
		global.setValidUserInfo("", 0);
		global.setValidUserInfo(userInfo, 1);
		
		Intent intent = new Intent();
		intent.putExtra("userInfo", userInfo2);
		setResult(RESULT_OK, intent);
		
	}

	@Override
	public void getSelectedState(StateInfo info) {
		// selectedState is replaced before the field text changes, so the next city lookup uses
		// the new state code; the old city is cleared because it belonged to the previous state.
		this.selectedState = info;
		this.selectedStateCode = selectedState.getState_code();
		this.stateField.setText(selectedState.getState_name());
		this.cityField.setText("");
		this.stateListDialog.dismiss();
	}

	@Override
	public void getSelectedCity(City info) {
		// Only the city name is kept, in the field text; no City object is stored.
		this.cityField.setText(info.getCity_name());
		this.cityListDialog.dismiss();
	}

	@Override
	public void selectedCountryCode(Country info) {
        if (info != null) {
            // Codes are compared case-insensitively, and only a different country replaces
            // selectedCountry and clears the state and city that belonged to the old one; picking
            // the same country keeps both.
            if (!this.selectedCountry.getCountry_code().equalsIgnoreCase(info.getCountry_code())) {
                this.selectedCountry = info;
                this.selectedState = new StateInfo(info.getCountry_code(), "", "");
                this.stateField.setText("");
                this.cityField.setText("");
            }
        }
        if (info != null)
            countryField.setText(info.getCountry_name() + " +" + info.getPhone_code());
		countryPicker.dismiss();
		// Touch focus on the phone field is turned on once a country has been chosen.
		phoneField.setFocusableInTouchMode(true);
	}

	@Override
	public void defaultCountryCode(Country info) {
        if (info != null) {
            // Runs when the picker reports its preset country after the list loads, and follows
            // the same replace-and-clear rule as selectedCountryCode.
            if (!this.selectedCountry.getCountry_code().equalsIgnoreCase(info.getCountry_code())) {
                this.selectedCountry = info;
                this.selectedState = new StateInfo(info.getCountry_code(), "", "");
                this.stateField.setText("");
                this.cityField.setText("");
            }
        }
        phoneField.setFocusableInTouchMode(true);
        if (info != null)
            countryField.setText(info.getCountry_name() + " +" + info.getPhone_code());
		countryPicker.dismiss();
	}
}
