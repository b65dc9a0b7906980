/*
 * Binds ResponseDao's data to a list of DrawOptionVO send plans.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.DrawOptionVO;

public class DrawOptionListResponseDao extends ResponseDao<List<DrawOptionVO>> {
}
