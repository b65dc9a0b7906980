/*
 * Leaves data as Object, the same shape as NullResponseDao, under its own name.
 */
package com.fenvorio.drawings.bean;

public class VerificationCodeResponseDao extends ResponseDao<Object> {
}
