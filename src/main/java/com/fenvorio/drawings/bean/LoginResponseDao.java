/*
 * Binds ResponseDao's data to the UserInfoVO that a login returns.
 */
package com.fenvorio.drawings.bean;

import com.fenvorio.drawings.bean.vo.UserInfoVO;

public class LoginResponseDao extends ResponseDao<UserInfoVO> {
}
