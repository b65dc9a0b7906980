/*
 * Binds ResponseDao's data to a list of DrawVO drawings.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.DrawVO;

public class DrawListResponseDao extends ResponseDao<List<DrawVO>> {
}
