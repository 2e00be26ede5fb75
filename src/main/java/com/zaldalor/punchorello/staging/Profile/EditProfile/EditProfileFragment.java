/*
 * Displays and edits the signed-in user's contact details, password and profile image in one
 * scrollable form. onCreate decodes the stored user from GlobalState and reads the application id.
 * onCreateView binds the views, applies per-application layout rules and starts the contact fetch,
 * whose success callback fills the form and seeds countryInfo, stateInfo and contactResponse. The
 * country, state and city dialogs call back here to replace those selections, and the update
 * button combines them with the form text into a contact update request. Progress, errors and
 * successes come back through callbacks keyed by RequestType, and each successful save writes the
 * profile JSON back into GlobalState and notifies the host activity.
 */
package com.zaldalor.punchorello.staging.Profile.EditProfile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.google.gson.Gson;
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
import com.zaldalor.listeners.OnCitySelectListener;
import com.zaldalor.listeners.OnCountryCodeListener;
import com.zaldalor.listeners.OnImageUploadFinishListener;
import com.zaldalor.listeners.OnImageUploaderSelectListener;
import com.zaldalor.listeners.OnStateSelectListener;
import com.zaldalor.callbacks.UserContactListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.City;
import com.zaldalor.model.Country;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.model.StateInfo;
import com.zaldalor.presenters.UserContactView;
import com.zaldalor.punchorello.staging.MainActivity;
import com.zaldalor.punchorello.staging.Profile.EditProfile.model.ContactUpdateRequest;
import com.zaldalor.punchorello.staging.Profile.EditProfile.requester.EditProfileRequester;
import com.zaldalor.punchorello.staging.Profile.EditProfile.requester.EditProfileRequesterImpl;
import com.zaldalor.punchorello.staging.Profile.EditProfile.validation.ContactInfoValidator;
import com.zaldalor.punchorello.staging.Profile.EditProfile.validation.RequiredPhoneValidator;
import com.zaldalor.punchorello.staging.Profile.EditProfile.validation.StrictContactValidator;
import com.zaldalor.punchorello.staging.Profile.EditProfile.contact.EditContactInfoCallback;
import com.zaldalor.punchorello.staging.Profile.presenter.ChangePasswordPresenter;
import com.zaldalor.punchorello.staging.Profile.presenter.ChangePasswordPresenterImpl;
import com.zaldalor.punchorello.staging.Profile.validation.PasswordValidator;
import com.zaldalor.punchorello.staging.Profile.callback.ChangePasswordCallback;
import com.zaldalor.punchorello.staging.Profile.model.ChangePasswordRequest;
import com.zaldalor.request.AuthKeyContactRequest;
import com.zaldalor.request2.UserContactPresenter;
import com.zaldalor.task.ChangePasswordTask;
import com.zaldalor.task.EditContactInformationTask;
import com.zaldalor.enlite.R;

import java.util.Calendar;

/**
 * Implements every listener that its dialogs, presenters and the image converter report back to,
 * so each of those objects is built with this fragment as its callback. The host activity must
 * implement ProfileImageListener, which onAttach enforces.
 */
public class EditProfileFragment extends Fragment implements View.OnClickListener,View.OnTouchListener,
        OnCitySelectListener,OnCountryCodeListener,OnImageUploaderSelectListener,
        OnStateSelectListener,OnImageUploadFinishListener,
        EditContactInfoCallback,ChangePasswordCallback,UserContactListener
{
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private NetworkChecker networkChecker;
    /**
     * Profile decoded from GlobalState in onCreate. Every request takes its auth key and contact
     * id from here, and the update request also keeps fields the form does not show, such as fax,
     * title and vendor id. onUploadImageFinish changes its image name before saving it back.
     */
    private CustomerProfile2 userInfo;
    /**
     * Chooses the per-application branches across the class. Ids 0, 1 and 2 have their own
     * handling, and any other value takes the default branches, which send no update request.
     */
    private int applicationId;
    /**
     * Selected state. It is built from the fetched profile, replaced by the state dialog, and
     * reset to a blank state of the new country when the country changes. Its code feeds the city
     * list and the update request.
     */
    private StateInfo stateInfo;
    /**
     * Selected country. onUserContactSuccess builds it with only a code and a name. The country
     * dialog callbacks replace it only when the reported code differs, and its code feeds the
     * state list, the city list and the update request.
     */
    private Country countryInfo;
    /**
     * Name built when the profile image is tapped. It must still hold the same value when the
     * camera result reaches onActivityResult, because the camera conversion receives it there.
     */
    private String imageFileName;
    private CityListDialog cityListHelper;
    private StateListDialog stateListHelper;
    private String selectedStateCode;
    private EditContactInformationTask imageTask;
    private ChangePasswordTask dataTask;
    /**
     * Created on the first date-of-birth tap and reused afterwards, so its starting date and its
     * maximum date are computed only once per fragment instance.
     */
    private DatePickerDialog datePickerDialog = null;
    private ImageUploadDialog imageUploadDialog;
    /**
     * Created either by onUserContactSuccess, preset with the profile's country code, or by the
     * first tap on the country field. The null checks in both places make them share one instance.
     */
    private CountrySelectDialog countryListDialog;
    private EditProfileRequester contactPresenter;
    /**
     * Snapshot of the form built on each update tap. The validators read it, and it is also passed
     * to the requester alongside the request object.
     */
    private CustomerProfile2 contactInfo;
    private UserContactView contactRequester;
    private DisplayImageOptions imageDisplayOptions;
    private ChangePasswordPresenter passwordPresenter;
    /**
     * Last profile returned by the contact fetch. The state list and the country text for
     * application id 2 read from it, so both depend on the fetch having succeeded first.
     */
    private CustomerProfile2 contactResponse;
    /**
     * One shared reference for the password and contact-update loading dialogs. showProgress
     * replaces it each time, and dismissProgress closes whichever dialog it currently holds.
     */
    private LoadingDialog progressDialog;
    /**
     * Host activity cast in onAttach. It is told after a profile save and after an image upload so
     * it can refresh whatever shows the profile.
     */
    private ProfileImageListener profileImageListener;

    private LinearLayout mainLayout;
    private ScrollView scrollView;
    private LinearLayout scrollChildView;
    private ImageView profileImage;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText emailField;
    private EditText phoneField;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private EditText dobField;
    private EditText address1Field;
    private EditText address2Field;
    private EditText countryField;
    private EditText stateField;
    private EditText cityField;
    private EditText zipCodeField;
    private Button updateButton;
    
    private LinearLayout passwordLayout;
    private EditText oldPasswordField;
    private EditText newPasswordField;
    private EditText confirmPasswordField;
    private Button changePasswordButton;

    private LinearLayout progressLayout;
    private LinearLayout noNetworkLayout;
    private Button noNetworkRetryButton;
    private LinearLayout connectionIssueLayout;
    private Button connectionIssueRetryButton;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The stored user string is JSON that Gson maps onto CustomerProfile2. Every field in this
        // fragment that reads userInfo depends on this decode.
        userInfo=new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
        FlavorContext flavorContext=new FlavorContext(getActivity());
        // Read once here. onCreateView, onClick and the callbacks branch on this value rather than
        // asking FlavorContext again.
        applicationId=flavorContext.getApplicationId();
        networkChecker=new NetworkChecker(getActivity());

        // The image loader is a process-wide singleton, so it is initialised only once and loads
        // that other screens started are left running.
        if(!imageLoader.isInited())
        {
            imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }

        // Images are cached in memory and on disk, so showing the same URL again, for example
        // after a retry, can be served from the cache.
        imageDisplayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @TargetApi(21)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView=inflater.inflate(R.layout.activity_edit_user_profile,container,false);

        mainLayout=(LinearLayout) rootView.findViewById(R.id.activity_edit_user_profile_main_layout);
        scrollView=(ScrollView) rootView.findViewById(R.id.activity_edit_user_profile_scrollview);
        scrollChildView=(LinearLayout) rootView.findViewById(R.id.activity_edit_user_profile_scroll_child_view);
        // Touches that reach the form's container itself, such as blank space between fields, go
        // to onTouch, which hides the keyboard.
        scrollChildView.setOnTouchListener(this);
        profileImage=(ImageView) rootView.findViewById(R.id.activity_edit_user_profile_image);
        profileImage.setOnClickListener(this);

        firstNameField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_firstname);

        lastNameField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_lastname);

        emailField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_email);

        phoneField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_phone);

        maleButton=(RadioButton) rootView.findViewById(R.id.activity_edit_user_profile_male_radiobutton);

        femaleButton=(RadioButton) rootView.findViewById(R.id.activity_edit_user_profile_female_radiobutton);

        // setButtonTintList needs API 21, hence the TargetApi annotation. Ids 1 and 2 tint both
        // radios with their own colour, and other ids keep the theme tint.
        switch(applicationId)
        {
            case 1:
                maleButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.gold)));
                femaleButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.gold)));
                break;
            case 2:
                maleButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.freshslice_green)));
                femaleButton.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(),R.color.freshslice_green)));
                break;
            default:
                break;
        }

        dobField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_dob);
        dobField.setOnClickListener(this);

        address1Field=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_address1);

        address2Field=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_address2);

        countryField = (EditText) rootView.findViewById(R.id.activity_edit_user_profile_country);
        countryField.setOnClickListener(this);

        stateField = (EditText) rootView.findViewById(R.id.activity_edit_user_profile_states);
        stateField.setOnClickListener(this);

        cityField = (EditText) rootView.findViewById(R.id.activity_edit_user_profile_city);
        cityField.setOnClickListener(this);

        zipCodeField = (EditText) rootView.findViewById(R.id.activity_edit_user_profile_zip_code);

        updateButton=(Button) rootView.findViewById(R.id.activity_edit_user_profile_update_info_button);
        updateButton.setOnClickListener(this);

        passwordLayout=(LinearLayout) rootView.findViewById(R.id.activity_edit_user_profile_password_layout);

        // A social-login account has no password to change here, so the password section is hidden
        // and the email is made read-only. onUserContactSuccess later sets the email focusability
        // again per application id.
        if(GlobalState.instance.getValidFacebookLogin())
        {
            passwordLayout.setVisibility(View.GONE);
            emailField.setFocusable(false);
        }

        oldPasswordField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_old_password);

        newPasswordField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_new_password);

        confirmPasswordField=(EditText) rootView.findViewById(R.id.activity_edit_user_profile_confirm_password);

        changePasswordButton=(Button) rootView.findViewById(R.id.activity_edit_user_profile_change_password_button);
        changePasswordButton.setOnClickListener(this);

        progressLayout=(LinearLayout) rootView.findViewById(R.id.activity_edit_user_profile_progress_layout);

        noNetworkLayout=(LinearLayout) rootView.findViewById(R.id.activity_edit_user_profile_no_network_layout);

        ImageView noNetworkImageView=(ImageView) rootView.findViewById(R.id.common_no_network_layout_retry_image);
        noNetworkImageView.setOnClickListener(this);

        noNetworkRetryButton=(Button) rootView.findViewById(R.id.common_no_network_layout_retry_button);
        noNetworkRetryButton.setOnClickListener(this);

        connectionIssueLayout=(LinearLayout) rootView.findViewById(R.id.activity_edit_user_profile_connection_issue_layout);

        connectionIssueRetryButton=(Button) rootView.findViewById(R.id.common_connection_issue_layout_retry_button);
        connectionIssueRetryButton.setOnClickListener(this);

        // The contact presenter reports back through showProgress, dismissProgress,
        // onUserContactSuccess and the error callbacks of this fragment.
        contactRequester = new UserContactPresenter(this);

        //This is for the state selection list
        stateListHelper = new StateListDialog(getActivity(),this);

        // This is for the city selection list
        cityListHelper = new CityListDialog(getActivity(),this);

        contactPresenter=new EditProfileRequesterImpl(this);

        // Per-application layout. Id 0 hides both address lines and the zip code. Id 2 blanks
        // hints, limits the phone length, renames the location heading and disables every location
        // field.
        switch (applicationId)
        {
            case 0:
            {
                address1Field.setVisibility(View.GONE);
                address2Field.setVisibility(View.GONE);
                zipCodeField.setVisibility(View.GONE);
                break;
            }
            case 2:
            {
                firstNameField.setHint("");
                // setFilters replaces the field's whole filter array, so input is capped at 10
                // characters of typed text, before PhoneFormatter strips it on update.
                phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                ((TextView) rootView.findViewById(R.id.activity_edit_user_profile_edit_location_info_text)).setText("My Preferred Location");
                // Besides blocking focus and the keyboard, disabling a view stops it from
                // delivering clicks, so for id 2 the country, state and city pickers in onClick
                // cannot be opened.
                address1Field.setFocusable(false);
                address1Field.setFocusableInTouchMode(false);
                address1Field.setEnabled(false);
                address1Field.setHint("");
                address1Field.setAlpha(0.4f);

                address2Field.setFocusable(false);
                address2Field.setFocusableInTouchMode(false);
                address2Field.setEnabled(false);
                address2Field.setHint("");
                address2Field.setAlpha(0.4f);

                countryField.setFocusable(false);
                countryField.setFocusableInTouchMode(false);
                countryField.setEnabled(false);
                countryField.setHint("");
                countryField.setAlpha(0.4f);

                stateField.setFocusable(false);
                stateField.setFocusableInTouchMode(false);
                stateField.setEnabled(false);
                stateField.setHint("");
                stateField.setAlpha(0.4f);

                cityField.setFocusable(false);
                cityField.setFocusableInTouchMode(false);
                cityField.setEnabled(false);
                cityField.setHint("");
                cityField.setAlpha(0.4f);

                zipCodeField.setFocusable(false);
                zipCodeField.setFocusableInTouchMode(false);
                zipCodeField.setEnabled(false);
                zipCodeField.setHint("");
                zipCodeField.setAlpha(0.4f);
                break;
            }
            default:
                break;
        }

        passwordPresenter=new ChangePasswordPresenterImpl(this);

        // The fetch runs only with a network. Otherwise the no-network layout replaces the
        // spinner, and its retry image and button issue the same request later.
        if (networkChecker.isNetworkAvailable())
        {
            contactRequester.request(new AuthKeyContactRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
        }
        else
        {
            noNetworkLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    /*
        This detects the clicks on the profile image, the form fields and the buttons
    */
    @Override
    public void onClick(View view)
    {
        // Dispatches on the id of the clicked view. Every branch that needs the server checks the
        // network first and shows the same no-network toast when it is down.
        switch(view.getId())
        {
            case R.id.activity_edit_user_profile_image:
                // A fresh name is built from the current milliseconds on every tap, so a millis
                // value of 1234 gives "P_IMG1234.jpg". Repeated captures therefore do not reuse a
                // name.
                imageFileName="P_IMG"+String.valueOf(System.currentTimeMillis())+".jpg";
                imageUploadDialog=new ImageUploadDialog(getActivity(),imageFileName);
                imageUploadDialog.createImageUploadDialog2(this).show();
                break;
            case R.id.activity_edit_user_profile_country:
                // If onUserContactSuccess already built the dialog with the profile's country
                // preset, this tap just shows it again without reloading the country list.
                if(countryListDialog==null)
                {
                    countryListDialog=new CountrySelectDialog(getActivity());
                    countryListDialog.setUp(this);
                    countryListDialog.getCountries(this);
                }
                countryListDialog.show();
                break;
            case R.id.activity_edit_user_profile_states:
                // The state list needs a country. An empty country field shows a warning dialog
                // instead, and a filled one lists states for countryInfo's code using the fetched
                // profile.
                if(!countryField.getText().toString().isEmpty())
                {
                    if (networkChecker.isNetworkAvailable())
                    {
                        stateListHelper.showStateList(contactResponse,countryInfo.getCountry_code()).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    new CountryWarningDialog(getActivity()).setupWarning().show();
                }
                break;
            case R.id.activity_edit_user_profile_city:
                // The city list needs a state. It is keyed by both the country code and the state
                // code, so it reads countryInfo and stateInfo rather than the field text.
                if(!stateField.getText().toString().isEmpty())
                {
                    if (networkChecker.isNetworkAvailable())
                    {
                        cityListHelper.showCityList(countryInfo.getCountry_code(),stateInfo.getState_code()).show();
                    }
                    else
                    {
                        Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    new StateWarningDialog(getActivity()).createWarning().show();
                }
                break;
            case R.id.activity_edit_user_profile_dob:
                if(datePickerDialog==null)
                {
                    // Local label array, not read by the date picker set up below.
                    String[] monthToShow={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
                    Calendar date = Calendar.getInstance();
                    int year=date.get(Calendar.YEAR);
                    int month=date.get(Calendar.MONTH);
                    int day=date.get(Calendar.DAY_OF_MONTH);

                    datePickerDialog=new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener()
                    {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day)
                        {
                            // DatePicker months run from 0 to 11, hence the +1. Picking the fifth
                            // day of March writes "3/5/" followed by the year, with no zero
                            // padding. The update code later splits this text on "/".
                            dobField.setText((month+1)+"/"+day+"/"+year);
                        }
                    },year,month,day);

                    // The latest selectable date is the current time minus a fixed millisecond
                    // offset, so dates after that cutoff cannot be picked.
                    datePickerDialog.getDatePicker().setMaxDate(date.getTimeInMillis()-315569259747L);
                }
                datePickerDialog.show();
                break;
            case R.id.activity_edit_user_profile_update_info_button:
                if (networkChecker.isNetworkAvailable())
                {
                    //This is to check if keyboard is in view and hide it to see toast icon.
                    InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus returns null when no view has focus, and the keyboard is
                    // hidden only when one does, so this step never dereferences null.
                    if(getActivity().getCurrentFocus()!=null)
                    {
                        inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }

                    // Stays null when neither radio is checked, so the request carries no gender
                    // rather than an empty string.
                    String gender=null;
                    if(maleButton.isChecked())
                    {
                        gender="male";
                    }
                    else if(femaleButton.isChecked())
                    {
                        gender="female";
                    }

                    // An empty date field yields null, which the split step below checks so it
                    // does not split an empty string.
                    String dob=null;

                    if(dobField.getText().length()>0)
                    {
                        dob=dobField.getText().toString();
                    }

                    // Merges the form text with values kept from userInfo (auth key, contact id,
                    // country name, fax, image, title, vendor id, QR prefix). The country and
                    // state are taken as codes from countryInfo and stateInfo, not from the field
                    // text. Names are trimmed, the email is not, and the phone is reduced by
                    // formatToNumberOnly.
                    contactInfo = new CustomerProfile2(
                            address1Field.getText().toString(),
                            address2Field.getText().toString(),
                            userInfo.getAuth_key(),
                            cityField.getText().toString(),
                            userInfo.getContact_id(),
                            countryInfo.getCountry_code(),
                            userInfo.getCountry_name(),
                            dob,emailField.getText().toString(),
                            userInfo.getFax(),
                            firstNameField.getText().toString().trim(),
                            gender,lastNameField.getText().toString().trim(),
                            new PhoneFormatter().formatToNumberOnly(phoneField.getText().toString()),
                            userInfo.getProfile_image(),
                            stateInfo.getState_code(),
                            stateInfo.getState_name(),
                            userInfo.getTitle(),
                            userInfo.getVendor_id(),
                            zipCodeField.getText().toString(),
                            userInfo.getQrcode_prefix_text());

                    // Each handled application id uses its own validator on the same snapshot. A
                    // false result sends nothing, and ids other than 0, 1 and 2 never send an
                    // update.
                    switch (applicationId)
                    {
                        case 0:
                        {
                            ContactInfoValidator contactInfoValidator=new ContactInfoValidator(getActivity());
                            boolean validInfo=contactInfoValidator.requestValidation(contactInfo);

                            if(validInfo)
                            {
                                String month = null;
                                String day = null;
                                String year = null;

                                // Separating date from the string format for the update request object
                                if(contactInfo.getDob()!=null&&contactInfo.getDob().length()>0)
                                {
                                    // Relies on month, day and year order, as the picker writes
                                    // it. "3/5/1990" gives month "3", day "5" and year "1990", and
                                    // the three parts go into the request as separate strings.
                                    String[] separated = contactInfo.getDob().split("/");
                                    month = separated[0];
                                    day = separated[1];
                                    year = separated[2];
                                }

                                // The country and state are again sent as codes from the selection
                                // objects, matching the codes already placed in contactInfo.
                                ContactUpdateRequest editContactInfoRequest = new ContactUpdateRequest(contactInfo.getAuth_key(),contactInfo.getContact_id(),contactInfo.getEmail(),contactInfo.getFirst_name(),contactInfo.getLast_name(),contactInfo.getPhone(),
                                        contactInfo.getGender(),month,day,year,contactInfo.getAddress1(),contactInfo.getAddress2(),countryInfo.getCountry_code(),stateInfo.getState_code(),contactInfo.getCity(),contactInfo.getZipcode());

                                // The requester receives both the wire request and the profile
                                // snapshot. Its outcome returns through
                                // onEditContactInformationSuccess or the error callbacks, tagged
                                // EDIT_CONTACT_INFORMATION.
                                contactPresenter.request(editContactInfoRequest,contactInfo);
                            }
                            break;
                        }

                        case 2:
                        {
                            RequiredPhoneValidator requiredPhoneValidator=new RequiredPhoneValidator(getActivity());
                            boolean validInfo=requiredPhoneValidator.requestValidation(contactInfo);

                            if(validInfo)
                            {
                                String month = null;
                                String day = null;
                                String year = null;
                                // Separating date from the string format for the update request object
                                if(contactInfo.getDob()!=null&&contactInfo.getDob().length()>0)
                                {
                                    String[] separated = contactInfo.getDob().split("/");
                                    month = separated[0];
                                    day = separated[1];
                                    year = separated[2];
                                }

                                // For id 2 a non-empty email is locked as soon as an update is
                                // submitted, matching the lock onUserContactSuccess applies when
                                // the profile already has an email.
                                if(!emailField.getText().toString().equals(""))
                                {
                                    emailField.setFocusable(false);
                                    emailField.setAlpha(0.4f);
                                }

                                ContactUpdateRequest editContactInfoRequest = new ContactUpdateRequest(contactInfo.getAuth_key(),contactInfo.getContact_id(),contactInfo.getEmail(),contactInfo.getFirst_name(),contactInfo.getLast_name(),contactInfo.getPhone(),
                                        contactInfo.getGender(),month,day,year,contactInfo.getAddress1(),contactInfo.getAddress2(),countryInfo.getCountry_code(),stateInfo.getState_code(),contactInfo.getCity(),contactInfo.getZipcode());

                                contactPresenter.request(editContactInfoRequest,contactInfo);
                            }
                            break;
                        }

                        case 1:
                        {
                            // Id 1 goes through the strict validator. The date split and the
                            // request below are built the same way as for the other two ids.
                            StrictContactValidator strictContactValidator=new StrictContactValidator(getActivity());
                            boolean validInfo=strictContactValidator.requestValidation(contactInfo);
                            if(validInfo)
                            {
                                String month = null;
                                String day = null;
                                String year = null;

                                // Separating date from the string format for the update request object
                                if(contactInfo.getDob()!=null&&contactInfo.getDob().length()>0)
                                {
                                    String[] separated = contactInfo.getDob().split("/");
                                    month = separated[0];
                                    day = separated[1];
                                    year = separated[2];
                                }

                                ContactUpdateRequest editContactInfoRequest = new ContactUpdateRequest(contactInfo.getAuth_key(),contactInfo.getContact_id(),contactInfo.getEmail(),contactInfo.getFirst_name(),contactInfo.getLast_name(),contactInfo.getPhone(),
                                        contactInfo.getGender(),month,day,year,contactInfo.getAddress1(),contactInfo.getAddress2(),countryInfo.getCountry_code(),stateInfo.getState_code(),contactInfo.getCity(),contactInfo.getZipcode());

                                contactPresenter.request(editContactInfoRequest,contactInfo);
                            }
                            break;
                        }

                        default:
                            break;
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_edit_user_profile_change_password_button:
                if(networkChecker.isNetworkAvailable())
                {
                    PasswordValidator passwordValidator=new PasswordValidator(getActivity());
                    // setUpData receives the old, new and confirmation text and decides whether to
                    // proceed. Any false result ends in the same mismatch toast, whatever the
                    // reason.
                    boolean passwordMatch=passwordValidator.setUpData(oldPasswordField.getText().toString(),newPasswordField.getText().toString(),confirmPasswordField.getText().toString());
                    if(passwordMatch)
                    {
                        // The constructor takes the new password before the old one, which is the
                        // reverse of the order the fields are read above.
                        ChangePasswordRequest postData = new ChangePasswordRequest(
                                userInfo.getAuth_key(),
                                userInfo.getContact_id(),
                                newPasswordField.getText().toString(),
                                oldPasswordField.getText().toString());

                        passwordPresenter.postDataForChangePassword(postData);
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"Password mismatch.",Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            // The three retry controls behave the same way. Each shows the spinner and refetches
            // the contact, and onUserContactSuccess hides the no-network and connection-issue
            // layouts once data arrives.
            case R.id.common_connection_issue_layout_retry_button:
                if(networkChecker.isNetworkAvailable())
                {
                    progressLayout.setVisibility(View.VISIBLE);
                    contactRequester.request(new AuthKeyContactRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_image:
                if(networkChecker.isNetworkAvailable())
                {
                    progressLayout.setVisibility(View.VISIBLE);
                    contactRequester.request(new AuthKeyContactRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.common_no_network_layout_retry_button:
                if(networkChecker.isNetworkAvailable())
                {
                    progressLayout.setVisibility(View.VISIBLE);
                    contactRequester.request(new AuthKeyContactRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
                }
                else
                {
                    Toast.makeText(getActivity(),getActivity().getResources().getString(R.string.no_active_network_text),Toast.LENGTH_SHORT).show();
                }
                break;
            // Returns to MainActivity with the profile tab requested. FLAG_ACTIVITY_CLEAR_TOP
            // removes activities above an existing MainActivity instead of stacking a new one.
            case R.id.common_toolbar_app_title:
                Intent intent=new Intent(getActivity(),MainActivity.class);
                intent.putExtra("fragment","profile");
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Request codes 1 and 2 match the gallery and camera intents started in
        // getSelectedImageUploader. The converter gets this fragment as its finish listener, so a
        // successful conversion leads to onUploadImageFinish.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            ImageToBase64Converter converter=new ImageToBase64Converter(getActivity(),this);
            converter.convertGalleryImageToBase64(userInfo,intent,profileImage);
        }
        else if(requestCode==2 && resultCode==Activity.RESULT_OK)
        {
            ImageToBase64Converter converter=new ImageToBase64Converter(getActivity(),this);
            // The camera path needs imageFileName from the last image tap, unlike the gallery
            // path, which reads the picked image from the result intent.
            converter.convertCameraImageToBase64(userInfo,intent,imageFileName,profileImage);
        }
        else
        {
            // Cancelled results and unknown request codes are passed to the superclass untouched.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Returning true consumes the touch, so the container does no further handling of it.
        // Touches that a child field handles do not reach this listener.
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if(getActivity().getCurrentFocus()!=null)
        {
            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    /*
        This method is used to show the progress dialog or the progress layout
        for the given request type.
        Use switch case for requestType.
    */
    @Override
    public void showProgress(RequestType requestType)
    {
        // Password and contact-update requests each open a new modal LoadingDialog in the shared
        // field. The initial contact fetch uses the inline progress layout instead, so the form
        // area shows the spinner.
        switch (requestType)
        {
            case CHANGE_PASSWORD:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                break;
            case EDIT_CONTACT_INFORMATION:
                progressDialog = new LoadingDialog(getActivity());
                progressDialog.show();
                break;
            case USER_CONTACT:
                progressLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /*
        This method is used to dismiss progress dialog,
        if call comes from request Presenter, progress dialog will get dismissed.
        Use switch case for requestType.
        NB:Progress dialog will get dismissed by particular request type.
    */
    @Override
    public void dismissProgress(RequestType requestType)
    {
        // The dialog cases check for null because a dismiss may arrive before any showProgress has
        // created a dialog.
        switch (requestType)
        {
            case CHANGE_PASSWORD:
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }
                break;
            case EDIT_CONTACT_INFORMATION:
                if(progressDialog!=null)
                {
                    progressDialog.dismiss();
                }
                break;
            case USER_CONTACT:
                progressLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /*
        This detects error from server side or network side.
        Use switch case for requestType.
    */
    @Override
    public void onServerNetworkIssue(RequestType requestType,ErrorInfo errorInfo)
    {
        // A failed password change clears all three password fields, so the user re-enters them. A
        // failed contact fetch shows the connection-issue layout, whose retry button refetches.
        switch(requestType)
        {
            case CHANGE_PASSWORD:
                Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_SHORT).show();
                oldPasswordField.setText("");
                newPasswordField.setText("");
                confirmPasswordField.setText("");
                break;
            case EDIT_CONTACT_INFORMATION:
                Toast.makeText(getActivity(),"Server/Network Issue",Toast.LENGTH_LONG).show();
                break;
            case USER_CONTACT:
                connectionIssueLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /*
        This will get called if the response from server return an error.
        Use switch case for requestType.
    */
    @Override
    public void onInvalidResponse(RequestType requestType,ErrorInfo errorInfo)
    {
        // Every request type shows the server's own message for a rejected response. No field is
        // cleared here, unlike the network-failure path.
        switch(requestType)
        {
            case CHANGE_PASSWORD:
                Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_LONG).show();
                break;
            case EDIT_CONTACT_INFORMATION:
                Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_LONG).show();
                break;
            case USER_CONTACT:
                Toast.makeText(getActivity(),errorInfo.getMessage(),Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /*
        This method if for getting user information and setting in the respective EditText.
        Application specific changes done in case statement block.
    */
    @Override
    public void onUserContactSuccess(CustomerProfile2 customerProfile)
    {
        // Stored for the state list and for the country text shown to application id 2.
        contactResponse=customerProfile;
        // Only the code and the name are known at this point, so the four remaining Country
        // values, including the phone code, are empty strings until a country dialog callback
        // replaces this object.
        countryInfo=new Country(customerProfile.getCountry(),customerProfile.getCountry_name(),"","","","");
        // Holds the profile's country code, state code and state name, which the city list and the
        // update request need even if the user never opens the state dialog.
        stateInfo = new StateInfo(customerProfile.getCountry(),customerProfile.getState(),customerProfile.getState_name());

        // For a social-login account whose stored image path already starts with the social
        // provider's graph host, the path is shown as is. Otherwise, and for every other account,
        // the path is appended to the uploads base URL. The image comes from the stored userInfo,
        // not from the fetched profile.
        if(GlobalState.instance.getValidFacebookLogin())
        {
            if(userInfo.getProfile_image().startsWith("https://graph.facebook.com/"))
            {
                imageLoader.displayImage(userInfo.getProfile_image(), profileImage, imageDisplayOptions);
            }
            else
            {
                imageLoader.displayImage("https://images.example/Merchant/uploads" +
                        userInfo.getProfile_image(), profileImage,imageDisplayOptions);
            }
        }
        else
        {
            imageLoader.displayImage("https://images.example/Merchant/uploads" + userInfo.getProfile_image(), profileImage, imageDisplayOptions);
        }

        firstNameField.setText(customerProfile.getFirst_name());
        lastNameField.setText(customerProfile.getLast_name());
        emailField.setText(customerProfile.getEmail());

        // Runs after onCreateView, so it overrides the email lock set there. Id 2 allows editing
        // only while the email is null or empty. Id 0 always allows it. Every other id locks the
        // field and fades it.
        switch (applicationId)
        {
            case 2:
            {
                if(customerProfile.getEmail() == null)
                {
                    emailField.setFocusable(true);
                }
                else if(customerProfile.getEmail().equals(""))
                {
                    emailField.setFocusable(true);
                }
                else
                {
                    emailField.setFocusable(false);
                    emailField.setAlpha(0.4f);
                }
                break;
            }
            case 0:
                emailField.setFocusable(true);
                break;
            default: //For all the other application
                emailField.setFocusable(false);
                emailField.setAlpha(0.4f);
                break;
        }

        phoneField.setText(customerProfile.getPhone());

        // With a non-empty country code and no dialog yet, the dialog is created with that code
        // preset and starts loading countries. defaultCountryCode then replaces the raw code shown
        // in the country field.
        if(customerProfile.getCountry().length()>0 && countryListDialog==null)
        {
            countryListDialog=new CountrySelectDialog(getActivity());
            countryListDialog.setCountryCode(customerProfile.getCountry());
            countryListDialog.setUp(this);
            countryListDialog.getCountries(this);
        }

        // A missing gender, or a value other than male or female, leaves both radios unchecked.
        if("male".equalsIgnoreCase(customerProfile.getGender()))
        {
            maleButton.setChecked(true);
        }
        else if("female".equalsIgnoreCase(customerProfile.getGender()))
        {
            femaleButton.setChecked(true);
        }

        // Once a birth date exists it is shown through DateFormatter and locked: the click
        // listener, focus and touch focus are all removed, so the picker cannot reopen.
        if(customerProfile.getDob()!=null)
        {
            DateFormatter dateFormatter=new DateFormatter();
            dobField.setText(dateFormatter.convertTODateFORDOB(customerProfile.getDob()));
            dobField.setOnClickListener(null);
            dobField.setFocusable(false);
            dobField.setFocusableInTouchMode(false);
            dobField.setAlpha(0.4f);
        }

        address1Field.setText(customerProfile.getAddress1());
        address2Field.setText(customerProfile.getAddress2());

        // The field first shows the raw country code. A country dialog callback later replaces it
        // with a display name.
        countryField.setText(customerProfile.getCountry());
        stateField.setText(customerProfile.getState_name());
        cityField.setText(customerProfile.getCity());
        zipCodeField.setText(customerProfile.getZipcode());

        // Hides every overlay and reveals the form. This is how the retry paths leave their
        // spinner and error layouts.
        progressLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        connectionIssueLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /*
        Gets the updated contact info and saves it in global state
    */
    @Override
    public void onEditContactInformationSuccess(CustomerProfile2 customerProfile)
    {

        // Keeps the date picker reachable only while no birth date has been entered. After a save
        // with a date, the field stays inert like a date loaded from the server.
        if(dobField.getText().toString().length()==0)
        {
            dobField.setOnClickListener(this);
        }
        else
        {
            dobField.setOnClickListener(null);
        }

        // The saved profile is serialised to JSON. GlobalState is first called with an empty
        // string and 0, then with the JSON and 1, in that order.
        String userProfileString = new Gson().toJson(customerProfile);
        GlobalState.instance.setValidUserInfo("",0);
        GlobalState.instance.setValidUserInfo(userProfileString,1);
        Intent intent = new Intent();
        // The saved profile also goes back to the hosting activity as its result under the
        // "userInfo" key.
        intent.putExtra("userInfo", customerProfile);
        getActivity().setResult(Activity.RESULT_OK, intent);
        Toast.makeText(getActivity(),"Profile Saved",Toast.LENGTH_SHORT).show();
        profileImageListener.profileImageChange();
    }

    /*
       Gets response from server if change password request is successful.
   */
    @Override
    public void onChangePasswordSuccess()
    {
        // The fields are cleared only after the server confirms, so a failed attempt handled by
        // onInvalidResponse keeps the typed values.
        Toast.makeText(getActivity(),"Password changed successfully",Toast.LENGTH_SHORT).show();
        oldPasswordField.setText("");
        newPasswordField.setText("");
        confirmPasswordField.setText("");
    }

    /*
       This will get called if the screen was paused.
       In that case network call will be cancelled.
       Async task will also be cancelled.
   */
    @Override
    public void onPause()
    {
        super.onPause();
        // The contact presenter is told about the pause before the task checks. Nothing here
        // refetches on resume, so data cut off by a pause is fetched again through the retry
        // controls.
        contactRequester.onScreenPause();
        // Only a task that is still running is cancelled, and cancel(true) may interrupt its
        // worker thread.
        if(dataTask!=null && dataTask.getStatus()== AsyncTask.Status.RUNNING)
        {
            dataTask.cancel(true);
        }
        if(imageTask!=null && imageTask.getStatus()== AsyncTask.Status.RUNNING)
        {
            imageTask.cancel(true);
        }
    }

    /*
       This will get called if the screen was destroyed.
       In that case network call will be cancelled.
       Async task will also be cancelled.
   */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Calls the same presenter hook as onPause and repeats the task checks, for the case where
        // the fragment is destroyed directly.
        contactRequester.onScreenPause();
        if(dataTask!=null && dataTask.getStatus()== AsyncTask.Status.RUNNING)
        {
            dataTask.cancel(true);

        }
        if(imageTask!=null && imageTask.getStatus()== AsyncTask.Status.RUNNING)
        {
            imageTask.cancel(true);
        }
    }

    /*
        This is the on activity attach method. In this activity attach it calls the ProfileImageListener.
    */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            // The cast makes a host that lacks ProfileImageListener fail when the fragment
            // attaches, rather than later when a save calls profileImageListener.
            profileImageListener=(ProfileImageListener) context;
        }
        catch (ClassCastException exception)
        {
            throw new ClassCastException(context.toString()+" must implement OnHeadlineSelectedListener");
        }
    }

    /*
        This gets called when the profile image upload has finished. It loads
        the uploaded image while showing a loading dialog, and saves the
        updated customer info object in the Global state.
    */
    @Override
    public void onUploadImageFinish(String imageName,ErrorInfo errorInfo)
    {
        // The new name goes into userInfo first, so the JSON saved below and the image URL used
        // later by onUserContactSuccess both refer to the uploaded file.
        userInfo.setProfile_image(imageName);
        // loadImage fetches the uploaded file into the loader's caches without binding it to a
        // view. The listener wraps the fetch in a loading dialog.
        imageLoader.loadImage("https://images.example/Merchant/uploads" + imageName, imageDisplayOptions, new ImageLoadingListener()
        {
            // Each listener holds its own dialog, so overlapping uploads do not close each other's
            // dialogs. Each of the three end callbacks dismisses it.
            LoadingDialog loadingDialog;
            @Override
            public void onLoadingStarted(String imageUri, View view)
            {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.show();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason)
            {
                loadingDialog.dismiss();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
            {
                loadingDialog.dismiss();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view)
            {
                loadingDialog.dismiss();
            }
        });
        // The toast and the GlobalState save run right after the load starts, without waiting for
        // it to finish. The same clear-then-set order as after a contact save is used.
        Toast.makeText(getActivity(),"Image Uploaded successfully.",Toast.LENGTH_SHORT).show();
        String userProfileString = new Gson().toJson(userInfo);
        GlobalState.instance.setValidUserInfo("",0);
        GlobalState.instance.setValidUserInfo(userProfileString,1);
        Intent intent = new Intent();
        intent.putExtra("userInfo", userInfo);
        getActivity().setResult(Activity.RESULT_OK, intent);
        profileImageListener.profileImageChange();
    }

    /*
        This is the state selection listener method, this will help to get the
        selected state from the state list dialog.
     */
    @Override
    public void getSelectedState(StateInfo stateInfo)
    {
        // The whole StateInfo is kept because the city list and the update request need its code,
        // while the field shows only the name.
        this.stateInfo=stateInfo;
        selectedStateCode = stateInfo.getState_code();
        stateField.setText(stateInfo.getState_name());
        // Cities belong to a state, so a new state selection clears any city chosen for the
        // previous one.
        cityField.setText("");
        stateListHelper.dismiss();
    }

    /*
       This is the city selection listener method, this will help to get the
       selected city name from the city list dialog.
    */
    @Override
    public void getSelectedCity(City city)
    {
        // Only the city name is kept. The update request reads the city from this field's text.
        cityField.setText(city.getCity_name());
        cityListHelper.dismiss();
    }

    /*
       This is the country dialog listener method, this will help to get the
       selected country from the country list dialog.
    */
    @Override
    public void selectedCountryCode(Country country)
    {
        // A null country leaves the selection unchanged. A code that matches the current one,
        // ignoring case ("US" against "us"), keeps the current state and city. A different code
        // replaces countryInfo, resets stateInfo to that country with a blank code and name, and
        // clears both fields.
        if(country!=null&&!countryInfo.getCountry_code().equalsIgnoreCase(country.getCountry_code()))
        {
            countryInfo=country;
            stateInfo=new StateInfo(country.getCountry_code(),"","");
            stateField.setText("");
            cityField.setText("");
        }
        // Id 2 shows the fetched profile's country name whatever was picked. Other ids show the
        // name and dialling code, so "Canada" with phone code "1" reads "Canada +1". Every id
        // makes the phone field touch-focusable again.
        switch (applicationId)
        {
            case 2:
                phoneField.setFocusableInTouchMode(true);
                if(country!=null)
                {
                    countryField.setText(contactResponse.getCountry_name());
                }
                break;
            default: //Any other application
                phoneField.setFocusableInTouchMode(true);
                if(country!=null)
                {
                    countryField.setText(country.getCountry_name()+" +"+country.getPhone_code());
                }
                break;
        }
        // The dialog is dismissed even when the country was null or unchanged.
        countryListDialog.dismiss();
    }

    /*
        This is the country dialog listener method, which will help to get
        the country name of the default country. The default country is set
        from onUserContactSuccess method.
     */
    @Override
    public void defaultCountryCode(Country country)
    {
        // Reached after onUserContactSuccess presets the dialog. When the dialog reports the
        // profile's own country the codes match, so the state and city from the profile are kept,
        // and countryInfo stays the partial object with an empty phone code while the field text
        // comes from the dialog's full Country.
        if(country!=null&&!countryInfo.getCountry_code().equalsIgnoreCase(country.getCountry_code()))
        {
            countryInfo=country;
            stateInfo=new StateInfo(country.getCountry_code(),"","");
            stateField.setText("");
            cityField.setText("");
        }

        // Same display rules as selectedCountryCode: id 2 uses the fetched country name, and other
        // ids show the name followed by " +" and the phone code.
        switch (applicationId)
        {
            case 2:
                phoneField.setFocusableInTouchMode(true);
                if(country!=null)
                {
                    countryField.setText(contactResponse.getCountry_name());
                }
                break;
            default: //Any other application
                phoneField.setFocusableInTouchMode(true);
                if(country!=null)
                {
                    countryField.setText(country.getCountry_name()+" +"+country.getPhone_code());
                }
                break;
        }
        countryListDialog.dismiss();
    }

    /*
        This method is the ImageUploaderListener implemented method, this will get
        the selected uploader value 0 or 1 through uploaderType. Depending upon
        0 or 1 the method is going to create an Intent to get an image to upload.
    */
    @Override
    public void getSelectedImageUploader(int uploaderType)
    {
        // Type 0 opens the gallery with request code 1 and type 1 opens the camera with code 2,
        // matching onActivityResult. A camera intent that no installed app can handle starts
        // nothing, and other types do nothing.
        switch(uploaderType)
        {
            case 0:
                Intent imagePickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                imagePickIntent.setType("image/*");
                startActivityForResult(imagePickIntent, 1);
                break;
            case 1:
                Intent cameraPickIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (cameraPickIntent.resolveActivity(getActivity().getPackageManager()) != null)
                {
                    startActivityForResult(cameraPickIntent, 2);
                }
                break;
            default:
                break;
        }
        // The chooser dialog is dismissed on every path, including when no activity was started.
        imageUploadDialog.dismiss();
    }

    /**
     * Implemented by the host activity and checked in onAttach. profileImageChange is called after
     * a contact save and after an image upload.
     */
    public interface ProfileImageListener
    {
        void profileImageChange();
    }
}
