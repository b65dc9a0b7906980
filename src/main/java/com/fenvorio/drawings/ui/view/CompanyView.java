/*
 * Callbacks for showing one CompanyVO or an empty state instead.
 */
package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.CompanyVO;

public interface CompanyView {
	
	public void showCompany(CompanyVO company);
	
	public void showCompanyEmpty();
}
