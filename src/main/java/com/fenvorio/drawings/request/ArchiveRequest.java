/*
 * Creates one CompanyService per instance and exposes a single company lookup, passing the Handler
 * and msg code through with the id.
 */
package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.CompanyService;

public class ArchiveRequest {

    private CompanyService archiveApi = new CompanyService();

    /**
     * Only forwards the company id to CompanyService.getCompanyInfo.
     */
    public void getCompanyInfo(String companyId,Handler handler, int msg) {
        archiveApi.getCompanyInfo(companyId,handler, msg);
    }

}
