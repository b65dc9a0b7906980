/*
 * Lists a user's draw-option records page by page through FileRequest, either filtered by status
 * and time range or searched by key, and shows the merged list on a DrawOptionListView. Both entry
 * points use msgLoadOperations and the same pageNo, so their replies pass through one merge in
 * handleNetMessage. Page 1 replaces the held list, and later pages append only option ids not yet
 * held. Switching between filtering and searching keeps old results unless pageNo is set back to 1
 * first.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.OperationListResponseDao;
import com.fenvorio.drawings.request.FileRequest;
import com.fenvorio.drawings.ui.view.DrawOptionListView;

import java.util.ArrayList;
import java.util.List;

public class OperationPresenter extends BasePresenter<DrawOptionListView> {

    private final int msgLoadOperations = 1;

    private Context mContext;

    private FileRequest operationModel;

    /**
     * Page sent with every request; only setPageNo and the short-page step below change it.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 20;
    private List<DrawOptionVO> operations;

    /**
     * Parallel to operations, one option id per entry, used to drop repeats across pages.
     */
    private List<String> operationIds;

    public OperationPresenter(Context context) {
        mContext = context;

        operationModel = new FileRequest();

        operations = new ArrayList<>();
        operationIds = new ArrayList<>();
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * status, startTime and endTime are boxed, so null can be passed through for any of them.
     */
    public void loadOperations(String userId, Integer status, Long startTime, Long endTime) {
        // Key is null here. Search instead passes null for status, startTime and endTime.
        operationModel.searchDrawOptions(userId, null, status, startTime, endTime, pageNo, PAGE_SIZE, getHandler(), msgLoadOperations);
    }

    public void searchOperations(String userId, String key) {
        operationModel.searchDrawOptions(userId, key, null, null, null, pageNo, PAGE_SIZE, getHandler(), msgLoadOperations);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgLoadOperations:
                // Null or wrong-typed replies show the error state and leave the held list and
                // pageNo as they were.
                if (msg.obj == null
                        || !(msg.obj instanceof OperationListResponseDao)) {
                    getView().showError();
                    return;
                }
                OperationListResponseDao operationsResponse = (OperationListResponseDao) msg.obj;
                List<DrawOptionVO> operationTemp = operationsResponse.getData();
                if (operationTemp == null) {
                    getView().showError();
                } else {
                    int i = 0;
                    // Page 1 rebuilds both lists from the reply, so an empty page 1 clears the
                    // display.
                    if (pageNo == 1) {
                        operations.clear();
                        operationIds.clear();
                        for (i = 0; i < operationTemp.size(); i++) {
                            operations.add(operationTemp.get(i));
                            operationIds.add(operationTemp.get(i).getOptionId());
                        }
                    } else {
                        for (i = 0; i < operationTemp.size(); i++) {
                            boolean exist = false;
                            for (int j = 0; j < operationIds.size(); j++) {
                                // String ids are compared with equals. A repeated id keeps the
                                // earlier entry and skips the new one.
                                if (operationIds.get(j).equals(operationTemp.get(i).getOptionId())) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                operations.add(operationTemp.get(i));
                                operationIds.add(operationTemp.get(i).getOptionId());
                            }
                        }
                        // a short page means no next page yet, so stay on this one
                        if (operationTemp.size() < PAGE_SIZE) {
                            // Example: on page 4, a reply of 12 items lowers pageNo to 3, while 20
                            // items leave it at 4.
                            pageNo--;
                        }
                    }
                    // Hands over the presenter's own list object, which later replies modify.
                    getView().showDrawOptions(operations);
                }
                break;

            default:
                break;
        }
    }

}
