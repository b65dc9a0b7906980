/*
 * Reads a project's details, pages through its drawings and its options, and deletes a drawing
 * from a project. The constructor builds one OkHttpClient and one DrawingsApi proxy, and each
 * method enqueues its request on that proxy and returns at once. When the request ends, a Message
 * with the caller's what is posted to the caller's Handler. It carries the Gson-parsed body after
 * any HTTP reply (null for non-2xx statuses), or the throwable's text after a network or parsing
 * failure.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.DrawListResponseDao;
import com.fenvorio.drawings.bean.DrawOptionListResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.ProjectInfoResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectDrawService {
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public ProjectDrawService() {
        // Connect, read and write timeouts are each 300 seconds.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    /**
     * 获取工程信息
     */
    public void getProjectInfo(String projectId, final Handler handler, final int what) {
        // projectId goes through as given; an empty or unknown id is left for the server to
        // answer.
        apiService.getProjectInfo("project/getProjectInfo", projectId).enqueue(new Callback<ProjectInfoResponseDao>() {
            @Override
            public void onResponse(Call<ProjectInfoResponseDao> call, Response<ProjectInfoResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<ProjectInfoResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }

    /**
     * 根据项目ID分页获取图纸列表
     */
    public void getDrawListByProjectIdByPage(String projectId, int page, int perPage, final Handler handler, final int what) {
        // page and perPage pass through unchanged, and whether pages count from 0 or 1 is up to
        // the server. For page 2 with perPage 20, the request simply carries 2 and 20.
        apiService.getDrawList("draw/getDrawListByProjectIdByPage", projectId, page, perPage).enqueue(new Callback<DrawListResponseDao>() {
            @Override
            public void onResponse(Call<DrawListResponseDao> call, Response<DrawListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                // A DrawListResponseDao for a 2xx reply, null otherwise.
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DrawListResponseDao> call, Throwable throwable) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });

    }


    /**
     * 根据项目（工程）id获取报审列表
     */
    public void selectOptionsByProjectId(String projectId, int page, int perPage, final Handler handler, final int what) {
        // Takes the same paging arguments as getDrawListByProjectIdByPage, in the same order after
        // projectId.
        apiService.getDrawOptionListByProject("option/selectOptionsByProjectId", projectId, page, perPage).enqueue(new Callback<DrawOptionListResponseDao>() {
            @Override
            public void onResponse(Call<DrawOptionListResponseDao> call, Response<DrawOptionListResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<DrawOptionListResponseDao> call, Throwable throwable) {
                // A caller using one what for both list calls cannot tell which list a failure
                // String belongs to.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });

    }

    /**
     * 删除图纸
     */
    public void deleteDraw(String projectId, String drawId, final Handler handler, final int what) {
        // projectId comes first and drawId second. Both are Strings, so swapping them compiles and
        // sends the ids in the wrong roles.
        apiService.deleteDrawFromProject("draw/deleteDraw", projectId, drawId).enqueue(new Callback<NullResponseDao>() {
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                // A 2xx reply gives a NullResponseDao and any other status gives null, so a null
                // obj here means the server did not return a success status.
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

}
