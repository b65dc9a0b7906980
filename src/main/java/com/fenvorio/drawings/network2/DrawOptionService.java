/*
 * Reads one option's detail, sends a project's drawing list for an option, and records that a user
 * received an option. Each method enqueues its call on the proxy built in the constructor and
 * returns at once. Later a Message goes to the caller's Handler under the caller's what. Its obj
 * holds the Gson-parsed body after any HTTP reply, or the throwable's text after a network or
 * parsing failure.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.OperationInfoResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DrawOptionService {
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    /**
     * Each instance creates its own OkHttpClient, so its connection pool and threads are not
     * shared with the other service classes.
     */
    public DrawOptionService() {
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    public void getOptionDetail(String optionId, final Handler handler, final int what) {
        apiService.getOperationInfo("option/getOptionDetail", optionId).enqueue(new Callback<OperationInfoResponseDao>() {
            @Override
            public void onResponse(Call<OperationInfoResponseDao> call, Response<OperationInfoResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // Only a 2xx reply yields a non-null body; for other statuses the Handler receives
                // obj as null.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<OperationInfoResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                // Here obj is a String such as the exception class name and message, not an
                // OperationInfoResponseDao, so the receiver must check obj's type.
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * 发送操作
     */
    public void sendDrawList(String projectId, String optionId, final Handler handler, final int what) {
        // optionId is the second argument here but the first in receiveDraw; both neighbours are
        // Strings, so a swap still compiles.
        apiService.sendOption("option/sendDrawList", projectId, optionId).enqueue(new Callback<NullResponseDao>() {
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<NullResponseDao> call, Throwable throwable) {
                // Failure and success share what, so a caller that runs sendDrawList and
                // receiveDraw with the same code cannot tell which one finished.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });

    }

    /**
     * 签收单据
     */
    public void receiveDraw(String optionId, String userId, final Handler handler, final int what) {
        // Like every method here, this returns before the request is made; the Message arrives
        // later on the thread the Handler is bound to.
        apiService.receiveOption("option/receiveDraw", optionId, userId).enqueue(new Callback<NullResponseDao>() {
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<NullResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });

    }
}
