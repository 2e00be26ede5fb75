/*
 * Builds an OkHttpClient with default settings from a fresh builder.
 */
package com.zaldalor.wiring;

import okhttp3.OkHttpClient;

public class OkHttpClientFactory {

	public OkHttpClient build() {
		return new OkHttpClient().newBuilder().build();
	}
}
