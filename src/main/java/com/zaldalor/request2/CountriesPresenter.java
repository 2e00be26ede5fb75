/*
 * Requests the country list and reports it to a CountriesListener. requestCountries shows
 * progress, creates a new Retrofit service and enqueues a call that takes no request body.
 * onResponse hands OK data to onCountriesSuccess, FAIL to onInvalidResponse and any other status
 * to onServerNetworkIssue. onScreenPause dismisses progress and cancels the pending call.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.CountriesListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.CountriesView;
import com.zaldalor.response.CountriesResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CountriesPresenter implements CountriesView, Callback<CountriesResponse> {
    private CountriesListener view;



    /**
     * call and service are package-private; call is replaced on each request, so onScreenPause
     * cancels only the latest one.
     */
    Call<CountriesResponse> call;
    ApiService service;

    public CountriesPresenter(CountriesListener view) {
        this.view = view;
    }


    @Override
    public void requestCountries() {
        view.showProgress(RequestType.COUNTRIES);
        OkHttpClient okHttpClient = new OkHttpClientFactory().build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        service = retrofit.create(ApiService.class);
        call = service.countriesList();
        call.enqueue(this);
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.COUNTRIES);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<CountriesResponse> call, Response<CountriesResponse> response) {
        if (response.isSuccessful()) {
            // Progress is dismissed once up front, so every branch below for a successful HTTP
            // reply leaves it closed.
            view.dismissProgress(RequestType.COUNTRIES);
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.onCountriesSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.onInvalidResponse(RequestType.COUNTRIES, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            } else {
                // Statuses other than OK and FAIL keep the server's message and status, whereas
                // HTTP errors get fixed text.
                view.onServerNetworkIssue(RequestType.COUNTRIES,
                        new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        }
         else {
            view.dismissProgress(RequestType.COUNTRIES);
            view.onServerNetworkIssue(RequestType.COUNTRIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * A call cancelled by onScreenPause is also delivered here by Retrofit and is reported as a
     * server/network issue.
     */
    @Override
    public void onFailure(Call<CountriesResponse> call, Throwable t) {
        view.dismissProgress(RequestType.COUNTRIES);
        view.onServerNetworkIssue(RequestType.COUNTRIES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
