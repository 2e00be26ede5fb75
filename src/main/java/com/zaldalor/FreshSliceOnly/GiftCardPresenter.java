/*
 * Requests the gift card summary over Retrofit and sends the reply's outcome to the GiftCardView.
 * getGiftCard stores the request and the built ApiService in fields. onExtendLoginSuccess reuses
 * both, so getGiftCard has to run first. The progress indicator is shown once at the start and
 * dismissed in every branch that ends the request. The AUTH_FAIL branch leaves it up, because that
 * reply is followed by a login extension and a replay that reports back to the same onResponse.
 * loginExtended lets that replay happen at most once per getGiftCard call.
 */
package com.zaldalor.FreshSliceOnly;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.SearchPageRequest;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the partner gift card summary (GetAuphanGiftCard) for the gift card tab. OK goes to
 * getGiftCardSuccess, FAIL to noResult, AUTH_FAIL extends the login and sends the request again.
 */
public class GiftCardPresenter implements ExtendLoginView, Callback<PartnerGiftCardResponse> {

    private GiftCardView view;
    private ApiService apiService;
    private SearchPageRequest request;
    /**
     * Cleared by each getGiftCard call and set by the first AUTH_FAIL. A second AUTH_FAIL on the
     * replayed request then falls to the invalid-response branch rather than extending the login
     * again.
     */
    private boolean loginExtended;

    public GiftCardPresenter(GiftCardView view) {
        this.view = view;
    }

    public void getGiftCard(SearchPageRequest request) {
        // Kept so onExtendLoginSuccess can replay the same search.
        this.request = request;
        loginExtended = false;
        view.showProgress(RequestType.GET_GIFT_CARD);
        // A fresh HTTP client and service are built per call; the instance is kept so the replay
        // after a login extension goes through the same service.
        apiService = new RetrofitFactory().build(new OkHttpClientFactory().build()).create(ApiService.class);
        apiService.getGiftCardForFreshSliceResponse(request).enqueue(this);
    }

    @Override
    public void onExtendLoginSuccess() {
        // Uses the apiService and request stored by getGiftCard. The reply reaches onResponse
        // again with loginExtended already true.
        apiService.getGiftCardForFreshSliceResponse(request).enqueue(this);
    }

    @Override
    public void onResponse(Call<PartnerGiftCardResponse> call, Response<PartnerGiftCardResponse> response) {
        if (response.isSuccessful()) {
            PartnerGiftCardResponse body = response.body();
            if ("OK".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.getGiftCardSuccess(body.getData());
            } else if ("FAIL".equalsIgnoreCase(body.getStatus())) {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.noResult(new ErrorInfo(body.getMessage(), body.getStatus()));
            } else if ("AUTH_FAIL".equalsIgnoreCase(body.getStatus()) && !loginExtended) {
                loginExtended = true;
                // The saved user info JSON supplies the auth key and contact id that the
                // extend-login request needs.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                new ExtendLoginPresenterImpl(this).extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            } else {
                view.dismissProgress(RequestType.GET_GIFT_CARD);
                view.onInvalidResponse(RequestType.GET_GIFT_CARD, new ErrorInfo(body.getMessage(), body.getStatus()));
            }
        } else {
            // A non-2xx HTTP reply is reported the same way as a transport failure in onFailure.
            view.dismissProgress(RequestType.GET_GIFT_CARD);
            view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    @Override
    public void onFailure(Call<PartnerGiftCardResponse> call, Throwable t) {
        view.dismissProgress(RequestType.GET_GIFT_CARD);
        view.onServerNetworkIssue(RequestType.GET_GIFT_CARD, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }
}
