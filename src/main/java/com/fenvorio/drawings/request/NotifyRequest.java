/*
 * Offers three calls on one DrawOptionService created with this object: getOptionDetail by option
 * id, sendDrawList for a project and option, and receiveDraw for an option and user. Each call
 * carries the caller's Handler and msg code.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.DrawOptionService;

/**
 * Forwards arguments unchanged to DrawOptionService.
 */
public class NotifyRequest {

    private DrawOptionService notifyApi = new DrawOptionService();

    public void getOptionDetail(String optionId, Handler handler, int msg) {
        notifyApi.getOptionDetail(optionId, handler, msg);
    }

    public void sendDrawList(String projectId,String optionId, Handler handler, int msg) {
        notifyApi.sendDrawList(projectId ,optionId, handler, msg);
    }

    public void receiveDraw(String optionId,String userId, Handler handler, int msg) {
        notifyApi.receiveDraw(optionId,userId, handler, msg);
    }
}
