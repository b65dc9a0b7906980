package com.fenvorio.drawings.ui.view;

import com.fenvorio.drawings.bean.vo.ProjectVo;

import java.util.List;

/**
 * Project list contract, with showError for a load that brings no project list.
 */
public interface ProjectListView {

	public void showProjects(List<ProjectVo> projects);

	public void showError();
}
