/*
 * Fetches two sets of sent and received counts for a company, one by month and one by department.
 * The constructor builds the client and DrawingsApi proxy once. Each method enqueues its request
 * and posts a Message with the caller's what to the caller's Handler. Its obj is the Gson-parsed
 * statistics object after a 2xx reply, null after any other status, or the failure's toString()
 * text.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.CompanyStatisticResponseDao;
import com.fenvorio.drawings.bean.EveryDepartmentStatisticResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class StatisticsService {

    /**
     * The three fields are set once in the constructor and reused by both methods.
     */
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public StatisticsService() {
        // Each of the connect, read and write timeouts is 300 seconds.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    public void getCompanyStatistics(String companyId, final Handler handler, final int what) {
        // The reply type here is CompanyStatisticResponseDao, distinct from the per-department
        // type, so each reply needs its own handling branch.
        apiService.getCompanyStatistics("stat/sentReceivedNumberByMonth", companyId).enqueue(new Callback<CompanyStatisticResponseDao>() {
            @Override
            public void onResponse(Call<CompanyStatisticResponseDao> call, Response<CompanyStatisticResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                // null when the status is not 2xx.
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<CompanyStatisticResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                // obj becomes the exception's class name and message text rather than a statistics
                // object.
                message.sendToTarget();
            }
        });
    }

    public void getEveryDepartmentStatistics(String companyId, final Handler handler, final int what) {
        // As with the monthly call, success and a String failure both arrive under the same what.
        apiService.getEveryDepartmentStatistics("stat/sentReceivedNumberByDepartments", companyId).enqueue(new Callback<EveryDepartmentStatisticResponseDao>() {
            @Override
            public void onResponse(Call<EveryDepartmentStatisticResponseDao> call, Response<EveryDepartmentStatisticResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // An EveryDepartmentStatisticResponseDao for a 2xx reply, null otherwise.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<EveryDepartmentStatisticResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }
}
