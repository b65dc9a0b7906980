package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.DepartmentVO;

import java.util.List;

/**
 * Screen contract for a department list, with a loading state and a result list.
 */
public interface DepartmentListView {

	public void showProgress();
	
	public void showDepartments(List<DepartmentVO> listDepartments);
}
