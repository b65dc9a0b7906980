package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.DepartmentRequester;

public class CommonRequest {

    private DepartmentRequester commonApi = new DepartmentRequester();

    /**
     * Both methods pass every argument unchanged to this instance's DepartmentRequester; pageNo and
     * pageSize are not checked here.
     */
    public void loadList(String companyId, int pageNo, int pageSize, Handler handler, int msg) {
        commonApi.loadDepartmentList(companyId, pageNo, pageSize, handler, msg);
    }

    public void loadListByKey(String companyId , String key, int pageNo, int pageSize, Handler handler, int msg) {
        commonApi.searchDepartmentList(companyId, key, pageNo, pageSize, handler, msg);
    }

}
