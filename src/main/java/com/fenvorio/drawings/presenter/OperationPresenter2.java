package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.OperationInfoResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.request.NotifyRequest;
import com.fenvorio.drawings.ui.view.DrawOptionView;

/**
 * 操作者操作信息Pre
 */

public class OperationPresenter2 extends BasePresenter<DrawOptionView> {
    private Context mContext;
    /**
     * These codes come back as msg.what, and each branch below is keyed to one of them.
     */
    private final int codeLoadOperation = 1;
    private final int codeSaveOperation = 2;
    private final int codeUpdateOperation = 3;
    private NotifyRequest model;

    public OperationPresenter2(Context context) {
        this.mContext = context;
        model = new NotifyRequest();
    }

    public void loadOperationInfo(String recordId) {
        model.getOptionDetail(recordId, getHandler(), codeLoadOperation);
    }

    public void saveOperation(String recordId, String operatorId) {
        model.sendDrawList(recordId, operatorId, getHandler(), codeSaveOperation);
    }

    public void updateOperation(String recordId, String operatorId) {
        model.receiveDraw(recordId, operatorId, getHandler(), codeUpdateOperation);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeLoadOperation:
                // A missing or mistyped reply and a reply with null data both end in
                // showSubmitSuccess. Only non-null data reaches showDrawOption.
                if (msg.obj == null || !(msg.obj instanceof OperationInfoResponseDao)) {
                    getView().showSubmitSuccess();
                } else {
                    OperationInfoResponseDao response = (OperationInfoResponseDao) msg.obj;
                    DrawOptionVO data = response.getData();
                    if (data != null) {
                        getView().showDrawOption(data);
                    } else {
                        getView().showSubmitSuccess();
                    }
                }
                break;

            case codeSaveOperation:
                // For save and update, a NullResponseDao is the failure reply passed on to the
                // view. Null or any other object takes the error callback.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showUpdateSuccess();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showAddFailure(response);
                }
                break;

            case codeUpdateOperation:
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showDeleteSuccess();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showUpdateFailure(response);
                }
                break;
        }
    }
}
