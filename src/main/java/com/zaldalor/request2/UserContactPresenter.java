/*
 * Presenter that runs the user-contact API call for a UserContactListener and reports progress,
 * data or errors back to it. request() must come first: it saves the request, builds the Retrofit
 * service and enqueues the call with this object as callback. An AUTH_FAIL status triggers one
 * login extension per request, after which onExtendLoginSuccess replays the saved request on the
 * same service. The request, service and current call are shared between these callbacks, and
 * onScreenPause cancels whichever call is current.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.UserContactListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.presenters.UserContactView;
import com.zaldalor.request.AuthKeyContactRequest;
import com.zaldalor.response.UserContactResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserContactPresenter implements UserContactView, ExtendLoginView, Callback<UserContactResponse> {
    private UserContactListener view;
    ApiService apiService;
    private AuthKeyContactRequest request;
    private Call<UserContactResponse> call;
    /**
     * Reset by request() and set once an extension is attempted, so a second AUTH_FAIL goes to the
     * invalid-response branch.
     */
    private boolean loginExtended;

    public UserContactPresenter(UserContactListener view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.USER_CONTACT);
        // call is still null if request() never ran.
        if (call != null) {
            // Retrofit reports a cancelled call through onFailure, so the listener may then
            // receive dismissProgress again and a network-issue callback.
            call.cancel();
        }

    }

    @Override
    public void onExtendLoginSuccess() {
        // Reuses the request and service saved by request(). A fresh Call is required because a
        // Retrofit call can be executed only once.
        call = apiService.userContact(request);
        call.enqueue(this);
    }


    @Override
    public void onResponse(Call<UserContactResponse> call, Response<UserContactResponse> response) {
        if (response.isSuccessful()) {
            // Status is compared ignoring case, so "ok" also counts as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.USER_CONTACT);
                view.onUserContactSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                // Progress stays shown during the extension; the auth key and contact id come from
                // the stored profile JSON.
                loginExtended = true;
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                CustomerProfile2 userInfo = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                presenter.extendLogin(new ExtendLoginRequest(userInfo.getAuth_key(), userInfo.getContact_id()));
            } else {
                view.dismissProgress(RequestType.USER_CONTACT);
                view.onInvalidResponse(RequestType.USER_CONTACT, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            // A non-2xx HTTP status yields an ErrorInfo with empty message and status, while
            // onFailure passes null, so listeners must accept both.
            view.dismissProgress(RequestType.USER_CONTACT);
            view.onServerNetworkIssue(RequestType.USER_CONTACT, new ErrorInfo("", ""));
        }
    }

    @Override
    public void onFailure(Call<UserContactResponse> call, Throwable t) {
        view.dismissProgress(RequestType.USER_CONTACT);
        view.onServerNetworkIssue(RequestType.USER_CONTACT, null);
    }
    @Override
    public void request(AuthKeyContactRequest request) {
        this.request = request;
        // Clearing the flag lets each new request attempt one login extension.
        loginExtended = false;
        view.showProgress(RequestType.USER_CONTACT);
        // A new OkHttp client and Retrofit service are built per request and kept in apiService
        // for the replay in onExtendLoginSuccess.
        OkHttpClient client = (new OkHttpClientFactory()).build();
        apiService = (new RetrofitFactory()).build(client).create(ApiService.class);
        call = apiService.userContact(request);
        call.enqueue(this);
    }
}
