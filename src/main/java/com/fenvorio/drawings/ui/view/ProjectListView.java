package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.ProjectVo;

import java.util.List;

/**
 * Project list contract, with showEmpty for a result with no projects.
 */
public interface ProjectListView {

	public void showProjects(List<ProjectVo> projects);

	public void showEmpty();
}
