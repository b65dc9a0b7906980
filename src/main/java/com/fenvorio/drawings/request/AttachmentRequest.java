/*
 * Exposes two calls on one StatisticsRequester created with this object: a paged draw-option
 * search filtered by user, condition, state and a time range, and a per-user documents count
 * lookup. Each passes the caller's Handler and msg code through.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.StatisticsRequester;

/**
 * Forwards arguments unchanged to StatisticsRequester; boxed values may be null.
 */
public class AttachmentRequest {

    private StatisticsRequester attachmentApi = new StatisticsRequester();

    public void searchDrawOptions(String userId, String condition, Integer state, Long beginTime, Long endTime, int pageNo, int pageSize, Handler handler, int msg) {
        attachmentApi.searchDrawOptions(userId, condition, state, beginTime, endTime, pageNo, pageSize, handler, msg);
    }

    public void loadDocumentsNumberByUser(String userId,Handler handler, int msg){
        attachmentApi.loadDocumentsNumberByUser(userId,handler, msg);
    }
}
