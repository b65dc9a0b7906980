package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.CompanyForRegistResponseDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.request.SyncRequest;
import com.fenvorio.drawings.ui.view.CompanyRegisterView;

/**
 * 注册Pre
 */

public class RegistPresenter2 extends BasePresenter<CompanyRegisterView> {
    private Context mContext;
    /**
     * These codes come back as msg.what; loadCompanies, loadDepartments and registerUser each use
     * one.
     */
    private final int codeLoadCompanies = 1;
    private final int codeLoadDepartments = 2;
    private final int codeRegister = 3;
    private SyncRequest model;

    public RegistPresenter2(Context context) {
        this.mContext = context;
        model = new SyncRequest();
    }

    public void loadCompanies() {
        model.getAllCompany(getHandler(), codeLoadCompanies);
    }

    public void loadDepartments(String companyId) {
        model.getDepartmentListByCompanyId(companyId, getHandler(), codeLoadDepartments);
    }

    public void registerUser(String account, String password, String nickName, String linkTel, String address, String departmentId, int positionId) {
        model.createUser(account, password, nickName, linkTel, address, departmentId, positionId, getHandler(), codeRegister);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeLoadCompanies:
                // The company and department lists are checked only by type. The whole response
                // goes to the view, and the data inside is not checked here.
                if (msg.obj == null || !(msg.obj instanceof CompanyForRegistResponseDao)) {
                    getView().showEmpty();
                } else {
                    CompanyForRegistResponseDao response = (CompanyForRegistResponseDao) msg.obj;
                    getView().showCompanyRegist(response);
                }
                break;

            case codeLoadDepartments:
                if (msg.obj == null || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showProgress();
                } else {
                    DepartmentForRegistResponseDao response = (DepartmentForRegistResponseDao) msg.obj;
                    getView().showDepartmentRegist(response);
                }
                break;

            case codeRegister:
                // Registration works the other way: NullResponseDao means failure, while null or
                // any other object is reported as success.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showRegistSuccess();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showFailure(response);
                }
                break;
        }
    }
}
