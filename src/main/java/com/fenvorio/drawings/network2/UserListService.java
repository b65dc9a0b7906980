/*
 * Fetches pages of user records from the server through Retrofit and hands each outcome to a
 * Handler supplied by the caller, instead of returning it. The constructor builds one OkHttpClient
 * and one Retrofit instance bound to ServerAddress.primaryServerUrl with a Gson converter. Every
 * query method then reuses the DrawingsApi proxy made from them. Each method enqueues its call
 * asynchronously, and whichever callback fires posts a Message carrying the caller's what code, so
 * the receiver tells replies apart by that code and by the type of msg.obj.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

public class UserListService {

    private OkHttpClient httpClient;
    private retrofit2.Retrofit retrofit;
    private DrawingsApi apiService;

    public UserListService() {
        // Built once per service instance. Connect, read and write each wait up to 300 seconds
        // before the call fails into onFailure.
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(300L, TimeUnit.SECONDS)
                .readTimeout(300L, TimeUnit.SECONDS)
                .writeTimeout(300L, TimeUnit.SECONDS)
                .build();
        retrofit = new retrofit2.Retrofit.Builder()
                .baseUrl(ServerAddress.primaryServerUrl)
                .client(httpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        // Created last because it needs the Retrofit instance above; all three query methods go
        // through this proxy.
        apiService = retrofit.create(DrawingsApi.class);
    }

    // 查询用户列表
    public void getUsersByDepartment(String companyId, int departmentId, int num, int size, final Handler handler, final int what) {
        // The same path string goes to all three queries, which differ only in the filters sent
        // with it; num and size are passed through unchanged.
        retrofit2.Call<UserInfoListResponseDao> call = apiService.getUserListByDepartment("user/getUserListByPage", companyId, departmentId, num, size);
        // enqueue returns at once. One of the two callbacks below runs later, and sendToTarget
        // delivers the Message on the handler's own thread.
        call.enqueue(new retrofit2.Callback<UserInfoListResponseDao>() {
            @Override
            public void onResponse(retrofit2.Call<UserInfoListResponseDao> call, retrofit2.Response<UserInfoListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // body() is null when the server answers with a non-success status, so the
                // receiver gets a null obj in that case and a parsed UserInfoListResponseDao on
                // success.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(retrofit2.Call<UserInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                // On a transport or conversion failure obj is a String, not a response object, so
                // a receiver that checks instanceof UserInfoListResponseDao treats it as an error.
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    // 查询全部用户列表
    public void getUsers(String companyId, int num, int size, final Handler handler, final int what) {
        // Same flow as getUsersByDepartment without a department filter; both callbacks use the
        // caller's what code.
        retrofit2.Call<UserInfoListResponseDao> call = apiService.getUserList("user/getUserListByPage", companyId, num, size);
        call.enqueue(new retrofit2.Callback<UserInfoListResponseDao>() {
            @Override
            public void onResponse(retrofit2.Call<UserInfoListResponseDao> call, retrofit2.Response<UserInfoListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(retrofit2.Call<UserInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    // 根据关键字筛选用户列表
    public void searchUsers(String companyId, String key,int num, int size, final Handler handler, final int what) {
        // Adds the search key to the query. The reply handling matches the other two methods, so
        // results, null bodies and failure strings arrive in the same shape.
        retrofit2.Call<UserInfoListResponseDao> call = apiService.searchUsers("user/getUserListByPage", companyId, key, num, size);
        call.enqueue(new retrofit2.Callback<UserInfoListResponseDao>() {
            @Override
            public void onResponse(retrofit2.Call<UserInfoListResponseDao> call, retrofit2.Response<UserInfoListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(retrofit2.Call<UserInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }
}
