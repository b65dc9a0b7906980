/*
 * One drawing, Serializable so that it can be passed whole between screens. Besides its id and
 * name it carries a department, a user with that user's phone, a creation time, the project name
 * and two counts. createTime is a primitive long, unlike DrawOptionVO's nullable sendTime. count
 * and totalCount are separate fields that this class does not relate to each other.
 */
package com.fenvorio.drawings.bean.vo;

import java.io.Serializable;

/**
 * 图纸信息; totalCount is the number of send plans of the drawing. Passed as extra "draw_vo".
 */
public class DrawVO implements Serializable {
    private String drawId;
    private String drawName;
    private int departmentId;
    private String departmentName;
    private String userId;
    private String userName;
    private String userTel;
    private long createTime;
    private int count;
    private int totalCount;
    private String projectName;

    public String getDrawId() {
        return drawId;
    }

    public String getDrawName() {
        return drawName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getProjectName() {
        return projectName;
    }
}
