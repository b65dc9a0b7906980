/*
 * Requests one company's details through ArchiveRequest and turns the reply into either a company
 * display or an empty state on the attached CompanyView. The request carries the base class's
 * Handler and msgCompanyInfo. The reply comes back through handleNetMessage on that Handler's
 * thread.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.CompanyInfoResponseDao;
import com.fenvorio.drawings.bean.vo.CompanyVO;
import com.fenvorio.drawings.request.ArchiveRequest;
import com.fenvorio.drawings.ui.view.CompanyView;

public class CompanyPresenter extends BasePresenter<CompanyView> {

    /**
     * The only code this presenter sends, so it alone selects the reply branch below.
     */
    private final int msgCompanyInfo = 1;

    private Context mContext;

    private ArchiveRequest companyModel;

    public CompanyPresenter(Context context) {
        mContext = context;

        companyModel = new ArchiveRequest();
    }

    /**
     * companyId is passed on unchanged.
     */
    public void loadCompanyInfo(String companyId) {
        companyModel.getCompanyInfo(companyId, getHandler(), msgCompanyInfo);
    }


    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgCompanyInfo:
                // A null obj or any other type, such as a failure string, counts as no company.
                if (msg.obj == null
                        || !(msg.obj instanceof CompanyInfoResponseDao)) {
                    getView().showCompanyEmpty();
                    return;
                }
                CompanyInfoResponseDao companyResponse = (CompanyInfoResponseDao) msg.obj;
                CompanyVO companyTemp = companyResponse.getData();
                // A parsed reply whose data is null also shows the empty state rather than an
                // error.
                if (companyTemp == null) {
                    getView().showCompanyEmpty();
                } else {
                    getView().showCompany(companyTemp);
                }
                break;

            default:
                break;
        }
    }

}
