package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * Registration screen contract. Department data and users feed the form, and failures carry a
 * NullResponseDao.
 */
public interface RegisterView {
	
	public void showProgress();

	public void showDepartmentForRegist(DepartmentForRegistResponseDao response);

	public void showUsers(List<UserInfoVO> users);

	public void showRegistSuccess();

	public void showFailure(NullResponseDao response);
	
	public void hideProgress();
}
