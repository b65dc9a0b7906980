/*
 * Carries one company's id and name for the list that CompanyForRegistResponseDao holds; it has
 * getters only.
 */
package com.fenvorio.drawings.bean;

/**
 * A company offered at registration.
 */
public class CompanyForRegistDao {
    private String companyId;
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
