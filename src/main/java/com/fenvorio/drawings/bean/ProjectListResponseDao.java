/*
 * Binds ResponseDao's data to a ProjectListDao page, which holds its list one level deeper.
 */
package com.fenvorio.drawings.bean;

public class ProjectListResponseDao extends ResponseDao<ProjectListDao> {
}
