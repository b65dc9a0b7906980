package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * Contract of the edit project and edit drawing screens. Each update hands its reply to a result
 * callback, and an update without a reply goes to its error callback.
 */
public interface RegisterStepView {
	
	public void showDepartmentsError();

	public void showDepartmentForRegist(DepartmentForRegistResponseDao response);

	public void showUsers(List<UserInfoVO> users);

	public void showUpdateProjectResult(NullResponseDao response);
	
	public void showUpdateDrawResult(NullResponseDao response);

	public void showUpdateProjectError();
	
	public void showUpdateDrawError();
	
	public void showUsersError();
}
