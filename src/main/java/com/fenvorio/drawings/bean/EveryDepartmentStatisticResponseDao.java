/*
 * Binds ResponseDao's data to a DepartmentVO list, one entry per department.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.DepartmentVO;

public class EveryDepartmentStatisticResponseDao extends ResponseDao<List<DepartmentVO>> {
}
