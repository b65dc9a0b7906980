package com.fenvorio.drawings.request;

import android.os.Handler;

import com.fenvorio.drawings.network2.DepartmentRequester;

public class CommonRequest {

    private DepartmentRequester commonApi = new DepartmentRequester();

    /**
     * Both methods pass every argument unchanged to this instance's DepartmentRequester; offset and
     * limit are not checked here.
     */
    public void loadList(String token, int offset, int limit, Handler handler, int msg) {
        commonApi.loadDepartmentList(token, offset, limit, handler, msg);
    }

    public void loadListByKey(String token , String key, int offset, int limit, Handler handler, int msg) {
        commonApi.searchDepartmentList(token, key, offset, limit, handler, msg);
    }

}
