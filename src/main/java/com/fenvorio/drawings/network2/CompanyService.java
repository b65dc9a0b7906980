/*
 * Fetches one company's information on an asynchronous Retrofit call and hands the result to a
 * caller-supplied Android Handler. The constructor builds the HTTP client and DrawingsApi proxy
 * once, and getCompanyInfo reuses them. When the call ends, a Message carrying the caller's what
 * is posted, with obj set to the parsed body or to the failure text.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.CompanyInfoResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CompanyService {
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public CompanyService() {
        // Connect, read and write each wait up to 300 seconds, so a stalled request can take about
        // five minutes to reach onFailure.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    public void getCompanyInfo(String companyId, final Handler handler, final int what) {
        apiService.getCompanyInfo("company/getCompanyInfo", companyId).enqueue(new Callback<CompanyInfoResponseDao>() {
            @Override
            public void onResponse(Call<CompanyInfoResponseDao> call, Response<CompanyInfoResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // body() is null when the server answers with a non-2xx status, so the receiver
                // can get null here as well as a CompanyInfoResponseDao.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<CompanyInfoResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }
}
