/*
 * Leaves ResponseDao's data untyped as Object, and the presenters here pass it on without reading
 * data.
 */
package com.fenvorio.drawings.bean;

public class NullResponseDao extends ResponseDao<Object> {
}
