/*
 * Sends a registration request and turns the reply into calls on a RegisterNavigator. request
 * shows progress and starts the call on a new thread, with results delivered on the Android main
 * thread. onNext, onError and onScreenPause each dismiss that progress, so the indicator does not
 * outlive the request. The subscription field links request to onScreenPause, which cancels any
 * call still in flight.
 */
package com.zaldalor.punchorello.staging.Register.remote;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactRequest;
import com.zaldalor.punchorello.staging.Register.payload.RegisterContactResponse;
import com.zaldalor.punchorello.staging.Register.navigation.RegisterNavigator;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterContactPresenter implements RegisterContactContract, Observer<RegisterContactResponse> {

    /**
     * Receives every progress, error and navigation callback, each tagged with
     * RequestType.REGISTER_CONTACT.
     */
    private RegisterNavigator view;
    private ApiService apiService;
    /**
     * Replaced on each call to request, so onScreenPause cancels only the most recent call.
     */
    private Subscription subscription;

    public RegisterContactPresenter(RegisterNavigator view) {
        this.view = view;
    }

    @Override
    public void request(RegisterContactRequest contactRequest) {
        // Progress is shown before any network work; every outcome path below dismisses it.
        view.showProgress(RequestType.REGISTER_CONTACT);
        // A new OkHttp client and ApiService are built for each request rather than reused.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        // Work runs on a new thread, while onNext and onError run on the main thread so they can
        // update the view directly.
        subscription = apiService.registerContact(contactRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.REGISTER_CONTACT);
        // The null check covers a pause that arrives before request was ever called.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Nothing to do here, because onNext and onError already dismiss the progress.
     */
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        view.dismissProgress(RequestType.REGISTER_CONTACT);
        // Every error, whatever its cause, reaches the view as the same generic server or network
        // ErrorInfo.
        view.onServerNetworkIssue(RequestType.REGISTER_CONTACT, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onNext(RegisterContactResponse registerContactResponse) {
        // Status is compared case-insensitively. "ok" or "OK" leads to home, "FAIL" or "fail"
        // shows the server's message, and any other value is treated like a network error.
        if (registerContactResponse.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            // Each field is copied one by one from the response's CustomerProfile so that a
            // CustomerProfile2 can be built below.
            String address = registerContactResponse.getData().getAddress();
            String address2 = registerContactResponse.getData().getAddress2();
            String auth_key = registerContactResponse.getData().getAuth_key();
            String city = registerContactResponse.getData().getCity();
            String contact_id = registerContactResponse.getData().getContact_id();
            String country = registerContactResponse.getData().getCountry();
            String country_name = registerContactResponse.getData().getCountry_name();
            String email = registerContactResponse.getData().getEmail();
            String fax = registerContactResponse.getData().getFax();
            String first_name = registerContactResponse.getData().getFirst_name();
            String gender = registerContactResponse.getData().getGender();
            String last_name = registerContactResponse.getData().getLast_name();
            String phone = registerContactResponse.getData().getPhone();
            String profile_image = registerContactResponse.getData().getProfile_image();
            String state = registerContactResponse.getData().getState();
            String state_name = registerContactResponse.getData().getState_name();
            String title = registerContactResponse.getData().getTitle();
            String vendor_id = registerContactResponse.getData().getVendor_id();
            String zipcode = registerContactResponse.getData().getZipcode();
            String qrcode_prefix_text = registerContactResponse.getData().getQrcode_prefix_text();

            // Arguments are positional. The eighth slot, after country_name, gets an empty string
            // because no value for it is read from the response.
            CustomerProfile2 profile = new CustomerProfile2(address, address2,
                    auth_key, city,
                    contact_id, country,
                    country_name, "",
                    email, fax, first_name,
                    gender, last_name, phone,
                    profile_image, state, state_name,
                    title, vendor_id, zipcode, qrcode_prefix_text);

            // Push settings and the module list go to the navigator straight from the response
            // data, outside the profile.
            view.navigateToHome(profile, registerContactResponse.getData().getPushSettingsList(), registerContactResponse.getData().getModuleList());
        } else if (registerContactResponse.getStatus().equalsIgnoreCase("FAIL")) {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            // The ErrorInfo holds the server's message and the raw status text, for example "fail"
            // exactly as received.
            view.onInvalidResponse(RequestType.REGISTER_CONTACT, new ErrorInfo(registerContactResponse.getMessage(), registerContactResponse.getStatus()));
        } else {
            view.dismissProgress(RequestType.REGISTER_CONTACT);
            view.onServerNetworkIssue(RequestType.REGISTER_CONTACT, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }
}
