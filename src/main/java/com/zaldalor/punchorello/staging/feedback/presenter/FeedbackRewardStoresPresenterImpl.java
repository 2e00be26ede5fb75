/*
 * Fetches reward stores asynchronously and routes the reply to the view, following the redeem flow
 * with fewer statuses. request stores its argument, resets the renewal flag, shows progress and
 * enqueues the call. onResponse delivers the store list on OK, renews the session on the first
 * AUTH_FAIL and reports anything else as invalid. After renewal, onExtendLoginSuccess resends the
 * stored request on the saved service. onFailure ignores calls cancelled by onScreenPause, so a
 * paused screen gets no error callback.
 */
package com.zaldalor.punchorello.staging.feedback.presenter;

import com.google.gson.Gson;
import com.zaldalor.common.RequestType;
import com.zaldalor.custom.GlobalState;
import com.zaldalor.model.CustomerProfile2;
import com.zaldalor.model.ErrorInfo;
import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenter;
import com.zaldalor.punchorello.staging.extendlogin.presenter.ExtendLoginPresenterImpl;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.punchorello.staging.feedback.callback.FeedbackStoresView;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresRequest;
import com.zaldalor.punchorello.staging.feedback.model.FeedbackRewardStoresResponse;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FeedbackRewardStoresPresenterImpl implements ExtendLoginView, FeedbackRewardStoresPresenter, Callback<FeedbackRewardStoresResponse>
{

	/**
	 * Replaced by each resend, so onScreenPause cancels whichever call is pending.
	 */
	Call<FeedbackRewardStoresResponse>	call;
	private FeedbackRewardStoresRequest	request;
	private FeedbackStoresView			view;
	/**
	 * Built in request and reused for the resend, so a renewal can only follow a request call.
	 */
	ApiService							apiService;
	/**
	 * Set on the first AUTH_FAIL, so each request call renews the session at most once.
	 */
	private boolean						loginExtended;

	public FeedbackRewardStoresPresenterImpl(FeedbackStoresView view)
	{
		this.view = view;
	}

	@Override
	public void onScreenPause()
	{
		view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
		if (null != call)
		{
			call.cancel();
		}
	}

	@Override
	public void request(FeedbackRewardStoresRequest request)
	{
		this.request = request;
		loginExtended = false;
		// Progress stays up through a renewal and is dismissed only in the final branches.
		view.showProgress(RequestType.FEEDBACK_REWARD_STORES);
		OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
		okhttp3.OkHttpClient okHttpClient = okHttpClientFactory.build();
		RetrofitFactory retrofitFactory = new RetrofitFactory();
		Retrofit retrofit = retrofitFactory.build(okHttpClient);
		apiService = retrofit.create(ApiService.class);

		call = apiService.feedbackRewardStores(request);
		call.enqueue(this);
	}

	@Override
	public void onResponse(Call<FeedbackRewardStoresResponse> call, Response<FeedbackRewardStoresResponse> response)
	{
		if (response.isSuccessful())
		{

			if (response.body().getStatus().equalsIgnoreCase("OK"))
			{
				view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
				view.onFeedbackRewardStoresSuccess(response.body().getOtherRewardStoreList());

			}
			// The checks form an else-chain; any status other than OK or a first
			// AUTH_FAIL is reported as an invalid response.
			else if (response.body().getStatus().equalsIgnoreCase("AUTH_FAIL") && !loginExtended)
			{
				// Set before renewing, so if the resend again replies AUTH_FAIL, that reply
				// reaches the invalid-response branch.
				loginExtended = true;
				ExtendLoginPresenter extendLoginPresenter = new ExtendLoginPresenterImpl(this);
				Gson gson = new Gson();
				// The renewal credentials come from the user profile JSON held in GlobalState.
				CustomerProfile2 _user_obj = gson.fromJson(GlobalState.instance.getValidUserInfo(), CustomerProfile2.class);
				ExtendLoginRequest extendLoginRequest = new ExtendLoginRequest(_user_obj.getAuth_key(), _user_obj.getContact_id());
				extendLoginPresenter.extendLogin(extendLoginRequest);
			}
			else
			{
				view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
				view.onInvalidResponse(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
			}

		}
		else
		{
			// Replies with HTTP codes outside 200 to 299 are reported as a server/network issue,
			// unlike unknown statuses, which are reported as invalid responses.
			view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
			view.onServerNetworkIssue(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
		}
	}

	@Override
	public void onFailure(Call<FeedbackRewardStoresResponse> call, Throwable t)
	{
		// Retrofit reports a cancelled call through onFailure. Returning here avoids an error
		// callback after onScreenPause has already dismissed progress.
		if (call.isCanceled())
		{
			return;
		}
		view.dismissProgress(RequestType.FEEDBACK_REWARD_STORES);
		// Transport failures use onInvalidResponse, not the server/network callback that is used
		// for replies outside 200 to 299.
		view.onInvalidResponse(RequestType.FEEDBACK_REWARD_STORES, new ErrorInfo("Server/Network Issue", "Server/Network Issue"));
	}

	@Override
	public void onExtendLoginSuccess()
	{
		// Resends the saved request on the service built in request. The new call replaces the old
		// one so that a pause can still cancel it.
		call = apiService.feedbackRewardStores(request);
		call.enqueue(this);
	}

}
