/*
 * Handles the reply to a redeemable-points check and reports it to a RedeemablePointsListener.
 * onResponse sends both OK and FAIL bodies to checkRedeemablePointsSuccess, starts a login
 * extension on AUTH_FAIL, and reports HTTP errors as a server/network issue. onExtendLoginSuccess
 * resends through the stored service and request, and onScreenPause dismisses progress and cancels
 * the pending call.
 */
package com.zaldalor.request2;

import com.google.gson.Gson;
import com.zaldalor.callbacks.RedeemablePointsListener;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.presenters.SimpleView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.request.EmptyRequest;
import com.zaldalor.response.CheckRedeemablePointsResponse;
import com.zaldalor.wiring.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Check redeemable points presenter
 *
 */
public class CheckRedeemablePointsPresenter implements SimpleView, Callback<CheckRedeemablePointsResponse>, ExtendLoginView {
    private RedeemablePointsListener view;
    /**
     * Holds the pending call; onScreenPause cancels it and onExtendLoginSuccess replaces it with
     * the retry.
     */
    Call<CheckRedeemablePointsResponse> call;
    private ApiService service;
    private EmptyRequest request;

    public CheckRedeemablePointsPresenter(RedeemablePointsListener view) {
        this.view = view;

    }


    @Override
    public void onScreenPause() {
        view.dismissProgress(RequestType.CHECK_REDEEMABLE_POINTS);
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onResponse(Call<CheckRedeemablePointsResponse> call, Response<CheckRedeemablePointsResponse> response) {
        // Only OK, FAIL and AUTH_FAIL are handled; a successful reply with any other status calls
        // no listener method and leaves progress shown.
        if (response.isSuccessful()) {
            if (response.body().getStatus().equalsIgnoreCase("OK")) {
                view.dismissProgress(RequestType.CHECK_REDEEMABLE_POINTS);

                view.checkRedeemablePointsSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("FAIL")) {
                view.dismissProgress(RequestType.CHECK_REDEEMABLE_POINTS);
                // FAIL also goes to the success callback, so the listener must inspect the body's
                // status to tell the two apart.
                view.checkRedeemablePointsSuccess(response.body());
            } else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL")) {
                // Progress stays shown while the login is extended, and every AUTH_FAIL reply
                // takes this branch and starts a new extension.
                ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
                CustomerProfile2 customerProfile = new Gson().fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
                extendLoginPresenter.extendLogin(new ExtendLoginRequest(customerProfile.getAuth_key(), customerProfile.getContact_id()));
            }
        } else {
            view.dismissProgress(RequestType.CHECK_REDEEMABLE_POINTS);
            view.onServerNetworkIssue(RequestType.CHECK_REDEEMABLE_POINTS,
                    new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
        }
    }

    /**
     * Retrofit also delivers cancelled calls here, so a call cancelled by onScreenPause is
     * reported as a server/network issue as well.
     */
    @Override
    public void onFailure(Call<CheckRedeemablePointsResponse> call, Throwable t) {
        view.dismissProgress(RequestType.CHECK_REDEEMABLE_POINTS);
        view.onServerNetworkIssue(RequestType.CHECK_REDEEMABLE_POINTS,
                new ErrorInfo("Server/Network Issue", "Server/Network Issue"));

    }

    @Override
    public void onExtendLoginSuccess() {
        call = service.checkRedeemablePoints(request);
        call.enqueue(this);
    }
}
