/*
 * Holds one mutable static boolean flag, true until some code reassigns it.
 */
package com.fenvorio.drawings.config;

public class ConfigFlags {

    public static boolean enabled = true;
}
