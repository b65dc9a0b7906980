package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DrawInfoResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

import java.util.List;

/**
 * Screen contract for one draw's details. Failures arrive as a NullResponseDao, and draw options
 * come as a separate list.
 */
public interface DrawInfoView {

	public void showDrawInfo(DrawInfoResponseDao response);

	public void showFailure(NullResponseDao response);
	
	public void showProgress();
	
	public void hideProgress();

	public void showEmpty();

	public void showDrawOptions(List<DrawOptionVO> drawOptions);
}
