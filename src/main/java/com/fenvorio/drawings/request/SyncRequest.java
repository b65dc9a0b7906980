package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.RegistrationService;

/**
 * Forwards arguments unchanged: syncAll to getAllCompany with no token, syncOne to
 * getDepartmentListByCompanyId with name, and syncDetail to createUser.
 */
public class SyncRequest {

    private RegistrationService syncApi = new RegistrationService();

    public void syncAll(Handler handler, int msg) {
        syncApi.getAllCompany(handler, msg);
    }

    public void syncOne(String name, Handler handler, int msg) {
        syncApi.getDepartmentListByCompanyId(name, handler, msg);
    }

    public void syncDetail(String token, String company, String departmentName, String ownerName, String remark, String phone,int userId,
                           Handler handler, int msg) {
        syncApi.createUser(token, company, departmentName, ownerName, remark, phone,userId,handler, msg);
    }

}
