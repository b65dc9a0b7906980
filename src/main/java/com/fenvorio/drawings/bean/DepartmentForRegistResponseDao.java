/*
 * Binds ResponseDao's data to the department list that the pickers offer.
 */
package com.fenvorio.drawings.bean;

import java.util.List;

public class DepartmentForRegistResponseDao extends ResponseDao<List<DepartmentForRegistDao>> {
}
