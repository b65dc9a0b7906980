/*
 * Drives the registration screen: it fetches the company list, then one company's departments,
 * then submits the new user, all through one SyncRequest. Each request carries the presenter's
 * handler and a code, and handleNetMessage routes the reply by that code to the
 * CompanyRegisterView's result or error method. Departments are fetched by company id, so
 * loadDepartments needs a company already chosen. The presenter itself keeps no selection.
 */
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

public class UserRegistPresenter extends BasePresenter<CompanyRegisterView> {
    private Context mContext;
    /**
     * These codes come back as msg.what; loadCompanies, loadDepartments and registerUser each use
     * one.
     */
    private final int codeLoadCompanies = 1;
    private final int codeLoadDepartments = 2;
    /**
     * Each stays final with a literal value, because the switch below uses them as case labels,
     * which must be compile-time constants.
     */
    private final int codeRegister = 3;
    private SyncRequest model;

    public UserRegistPresenter(Context context) {
        this.mContext = context;
        // One SyncRequest for the presenter's whole life, shared by all three requests.
        model = new SyncRequest();
    }

    public void loadCompanies() {
        model.getAllCompany(getHandler(), codeLoadCompanies);
    }

    /**
     * The company id is a string, while the departments it returns have int ids.
     */
    public void loadDepartments(String companyId) {
        model.getDepartmentListByCompanyId(companyId, getHandler(), codeLoadDepartments);
    }

    /**
     * The arguments go to createUser in this same order. Swapping two of the string arguments
     * would still compile but send the wrong value in each field.
     */
    public void registerUser(String account, String password, String name, String sex, String phone, String companyId, int departmentId) {
        model.createUser(account, password, name, sex, phone, companyId, departmentId, getHandler(), codeRegister);
    }

    @Override
    public void handleNetMessage(Message msg) {
        // super runs first, so BasePresenter's handling of every message comes before these
        // branches.
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeLoadCompanies:
                // The company and department lists are checked only by type. The whole response
                // goes to the view, and the data inside is not checked here.
                if (msg.obj == null || !(msg.obj instanceof CompanyForRegistResponseDao)) {
                    getView().showCompaniesError();
                } else {
                    CompanyForRegistResponseDao response = (CompanyForRegistResponseDao) msg.obj;
                    // The status is not checked either, so a failed reply of this type still
                    // reaches showCompanyRegist.
                    getView().showCompanyRegist(response);
                }
                break;

            case codeLoadDepartments:
                if (msg.obj == null || !(msg.obj instanceof DepartmentForRegistResponseDao)) {
                    getView().showDepartmentsError();
                } else {
                    DepartmentForRegistResponseDao response = (DepartmentForRegistResponseDao) msg.obj;
                    // As with companies, any reply of this type is passed through whatever its
                    // status or data.
                    getView().showDepartmentRegist(response);
                }
                break;

            case codeRegister:
                // Registration works the other way: a NullResponseDao is the reply, while null or
                // any other object is reported as an error.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showRegistError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    // The status is not checked here; a non-zero status reaches showRegistResult,
                    // which must tell success from failure.
                    getView().showRegistResult(response);
                }
                break;
        }
    }
}
