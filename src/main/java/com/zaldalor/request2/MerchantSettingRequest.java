/*
 * Fetches merchant settings, which take no request argument, and passes the whole response body to
 * a MerchantSettingListener on success. onGetMerchant builds a new ApiService and enqueues the
 * call with this object as its callback, and onScreenPause cancels that call. No progress
 * indicator is shown or dismissed anywhere in this class.
 */
package com.zaldalor.request2;

import com.zaldalor.callbacks.MerchantSettingListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.MerchantView;
import com.zaldalor.response.GetMerchantSettingResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantSettingRequest implements MerchantView,Callback<GetMerchantSettingResponse>{

    MerchantSettingListener view;
    ApiService apiService;
    Call<GetMerchantSettingResponse> call;
    public MerchantSettingRequest(MerchantSettingListener view){
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        // The call is null until onGetMerchant has run. Cancelling it makes Retrofit invoke
        // onFailure.
        if (call != null) call.cancel();
    }

    @Override
    public void onGetMerchant() {
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        retrofit2.Retrofit retrofit = new RetrofitFactory().build(okHttpClient);
        apiService = retrofit.create(ApiService.class);
        call = apiService.onGetMerchantSetting();
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<GetMerchantSettingResponse> call, Response<GetMerchantSettingResponse> response) {
        // Only an HTTP success whose status is "OK", in any case, reaches onSuccess. Every other
        // result is reported as onInvalidResponse with the generic server/network text under
        // GET_MERCHANT_SETTING.
        if (response.isSuccessful()) {
            if(response.body().getStatus().equalsIgnoreCase("OK")){
                view.onSuccess(response.body());
            }
            else {
                view.onInvalidResponse(RequestType.GET_MERCHANT_SETTING, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
            }
        }
        else {
            view.onInvalidResponse(RequestType.GET_MERCHANT_SETTING, new ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<GetMerchantSettingResponse> call, Throwable t) {
        // A call cancelled through onScreenPause also arrives here and is reported the same way as
        // a transport error.
        view.onInvalidResponse(RequestType.GET_MERCHANT_SETTING,new ErrorInfo("Server/Network Issue","Server/Network Issue"));
    }
}
