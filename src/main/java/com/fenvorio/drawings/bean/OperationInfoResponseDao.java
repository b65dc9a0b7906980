/*
 * Binds ResponseDao's data to one DrawOptionVO, a single send plan.
 */
package com.fenvorio.drawings.bean;

import com.fenvorio.drawings.bean.vo.DrawOptionVO;

public class OperationInfoResponseDao extends ResponseDao<DrawOptionVO> {
}
