/*
 * Fetches the user's promotions for a FilteredPageRequest through Retrofit and reports to a
 * PromotionListCallback. postDataToGetMyPromotions stores the request, clears the retry flag,
 * shows progress and enqueues the call. onResponse hands the body's data to
 * onGetMyPromotionsSuccess on OK, starts one login extension on AUTH_FAIL, and splits FAIL into an
 * empty-list case and an invalid response. onExtendLoginSuccess resends the stored request with
 * the ApiService built when posting, so posting must come first. A call cancelled by onScreenPause
 * is ignored in onFailure.
 */
package com.zaldalor.punchorello.staging.Promotion.redeem;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.Promotion.callbacks.PromotionListCallback;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.FilteredPageRequest;
import com.zaldalor.response.GetMyPromotionResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PromotionPresenterImpl implements PromotionListInteractor, ExtendLoginView, retrofit2.Callback<GetMyPromotionResponse> {

    private ApiService apiService;
    private Call<GetMyPromotionResponse> call;
    private PromotionListCallback view;
    /**
     * Kept for the resend after a login extension.
     */
    private FilteredPageRequest promotionListRequest;
    /**
     * Reset on each post; a second AUTH_FAIL skips the extension and reaches the final
     * invalid-response branch.
     */
    private boolean loginExtended;

    public PromotionPresenterImpl(PromotionListCallback view) {
        this.view = view;
    }

    @Override
    public void onScreenPause() {
        // Cancelling makes Retrofit call onFailure with a cancelled call, which that method
        // ignores because progress is already dismissed here.
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        if (call != null) {
            call.cancel();
        }
    }


    @Override
    public void postDataToGetMyPromotions(FilteredPageRequest filteredPageRequest) {

        promotionListRequest = filteredPageRequest;
        loginExtended = false;
        view.showProgress(RequestType.GET_MY_PROMOTIONS);
        OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
        OkHttpClient okHttpClient = okHttpClientFactory.build();
        RetrofitFactory retrofitFactory = new RetrofitFactory();
        Retrofit retrofit = retrofitFactory.build(okHttpClient);
        apiService = retrofit.create(ApiService.class);

        call = apiService.getMyPromotions(filteredPageRequest);
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<GetMyPromotionResponse> call, Response<GetMyPromotionResponse> response) {

        if (response.isSuccessful()) {

            // Progress is dismissed per branch, so the AUTH_FAIL path keeps it shown until the
            // resent call's reply arrives.
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                view.onGetMyPromotionsSuccess(response.body().getData());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended) {
                loginExtended = true;
                // auth_key has expired. Go for re-login
                ExtendLoginPresenter presenter = new ExtendLoginPresenterImpl(this);
                // Auth key and contact id come from the stored user info JSON.
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                ExtendLoginRequest request = new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id());
                presenter.extendLogin(request);
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {

                // FAIL with a non-null but empty data list means no promotions and goes to
                // onNoPromotion; FAIL with null data or any items counts as invalid. E.g. data of
                // size 0 gives onNoPromotion, and null data gives onInvalidResponse.
                if (response.body().getData() != null && response.body().getData().size() == 0){
                    view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                    view.onNoPromotion(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
                } else {
                    view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                    view.onInvalidResponse(RequestType.GET_MY_PROMOTIONS, new ErrorInfo(response.body().getMessage(), response.body().getMessage()));
                }

            } else {
                // Unknown statuses and a repeated AUTH_FAIL end here with the server's message and
                // status.
                view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
                view.onInvalidResponse(RequestType.GET_MY_PROMOTIONS, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
            }
        } else {
            view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
            view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }

    }

    @Override
    public void onFailure(Call<GetMyPromotionResponse> call, Throwable t) {
        // A call cancelled in onScreenPause lands here; returning early keeps it from being
        // reported as a network issue.
        if (call.isCanceled()) {
            return;
        }
        view.dismissProgress(RequestType.GET_MY_PROMOTIONS);
        view.onServerNetworkIssue(RequestType.GET_MY_PROMOTIONS, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
    }

    @Override
    public void onExtendLoginSuccess() {
        // Resends the same FilteredPageRequest; call is replaced so that a later onScreenPause
        // cancels the resend.
        call = apiService.getMyPromotions(promotionListRequest);
        call.enqueue(this);
    }
}
