/*
 * Creates a ReservedRequest at construction and adds no requests or reply handling beyond what
 * BasePresenter gives.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;

import com.fenvorio.drawings.request.ReservedRequest;

public class SimplePresenter extends BasePresenter<Object> {

    private Context mContext;

    private ReservedRequest model;

    public SimplePresenter(Context context) {
        mContext = context;

        model = new ReservedRequest();
    }

}
