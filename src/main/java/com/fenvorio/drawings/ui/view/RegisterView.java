package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * Contract of the send plan edit screen. Department data and users feed the form, and the update
 * hands its reply to showUpdateResult.
 */
public interface RegisterView {
	
	public void showListError();

	public void showDepartmentForRegist(DepartmentForRegistResponseDao response);

	public void showUsers(List<UserInfoVO> users);

	public void showUpdateError();

	public void showUpdateResult(NullResponseDao response);
	
	public void hideProgress();
}
