/*
 * One project: its id, name, type, description, start and end times, cycle, creator, status and
 * six counters. It is Serializable so that it can travel in an Intent extra. Unlike the other
 * records it has setters, but only for projectId and projectName, so those are the only two fields
 * that code can set on an instance.
 */
package com.fenvorio.drawings.bean.vo;

import java.io.Serializable;

/**
 * 项目信息 (project/searchProjectList, project/getProjectInfo); passed between screens as extra "project_vo".
 */
public class ProjectVo implements Serializable {
    private String projectId;
    private String projectName;
    /**
     * A raw int; this class gives no names to its values.
     */
    private int projectType;
    private String projectDesc;
    /**
     * startTime and endTime are primitive longs, so an unset time reads 0, never null.
     */
    private long startTime;
    private long endTime;
    private int cycle;
    private String creator;
    /**
     * A raw int code, like projectType, with no constants defined here.
     */
    private int status;
    private int drawCount;
    private int sendCount;
    private int receiveCount;
    private int totalCount;
    private int planSendCount;
    private int planReceiveCount;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectType() {
        return projectType;
    }

    public String getProjectDesc() {
        return projectDesc;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getCycle() {
        return cycle;
    }

    public String getCreator() {
        return creator;
    }

    public int getStatus() {
        return status;
    }

    public int getDrawCount() {
        return drawCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPlanSendCount() {
        return planSendCount;
    }

    public int getPlanReceiveCount() {
        return planReceiveCount;
    }
}
