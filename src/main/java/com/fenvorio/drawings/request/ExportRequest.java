package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.ExportService;

public class ExportRequest {

    private ExportService exportApi = new ExportService();

    /**
     * Only forwards the token to ExportService.getUserInfo.
     */
    public void exportReport(String token, Handler handler, int msg) {
        exportApi.getUserInfo(token, handler, msg);
    }

}
