/*
 * Sends the social-media login request with Retrofit and RxJava and turns the reply into calls on
 * a HomeNavigator. request shows progress and subscribes this object as the observer, with the
 * HTTP call on a new thread and results delivered on the Android main thread. onNext maps an OK
 * reply to a CustomerProfile2 and navigates home, maps FAIL to an invalid-response callback, and
 * maps any other status to the generic network error. onScreenPause unsubscribes, so no result
 * reaches the view after the screen pauses.
 */
package com.zaldalor.punchorello.staging.login.service;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.login.home.HomeNavigator;
import com.zaldalor.punchorello.staging.login.model2.SocialMediaLoginRequest;
import com.zaldalor.punchorello.staging.login.model2.SocialMediaLoginResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SocialMediaLoginPresenter implements SocialMediaLoginService, Observer<SocialMediaLoginResponse> {

    /**
     * Handle for the call in flight; it is replaced by each request and is null until the first
     * one.
     */
    private Subscription subscription;
    private HomeNavigator view;
    /**
     * Rebuilt on every request with a new OkHttp client and Retrofit instance, so it is not shared
     * between requests.
     */
    ApiService apiService;

    public SocialMediaLoginPresenter(HomeNavigator view) {
        this.view = view;
    }

    @Override
    public void request(SocialMediaLoginRequest socialMediaLoginRequest) {
        view.showProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);

        // subscribeOn keeps the HTTP call off the main thread, and observeOn brings onNext and
        // onError back to the main thread, where the view callbacks touch the UI.
        subscription = apiService.socialMediaLogin(socialMediaLoginRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
        if (subscription != null) subscription.unsubscribe();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
        view.onServerNetworkIssue(RequestType.SOCIAL_MEDIA_LOGIN_IN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onNext(SocialMediaLoginResponse response) {
        if (response.getStatus().equalsIgnoreCase("OK")) {
            view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
            String address = response.getData().getAddress();
            String address2 = response.getData().getAddress2();
            String auth_key = response.getData().getAuth_key();
            String city = response.getData().getCity();
            String contact_id = response.getData().getContact_id();
            String country = response.getData().getCountry();
            String country_name = response.getData().getCountry_name();
            String email = response.getData().getEmail();
            String fax = response.getData().getFax();
            String first_name = response.getData().getFirst_name();
            String gender = response.getData().getGender();
            String last_name = response.getData().getLast_name();
            String phone = response.getData().getPhone();
            String profile_image = response.getData().getProfile_image();
            String state = response.getData().getState();
            String state_name = response.getData().getState_name();
            String title = response.getData().getTitle();
            String vendor_id = response.getData().getVendor_id();
            String zipcode = response.getData().getZipcode();
            String qrcode_prefix_text = response.getData().getQrcode_prefix_text();
            // The arguments are positional Strings and must follow the CustomerProfile2
            // constructor order; an empty string fills the slot between country_name and email.
            CustomerProfile2 userInfo = new CustomerProfile2(
                    address,
                    address2,
                    auth_key,
                    city,
                    contact_id,
                    country,
                    country_name,
                    "", email, fax, first_name, gender, last_name,
                    phone, profile_image, state, state_name,
                    title, vendor_id, zipcode, qrcode_prefix_text
            );
            view.navigateToHome(userInfo, response.getData().getPushSettingsList(), response.getData().getModuleList());
        } else if (response.getStatus().equalsIgnoreCase("FAIL")) {
            view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
            // Unlike the other error paths, this one forwards the server's own message and status.
            view.onInvalidResponse(RequestType.SOCIAL_MEDIA_LOGIN_IN, new ErrorInfo(response.getMessage(), response.getStatus()));
        } else {
            view.dismissProgress(RequestType.SOCIAL_MEDIA_LOGIN_IN);
            view.onServerNetworkIssue(RequestType.SOCIAL_MEDIA_LOGIN_IN, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }
}
