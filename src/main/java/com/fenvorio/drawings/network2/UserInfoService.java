/*
 * Loads one user's information asynchronously and posts the outcome to the caller's Handler with
 * the caller's what. The proxy is built once in the constructor, and getUserInfo enqueues the
 * request. Its callback puts either the parsed UserInfoResponseDao (null for non-2xx replies) or
 * the failure text into the Message.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.UserInfoResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UserInfoService {
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public UserInfoService() {
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    public void getUserInfo(String userId, final Handler handler, final int what) {
        // userId is passed unchanged, and the method returns before any network work. A null
        // handler would only fail later, inside the callback.
        apiService.getUserInfo("user/getUserInfo", userId).enqueue(new Callback<UserInfoResponseDao>() {
            @Override
            public void onResponse(Call<UserInfoResponseDao> call, Response<UserInfoResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<UserInfoResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }
}
