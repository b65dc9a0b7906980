/*
 * Callbacks for showing one UserInfoVO or an empty state instead.
 */
package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.UserInfoVO;

public interface UserInfoView {

	public void showUserInfo(UserInfoVO user);

	public void showUserEmpty();
}
