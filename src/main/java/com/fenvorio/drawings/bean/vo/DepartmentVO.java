/*
 * A read-only record of one department: an int id, its name, a contact person and phone, and the
 * same four counters as EchartsVO. The department id is an int, as in DepartmentForRegistDao and
 * UserInfoVO, while company and user ids are strings. The counters are primitive ints, so they can
 * never be null.
 */
package com.fenvorio.drawings.bean.vo;

/**
 * 部门信息 with its send plan counts (department lists and statistics by department).
 */
public class DepartmentVO {
    private int departmentId;
    private String departmentName;
    private String contacts;
    private String contactPhone;
    private int planCount;
    private int planReceiveCount;
    private int sendCount;
    private int receiveCount;

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getPlanCount() {
        return planCount;
    }

    public int getPlanReceiveCount() {
        return planReceiveCount;
    }

    public int getSendCount() {
        return sendCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }
}
