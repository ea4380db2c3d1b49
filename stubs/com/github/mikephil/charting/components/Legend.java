/*
 * Stand-in for com.github.mikephil.charting.components.Legend of MPAndroidChart 2.x, which no
 * registry serves. The stand-in chart draws no legend; it can only be switched off.
 */
package com.github.mikephil.charting.components;

/**
 * The legend of a chart.
 */
public class Legend extends ComponentBase {
}
