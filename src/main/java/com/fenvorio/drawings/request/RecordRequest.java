package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.BatchRecordService;
import com.fenvorio.drawings.network.service.RecordByKeyService;
import com.fenvorio.drawings.network.service.RecordService;

/**
 * Forwards arguments unchanged: deleteRecord to RecordService.getDepartmentListByCompanyId,
 * deleteRecordByKey to RecordByKeyService.getUserList, saveRecord to
 * BatchRecordService.updateOption. The Long date is passed boxed, so null is not rejected here.
 */
public class RecordRequest {

    private RecordService recordApi = new RecordService();
    private RecordByKeyService keyedApi = new RecordByKeyService();
    private BatchRecordService batchApi = new BatchRecordService();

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
