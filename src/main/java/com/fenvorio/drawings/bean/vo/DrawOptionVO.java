/*
 * One send plan, Serializable so that the whole object can travel in an Intent extra. It ties a
 * project and a drawing to a department and user, and to the creator and the creator's department.
 * Only getters exist.
 */
package com.fenvorio.drawings.bean.vo;

import java.io.Serializable;

/**
 * 发送计划 (operation): receiver department/user, creator, planned send time, fileReceiveStatus 1 not sent, 2 sent, 3 received. Passed as extra "draw_option".
 */
public class DrawOptionVO implements Serializable {
    private String optionId;
    private String projectId;
    private String projectName;
    private String drawId;
    private String drawName;
    /**
     * Department ids here are ints, while the option, project, drawing and user ids are strings.
     */
    private int departmentId;
    private String departmentName;
    private String userId;
    private String userName;
    private String creator;
    private String creatorName;
    private int creatorDepartmentId;
    private String creatorDepartmentName;
    /**
     * A boxed Long, unlike the primitive createTime, so it can be null. Code that unboxes it to
     * long must check for null first, or it gets a NullPointerException.
     */
    private Long sendTime;
    private long createTime;
    private int count;
    /**
     * Kept as a raw int, and nothing in this class limits it to the three listed codes.
     */
    private int fileReceiveStatus;

    public String getOptionId() {
        return optionId;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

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

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public int getCreatorDepartmentId() {
        return creatorDepartmentId;
    }

    public String getCreatorDepartmentName() {
        return creatorDepartmentName;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCount() {
        return count;
    }

    public int getFileReceiveStatus() {
        return fileReceiveStatus;
    }
}
