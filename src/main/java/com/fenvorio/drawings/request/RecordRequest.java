package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.OptionUpdateRequester;
import com.fenvorio.drawings.network2.DrawService;
import com.fenvorio.drawings.network2.RegistrationService;

/**
 * Forwards arguments unchanged: deleteRecord to RegistrationService.getDepartmentListByCompanyId,
 * deleteRecordByKey to DrawService.getUserList, saveRecord to
 * OptionUpdateRequester.updateOption. The Long date is passed boxed, so null is not rejected here.
 */
public class RecordRequest {

    private RegistrationService recordApi = new RegistrationService();
    private DrawService keyedApi = new DrawService();
    private OptionUpdateRequester batchApi = new OptionUpdateRequester();

    public void deleteRecord(String token, Handler handler, int msg) {
        recordApi.getDepartmentListByCompanyId(token, handler, msg);
    }

    public void deleteRecordByKey(String token, String key, Handler handler, int msg) {
        keyedApi.getUserList(token, key, handler, msg);
    }

    public void saveRecord(String token, String id, String drawName, String drawCode, String remark, Long date, int type, Handler handler, int msg) {
        batchApi.updateOption(token, id, drawName, drawCode, remark, date, type, handler, msg);
    }

}
