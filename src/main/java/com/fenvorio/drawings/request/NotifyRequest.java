package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.DrawOptionService;

/**
 * Forwards arguments unchanged: sendNotice to getOptionDetail with no token, sendNoticeTo to
 * sendDrawList, revokeNotice to receiveDraw.
 */
public class NotifyRequest {

    private DrawOptionService notifyApi = new DrawOptionService();

    public void sendNotice(String drawId, Handler handler, int msg) {
        notifyApi.getOptionDetail(drawId, handler, msg);
    }

    public void sendNoticeTo(String token,String drawId, Handler handler, int msg) {
        notifyApi.sendDrawList(token ,drawId, handler, msg);
    }

    public void revokeNotice(String token,String drawId, Handler handler, int msg) {
        notifyApi.receiveDraw(token,drawId, handler, msg);
    }
}
