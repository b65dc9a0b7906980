package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.CompanyForRegistResponseDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;

/**
 * Company registration contract. Company and department data arrive as separate responses, and
 * showEmpty covers no data.
 */
public interface CompanyRegisterView {
	
	public void showProgress();

	public void showRegistSuccess();

	public void showFailure(NullResponseDao response);

	public void showEmpty();

	public void showDepartmentRegist(DepartmentForRegistResponseDao response);

	public void showCompanyRegist(CompanyForRegistResponseDao response);
}
