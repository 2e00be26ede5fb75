package com.zaldalor.wiring;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

public class RetrofitFactory {

	public Retrofit build(OkHttpClient okHttpClient) {
		// Observables from this Retrofit instance subscribe on the IO scheduler by default, so
		// callers only need to choose the scheduler they observe on.
		RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
		// This must stay identical to RewardServiceApi.baseUrl, including the trailing slash that
		// Retrofit requires for relative endpoint paths.
		final String baseUrl = "https://rewards.example/Services/1.0.0.0/Service.svc/json/";


		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addCallAdapterFactory(rxAdapter)
				.addConverterFactory(GsonConverterFactory.create())
				.client(okHttpClient).build();
	}
}
