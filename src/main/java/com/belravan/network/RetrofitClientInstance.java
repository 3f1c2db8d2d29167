package com.belravan.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belravan.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the shared Retrofit instance. The base URL is the "belravan.api.url" system property when
 * set, else R.string.api_base_url.
 */
public class RetrofitClientInstance {

    private static Retrofit retrofit;

    public RetrofitClientInstance(Context context) {
        String baseUrl = System.getProperty("belravan.api.url");
        if (baseUrl == null || baseUrl.isEmpty()) {
            baseUrl = context.getString(R.string.api_base_url);
        }
        // Retrofit resolves the relative endpoint paths only against a base URL ending in "/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static Retrofit getRetrofitInstance() {
        return retrofit;
    }
}
