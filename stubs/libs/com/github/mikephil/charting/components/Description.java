/*
 * Stand-in for MPAndroidChart's Description, written for this project (not the real library):
 * the chart's corner caption, of which only the on/off switch is kept (this stand-in draws none).
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
