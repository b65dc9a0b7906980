/*
 * Loads company users page by page through a StatisticsRequest, either for one department, for the
 * whole company, or by keyword, and shows the accumulated list on a UserListView. The department
 * load uses codeLoadByDepartment, while the company load and the keyword search both use
 * codeSearch. Both branches of handleNetMessage run the same paging logic over one shared pageNo
 * and one shared pair of users and userIds lists. Switching between load kinds therefore clears
 * earlier rows only when the reply is for page 1.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.UserInfoListResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;
import com.fenvorio.drawings.request.StatisticsRequest;
import com.fenvorio.drawings.ui.view.UserListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户列表Pre
 */

public class UserListPresenter extends BasePresenter<UserListView> {
    private Context mContext;
    private StatisticsRequest model;
    /**
     * Load and search replies both use codeSearch, so they land in one branch.
     */
    private final int codeLoadByDepartment = 1;
    private final int codeSearch = 2;
    /**
     * A single counter serves all three request kinds, and each request sends its current value.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 20;
    /**
     * users and userIds are parallel: userIds holds getId() of each entry in users, in the same
     * order, and the repeat checks search it.
     */
    private List<UserInfoVO> users;
    private List<String> userIds;

    public UserListPresenter(Context context) {
        this.mContext = context;
        model = new StatisticsRequest();
        users = new ArrayList<>();
        userIds = new ArrayList<>();
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * departmentId is an int here. It is sent with the shared pageNo and PAGE_SIZE.
     */
    public void loadUsersByDepartment(String companyId, int departmentId) {
        model.getUsersByDepartment(companyId, departmentId, pageNo, PAGE_SIZE, getHandler(), codeLoadByDepartment);
    }

    public void loadUsers(String companyId) {
        model.getUsers(companyId, pageNo, PAGE_SIZE, getHandler(), codeSearch);
    }

    public void searchUsers(String companyId, String keyword) {
        // This shares codeSearch with loadUsers, so handleNetMessage cannot tell their replies
        // apart.
        model.searchUsers(companyId, keyword, pageNo, PAGE_SIZE, getHandler(), codeSearch);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeLoadByDepartment:
                if (msg.obj == null || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().showError();
                } else {
                    UserInfoListResponseDao response = (UserInfoListResponseDao) msg.obj;
                    List<UserInfoVO> list = response.getData();
                    if (list != null) {
                        // Page 1 clears both lists and copies the reply in order, with no repeat
                        // check and no page step-back.
                        if (pageNo == 1) {
                            users.clear();
                            userIds.clear();

                            for (int i = 0; i < list.size(); i++) {
                                users.add(list.get(i));
                                userIds.add(list.get(i).getId());
                            }
                        } else {
                            // For later pages, a user is appended only if its id, compared with
                            // equals, is not already in userIds.
                            for (int i = 0; i < list.size(); i++) {
                                boolean exists = false;
                                for (int j = 0; j < userIds.size(); j++) {
                                    if (userIds.get(j).equals(list.get(i).getId())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (exists == false) {
                                    users.add(list.get(i));
                                    userIds.add(list.get(i).getId());
                                }
                            }
                            // 不足一页时回退页码
                            if (list.size() < PAGE_SIZE) {
                                pageNo--;
                            }
                        }

                        // The view gets the shared users list, which holds the rows gathered by
                        // both branches.
                        getView().showUsers(users);
                    } else {
                        getView().showError();
                    }
                }
                break;

            // Runs the same steps on the same lists and pageNo as the department branch. When
            // pageNo is above 1, its rows are appended after whatever either branch left there.
            case codeSearch:
                if (msg.obj == null || !(msg.obj instanceof UserInfoListResponseDao)) {
                    getView().showError();
                } else {
                    UserInfoListResponseDao response = (UserInfoListResponseDao) msg.obj;
                    List<UserInfoVO> list = response.getData();

                    if (list != null) {
                        if (pageNo == 1) {
                            users.clear();
                            userIds.clear();

                            for (int i = 0; i < list.size(); i++) {
                                users.add(list.get(i));
                                userIds.add(list.get(i).getId());
                            }
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                boolean exists = false;
                                for (int j = 0; j < userIds.size(); j++) {
                                    if (userIds.get(j).equals(list.get(i).getId())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (exists == false) {
                                    users.add(list.get(i));
                                    userIds.add(list.get(i).getId());
                                }
                            }
                            // 不足一页时回退页码
                            if (list.size() < PAGE_SIZE) {
                                pageNo--;
                            }
                        }

                        getView().showUsers(users);
                    } else {
                        // Null data ends in showError, and users and pageNo stay unchanged.
                        getView().showError();
                    }
                }
                break;
        }
    }
}
