package com.fenvorio.drawings.bean;

/**
 * One page of projects (project/searchProjectList).
 */
public class ProjectListDao {
    private java.util.List<com.fenvorio.drawings.bean.vo.ProjectVo> data;

    public java.util.List<com.fenvorio.drawings.bean.vo.ProjectVo> getData() {
        return data;
    }
}
