/*
 * Pairs an option update with department and user lookups, each on its own service instance
 * created with this object. The calls share no state, so this class imposes no order on them, and
 * each carries the caller's Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.OptionUpdateRequester;
import com.fenvorio.drawings.network2.DrawService;
import com.fenvorio.drawings.network2.RegistrationService;

/**
 * Forwards arguments unchanged: getDepartmentListByCompanyId to RegistrationService,
 * getUserList to DrawService, saveRecord to OptionUpdateRequester.updateOption. The Long
 * sendTime is passed boxed, so null is not rejected here.
 */
public class RecordRequest {

    private RegistrationService registrationApi = new RegistrationService();
    private DrawService drawApi = new DrawService();
    private OptionUpdateRequester optionApi = new OptionUpdateRequester();

    public void getDepartmentListByCompanyId(String companyId, Handler handler, int msg) {
        registrationApi.getDepartmentListByCompanyId(companyId, handler, msg);
    }

    public void getUserList(String companyId, String departmentId, Handler handler, int msg) {
        drawApi.getUserList(companyId, departmentId, handler, msg);
    }

    /**
     * departmentId is a String here, as in getUserList, while several other methods in this
     * package take a department id as an int, so callers may need to convert.
     */
    public void saveRecord(String optionId, String userId, String userName, String departmentId, String departmentName, Long sendTime, int count, Handler handler, int msg) {
        optionApi.updateOption(optionId, userId, userName, departmentId, departmentName, sendTime, count, handler, msg);
    }

}
