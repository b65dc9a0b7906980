package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import b.x;

import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

/**
 * Each method posts exactly one Message to the given handler, on success or on failure, always
 * under the caller's what code.
 */
public class UserListService {

    private x httpClient;
    private d.m retrofit;
    private DrawingsApi apiService;

    /**
     * The three builder calls each get 300 seconds. The base URL is
     * ServerAddress.primaryServerUrl, fixed once per instance.
     */
    public UserListService() {
        httpClient = new x.a_2()
                .a(300L, TimeUnit.SECONDS)
                .b(300L, TimeUnit.SECONDS)
                .c(300L, TimeUnit.SECONDS)
                .Gv();
        retrofit = new d.m.a_2()
                .bT(ServerAddress.primaryServerUrl)
                .a(httpClient)
                .a(d.a.a.a_2.JH())
                .JD();
        apiService = retrofit.q(DrawingsApi.class);
    }

    // 查询用户列表
    public void getUsersByDepartment(String token, int departmentId, int num, int size, final Handler handler, final int what) {
        // All three list queries use the same path, "user/getUserListByPage", and differ only in
        // their filter arguments. num and size are passed through unchanged.
        d.b_2<UserInfoListResponseDao> call = apiService.getUserListByDepartment("user/getUserListByPage", token, departmentId, num, size);
        call.a(new d.d_2<UserInfoListResponseDao>() {
            @Override
            public void a(d.b_2<UserInfoListResponseDao> call, d.l<UserInfoListResponseDao> response) {
                // obtainMessage sets the target, so sendToTarget delivers on the handler's own
                // thread. handler must not be null.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.JA();
                message.sendToTarget();
            }

            // On failure obj is a String from t.toString(), never a response type. Both branches
            // use the same what, so receivers tell outcomes apart only by obj's class.
            @Override
            public void a(d.b_2<UserInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    // 查询全部用户列表
    public void getUsers(String token, int num, int size, final Handler handler, final int what) {
        d.b_2<UserInfoListResponseDao> call = apiService.getUserList("user/getUserListByPage", token, num, size);
        call.a(new d.d_2<UserInfoListResponseDao>() {
            @Override
            public void a(d.b_2<UserInfoListResponseDao> call, d.l<UserInfoListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.JA();
                message.sendToTarget();
            }

            @Override
            public void a(d.b_2<UserInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    // 根据关键字筛选用户列表
    public void searchUsers(String token, String key,int num, int size, final Handler handler, final int what) {
        d.b_2<UserInfoListResponseDao> call = apiService.searchUserList("user/getUserListByPage", token, key, num, size);
        call.a(new d.d_2<UserInfoListResponseDao>() {
            @Override
            public void a(d.b_2<UserInfoListResponseDao> call, d.l<UserInfoListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.JA();
                message.sendToTarget();
            }

            @Override
            public void a(d.b_2<UserInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }
}
