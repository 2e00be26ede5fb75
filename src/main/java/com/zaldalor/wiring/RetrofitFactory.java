package com.zaldalor.wiring;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.schedulers.Schedulers;

public class RetrofitFactory {

	/**
	 * The service's base URL for both client stacks; the system property rewards.base_url points
	 * them at another server.
	 */
	public static String baseUrl() {
		return System.getProperty("rewards.base_url", "https://rewards.example/Services/1.0.0.0/Service.svc/json/");
	}

	/**
	 * Google Directions' base URL; with rewards.base_url set, the same server answers it under
	 * /maps/.
	 */
	public static String directionsBaseUrl() {
		String base = System.getProperty("rewards.base_url");
		return base == null ? "https://maps.googleapis.com/maps/" : HttpUrl.get(base).resolve("/maps/").toString();
	}

	public Retrofit build(OkHttpClient okHttpClient) {
		// Observables from this Retrofit instance subscribe on the IO scheduler by default, so
		// callers only need to choose the scheduler they observe on.
		RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());
		// RewardServiceApi reads the same setting; Retrofit requires the trailing slash for
		// relative endpoint paths.
		final String baseUrl = baseUrl();


		return new Retrofit.Builder()
				.baseUrl(baseUrl)
				.addCallAdapterFactory(rxAdapter)
				.addConverterFactory(GsonConverterFactory.create())
				// Callbacks run on the main thread, as Retrofit does by itself on a device.
				.callbackExecutor(new Handler(Looper.getMainLooper())::post)
				.client(okHttpClient).build();
	}
}
