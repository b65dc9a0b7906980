/*
 * Loads one project's details, its drawings and its drawing options through a TaskRequest, deletes
 * drawings, and reports each reply to a ProjectInfoView. Drawings and options are paged
 * separately: each has its own page counter, an accumulated list of rows, and a parallel list of
 * their ids used to skip repeats. A reply for page 1 replaces the accumulated list. A later page
 * appends only rows whose id is not yet held, and when it brings fewer than PAGE_SIZE rows it
 * steps its counter back by one. On success the view receives the whole accumulated list, not just
 * the new page.
 */
package com.fenvorio.drawings.presenter;

import android.content.Context;
import android.os.Message;

import com.fenvorio.drawings.bean.DrawListResponseDao;
import com.fenvorio.drawings.bean.DrawOptionListResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.ProjectInfoResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.DrawVO;
import com.fenvorio.drawings.request.TaskRequest;
import com.fenvorio.drawings.ui.view.ProjectInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图号列表Pre
 */

public class DrawListPresenter extends BasePresenter<ProjectInfoView> {
    private Context mContext;
    private TaskRequest model;
    private final int codeLoadProjectInfo = 1;
    private final int codeLoadDraws = 2;
    private final int codeLoadOptions = 3;
    private final int codeDeleteDraw = 4;
    /**
     * Both counters start at 1. In this class only the setters raise them, and only a short later
     * page lowers them.
     */
    private int drawPageNo = 1;
    private int optionPageNo = 1;
    private final int PAGE_SIZE = 20;
    /**
     * draws and drawIds are kept in step: drawIds at index i is the drawId of the draw at index i.
     * drawOptions and optionIds follow the same rule. All four lists start empty and are filled
     * only by handleNetMessage.
     */
    private List<DrawVO> draws;
    private List<String> drawIds;
    private List<DrawOptionVO> drawOptions;
    private List<String> optionIds;

    public DrawListPresenter(Context context) {
        this.mContext = context;
        model = new TaskRequest();
        draws = new ArrayList<>();
        drawIds = new ArrayList<>();
        drawOptions = new ArrayList<>();
        optionIds = new ArrayList<>();
    }

    public int getDrawPageNo() {
        return drawPageNo;
    }

    public void setDrawPageNo(int drawPageNo) {
        this.drawPageNo = drawPageNo;
    }

    public int getOptionPageNo() {
        return optionPageNo;
    }

    public void setOptionPageNo(int optionPageNo) {
        this.optionPageNo = optionPageNo;
    }

    public void loadProjectInfo(String projectId) {
        model.getProjectInfo(projectId, getHandler(), codeLoadProjectInfo);
    }

    /**
     * Sends the current drawPageNo. The reply branch reads the field again when the reply arrives,
     * not the page that was requested, so the choice between replacing and appending follows the
     * field's value at that moment.
     */
    public void loadDraws(String projectId) {
        model.getDrawListByProjectIdByPage(projectId, drawPageNo, PAGE_SIZE, getHandler(), codeLoadDraws);
    }

    public void loadDrawOptions(String projectId) {
        // This uses optionPageNo, which is separate from drawPageNo; a new projectId does not reset
        // it.
        model.selectOptionsByProjectId(projectId, optionPageNo, PAGE_SIZE, getHandler(), codeLoadOptions);
    }

    public void deleteDraw(String projectId, String drawId) {
        model.deleteDraw(projectId, drawId, getHandler(), codeDeleteDraw);
    }

    @Override
    public void handleNetMessage(Message msg) {
        super.handleNetMessage(msg);
        switch (msg.what) {
            case codeLoadProjectInfo:
                // The check here runs the other way from the delete branch: a matching type is
                // success, and anything else goes to showProjectInfoError.
                if (msg.obj != null && msg.obj instanceof ProjectInfoResponseDao) {
                    ProjectInfoResponseDao response = (ProjectInfoResponseDao) msg.obj;
                    getView().showProjectInfo(response);
                } else {
                    getView().showProjectInfoError();
                }
                break;

            case codeLoadDraws:
                if (msg.obj != null && msg.obj instanceof DrawListResponseDao) {
                    DrawListResponseDao response = (DrawListResponseDao) msg.obj;
                    List<DrawVO> list = response.getData();
                    if (list != null) {
                        // Page 1 starts over: old rows and ids are dropped and the new list is
                        // copied in order. There is no repeat check and no step-back, even when
                        // the page is short.
                        if (drawPageNo == 1) {
                            draws.clear();
                            drawIds.clear();

                            for (int i = 0; i < list.size(); i++) {
                                draws.add(list.get(i));
                                drawIds.add(list.get(i).getDrawId());
                            }
                        } else {
                            // For later pages, each incoming row's drawId is searched for in
                            // drawIds by a linear scan with equals, and the row is added only when
                            // absent. The cost grows with rows held times rows received.
                            for (int i = 0; i < list.size(); i++) {
                                boolean exists = false;
                                for (int j = 0; j < drawIds.size(); j++) {
                                    if (drawIds.get(j).equals(list.get(i).getDrawId())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (exists == false) {
                                    draws.add(list.get(i));
                                    drawIds.add(list.get(i).getDrawId());
                                }
                            }
                            // 不足一页时回退页码
                            if (list.size() < PAGE_SIZE) {
                                drawPageNo--;
                            }
                        }

                        // Passes the presenter's own list, so the view sees every drawing gathered
                        // so far.
                        getView().showDraws(draws);
                    } else {
                        // A null data list and a wrong or missing reply both end in showEmpty. In
                        // both cases draws and drawPageNo stay as they were.
                        getView().showEmpty();
                    }
                } else {
                    getView().showEmpty();
                }
                break;

            // Mirrors the drawing branch, keyed by optionId and using optionPageNo.
            case codeLoadOptions:
                if (msg.obj != null && msg.obj instanceof DrawOptionListResponseDao) {
                    DrawOptionListResponseDao response = (DrawOptionListResponseDao) msg.obj;
                    List<DrawOptionVO> list = response.getData();
                    if (list != null) {
                        if (optionPageNo == 1) {
                            drawOptions.clear();
                            optionIds.clear();

                            for (int i = 0; i < list.size(); i++) {
                                drawOptions.add(list.get(i));
                                optionIds.add(list.get(i).getOptionId());
                            }
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                boolean exists = false;
                                for (int j = 0; j < optionIds.size(); j++) {
                                    if (optionIds.get(j).equals(list.get(i).getOptionId())) {
                                        exists = true;
                                        break;
                                    }
                                }
                                if (exists == false) {
                                    drawOptions.add(list.get(i));
                                    optionIds.add(list.get(i).getOptionId());
                                }
                            }
                            // 不足一页时回退页码
                            if (list.size() < PAGE_SIZE) {
                                optionPageNo--;
                            }
                        }

                        getView().showDrawOptions(drawOptions);
                    } else {
                        // Unlike the drawing branch, a failure here only hides progress and makes
                        // no empty-state call. drawOptions and optionPageNo stay unchanged.
                        getView().hideProgress();
                    }
                } else {
                    getView().hideProgress();
                }
                break;

            case codeDeleteDraw:
                // A NullResponseDao is the delete reply. Null or any other object leads to
                // showDeleteDrawError.
                if (msg.obj == null || !(msg.obj instanceof NullResponseDao)) {
                    getView().showDeleteDrawError();
                } else {
                    NullResponseDao response = (NullResponseDao) msg.obj;
                    getView().showDeleteDrawResult(response);
                }
                break;
        }
    }
}
