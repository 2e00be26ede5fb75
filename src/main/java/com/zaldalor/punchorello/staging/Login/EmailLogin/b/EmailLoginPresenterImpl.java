/*
 * Sends an email-style login over Retrofit and turns the reply into calls on the view. request
 * shows a progress indicator, builds a fresh OkHttp client and ApiService, and enqueues the call
 * with this object as its callback, so onResponse or onFailure report back later. A reply with
 * status OK is copied field by field into a CustomerProfile2 and passed to loginSuccess with the
 * push settings and module list. FAIL becomes userNotFound, and every other outcome except a
 * cancelled call becomes a generic server or network issue. onScreenPause cancels the stored
 * call, so pausing the screen stops a pending reply.
 */
package com.zaldalor.punchorello.staging.Login.EmailLogin.b;

import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.EmailLoginRequest;
import com.zaldalor.punchorello.staging.Login.EmailLogin.a.LoginResponse;
import com.zaldalor.punchorello.staging.Login.EmailLogin.c.EmailLoginView;
import com.zaldalor.common.RequestType;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailLoginPresenterImpl implements EmailLoginPresenter, Callback<LoginResponse> {

    EmailLoginRequest loginRequest;
    /**
     * Only the most recent enqueued call is kept for onScreenPause to cancel; a second request
     * overwrites it, and the earlier call can no longer be cancelled from here.
     */
    Call<LoginResponse> call;
    ApiService apiService;
    private EmailLoginView view;

    public EmailLoginPresenterImpl(EmailLoginView view) {
        this.view = view;
    }

    @Override
    public void request(EmailLoginRequest loginRequest) {
        this.loginRequest = loginRequest;
        view.showProgress(RequestType.LOGIN);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        apiService = new RetrofitFactory().build(okHttpClient).create(ApiService.class);
        call = apiService.login(loginRequest);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed even if request never ran; the null check covers a pause that
        // happens before any call exists.
        view.dismissProgress(RequestType.LOGIN);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
        // isSuccessful is true only for HTTP 2xx codes; any other code skips the body and goes to
        // the generic server/network branch.
        if (response.isSuccessful()) {
            // Status is compared ignoring case, so ok or Ok also count as success; this branch
            // expects the body, its status and its data to be present.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.LOGIN);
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


                // The eighth argument is an empty string rather than a value from the reply; the
                // other arguments follow the order of the locals above.
                CustomerProfile2 customerProfile = new CustomerProfile2(address, address2, auth_key,
                        city, contact_id, country, country_name, "", email, fax,
                        first_name, gender, last_name, phone, profile_image,
                        state, state_name, title, vendor_id, zipcode, qrcode_prefix_text);


                // Push settings and module toggles go to the view straight from the reply data
                // rather than through the profile.
                view.loginSuccess(customerProfile, response.body().getData().getPushSettingsList(),
                        response.body().getData().getModuleList());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.LOGIN);
                // On FAIL the server's own message and status become the ErrorInfo shown to the
                // user.
                view.userNotFound(new ErrorInfo(response.body().getMessage(), response.body().
                        getStatus()));
            } else {
                // A status that is neither OK nor FAIL is reported with the same generic message
                // used for HTTP errors and transport failures.
                view.dismissProgress(RequestType.LOGIN);
                view.onServerNetworkIssue(RequestType.LOGIN,
                        new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            view.dismissProgress(RequestType.LOGIN);
            view.onServerNetworkIssue(RequestType.LOGIN,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<LoginResponse> call, Throwable t) {
        // Transport errors arrive here, and so do calls cancelled by onScreenPause, because
        // Retrofit reports a cancelled call through onFailure; a cancelled call returns quietly,
        // and a transport error dismisses progress and shows the generic message.
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.LOGIN);
        view.onServerNetworkIssue(RequestType.LOGIN,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }


}
