/*
 * Binds ResponseDao's data to one DocumentsNumberVO, a single object, not a list.
 */
package com.fenvorio.drawings.bean;

import com.fenvorio.drawings.bean.vo.DocumentsNumberVO;

public class DocumentsNumberStatisticsResponseDao extends ResponseDao<DocumentsNumberVO> {
}
