/*
 * Offers three paged user-list calls on one UserListService created with this object: by
 * department, for the whole company, and by search key. departmentId here is an int, and page and
 * size pass through without checks.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.UserListService;

/**
 * Forwards arguments unchanged to UserListService.
 */
public class StatisticsRequest {

    private UserListService userListApi = new UserListService();

    public void getUsersByDepartment(String companyId, int departmentId, int page, int size, Handler handler, int msg) {
        userListApi.getUsersByDepartment(companyId, departmentId, page, size, handler, msg);
    }

    public void getUsers(String companyId, int page, int size, Handler handler, int msg) {
        userListApi.getUsers(companyId, page, size, handler, msg);
    }

    public void searchUsers(String companyId, String key, int page, int size, Handler handler, int msg) {
        userListApi.searchUsers(companyId, key, page, size, handler, msg);
    }

}
