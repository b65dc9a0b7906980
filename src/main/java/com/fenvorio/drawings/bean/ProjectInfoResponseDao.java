/*
 * Binds ResponseDao's data to one ProjectVo project record.
 */
package com.fenvorio.drawings.bean;

import com.fenvorio.drawings.bean.vo.ProjectVo;

public class ProjectInfoResponseDao extends ResponseDao<ProjectVo> {
}
