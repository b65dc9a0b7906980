/*
 * Empty class marked Serializable; it declares no fields or methods.
 */
package com.fenvorio.drawings.bean.vo;

import java.io.Serializable;

public class DrawOptionVOV2 implements Serializable {
}
