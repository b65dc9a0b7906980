package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.CompanyService;

public class ArchiveRequest {

    private CompanyService archiveApi = new CompanyService();

    /**
     * Only forwards the token to CompanyService.getCompanyInfo.
     */
    public void archive(String token,Handler handler, int msg) {
        archiveApi.getCompanyInfo(token,handler, msg);
    }

}
