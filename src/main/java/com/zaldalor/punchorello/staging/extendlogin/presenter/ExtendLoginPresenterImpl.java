package com.zaldalor.punchorello.staging.extendlogin.presenter;

import com.zaldalor.punchorello.staging.extendlogin.model.ExtendLoginRequest;
import com.zaldalor.punchorello.staging.extendlogin.view.ExtendLoginView;
import com.zaldalor.wiring.ApiService;
import com.zaldalor.wiring.OkHttpClientFactory;
import com.zaldalor.wiring.RetrofitFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sends one renewal call; its reply body is read as an untyped Object.
 */
public class ExtendLoginPresenterImpl implements ExtendLoginPresenter, Callback<Object>
{
	private ExtendLoginView	view;
	Call<Object>			call;

	public ExtendLoginPresenterImpl(ExtendLoginView extendLoginView)
	{
		view = extendLoginView;
	}

	/**
	 * Nothing is cancelled here, so a renewal in flight still runs and calls back.
	 */
	@Override
	public void onScreenPause()
	{
	}

	@Override
	public void extendLogin(ExtendLoginRequest extendLoginRequest)
	{
		OkHttpClientFactory okHttpClientFactory = new OkHttpClientFactory();
		okhttp3.OkHttpClient okHttpClient = okHttpClientFactory.build();
		RetrofitFactory retrofitFactory = new RetrofitFactory();
		Retrofit retrofit = retrofitFactory.build(okHttpClient);
		ApiService apiService = retrofit.create(ApiService.class);

		call = apiService.extendLogin(extendLoginRequest);
		call.enqueue(this);
	}

	/**
	 * Any reply, or a failure, triggers the retry. After a failed renewal the resent request fails
	 * in turn, and the caller, which extends the login once per request, reports that error and
	 * dismisses its progress indicator.
	 */
	@Override
	public void onResponse(Call<Object> call, Response<Object> response)
	{
		view.onExtendLoginSuccess();
	}

	@Override
	public void onFailure(Call<Object> call, Throwable t)
	{
		view.onExtendLoginSuccess();
	}

}
