/*
 * Sends a customer's interest selection through Retrofit and reports the result to a
 * CustomerInterestListener. request() stores the request, shows progress and enqueues the call.
 * onResponse branches on the status string, and an AUTH_FAIL reply triggers one login renewal
 * through an ExtendLoginPresenter, after which onExtendLoginSuccess resends the stored request on
 * a new Call. Unlike the brand-settings presenter, it dismisses progress inside each branch, and
 * for FAIL and unknown statuses it passes the reply body itself to the listener.
 */
package com.zaldalor.punchorello.staging.Interest.presenter;

import com.google.gson.Gson;
import com.zaldalor.callbacks.CustomerInterestListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.BrandInterestsRequest;
import com.zaldalor.response.SetCustomerInterestResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerInterestPresenterImpl implements CustomerInterestPresenter,ExtendLoginView,Callback<SetCustomerInterestResponse> {
    private CustomerInterestListener view;
    /**
     * The current call, cancelled on pause and replaced by each resend because a Retrofit call
     * runs only once.
     */
    private Call<SetCustomerInterestResponse> call;
    private BrandInterestsRequest customerInterestRequest;
    private ApiService apiService;
    /**
     * Guards the renewal so that each request() triggers at most one.
     */
    private boolean loginExtended;

    public CustomerInterestPresenterImpl(CustomerInterestListener view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        // Null before the first request(), in which case only the progress is dismissed.
        if(call!=null){call.cancel();}
    }

    @Override
    public void request(BrandInterestsRequest customerInterestRequest) {
        this.customerInterestRequest=customerInterestRequest;
        loginExtended = false;
        view.showProgress(RequestType.SET_CUSTOMER_INTEREST);

        OkHttpClient client = new OkHttpClientFactory().build();

        apiService = new RetrofitFactory().build(client).create(ApiService.class);
        call = apiService.setCustomerInterest(customerInterestRequest);

        call.enqueue(this);
    }

    @Override
    public void onExtendLoginSuccess() {
        // Depends on apiService and customerInterestRequest, which request() sets, so it must not
        // run before a request.
        call = apiService.setCustomerInterest(customerInterestRequest);
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<SetCustomerInterestResponse> call, Response<SetCustomerInterestResponse> response) {
        if(response.isSuccessful()){
            // Progress is dismissed in every branch except AUTH_FAIL, so the dialog stays up
            // across the renewal and the resend.
            if (response.body().getStatus().equalsIgnoreCase("OK")){
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                view.onSetCustomerInterestSuccess(response.body());
            }
            else if(response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended){
                loginExtended = true;
                ExtendLoginPresenter extendLoginPresenter=new ExtendLoginPresenterImpl(this);
                CustomerProfile2 customerProfile2= new Gson().fromJson(GlobalState.instance.getValidUserInfo(),
                        CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile2.getAuth_key(),
                        customerProfile2.getContact_id()));
            }
            else if(response.body().getStatus().equalsIgnoreCase("FAIL")){
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                // The listener receives the reply body itself rather than a newly built ErrorInfo.
                view.onInvalidResponse(RequestType.SET_CUSTOMER_INTEREST,response.body());
            }
            else{
                view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
                view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST,response.body());
            }

        } else{
            view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
            // For a response outside 200 to 299 Retrofit's body() is null, so a generic
            // error info is passed instead.
            view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST,new
                    ErrorInfo("Server/Network Issue","Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<SetCustomerInterestResponse> call, Throwable t) {
        // Covers transport failures; the Throwable is dropped and a generic error is passed
        // instead.
        view.dismissProgress(RequestType.SET_CUSTOMER_INTEREST);
        view.onServerNetworkIssue(RequestType.SET_CUSTOMER_INTEREST,new
                ErrorInfo("Server/Network Issue","Server/Network Issue"));

    }
}
