/*
 * Declares an empty public class; it holds no fields, methods or state.
 */
package com.fenvorio.drawings.bean;

public class OperationInfoResponseDaoV2 {
}
