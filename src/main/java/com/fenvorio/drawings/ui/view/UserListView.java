package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * User list contract, with showError for a load that brings no user list.
 */
public interface UserListView {

	public void showUsers(List<UserInfoVO> users);

	public void showError();
}
