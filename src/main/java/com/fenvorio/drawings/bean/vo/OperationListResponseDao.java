/*
 * Binds ResponseDao's data to a DrawOptionVO list, the same shape as DrawOptionListResponseDao but
 * in the vo package.
 */
package com.fenvorio.drawings.bean.vo;

import com.fenvorio.drawings.bean.ResponseDao;

import java.util.List;

public class OperationListResponseDao extends ResponseDao<List<DrawOptionVO>> {
}
