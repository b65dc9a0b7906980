/*
 * Sends create requests for drawings and drawing options and fetches the users of a department,
 * all through one Retrofit proxy built in the constructor. Each method enqueues its call and
 * returns immediately, and a callback later posts a Message to the caller's Handler, so results
 * are handled on that Handler's thread. After an HTTP reply obj holds response.body(), which is
 * null for non-2xx statuses. After a network or conversion failure obj holds the throwable's text
 * instead.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Creates drawings and review options, and lists users of a department. Results go to the caller's
 * Handler under the given what.
 */
public class DrawService {
    /**
     * The three fields are set once in the constructor and only read afterwards.
     */
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public DrawService() {
        // The 300-second timeouts apply separately to connecting, reading and writing.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        // The Gson converter maps each JSON reply onto the response DAO type named by the
        // DrawingsApi method being called.
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    /**
     *
     * 创建图纸
     */
    public void createDraw(String drawId, String drawName, int count, int departmentId, String userId, String userName, Long createTime,
                           String projectId, final Handler handler, final int what) {
        // Arguments are passed by position to DrawingsApi.addDraw. drawId, drawName, userId, userName
        // and projectId are all Strings, so swapping two still compiles but sends the wrong fields.
        apiService.addDraw("draw/createDraw", drawId, drawName, count, departmentId, userId, userName, createTime, projectId).enqueue(new Callback<NullResponseDao>() {
            // onResponse also runs for HTTP errors such as 404 or 500; only transport or
            // conversion problems reach onFailure.
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                // obtainMessage ties the Message to handler, so sendToTarget delivers it to that
                // Handler's handleMessage.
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

    /**
     * Seven of the arguments are Strings, so check the callee's order when editing.
     */
    public void createDrawOption(String creator, String companyId, String drawId, String drawName, int departmentId, int creatorDepartmentId,
                                 String userId, String userName, Long createTime, int count, String projectId, final Handler handler, final int what) {
        // count, departmentId and creatorDepartmentId are all ints, so they too can be swapped
        // without a compile error. createTime is a boxed Long, so a null value compiles and is
        // passed on unchanged.
        apiService.addDrawOption("option/createDrawOption", creator, companyId, drawId, drawName, departmentId, creatorDepartmentId,
                userId,userName,createTime,count,projectId).enqueue(new Callback<NullResponseDao>() {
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


    /**
     * 获取用户列表
     */
    public void getUserList(String companyId, String departmentId, final Handler handler, final int what) {
        // departmentId is passed as a String on this call.
        apiService.getUsersByDepartment("user/getUserList", companyId,departmentId).enqueue(new Callback<UserInfoListResponseDao>() {
            @Override
            public void onResponse(Call<UserInfoListResponseDao> call, Response<UserInfoListResponseDao> response) {
                // On success the Handler sees a UserInfoListResponseDao, or null if the status was
                // not 2xx.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<UserInfoListResponseDao> call, Throwable throwable) {
                // Only the throwable's toString() is passed on, so the receiver never gets the
                // exception object or its stack trace.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

}
