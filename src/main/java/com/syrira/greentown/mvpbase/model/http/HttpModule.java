package com.syrira.greentown.mvpbase.model.http;

import com.syrira.greentown.mvpbase.model.Api;
import com.syrira.greentown.mvpbase.utils.SharedPref;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit Api of the chosen park. resetUrl() rebuilds it after ApiConfig.BASE_URL
 * changes; Api instances taken before keep the old address.
 */
public class HttpModule {

    private static HttpModule instance;

    private final OkHttpClient client;
    private Api api;

    public static synchronized HttpModule getInstance() {
        if (instance == null) {
            instance = new HttpModule();
        }
        return instance;
    }

    private HttpModule() {
        // Every request carries the signed-in user's token (none before login).
        client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    String token = SharedPref.Companion.newInstance().getToken();
                    Request request = chain.request();
                    if (!token.isEmpty()) {
                        request = request.newBuilder().header("parkToken", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        resetUrl();
    }

    public Api getApi() {
        return api;
    }

    /** Rebuilds the Api on the current ApiConfig.BASE_URL. */
    public void resetUrl() {
        api = new Retrofit.Builder()
                .baseUrl(ApiConfig.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }
}
