/*
 * Pages through a project search made by a ReportRequest and shows the accumulated results on a
 * ProjectListView. loadProjects sends the current pageNo with request code 1. handleNetMessage
 * unwraps the reply twice, first the response and then its ProjectListDao, to reach the row list.
 * Page 1 replaces the held projects. Later pages append only rows whose projectId is new, and step
 * pageNo back by one when the page is short.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.ProjectListDao;
import com.fenvorio.drawings.bean.ProjectListResponseDao;
import com.fenvorio.drawings.bean.vo.ProjectVo;
import com.fenvorio.drawings.request.ReportRequest;
import com.fenvorio.drawings.ui.view.ProjectListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目列表Pre
 */

public class ProjectListPresenter extends BasePresenter<ProjectListView> {
    private Context mContext;
    private ReportRequest model;
    /**
     * Starts at firstPage. Only setPageNo raises it, and only a short later page lowers it.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 20;
    /**
     * The handler compares pageNo with this value to decide between replacing the list and
     * appending to it.
     */
    private final int firstPage = 1;
    private List<ProjectVo> projects;
    /**
     * Parallel to projects: each entry is the projectId of the project at the same index, and it
     * is what the repeat check searches.
     */
    private List<String> projectIds;

    public ProjectListPresenter(Context mContext) {
        this.mContext = mContext;
        model = new ReportRequest();
        projects = new ArrayList<>();
        projectIds = new ArrayList<>();
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * The literal 1 here must match case 1 in handleNetMessage, because no named constant ties the
     * two together.
     */
    public void loadProjects(String condition, Long start, Long end, String userId) {
        model.searchProjectList(condition, start, end, userId, pageNo, PAGE_SIZE, getHandler(), 1);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        switch (msg.what) {
            case 1:
                if (msg.obj == null || !(msg.obj instanceof ProjectListResponseDao)) {
                    getView().showError();
                } else {
                    ProjectListResponseDao response = (ProjectListResponseDao) msg.obj;
                    ProjectListDao data = response.getData();
                    if (data != null) {
                        List<ProjectVo> list = data.getData();
                        if (list != null) {
                            if (pageNo == firstPage) {
                                projects.clear();
                                projectIds.clear();

                                for (int i = 0; i < list.size(); i++) {
                                    projects.add(list.get(i));
                                    projectIds.add(list.get(i).getProjectId());
                                }
                            } else {
                                // For later pages, each incoming projectId is compared with equals
                                // against every held id, and the row is appended only if no match
                                // is found.
                                for (int i = 0; i < list.size(); i++) {
                                    boolean exists = false;
                                    for (int j = 0; j < projectIds.size(); j++) {
                                        if (projectIds.get(j).equals(list.get(i).getProjectId())) {
                                            exists = true;
                                            break;
                                        }
                                    }
                                    if (exists == false) {
                                        projects.add(list.get(i));
                                        projectIds.add(list.get(i).getProjectId());
                                    }
                                }
                                // 不足一页时回退页码
                                if (list.size() < PAGE_SIZE) {
                                    pageNo--;
                                }
                            }

                            // The view receives the accumulated list, not only this reply's rows.
                            getView().showProjects(projects);
                        } else {
                            getView().showError();
                        }
                    }
                }
                break;
        }
    }
}
