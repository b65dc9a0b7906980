package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

/**
 * Contract for editing one draw option. Add and update failures are reported separately; submit,
 * update and delete each have their own success callback.
 */
public interface DrawOptionView {

	public void showDrawOption(DrawOptionVO drawOption);

	public void showAddFailure(NullResponseDao response);
	
	public void showUpdateFailure(NullResponseDao response);
	
	public void showSubmitSuccess();
	
	public void showUpdateSuccess();
	
	public void showDeleteSuccess();
}
