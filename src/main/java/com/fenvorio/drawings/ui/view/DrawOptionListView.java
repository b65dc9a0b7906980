/*
 * Receives a loaded draw option list, or a failed load.
 */
package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.DrawOptionVO;

import java.util.List;

public interface DrawOptionListView {

	public void showDrawOptions(List<DrawOptionVO> drawOptions);
	
	public void showError();
}
