/*
 * Sends an option update to the server in the background and reports the outcome through a
 * Handler. updateOption passes its seven data arguments unchanged to DrawingsApi.updateOption,
 * enqueues the Call, and posts one Message with the caller's what. obj then holds the
 * NullResponseDao body, null on a non-2xx status, or the failure's toString text.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class OptionUpdateRequester {

    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .build();
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ServerAddress.primaryServerUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private DrawingsApi api = retrofit.create(DrawingsApi.class);

    /**
     * sendTime is boxed and is left out of the form when null; departmentId is sent as a String
     * here.
     */
    public void updateOption(String optionId, String userId, String userName, String departmentId, String departmentName, Long sendTime, int count, final Handler handler, final int what) {
        Call<NullResponseDao> call = api.updateOption(
                "option/updateOption",
                optionId,
                userId,
                userName,
                departmentId,
                departmentName,
                sendTime,
                count
        );
        // enqueue returns at once. On Android, Retrofit runs the callbacks on the main thread, and
        // the Handler then delivers the message on its own looper.
        call.enqueue(new Callback<NullResponseDao>() {
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<NullResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

}
