/*
 * Mirrors the fields of the JSON in an operation's QR code: the project name, the plan id, the
 * drawing number and name, a user with a department name, the creator with the creator's
 * department name, and a drawing count. Every field is a string except drawingCount, which is an
 * int, and only getters exist. Its names differ from DrawOptionVO's (drawingOptionId, drawingNum,
 * drawingCount), and it holds department names but no department ids.
 */
package com.fenvorio.drawings.bean;

/**
 * The JSON that OperationQRActivity puts into an operation's QR code.
 */
public class QrInfoDao {
    private String projectName;
    private String drawingOptionId;
    private String drawingNum;
    private String drawingName;
    private String userId;
    private String userName;
    private String departmentName;
    private String creator;
    private String creatorName;
    private String creatorDepartmentName;
    private int drawingCount;

    public String getProjectName() {
        return projectName;
    }

    public String getDrawingOptionId() {
        return drawingOptionId;
    }

    public String getDrawingNum() {
        return drawingNum;
    }

    public String getDrawingName() {
        return drawingName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatorDepartmentName() {
        return creatorDepartmentName;
    }

    public int getDrawingCount() {
        return drawingCount;
    }
}
