package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * Multi-step registration contract. Check and submit failures are reported separately, and
 * showNextStep and showPrevStep move between steps.
 */
public interface RegisterStepView {
	
	public void showProgress();

	public void showDepartmentForRegist(DepartmentForRegistResponseDao response);

	public void showUsers(List<UserInfoVO> users);

	public void showCheckFailure(NullResponseDao response);
	
	public void showSubmitFailure(NullResponseDao response);

	public void showNextStep();
	
	public void showPrevStep();
	
	public void hideProgress();
}
