package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.UserInfoVO;

import java.util.List;

/**
 * User list contract, with showEmpty for a result with no users.
 */
public interface UserListView {

	public void showUsers(List<UserInfoVO> users);

	public void showEmpty();
}
