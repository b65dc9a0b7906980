package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network.service.ArchiveService;

public class ArchiveRequest {

    private ArchiveService archiveApi = new ArchiveService();

    /**
     * Only forwards the token to ArchiveService.getCompanyInfo.
     */
    public void archive(String token,Handler handler, int msg) {
        archiveApi.getCompanyInfo(token,handler, msg);
    }

}
