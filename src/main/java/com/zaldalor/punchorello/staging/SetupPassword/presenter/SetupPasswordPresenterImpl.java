/*
 * Sends the set-password request and turns the reply into calls on SetupPasswordView. request
 * shows progress, builds a fresh HTTP client and Retrofit service, and enqueues the call with this
 * object as the callback, so Retrofit later calls onResponse or onFailure. Each outcome path first
 * dismisses the SETUP_PASSWORD progress, then reports exactly one of success, invalid response or
 * server/network issue. The only state kept between calls is the latest Call, which onScreenPause
 * cancels.
 */
package com.zaldalor.punchorello.staging.SetupPassword.presenter;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordRequest;
import com.zaldalor.punchorello.staging.SetupPassword.model.SetupPasswordResponse;
import com.zaldalor.punchorello.staging.SetupPassword.callback.SetupPasswordView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SetupPasswordPresenterImpl implements SetupPasswordPresenter, Callback<SetupPasswordResponse> {

    private SetupPasswordView view;
    /**
     * Only the most recent call is kept; a second request overwrites it, so onScreenPause can
     * cancel just the latest one.
     */
    private Call<SetupPasswordResponse> call;

    public SetupPasswordPresenterImpl(SetupPasswordView view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SETUP_PASSWORD);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void request(SetupPasswordRequest setupRequest) {
        view.showProgress(RequestType.SETUP_PASSWORD);
        // The client, Retrofit instance and service are built anew on every request; nothing is
        // cached on this object.
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        ApiService service = retrofit.create(ApiService.class);
        call = service.setupPassword(setupRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SetupPasswordResponse> call, Response<SetupPasswordResponse> response) {
        // isSuccessful means an HTTP code from 200 to 299; any other code skips the body and falls
        // to the generic network-issue branch.
        if (response.isSuccessful()) {
            // Status is matched case-insensitively, so ok or Ok also count as success; a status
            // other than OK or FAIL is treated like a network failure.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.SETUP_PASSWORD);

                // Each string field of the contact record is read in turn to build the profile
                // handed to the view.
                String address = response.body().getData().getAddress();
                String address2 = response.body().getData().getAddress2();
                String auth_key = response.body().getData().getAuth_key();
                String city = response.body().getData().getCity();
                String contact_id = response.body().getData().getContact_id();
                String country = response.body().getData().getCountry();
                String country_name = response.body().getData().getCountry_name();
                String email = response.body().getData().getEmail();
                String fax = response.body().getData().getFax();
                String first_name = response.body().getData().getFirst_name();
                String gender = response.body().getData().getGender();
                String last_name = response.body().getData().getLast_name();
                String phone = response.body().getData().getPhone();
                String profile_image = response.body().getData().getProfile_image();
                String state = response.body().getData().getState();
                String state_name = response.body().getData().getState_name();
                String title = response.body().getData().getTitle();
                String vendor_id = response.body().getData().getVendor_id();
                String zipcode = response.body().getData().getZipcode();
                String qrcode_prefix_text = response.body().getData().getQrcode_prefix_text();

                CustomerProfile2 customerProfile = new CustomerProfile2(address, address2, auth_key, city, contact_id, country, country_name,
                        "", email, fax, first_name, gender, last_name, phone,
                        profile_image, state, state_name, title, vendor_id, zipcode, qrcode_prefix_text);

                // The push settings and module lists reach the view exactly as parsed, possibly
                // null, and the server's message and status are wrapped in an ErrorInfo even on
                // success.
                view.onSetupPasswordSuccess(customerProfile, response.body().getData().getPushSettingsList(), response.body().getData().getModuleList(), new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.SETUP_PASSWORD);
                // Only FAIL passes the server's own message to the view; the other failure paths
                // use a fixed text.
                view.onInvalidResponse(RequestType.SETUP_PASSWORD, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                view.dismissProgress(RequestType.SETUP_PASSWORD);
                view.onServerNetworkIssue(RequestType.SETUP_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.SETUP_PASSWORD);
            view.onServerNetworkIssue(RequestType.SETUP_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SetupPasswordResponse> call, Throwable t) {
        // I/O errors, bodies Retrofit cannot convert, and cancellation from onScreenPause all
        // arrive here and get the same fixed text.
        view.dismissProgress(RequestType.SETUP_PASSWORD);
        view.onServerNetworkIssue(RequestType.SETUP_PASSWORD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
