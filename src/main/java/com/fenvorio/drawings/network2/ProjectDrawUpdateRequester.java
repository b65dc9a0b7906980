/*
 * Updates a project's editable fields or a draw record on the server and reports each result to a
 * Handler. Both methods map their arguments one to one onto the matching DrawingsApi call with a
 * fixed relative path, enqueue it, and post a single Message tagged with the caller's what. The
 * receiver gets the NullResponseDao body on a successful status, null on any other status, and a
 * String from Throwable.toString when the request itself fails. It must therefore check the type
 * of obj before casting.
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

public class ProjectDrawUpdateRequester {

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
     * startTime and endTime may be null, which drops them from the form; projectType and cycle are
     * ints and are always sent.
     */
    public void updateProject(String projectId, String projectName, int projectType, String projectDesc, Long startTime, Long endTime, int cycle, final Handler handler, final int what) {
        Call<NullResponseDao> call = api.updateProject(
                "project/updateProjectInfo",
                projectId,
                projectName,
                projectType,
                projectDesc,
                startTime,
                endTime,
                cycle
        );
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

    /**
     * The argument order here is drawId then projectId, matching DrawingsApi.updateDraw but not
     * the order that addDraw uses.
     */
    public void updateDraw(String drawId, String projectId, String drawName, int count, int departmentId, String userId, String userName, Long createTime, final Handler handler, final int what) {
        Call<NullResponseDao> call = api.updateDraw(
                "draw/updateDraw",
                drawId,
                projectId,
                drawName,
                count,
                departmentId,
                userId,
                userName,
                createTime
        );
        // The same what value is used for success and failure, so a single case in the handler
        // receives both outcomes.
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
