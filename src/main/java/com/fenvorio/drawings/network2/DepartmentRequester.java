/*
 * Loads and searches department lists asynchronously and hands the results to an Android Handler.
 * Each public method builds a Call from the DrawingsApi proxy, enqueues it, and posts one Message
 * carrying the caller's what code from whichever callback runs. On a reply, obj is the parsed
 * body, which is null for a non-2xx status. On a network or conversion failure, obj is the
 * exception's toString text. The receiver must therefore tell the cases apart by the type of obj.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import com.fenvorio.drawings.bean.DepartmentInfoListResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DepartmentRequester {

    /**
     * Fields are initialised in textual order, so httpClient must stay above retrofit and retrofit
     * above api, or the builder would get null. The 300-second limits apply separately to
     * connecting, reading and writing.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(300, TimeUnit.SECONDS)
            .readTimeout(300, TimeUnit.SECONDS)
            .writeTimeout(300, TimeUnit.SECONDS)
            .build();
    /**
     * The base URL is read from ServerAddress only when this requester is constructed, so a later
     * change to primaryServerUrl does not affect an existing instance.
     */
    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(ServerAddress.primaryServerUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    private DrawingsApi api = retrofit.create(DrawingsApi.class);

    public void loadDepartmentList(String companyId, int pageNo, int pageSize, final Handler handler, final int what) {
        Call<DepartmentInfoListResponseDao> call = api.getDepartmentList(
                "department/getDepartmentList",
                companyId,
                pageNo,
                pageSize
        );
        call.enqueue(new Callback<DepartmentInfoListResponseDao>() {
            @Override
            public void onResponse(Call<DepartmentInfoListResponseDao> call, Response<DepartmentInfoListResponseDao> response) {
                // obtainMessage sets this handler as the target that sendToTarget needs, and the
                // message is then delivered on the handler's looper thread.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DepartmentInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    public void searchDepartmentList(String companyId, String condition, int pageNo, int pageSize, final Handler handler, final int what) {
        Call<DepartmentInfoListResponseDao> call = api.searchDepartments(
                "department/getDepartmentList",
                companyId,
                condition,
                pageNo,
                pageSize
        );
        call.enqueue(new Callback<DepartmentInfoListResponseDao>() {
            @Override
            public void onResponse(Call<DepartmentInfoListResponseDao> call, Response<DepartmentInfoListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DepartmentInfoListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

}
