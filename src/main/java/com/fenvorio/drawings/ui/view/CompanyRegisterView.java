package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.CompanyForRegistResponseDao;
import com.fenvorio.drawings.bean.DepartmentForRegistResponseDao;
import com.fenvorio.drawings.bean.NullResponseDao;

/**
 * Company registration contract. Company and department data arrive as separate responses, each
 * with its own error callback.
 */
public interface CompanyRegisterView {
	
	public void showDepartmentsError();

	public void showRegistError();

	public void showRegistResult(NullResponseDao response);

	public void showCompaniesError();

	public void showDepartmentRegist(DepartmentForRegistResponseDao response);

	public void showCompanyRegist(CompanyForRegistResponseDao response);
}
