package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.StatisticsRequester;

/**
 * uploadAttachment forwards to searchDrawOptions and deleteAttachment to
 * loadDocumentsNumberByUser, with arguments unchanged; boxed values may be null.
 */
public class AttachmentRequest {

    private StatisticsRequester attachmentApi = new StatisticsRequester();

    public void uploadAttachment(String token, String key, Integer state, Long beginTime, Long endTime, int offset, int limit, Handler handler, int msg) {
        attachmentApi.searchDrawOptions(token, key, state, beginTime, endTime, offset, limit, handler, msg);
    }

    public void deleteAttachment(String token,Handler handler, int msg){
        attachmentApi.loadDocumentsNumberByUser(token,handler, msg);
    }
}
