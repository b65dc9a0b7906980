package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DrawInfoResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

import java.util.List;

/**
 * Screen contract for one draw's details. An option delete hands its NullResponseDao reply to
 * showDeleteOptionResult, and draw options come as a separate list.
 */
public interface DrawInfoView {

	public void showDrawInfo(DrawInfoResponseDao response);

	public void showDeleteOptionResult(NullResponseDao response);
	
	public void showDrawInfoError();
	
	public void hideProgress();

	public void showDeleteOptionError();

	public void showDrawOptions(List<DrawOptionVO> drawOptions);
}
