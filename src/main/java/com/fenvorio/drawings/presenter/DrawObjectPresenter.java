/*
 * Drives a draw's detail screen: it pages through the draw's options, fetches the draw's info and
 * deletes single options, all through one SubmitRequest and the base Handler. Each request carries
 * its own message code, and handleNetMessage routes on that code to the matching DrawInfoView
 * method. Option pages are merged into drawOptions with optionIds kept alongside. pageNo is shared
 * by every option load, so a caller resets it to 1 to rebuild the list.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.fenvorio.drawings.bean.DrawInfoResponseDao;
import com.fenvorio.drawings.bean.DrawOptionListResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.request.SubmitRequest;
import com.fenvorio.drawings.ui.view.DrawInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Options are paged and accumulated like departments, keyed by String option ids compared with
 * equals. Draw info and delete get single replies.
 */
public class DrawObjectPresenter extends BasePresenter<DrawInfoView> {

    /**
     * Distinct codes let an option page, a draw-info reply and a delete reply be in flight
     * together without being confused.
     */
    private final int msgLoadOptions = 1;
    private final int msgLoadDrawInfo = 2;
    private final int msgDeleteOption = 3;

    private Context mContext;

    private SubmitRequest drawModel;

    private int pageNo = 1;
    private final int PAGE_SIZE = 20;
    private List<DrawOptionVO> drawOptions;

    private List<String> optionIds;

    public DrawObjectPresenter(Context context) {
        mContext = context;

        drawModel = new SubmitRequest();

        drawOptions = new ArrayList<>();
        optionIds = new ArrayList<>();
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void loadDrawOptions(String projectId, String drawId) {
        // Sends the current pageNo. The reply is merged in handleNetMessage rather than replacing
        // the list, except on page 1.
        drawModel.loadDrawOptions(projectId, drawId, pageNo, PAGE_SIZE, getHandler(), msgLoadOptions);
    }
    public void loadDrawInfo(String projectId, String drawId) {
        drawModel.loadDrawInfo(projectId, drawId, getHandler(), msgLoadDrawInfo);
    }
    public void deleteOption(String optionId) {
        // Does not touch drawOptions or optionIds; the delete reply goes only to the view.
        drawModel.deleteOption(optionId, getHandler(), msgDeleteOption);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);

        switch (msg.what) {
            case msgLoadOptions:
                // A bad option reply only hides the progress indicator. No error state is shown,
                // and the held list and pageNo stay as they were.
                if (msg.obj == null
                        || !(msg.obj instanceof DrawOptionListResponseDao)) {
                    getView().hideProgress();
                    return;
                }
                DrawOptionListResponseDao drawOptionListResponseDao = (DrawOptionListResponseDao) msg.obj;
                List<DrawOptionVO> drawOptionTemp = drawOptionListResponseDao.getData();
                if (drawOptionTemp == null) {
                    getView().hideProgress();
                } else {
                    int i = 0;
                    // Logs the page being merged, at error level, before the list changes.
                    Log.e("wyy", "DrawObjectPresenter handleNetMessage " + pageNo);
                    if (pageNo == 1) {
                        drawOptions.clear();
                        optionIds.clear();
                        for (i = 0; i < drawOptionTemp.size(); i++) {
                            drawOptions.add(drawOptionTemp.get(i));
                            optionIds.add(drawOptionTemp.get(i).getOptionId());
                        }
                    } else {
                        for (i = 0; i < drawOptionTemp.size(); i++) {
                            boolean exist = false;
                            for (int j = 0; j < optionIds.size(); j++) {
                                // Ids are Strings compared with equals, so equal text counts as a
                                // duplicate even when the objects differ.
                                if (optionIds.get(j).equals(drawOptionTemp.get(i).getOptionId())) {
                                    exist = true;
                                    break;
                                }
                            }
                            if (!exist) {
                                drawOptions.add(drawOptionTemp.get(i));
                                optionIds.add(drawOptionTemp.get(i).getOptionId());
                            }
                        }
                        // a short page means no next page yet, so stay on this one
                        if (drawOptionTemp.size() < PAGE_SIZE) {
                            // Example: on page 2, a reply of 20 options leaves pageNo at 2, while
                            // a reply of 5 lowers it to 1.
                            pageNo--;
                        }
                    }
                    getView().showDrawOptions(drawOptions);
                }
                break;

            case msgLoadDrawInfo:
                if (msg.obj == null
                        || !(msg.obj instanceof DrawInfoResponseDao)) {
                    getView().showDrawInfoError();
                    return;
                }
                DrawInfoResponseDao drawInfoResponse = (DrawInfoResponseDao) msg.obj;
                // The whole response object goes to the view; this branch does not inspect its
                // data.
                getView().showDrawInfo(drawInfoResponse);
                break;

            case msgDeleteOption:
                if (msg.obj == null
                        || !(msg.obj instanceof NullResponseDao)) {
                    getView().showDeleteOptionError();
                    return;
                }
                NullResponseDao nullResponse = (NullResponseDao) msg.obj;
                // Success here only means the reply parsed as NullResponseDao, and its contents
                // are left for the view to read.
                getView().showDeleteOptionResult(nullResponse);
                break;

            default:
                break;
        }
    }

}
