/*
 * Runs the phone-number check and reports its outcome to the view. request shows progress, builds
 * a new HTTP client and Retrofit service on each call, and subscribes this object to the reply on
 * a new thread, with results delivered on the Android main thread. The Observer callbacks then
 * dismiss progress and route to success, password setup, an invalid-response message or a generic
 * network error. onScreenPause dismisses progress and unsubscribes, so the view gets no result
 * callbacks after a pause.
 */
package com.zaldalor.punchorello.staging.Login.PhoneLogin.presenter;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoRequest;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.model.CheckPhoneNoResponse;
import com.zaldalor.punchorello.staging.Login.PhoneLogin.view.CheckPhoneNoView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckPhoneNoPresenter implements CheckPhoneNoApi, Observer<CheckPhoneNoResponse> {
    private CheckPhoneNoView view;

    Call<CheckPhoneNoResponse> call;
    private Subscription subscription;


    public CheckPhoneNoPresenter(CheckPhoneNoView view){
        this.view = view;
    }

    @Override
    public void request(CheckPhoneNoRequest request) {
        view.showProgress(RequestType.CHECK_PHONE_NO);

        OkHttpClientFactory clientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = clientFactory.build();

        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);

        ApiService apiService = retrofit.create(ApiService.class);

        // Each call replaces the stored subscription, so onScreenPause cancels only the most
        // recent request.
        subscription = apiService.checkPhoneNo(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);

    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CHECK_PHONE_NO);
        if(call != null) call.cancel();
        if(subscription != null) subscription.unsubscribe();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        view.dismissProgress(RequestType.CHECK_PHONE_NO);
        view.onServerNetworkIssue(RequestType.CHECK_PHONE_NO, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onNext(CheckPhoneNoResponse response) {
        // Status is matched case-insensitively: OK leads to login or password setup depending on
        // whether the account already has a password; FAIL and NOT_FOUND show the server's own
        // message, with the status as the second ErrorInfo argument; any other value is treated
        // like a network error.
        if(response.getStatus().equalsIgnoreCase("OK"))	{
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            if(response.getData().isHas_password()){
                view.onCheckPhoneNoSuccess(response.getData());
            }
            else {
                view.navigateToSetupPassword(RequestType.CHECK_PHONE_NO, response.getData());
            }

        } else if(response.getStatus().equalsIgnoreCase("FAIL"))	{
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            view.onInvalidResponse(RequestType.CHECK_PHONE_NO, new ErrorInfo(response.getMessage(),response.getStatus()));
        } else if(response.getStatus().equalsIgnoreCase("NOT_FOUND"))	{
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            view.onInvalidResponse(RequestType.CHECK_PHONE_NO, new ErrorInfo(response.getMessage(),response.getStatus()));
        }
        else {
            view.dismissProgress(RequestType.CHECK_PHONE_NO);
            view.onServerNetworkIssue(RequestType.CHECK_PHONE_NO, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }
}
