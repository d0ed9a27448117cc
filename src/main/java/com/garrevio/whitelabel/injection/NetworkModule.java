/*
 * Builds the networking objects: an OkHttpClient with a disk cache, a lenient Gson, a Picasso that
 * downloads through that client, and a Retrofit Api that uses the Gson and the client.
 */
package com.garrevio.whitelabel.injection;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevio.whitelabel.AppConfig;
import com.garrevio.whitelabel.WhitelabelApp;
import com.garrevio.whitelabel.logic.Api;
import com.garrevio.whitelabel.logic.usecases.basket.JBasket;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {

	okhttp3.OkHttpClient provideOkHttpClient(WhitelabelApp app) {
		// 48 * 1024 * 1024 = 50,331,648 bytes, the most OkHttp keeps in the app's cache directory.
		long cacheSize = 48 * 1024 * 1024; // 48 MiB
		okhttp3.Cache cache = new okhttp3.Cache(app.getCacheDir(),cacheSize);
		return new okhttp3.OkHttpClient.Builder().cache(cache).connectTimeout(10L, TimeUnit.SECONDS).build();

	}

	Gson provideGson(){

		return new GsonBuilder().setLenient().registerTypeAdapter(JBasket.JOptionValues.class,new JBasket.JOptionValues.Adapter()).create();
	}

	com.squareup.picasso.Picasso providePicasso(WhitelabelApp app, okhttp3.OkHttpClient client){
		// Passing the given client makes image downloads share its disk cache and 10-second
		// connect timeout.
		return new com.squareup.picasso.Picasso.Builder(app)
				.downloader(new com.jakewharton.picasso.OkHttp3Downloader(client)).build();
	}

	Api provideApi(Gson g, okhttp3.OkHttpClient client, AppConfig config) {
		// The converter uses the caller's Gson, so lenient parsing and the JOptionValues adapter
		// apply to API bodies.
		Retrofit r = new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(g)).
				addCallAdapterFactory(RxJavaCallAdapterFactory.create()).client(client)
				.baseUrl(config.baseUrl).build();

		return r.create(Api.class);
	}



}
