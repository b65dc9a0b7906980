package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.DepartmentVO;

import java.util.List;

/**
 * Screen contract for a department list, with a load error and a result list.
 */
public interface DepartmentListView {

	public void showError();
	
	public void showDepartments(List<DepartmentVO> listDepartments);
}
