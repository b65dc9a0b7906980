/*
 * Tells the server a user has logged out, without waiting for or reporting the outcome. logout
 * enqueues the call and returns, and both callbacks ignore what they receive. The Retrofit proxy
 * is built once in the constructor.
 */
package com.fenvorio.drawings.network2;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LogoutService {
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public LogoutService() {
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    /**
     * No Handler is taken, so callers learn of neither success nor failure. A failed request is
     * dropped without notice.
     */
    public void logout(String userId) {
        apiService.logout("user/logout", userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {

            }
        });
    }
}
