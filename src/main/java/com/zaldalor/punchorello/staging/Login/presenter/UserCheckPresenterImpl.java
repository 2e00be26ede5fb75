/*
 * Checks a username with the server and sends the screen on by the reply. request shows progress,
 * builds a fresh HTTP client, Retrofit instance and ApiService, and subscribes this object to the
 * call on a new thread, with results delivered on the Android main thread. onNext picks login,
 * password setup or registration from the status, and onError reports a network issue.
 * onScreenPause dismisses progress and unsubscribes the subscription kept from the last request.
 */
package com.zaldalor.punchorello.staging.login.presenter;

import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.login.model.UserCheckResponse;
import com.zaldalor.punchorello.staging.login.model.UserNameRequest;
import com.zaldalor.punchorello.staging.login.navigation.LoginNavigator;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserCheckPresenterImpl implements UserCheckPresenter,Observer<UserCheckResponse>{
    private LoginNavigator view;
    /**
     * Set by request and released by onScreenPause; each new request overwrites it, so only the
     * latest subscription can be cancelled.
     */
    private Subscription subscription;

    public UserCheckPresenterImpl(LoginNavigator view){
       this.view=view;
    }

    @Override
    public void request(UserNameRequest request) {
        view.showProgress(RequestType.CHECK_USER);
        OkHttpClient client = new OkHttpClientFactory().build();
        Retrofit retrofit=new RetrofitFactory().build(client);
        ApiService apiService= retrofit.create(ApiService.class);
        subscription=apiService.callUser(request)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CHECK_USER);
        if(subscription!=null){
            subscription.unsubscribe();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable err) {
        view.dismissProgress(RequestType.CHECK_USER);
        view.onServerNetworkIssue(RequestType.CHECK_USER,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }

    @Override
    public void onNext(UserCheckResponse response) {
        // Status is compared case-insensitively, so "ok" also matches. An OK reply branches on the
        // account's has_password flag: true goes to login, false goes to password setup with the
        // same account data.
        if(response.getStatus().equalsIgnoreCase("OK")){
            view.dismissProgress(RequestType.CHECK_USER);
            if(response.getData().isHas_password()){
                view.navigateToLogin(response.getData());
            }else {
                view.navigateToSetupPassword(RequestType.CHECK_USER,response.getData());
            }
        }else if(response.getStatus().equalsIgnoreCase("FAIL")){
            view.dismissProgress(RequestType.CHECK_USER);
            view.navigateToRegister();
        }else{
            view.dismissProgress(RequestType.CHECK_USER);
            view.onServerNetworkIssue(RequestType.CHECK_USER,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }
}
