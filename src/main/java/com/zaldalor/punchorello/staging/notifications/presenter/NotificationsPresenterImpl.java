/*
 * Loads the user's notifications and retries once after extending an expired login.
 * requestToGetMyNotifications stores the request, clears the retry flag and enqueues a Retrofit
 * call with this object as callback. On the first AUTH_FAIL, onResponse asks
 * ExtendLoginPresenterImpl to extend the login, and that presenter calls back onExtendLoginSuccess
 * to resend the stored request. The fields request, call, apiService and loginExtended are shared
 * across these callbacks, so onExtendLoginSuccess relies on requestToGetMyNotifications having run
 * first. The Observer methods log each event, and onNext routes a response by status in a way
 * similar to onResponse.
 */
package com.zaldalor.punchorello.staging.notifications.presenter;

import android.util.Log;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.notifications.model.NotificationsRequest;
import com.zaldalor.punchorello.staging.notifications.model.NotificationsResponse;
import com.zaldalor.punchorello.staging.notifications.view.NotificationsView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observer;

public class NotificationsPresenterImpl implements ExtendLoginView,
        NotificationsPresenter, Callback<NotificationsResponse>, Observer<NotificationsResponse> {

    private NotificationsView view;
    private NotificationsRequest request;
    /**
     * Latest call in flight; it is replaced on retry and cancelled by onScreenPause.
     */
    Call<NotificationsResponse> call;
    /**
     * Kept so the retry after a login extension reuses the same service without rebuilding the
     * client.
     */
    ApiService apiService;
    /**
     * Reset for each new request and set on the first AUTH_FAIL, so a second AUTH_FAIL after the
     * retry goes to onInvalidResponse. This limits login extension to one per request.
     */
    private boolean loginExtended;

    public NotificationsPresenterImpl(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void requestToGetMyNotifications(NotificationsRequest request) {
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.GET_MY_NOTIFICATIONS);
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit = new RetrofitFactory().build(client);
        apiService = retrofit.create(ApiService.class);
        call = apiService.getMyNotifications(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        // Progress is dismissed before cancelling, because a cancelled call then reaches
        // onFailure, which returns early without showing an error.
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the stored request with a new call, because a Retrofit call can't be enqueued
        // again once it has run.
        call = apiService.getMyNotifications(request);
        call.enqueue(this);
    }

    @Override
    public void onCompleted() {
        Log.e("RxAndroid", "success");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxAndroid", "error");
    }

    @Override
    public void onNext(NotificationsResponse response) {
        Log.e("RxAndroid", "next");
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        // Unlike onResponse, this path does not read loginExtended and has no branch for statuses
        // other than OK, AUTH_FAIL and FAIL.
        if (response.getStatus().equalsIgnoreCase("OK")&& !response.getData().isEmpty()) {
            view.onGetMyNotificationsSuccess(response.getData());
        } else if (response.getStatus().equalsIgnoreCase("OK")&&response.getData().isEmpty()) {
            view.noNotificationFound(new ErrorInfo(response.getMessage(), response.getStatus()));
        } else if (response.getStatus().equalsIgnoreCase("AUTH_FAIL")) {
            ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
            CustomerProfile2 cutomerProfile2 = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
            extendLoginPresenter.extendLogin(new ExtendLoginRequest(cutomerProfile2.getAuth_key(), cutomerProfile2.getContact_id()));
        } else if (response.getStatus().equalsIgnoreCase("FAIL")) {
            view.onInvalidResponse(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo(response.getMessage(), response.getStatus()));
        }
    }

    @Override
    public void onResponse(Call<NotificationsResponse> call, Response<NotificationsResponse> response) {
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        if (response.isSuccessful()) {
            // Body status is compared case-insensitively. OK with items shows the list; for
            // example, status "ok" with zero items goes to noNotificationFound instead.
            if (response.body().getStatus().equalsIgnoreCase("OK") && !response.body().getData().isEmpty()) {
                view.onGetMyNotificationsSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("OK") && response.body().getData().isEmpty()) {
                view.noNotificationFound(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                // Credentials for the extension come from the stored user info JSON in
                // GlobalState, parsed into CustomerProfile2.
                CustomerProfile2 cutomerProfile2 = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(cutomerProfile2.getAuth_key(), cutomerProfile2.getContact_id()));
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL") || response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                view.onInvalidResponse(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // An unknown status is treated like a transport failure.
                view.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        } else {
            // A non-2xx HTTP reply gets the same generic network message.
            view.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<NotificationsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_MY_NOTIFICATIONS);
        // A failure caused by the cancel from onScreenPause stays silent; progress was already
        // dismissed above.
        if (call.isCanceled()) {
            return;
        }
        view.onServerNetworkIssue(RequestType.GET_MY_NOTIFICATIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

}
