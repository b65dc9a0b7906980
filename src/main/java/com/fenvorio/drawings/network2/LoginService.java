/*
 * Performs password login, requests a verification code for a phone, and logs in with a code, each
 * as an asynchronous Retrofit call whose outcome is posted to the caller's Handler. Only the
 * OkHttpClient is built in the constructor. Each method builds a fresh Retrofit instance and
 * DrawingsApi proxy on that client before enqueuing, so the retrofit and apiService fields hold
 * whatever the latest call created. Both login methods reply with LoginResponseDao, while sendCode
 * replies with VerificationCodeResponseDao.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.LoginResponseDao;
import com.fenvorio.drawings.bean.VerificationCodeResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginService {
    private OkHttpClient httpClient;

    /**
     * Null until the first method call, then replaced on every call.
     */
    private Retrofit retrofit;

    /**
     * Like retrofit, this is null until a method runs and is rebuilt by each method.
     */
    private DrawingsApi apiService;

    public LoginService() {
        // Every Retrofit built later uses this one client, so all three calls share its connection
        // pool and 300-second timeouts.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
    }

    public void loginByPassword(final String account, final String password, final Handler handler, final int what) {
        // ServerAddress.primaryServerUrl is read afresh on each call rather than once at
        // construction.
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
        // account and password are handed straight to DrawingsApi.login; nothing here trims or
        // checks them.
        apiService.login("login/loginByPassword", account, password).enqueue(new Callback<LoginResponseDao>() {
            @Override
            public void onResponse(Call<LoginResponseDao> call, Response<LoginResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // For a non-2xx status body() is null, so the Handler gets null rather than a
                // LoginResponseDao.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<LoginResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

    public void sendCode(String phone, final Handler handler, final int what) {
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
        // phone is passed as given, with no format check before the request.
        apiService.sendVerificationCode("login/sendCode", phone).enqueue(new Callback<VerificationCodeResponseDao>() {
            @Override
            public void onResponse(Call<VerificationCodeResponseDao> call, Response<VerificationCodeResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<VerificationCodeResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

    public void loginByCode(final String phone, final String code, final Handler handler, final int what) {
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
        // The wiring matches loginByPassword, including the LoginResponseDao reply type, so one
        // Handler branch can serve both login paths if both are given the same what.
        apiService.loginByCode("login/loginByCode", phone, code).enqueue(new Callback<LoginResponseDao>() {
            @Override
            public void onResponse(Call<LoginResponseDao> call, Response<LoginResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<LoginResponseDao> call, Throwable throwable) {
                // A timeout on any of the 300-second limits also ends up here as exception text.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

}
