/*
 * Sends a redeem request asynchronously through a Retrofit service and turns the reply into view
 * callbacks. redeemHallmark stores the request, resets the one-renewal flag, shows progress and
 * enqueues the call with this object as its callback. onResponse maps status OK, FAIL and
 * NOT_FOUND to the success, invalid-response and not-found callbacks. The first AUTH_FAIL renews
 * the session through ExtendLoginPresenterImpl, which calls onExtendLoginSuccess to resend the
 * stored request on the same service. onScreenPause dismisses progress and cancels the latest
 * call.
 */
package com.zaldalor.punchorello.staging.VisaCard.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkRequest;
import com.zaldalor.punchorello.staging.VisaCard.model.RedeemHallmarkResponse;
import com.zaldalor.punchorello.staging.VisaCard.view.RedeemHallmarkView;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RedeemHallmarkPresenterImpl implements RedeemHallmarkPresenter, ExtendLoginView, Callback<RedeemHallmarkResponse>
{

	private RedeemHallmarkView		view;
	/**
	 * Kept so that onExtendLoginSuccess can resend the same request after a session renewal.
	 */
	private RedeemHallmarkRequest	request;
	/**
	 * Built in redeemHallmark and reused by onExtendLoginSuccess, so a renewal can only follow a
	 * redeemHallmark call.
	 */
	private ApiService				apiService;
	/**
	 * Always the most recent call, either the first send or the resend, so onScreenPause cancels
	 * whichever one is pending.
	 */
	Call<RedeemHallmarkResponse>	call;
	/**
	 * Limits renewal to one per redeemHallmark call. After the first AUTH_FAIL sets it, a second
	 * AUTH_FAIL falls to the server/network branch instead of renewing again.
	 */
	private boolean					loginExtended;

	public RedeemHallmarkPresenterImpl(RedeemHallmarkView view)
	{
		this.view = view;
	}

	@Override
	public void redeemHallmark(RedeemHallmarkRequest redeemHallmarkRequest)
	{
		request = redeemHallmarkRequest;
		loginExtended = false;
		// Progress shown here is dismissed in every final branch but not in the AUTH_FAIL branch,
		// so it stays up through the renewal and the resend.
		view.showProgress(RequestType.REDEEM_HALLMARK);

		// Each redeem builds a fresh OkHttp client and Retrofit instance.
		OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
		okhttp3.OkHttpClient okHttpClient = okHttpClientFactory.build();
		RetrofitFactory retrofitFactory = new RetrofitFactory();
		Retrofit retrofit = retrofitFactory.build(okHttpClient);
		apiService = retrofit.create(ApiService.class);

		call = apiService.redeemNgcGiftCard(redeemHallmarkRequest);
		// The call is queued asynchronously, and its result arrives later in onResponse or
		// onFailure.
		call.enqueue(this);
	}

	@Override
	public void onScreenPause()
	{
		view.dismissProgress(RequestType.REDEEM_HALLMARK);
		// Null when the screen pauses before any redeem has been sent.
		if (call != null)
			call.cancel();
	}

	/**
	 * Status is compared case-insensitively; a status matching none of the branches, or a
	 * second AUTH_FAIL, dismisses progress and is reported as a server/network issue.
	 */
	@Override
	public void onResponse(Call<RedeemHallmarkResponse> call, Response<RedeemHallmarkResponse> response)
	{
		// Replies with HTTP codes outside 200 to 299 skip status parsing and go to the final else.
		if (response.isSuccessful())
		{

			if (response.body().getStatus().equalsIgnoreCase("OK"))
			{
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				view.onRedeemNgcGiftCardSuccess(response.body());
			}
			else if (response.body().getStatus().equalsIgnoreCase("FAIL"))
			{
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				view.onInvalidResponse(RequestType.REDEEM_HALLMARK, new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
			}
			else if (response.body().getStatus().equalsIgnoreCase("NOT_FOUND"))
			{
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				// A NOT_FOUND status goes to the address-not-found callback with the server's
				// message, not to onInvalidResponse.
				view.onAddressNotFound(new ErrorInfo(response.body().getMessage(), response.body().getStatus()));
			}
			else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended)
			{
				// The flag is set before renewing, so if the resent request again replies
				// AUTH_FAIL, that reply takes the else branch.
				loginExtended = true;
				ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
				Gson gson = new Gson();
				// The renewal request takes its auth key and contact id from the user profile JSON
				// held in GlobalState.
				CustomerProfile2 _user_obj = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
				ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(_user_obj.getAuth_key(), _user_obj.getContact_id());
				extendLoginPresenter.extendLogin(extendLoginRequest);
			}
			else
			{
				view.dismissProgress(RequestType.REDEEM_HALLMARK);
				view.onServerNetworkIssue(RequestType.REDEEM_HALLMARK, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
			}

		}
		else
		{
			view.dismissProgress(RequestType.REDEEM_HALLMARK);
			view.onServerNetworkIssue(RequestType.REDEEM_HALLMARK, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
		}
	}

	@Override
	public void onFailure(Call<RedeemHallmarkResponse> call, Throwable t)
	{
		view.dismissProgress(RequestType.REDEEM_HALLMARK);
		view.onServerNetworkIssue(RequestType.REDEEM_HALLMARK, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
	}

	@Override
	public void onExtendLoginSuccess()
	{
		// Reuses the service and request saved by redeemHallmark, and replaces call so that a
		// later pause cancels the resend.
		call = apiService.redeemNgcGiftCard(request);
		call.enqueue(this);
	}

}
