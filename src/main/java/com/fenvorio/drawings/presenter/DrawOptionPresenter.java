/*
 * Presenter for one send plan: it loads the plan's details, sends it, or receives it, all through
 * one NotifyRequest. Each call hands the request the presenter's handler and a code of its own.
 * The reply then reaches handleNetMessage, which checks the reply object's type and calls the
 * matching result or error method on the DrawOptionView.
 */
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

public class DrawOptionPresenter extends BasePresenter<DrawOptionView> {
    private Context mContext;
    /**
     * These codes come back as msg.what, and each branch below is keyed to one of them.
     */
    private final int codeLoadOperation = 1;
    /**
     * Each of these must stay a final field with a literal value, because switch case labels need
     * compile-time constants.
     */
    private final int codeSendOption = 2;
    private final int codeReceiveOption = 3;
    /**
     * Created once per presenter; all three calls go through this one NotifyRequest.
     */
    private NotifyRequest model;

    public DrawOptionPresenter(Context context) {
        this.mContext = context;
        model = new NotifyRequest();
    }

    /**
     * Asks for one plan by optionId; the reply comes back under codeLoadOperation.
     */
    public void loadOperationInfo(String optionId) {
        model.getOptionDetail(optionId, getHandler(), codeLoadOperation);
    }

    /**
     * Needs both the project id and the option id, in that order, as sendDrawList takes them.
     */
    public void sendOption(String projectId, String optionId) {
        model.sendDrawList(projectId, optionId, getHandler(), codeSendOption);
    }

    /**
     * The option id comes first and the user id second, the same order receiveDraw takes.
     */
    public void receiveOption(String optionId, String userId) {
        model.receiveDraw(optionId, userId, getHandler(), codeReceiveOption);
    }

    @Override
    public void handleNetMessage(Message msg) {
        // super runs first, so whatever BasePresenter does with every message happens before these
        // branches.
        super.handleNetMessage(msg);
        // A msg.what that matches none of the three codes falls through, and the view is not
        // called.
        switch (msg.what) {
            case codeLoadOperation:
                // A missing or mistyped reply and a reply with null data both end in
                // showDrawOptionError. Only non-null data reaches showDrawOption.
                if (msg.obj == null || !(msg.obj instanceof OperationInfoResponseDao)) {
                    getView().showDrawOptionError();
                } else {
                    OperationInfoResponseDao response = (OperationInfoResponseDao) msg.obj;
                    DrawOptionVO data = response.getData();
                    if (data != null) {
                        getView().showDrawOption(data);
                    } else {
                        getView().showDrawOptionError();
                    }
                }
                break;

            case codeSendOption:
                // For send and receive, a NullResponseDao is the reply passed on to the view. Null
                // or any other object takes the error callback.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showSendError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    // The view gets the whole reply and must read its status itself. A
                    // NullResponseDao with a non-zero status still lands here, not in
                    // showSendError.
                    getView().showSendResult(response);
                }
                break;

            case codeReceiveOption:
                // Same rule as sending: only the type is checked, so a reply's status is left to
                // showReceiveResult.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showReceiveError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showReceiveResult(response);
                }
                break;
        }
    }
}
