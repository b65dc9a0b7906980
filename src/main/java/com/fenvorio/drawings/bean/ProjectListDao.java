/*
 * Holds a page of ProjectVo in its own data field, so callers read response.getData().getData() to
 * reach the list.
 */
package com.fenvorio.drawings.bean;

import java.util.List;
import com.fenvorio.drawings.bean.vo.ProjectVo;

/**
 * One page of projects (project/searchProjectList).
 */
public class ProjectListDao {
    private List<ProjectVo> data;

    public List<ProjectVo> getData() {
        return data;
    }
}
