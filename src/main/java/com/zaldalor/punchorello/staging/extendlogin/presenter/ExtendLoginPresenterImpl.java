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
	 * Only a 2xx reply triggers the retry; on any other code, or a failure, the view hears nothing
	 * and its progress indicator stays up.
	 */
	@Override
	public void onResponse(Call<Object> call, Response<Object> response)
	{
		if (response.isSuccessful())
		{
			view.onExtendLoginSuccess();
		}
	}

	@Override
	public void onFailure(Call<Object> call, Throwable t)
	{
	}

}
