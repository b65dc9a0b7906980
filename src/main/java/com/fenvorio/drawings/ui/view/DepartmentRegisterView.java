package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.DepartmentForRegistDao;
import com.fenvorio.drawings.bean.NullResponseDao;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * Contract of the new project, drawing and send plan screens. Each create hands its reply to a
 * result callback, and a create without a reply goes to its error callback.
 */
public interface DepartmentRegisterView {
	
	public void showDepartmentsError();
	
	public void showDepartmentList(List<DepartmentForRegistDao> listDepartments);
	
	public void showUsers(List<UserInfoVO> users);
	
	public void showCreateProjectResult(NullResponseDao response);
	
	public void showCreateDrawResult(NullResponseDao response);
	
	public void showCreateDrawOptionResult(NullResponseDao response);
	
	public void showCreateProjectError();
	
	public void showCreateDrawError();
	
	public void showCreateDrawOptionError();
	
	public void showUsersError();
}
