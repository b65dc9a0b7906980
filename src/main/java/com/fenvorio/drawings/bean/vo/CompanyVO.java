/*
 * A read-only record of one company: its id, name, phone and address, all strings.
 * CompanyForRegistDao carries only the id and name.
 */
package com.fenvorio.drawings.bean.vo;

/**
 * 公司信息.
 */
public class CompanyVO {
    private String companyId;
    private String companyName;
    private String telPhone;
    private String address;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getAddress() {
        return address;
    }
}
