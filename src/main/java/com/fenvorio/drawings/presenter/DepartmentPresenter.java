/*
 * Loads a company's departments page by page through CommonRequest and keeps the merged list shown
 * on a DepartmentListView. Plain loads and key searches both use msgLoadDepartments and the same
 * pageNo, so their replies go through one merge step in handleNetMessage. Page 1 replaces the
 * list, and later pages append only department ids not yet held. To start a fresh list, a caller
 * sets pageNo to 1 before calling a load method.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.DepartmentInfoListResponseDao;
import com.fenvorio.drawings.bean.vo.DepartmentVO;
import com.fenvorio.drawings.request.CommonRequest;
import com.fenvorio.drawings.ui.view.DepartmentListView;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPresenter extends BasePresenter<DepartmentListView> {

    private final int msgLoadDepartments = 1;

    private Context mContext;

    private CommonRequest departmentModel;

    /**
     * Page sent with each request. It starts at 1 and changes only through setPageNo and the
     * short-page step in handleNetMessage.
     */
    private int pageNo = 1;
    private final int PAGE_SIZE = 20;
    private List<DepartmentVO> departments;

    /**
     * Kept in step with departments, one id per entry, so duplicates can be found without scanning
     * the VO objects.
     */
    private List<Integer> departmentIds;

    public DepartmentPresenter(Context context) {
        mContext = context;

        departmentModel = new CommonRequest();

        departments = new ArrayList<>();
        departmentIds = new ArrayList<>();
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void loadDepartments(String companyId) {
        departmentModel.loadList(companyId, pageNo, PAGE_SIZE, getHandler(), msgLoadDepartments);
    }

    public void searchDepartments(String companyId, String key) {
        // Shares the reply code with loadDepartments, so a search reply merges into the list
        // already held unless pageNo is 1.
        departmentModel.loadListByKey(companyId, key, pageNo, PAGE_SIZE, getHandler(), msgLoadDepartments);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgLoadDepartments:
                // A null obj or any other type, such as a failure string, shows the error state
                // and leaves the list and pageNo untouched.
                if (msg.obj == null
                        || !(msg.obj instanceof DepartmentInfoListResponseDao)) {
                    getView().showError();
                    return;
                }
                DepartmentInfoListResponseDao departmentResponse = (DepartmentInfoListResponseDao) msg.obj;
                List<DepartmentVO> departmentTemp = departmentResponse.getData();
                if (departmentTemp == null) {
                    getView().showError();
                } else {
                    int i = 0;
                    if (pageNo == 1) {
                        departments.clear();
                        departmentIds.clear();
                        for (i = 0; i < departmentTemp.size(); i++) {
                            departments.add(departmentTemp.get(i));
                            departmentIds.add(departmentTemp.get(i).getDepartmentId());
                        }
                    } else {
                        for (i = 0; i < departmentTemp.size(); i++) {
                            boolean exist = false;
                            for (int j = 0; j < departmentIds.size(); j++) {
                                // Linear scan over every held id, so each page costs held ids
                                // times page size comparisons.
                                if (departmentIds.get(j)==departmentTemp.get(i).getDepartmentId()) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                departments.add(departmentTemp.get(i));
                                departmentIds.add(departmentTemp.get(i).getDepartmentId());
                            }
                        }
                        // a short page means no next page yet, so stay on this one
                        if (departmentTemp.size() < PAGE_SIZE) {
                            // Example: with pageNo 3, a reply of 7 items (7 < 20) makes pageNo 2,
                            // while a full page of 20 leaves it at 3. Page 1 is never decremented.
                            pageNo--;
                        }
                    }
                    // The view receives the presenter's own list object, which later replies will
                    // clear or extend.
                    getView().showDepartments(departments);

                }
                break;

            default:
                break;
        }
    }

}
