/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenvorio.drawings.request;

public class ReservedRequest {
}
