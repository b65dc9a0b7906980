/*
 * Binds ResponseDao's data to a list of UserInfoVO users.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.UserInfoVO;

public class UserInfoListResponseDao extends ResponseDao<List<UserInfoVO>> {
}
