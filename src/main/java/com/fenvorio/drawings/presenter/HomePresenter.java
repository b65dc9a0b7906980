/*
 * Feeds the home screen with two independent results: document-count statistics for a user and
 * that user's recent draw options. Both requests go through one AttachmentRequest with the base
 * Handler. handleNetMessage routes each reply by its message code to the DrawStatisticsView.
 * Neither result is cached or merged; each reply is handed to the view as it arrives.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.fenvorio.drawings.bean.DocumentsNumberStatisticsResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.OperationListResponseDao;
import com.fenvorio.drawings.request.AttachmentRequest;
import com.fenvorio.drawings.ui.view.DrawStatisticsView;

import java.util.List;

public class HomePresenter extends BasePresenter<DrawStatisticsView> {

    private final int msgStatistics = 1;
    private final int msgOperations = 2;
    private final int msgStatisticsRetry = 3;

    private Context mContext;

    private AttachmentRequest homeModel;

    public HomePresenter(Context context) {
        mContext = context;

        homeModel = new AttachmentRequest();
    }

    public void loadStatistics(String userId) {
        // Sends msgStatisticsRetry rather than msgStatistics. Both codes share one branch in
        // handleNetMessage, so either produces the same view call.
        homeModel.loadDocumentsNumberByUser(userId, getHandler(), msgStatisticsRetry);
    }
    public void loadRecentOperations(String userId) {
        // Fixed to page 1 with size 20 and no key, status or time filters, so only the first page
        // of the unfiltered list is requested.
        homeModel.searchDrawOptions(userId, null, null, null, null, 1, 20, getHandler(), msgOperations);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgStatistics:
            case msgStatisticsRetry:
                // A null obj or a failure string shows the empty state instead of counts.
                if (msg.obj == null
                        || !(msg.obj instanceof DocumentsNumberStatisticsResponseDao)) {
                    getView().showEmpty();
                    return;
                }
                DocumentsNumberStatisticsResponseDao statisticsResponse = (DocumentsNumberStatisticsResponseDao) msg.obj;
                getView().showDocumentsNumber(statisticsResponse);
                break;

            case msgOperations:
                // Logs at error level whether the reply has the expected type, before the check
                // below.
                Log.e("wyy", "HomePagePresenter handleNetMessage " + (msg.obj instanceof OperationListResponseDao));
                if (msg.obj == null
                        || !(msg.obj instanceof OperationListResponseDao)) {
                    getView().showError();
                    return;
                }
                OperationListResponseDao operationsResponse = (OperationListResponseDao) msg.obj;
                List<DrawOptionVO> operationTemp = operationsResponse.getData();
                // An empty list is not an error here; only a null data field is.
                if (operationTemp == null) {
                    getView().showError();
                } else {
                    getView().showDrawOptions(operationTemp);
                }
                break;

            default:
                break;
        }
    }

}
