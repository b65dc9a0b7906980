/*
 * Serves registration by listing all companies, listing the departments of one company, and
 * creating a user account. All three calls share one DrawingsApi proxy built in the constructor
 * and report through the caller's Handler under the caller's what. obj holds the parsed body (null
 * on a non-2xx reply) or the failure's text. getDepartmentListByCompanyId takes the company id as
 * a String, and createUser takes a String company id and an int department id.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.CompanyForRegistResponseDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RegistrationService {
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public RegistrationService() {
        // The client allows 300 seconds each for connect, read and write.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    /**
     * 获取所有企业列表用来注册
     */
    public void getAllCompany(final Handler handler, final int what) {
        // This is the only call in the class that sends no parameters beyond the path.
        apiService.getCompanyForRegister("company/getAllCompany").enqueue(new Callback<CompanyForRegistResponseDao>() {
            @Override
            public void onResponse(Call<CompanyForRegistResponseDao> call, Response<CompanyForRegistResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // A CompanyForRegistResponseDao for a 2xx reply; null for other statuses.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<CompanyForRegistResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }


    /**
     * 根据企业ID获取部门列表用来注册
     */
    public void getDepartmentListByCompanyId(String companyId, final Handler handler, final int what) {
        // companyId is sent as given; an empty id is not rejected here.
        apiService.getDepartmentsForRegister("department/getDepartmentListByCompanyId", companyId).enqueue(new Callback<DepartmentForRegistResponseDao>() {
            @Override
            public void onResponse(Call<DepartmentForRegistResponseDao> call, Response<DepartmentForRegistResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                // A DepartmentForRegistResponseDao for a 2xx reply, otherwise null.
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DepartmentForRegistResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * password is passed along as a plain String; this class applies no hashing or checks before
     * handing it to DrawingsApi.addUser.
     */
    public void createUser(String account, String password, String name, String sex, String phone, String companyId,
                           int departmentId, final Handler handler, final int what) {
        // Arguments are passed by position to DrawingsApi.addUser. account, password, name, sex,
        // phone and companyId are all Strings, so a swap compiles silently; departmentId is the
        // only int.
        apiService.addUser("user/createUser", account, password, name, sex, phone, companyId, departmentId).enqueue(new Callback<NullResponseDao>() {
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                // A 2xx reply gives a NullResponseDao and any other status gives null, so the
                // receiver learns the outcome from whether obj is null.
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<NullResponseDao> call, Throwable throwable) {
                // A network or conversion failure delivers a String here, under the same what as a
                // reply.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

}
