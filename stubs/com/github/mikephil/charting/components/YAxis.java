/*
 * Stand-in for com.github.mikephil.charting.components.YAxis of MPAndroidChart 2.x, which no
 * registry serves. The stand-in chart draws no value axis; it can only be switched off.
 */
package com.github.mikephil.charting.components;

/**
 * A value axis of a chart, on its left or right side.
 */
public class YAxis extends ComponentBase {
}
