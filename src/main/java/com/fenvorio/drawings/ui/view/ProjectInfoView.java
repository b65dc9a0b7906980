package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.ProjectInfoResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.DrawVO;

import java.util.List;

/**
 * Project detail contract. A draw delete hands its reply to showDeleteDrawResult, and a delete
 * without a reply goes to showDeleteDrawError.
 */
public interface ProjectInfoView {

	public void showProjectInfo(ProjectInfoResponseDao response);

	public void showDeleteDrawResult(NullResponseDao response);

	public void hideProgress();

	public void showProjectInfoError();

	public void showDeleteDrawError();

	public void showEmpty();

	public void showDrawOptions(List<DrawOptionVO> drawOptions);

	public void showDraws(List<DrawVO> listDraws);
}
