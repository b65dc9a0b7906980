/*
 * Binds ResponseDao's data to the list of companies offered at registration.
 */
package com.fenvorio.drawings.bean;

import java.util.List;

public class CompanyForRegistResponseDao extends ResponseDao<List<CompanyForRegistDao>> {
}
