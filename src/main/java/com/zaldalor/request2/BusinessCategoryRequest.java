/*
 * Fetches the business category list for a CodeRequest and reports the result to a
 * BusinessCategoryListener under RequestType.GET_BUSINESS_CATEGORY. request shows progress, builds
 * a new OkHttp client and Retrofit ApiService, and enqueues the call with this object as its
 * callback, so Retrofit later drives onResponse or onFailure. The call field is shared with
 * onScreenPause, which dismisses progress and cancels whatever call is in flight. Each outcome
 * path dismisses progress before it notifies the listener.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.BusinessCategoryListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.TransactionRequestView;
import com.zaldalor.request.CodeRequest;
import com.zaldalor.response.GetBusinessCategoryResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessCategoryRequest implements TransactionRequestView,Callback<GetBusinessCategoryResponse>{

    private BusinessCategoryListener view;
    /**
     * Holds the most recently enqueued call so onScreenPause can cancel it. It stays null until
     * request has run, which is why onScreenPause checks for null.
     */
    private Call<GetBusinessCategoryResponse> call;

    public BusinessCategoryRequest(BusinessCategoryListener view){

        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
        if(call!=null) call.cancel();
    }

    @Override
    public void request(CodeRequest request) {
        view.showProgress(RequestType.GET_BUSINESS_CATEGORY);
        // A new client and Retrofit instance are built on every request, and nothing is cached
        // between calls.
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        ApiService apiService = retrofit.create(ApiService.class);
        call = apiService.getBusinessCategory(request);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<GetBusinessCategoryResponse> call, Response<GetBusinessCategoryResponse> response) {
        // Status dispatch is case-insensitive. "OK" passes the data to
        // onGetBusinessCategorySuccess, and "FAIL" is split by its data list. Any other status,
        // including AUTH_FAIL, is treated like an HTTP error and reported as a server/network
        // issue.
        if(response.isSuccessful()){
            if(response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                view.onGetBusinessCategorySuccess(response.body().getData());
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                // A FAIL with a present but empty list, for example data = [], goes to
                // onNoBusinessCard. A FAIL with null data or with one or more items goes to
                // onInvalidResponse with the server's message and status.
                if(response.body().getData()!=null && response.body().getData().size()==0){
                    view.onNoBusinessCard(new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
                }
                else {
                    view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                    view.onInvalidResponse(RequestType.GET_BUSINESS_CATEGORY,new ErrorInfo(response.body().getMessage(),response.body().getStatus()));
                }
            }
            else {
                view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
                view.onServerNetworkIssue(RequestType.GET_BUSINESS_CATEGORY,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
            }
        }
        else {
            view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
            view.onServerNetworkIssue(RequestType.GET_BUSINESS_CATEGORY,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GetBusinessCategoryResponse> call, Throwable t) {
        // Transport errors land here, and so does a call cancelled from onScreenPause, because
        // Retrofit reports cancellation through onFailure. Both are reported as a server/network
        // issue.
        view.dismissProgress(RequestType.GET_BUSINESS_CATEGORY);
        view.onServerNetworkIssue(RequestType.GET_BUSINESS_CATEGORY,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }
}
