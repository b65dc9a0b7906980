package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.ProjectInfoResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;
import com.fenvorio.drawings.bean.vo.DrawVO;

import java.util.List;

/**
 * Project detail contract. showEmptyDraws covers a project with no draws, separate from showEmpty
 * for the whole screen.
 */
public interface ProjectInfoView {

	public void showProjectInfo(ProjectInfoResponseDao response);

	public void showFailure(NullResponseDao response);

	public void hideProgress();

	public void showProgress();

	public void showEmptyDraws();

	public void showEmpty();

	public void showDrawOptions(List<DrawOptionVO> drawOptions);

	public void showDraws(List<DrawVO> listDraws);
}
