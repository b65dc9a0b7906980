/*
 * Carries one department's int id and name for the list in DepartmentForRegistResponseDao; it has
 * getters only.
 */
package com.fenvorio.drawings.bean;

/**
 * A department offered in the department pickers.
 */
public class DepartmentForRegistDao {
    private int departmentId;
    private String departmentName;

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
