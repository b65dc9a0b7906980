/*
 * Requests document-count statistics, by company or by user, and searches draw options with
 * filters, passing each result to a caller's Handler. Every method builds its Call from the
 * DrawingsApi proxy, enqueues it, and posts one Message carrying the caller's what. obj is the
 * converted body on a successful status, null on any other status, and the exception's toString
 * text on failure. The company and user statistics share DocumentsNumberStatisticsResponseDao, so
 * a single handler case can parse both.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.vo.OperationListResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class StatisticsRequester {

    /**
     * The instance fields depend on each other from top to bottom: the Retrofit builder takes
     * httpClient, and api is created from retrofit.
     */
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

    public void loadDocumentsNumberStatistics(String companyId, final Handler handler, final int what) {
        Call<DocumentsNumberStatisticsResponseDao> call = api.getDocumentsNumberStatistics(
                "stat/documentsNumberStatistics",
                companyId
        );
        call.enqueue(new Callback<DocumentsNumberStatisticsResponseDao>() {
            @Override
            public void onResponse(Call<DocumentsNumberStatisticsResponseDao> call, Response<DocumentsNumberStatisticsResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DocumentsNumberStatisticsResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * The filter arguments are boxed, so passing null for receiveStatus, startTime or endTime
     * removes that field from the form instead of sending a zero; pageNo and pageSize are always
     * sent.
     */
    public void searchDrawOptions(String userId,String condition,Integer receiveStatus,Long startTime,Long endTime,int pageNo, int pageSize, final Handler handler, final int what) {
        // Goes through DrawingsApi.searchOperations, whose reply type comes from bean.vo, unlike
        // the other calls in this class.
        Call<OperationListResponseDao> call = api.searchOperations(
                "option/searchDrawOptionList",
                userId,
                condition,
                receiveStatus,
                startTime,
                endTime,
                pageNo,
                pageSize
        );
        call.enqueue(new Callback<OperationListResponseDao>() {
            @Override
            public void onResponse(Call<OperationListResponseDao> call, Response<OperationListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // A response with a non-2xx status reaches onResponse, not onFailure, so obj is
                // null here rather than an error string.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<OperationListResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * Follows the same flow as loadDocumentsNumberStatistics, but is keyed by userId and posted to
     * a different path.
     */
    public void loadDocumentsNumberByUser(String userId, final Handler handler, final int what) {
        Call<DocumentsNumberStatisticsResponseDao> call = api.getDocumentsNumberByUser(
                "stat/documentsNumberByUserId",
                userId
        );
        call.enqueue(new Callback<DocumentsNumberStatisticsResponseDao>() {
            @Override
            public void onResponse(Call<DocumentsNumberStatisticsResponseDao> call, Response<DocumentsNumberStatisticsResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DocumentsNumberStatisticsResponseDao> call, Throwable t) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = t.toString();
                message.sendToTarget();
            }
        });
    }

}
