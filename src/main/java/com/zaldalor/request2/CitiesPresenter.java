/*
 * Loads the city list for a country and state and reports it to a CityListener. postDataForCity
 * shows progress, builds a new Retrofit service and enqueues the request with this presenter as
 * the callback. onResponse dismisses progress and then routes by status, and onScreenPause cancels
 * whatever call is pending.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.CityListener;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.CityView;
import com.zaldalor.request.LocationRequest;
import com.zaldalor.response.CitiesResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;
import com.zaldalor.common.RequestType;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Cities list Presentor
 */
public class CitiesPresenter implements CityView, Callback<CitiesResponse> {
    private CityListener view;
    Call<CitiesResponse> call;
    private ApiService service;


    public CitiesPresenter(CityListener view) {
        this.view = view;
    }

    /**
     * Builds a fresh OkHttpClient and Retrofit on every call and overwrites call, so onScreenPause
     * cancels only the latest request.
     */
    @Override
    public void postDataForCity(LocationRequest request) {
        view.showProgress(RequestType.CITIES);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        service = retrofit.create(ApiService.class);
        call = service.citiesList(request);
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CITIES);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {
        if (response.isSuccessful()) {
            view.dismissProgress(RequestType.CITIES);
            // The status is compared ignoring case, so ok or Ok also count as success.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onCityLoadSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.CITIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Any status other than OK or FAIL still passes the server's own message and
                // status, unlike the fixed text used for HTTP errors.
                view.onServerNetworkIssue(RequestType.CITIES,
                        new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.CITIES);
            view.onServerNetworkIssue(RequestType.CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Retrofit also reports a cancelled call through onFailure, so a call cancelled by
     * onScreenPause comes here too and shows a server/network issue.
     */
    @Override
    public void onFailure(Call<CitiesResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CITIES);
        view.onServerNetworkIssue(RequestType.CITIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
