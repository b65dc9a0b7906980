/*
 * Provides company list, department list and user creation calls on one RegistrationService
 * created with this object. getAllCompany takes no filter, createUser takes departmentId as an
 * int, and each call carries the Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.RegistrationService;

/**
 * Forwards arguments unchanged to RegistrationService.
 */
public class SyncRequest {

    private RegistrationService syncApi = new RegistrationService();

    public void getAllCompany(Handler handler, int msg) {
        syncApi.getAllCompany(handler, msg);
    }

    public void getDepartmentListByCompanyId(String companyId, Handler handler, int msg) {
        syncApi.getDepartmentListByCompanyId(companyId, handler, msg);
    }

    public void createUser(String account, String password, String name, String sex, String phone, String companyId,int departmentId,
                           Handler handler, int msg) {
        syncApi.createUser(account, password, name, sex, phone, companyId,departmentId,handler, msg);
    }

}
