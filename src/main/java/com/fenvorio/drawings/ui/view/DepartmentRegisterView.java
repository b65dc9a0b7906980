package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DepartmentForRegistDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * Department management contract. Add, update and delete each report success and failure
 * separately; a failed add arrives through showRegisterFailure.
 */
public interface DepartmentRegisterView {
	
	public void showProgress();
	
	public void showDepartmentList(List<DepartmentForRegistDao> listDepartments);
	
	public void showUsers(List<UserInfoVO> users);
	
	public void showRegisterFailure(NullResponseDao response);
	
	public void showUpdateFailure(NullResponseDao response);
	
	public void showDeleteFailure(NullResponseDao response);
	
	public void showAddSuccess();
	
	public void showUpdateSuccess();
	
	public void showDeleteSuccess();
	
	public void hideProgress();
}
