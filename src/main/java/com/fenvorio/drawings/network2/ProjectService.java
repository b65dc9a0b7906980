/*
 * Searches projects by keyword, time range, user id and page, and creates a project linked to a
 * list of department ids. The constructor builds a single OkHttpClient and DrawingsApi proxy that
 * both methods use. Each method enqueues its call and returns. The callback then posts a Message
 * with the caller's what to the caller's Handler, with obj set to the parsed body (null for
 * non-2xx replies) or to the failure's toString() text.
 */
package com.fenvorio.drawings.network2;

import android.os.Handler;
import android.os.Message;

import okhttp3.OkHttpClient;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.ProjectListResponseDao;
import com.fenvorio.drawings.network.DrawingsApi;
import com.fenvorio.drawings.network.ServerAddress;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ProjectService {
    /**
     * The three fields are assigned only in the constructor.
     */
    private OkHttpClient httpClient;

    private Retrofit retrofit;

    private DrawingsApi apiService;

    public ProjectService() {
        // The Gson converter turns each JSON reply into the DAO type declared by the DrawingsApi
        // method.
        httpClient = new OkHttpClient.Builder().connectTimeout(300L, TimeUnit.SECONDS).readTimeout(300L, TimeUnit.SECONDS).writeTimeout(300L, TimeUnit.SECONDS).build();
        retrofit = new Retrofit.Builder().baseUrl(ServerAddress.primaryServerUrl).client(httpClient).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).build();
        apiService = retrofit.create(DrawingsApi.class);
    }

    /**
     * 根据当前用户token获取工程列表
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param condition 关键字
     * @param page      页码
     * @param perpage   每页返回条数
     */
    public void searchProjectList(String condition, Long startTime, Long endTime, String userId, int page, int perpage
            , final Handler handler, final int what) {
        // page and perpage pass through unchecked, so zero or negative values reach the server
        // unchanged. startTime and endTime are boxed Longs; nothing here fills in or validates
        // them or condition.
        apiService.searchProjects("project/searchProjectList", condition, startTime, endTime, userId, page, perpage)
                .enqueue(new Callback<ProjectListResponseDao>() {
                    @Override
                    public void onResponse(Call<ProjectListResponseDao> call, Response<ProjectListResponseDao> response) {
                        Message message = handler.obtainMessage();
                        message.what = what;
                        // For a 2xx reply this is a ProjectListResponseDao; receivers must also
                        // handle null for other statuses.
                        message.obj = response.body();
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Call<ProjectListResponseDao> call, Throwable throwable) {
                        Message message = handler.obtainMessage();
                        message.what = what;
                        // obj is a String here rather than a DAO, so receivers tell failure apart
                        // by the type of obj.
                        message.obj = throwable.toString();
                        message.sendToTarget();
                    }
                });
    }

    /**
     * 新增工程
     */

    public void createProjectInfo(String creator, String companyId, String projectId, String projectName, int projectType,
                                  String projectDesc, Long startTime, Long endTime, int cycle, List<Integer> departmentIds, final
                                  Handler handler, final int what) {
        // creator, companyId, projectId, projectName and projectDesc are all Strings, so the
        // argument order must match DrawingsApi.addProjectWithDepartments exactly. startTime and
        // endTime keep the same order as in searchProjectList.
        apiService.addProjectWithDepartments("project/createProjectInfo", creator, companyId, projectId, projectName, projectType, projectDesc,
                startTime, endTime, cycle, departmentIds).enqueue(new Callback<NullResponseDao>() {
            // onResponse runs for every HTTP reply, so a 2xx yields a NullResponseDao and any
            // other status yields null.
            @Override
            public void onResponse(Call<NullResponseDao> call, Response<NullResponseDao> response) {
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = response.body();
                message.sendToTarget();
            }

            @Override
            public void onFailure(Call<NullResponseDao> call, Throwable throwable) {
                // A timeout on any of the 300-second limits also lands here, as the exception's
                // text.
                Message message = handler.obtainMessage();
                message.what = what;
                message.obj = throwable.toString();
                message.sendToTarget();
            }
        });
    }
}
