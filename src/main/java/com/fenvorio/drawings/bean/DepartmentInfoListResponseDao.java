/*
 * Binds ResponseDao's data to a list of DepartmentVO department records.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.DepartmentVO;

public class DepartmentInfoListResponseDao extends ResponseDao<List<DepartmentVO>> {
}
