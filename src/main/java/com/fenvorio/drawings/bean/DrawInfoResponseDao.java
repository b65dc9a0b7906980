/*
 * Binds ResponseDao's data to one drawing's DrawVO details.
 */
package com.fenvorio.drawings.bean;

import com.fenvorio.drawings.bean.vo.DrawVO;

public class DrawInfoResponseDao extends ResponseDao<DrawVO> {
}
