package com.zenlaren.logoquiz1.network;

import android.os.Handler;
import android.os.Looper;

import com.zenlaren.logoquiz1.helper.AppConstants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the web service's Retrofit clients on AppConstants.Url. Callbacks run on the main thread,
 * where the callers touch their views.
 */
public class ServiceGenerator {

    public static <S> S createServiceHeader(Class<S> serviceClass) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConstants.Url)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
        return retrofit.create(serviceClass);
    }
}
