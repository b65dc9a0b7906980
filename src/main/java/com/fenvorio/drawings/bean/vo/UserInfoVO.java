package com.fenvorio.drawings.bean.vo;

/**
 * 用户信息; also the user that a login returns (role: "superAdmin", "admin" or "user").
 */
public class UserInfoVO {
    private String id;
    private String name;
    private String phone;
    private String companyId;
    private String companyName;
    private int departmentId;
    private String departmentName;
    private String role;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getRole() {
        return role;
    }
}
