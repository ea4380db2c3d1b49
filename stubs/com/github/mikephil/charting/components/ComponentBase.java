/*
 * Stand-in for com.github.mikephil.charting.components.ComponentBase of MPAndroidChart 2.x, which
 * no registry serves: only the members the app calls and the chart's drawing reads.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * A part of a chart that can be shown or hidden and has a text colour.
 */
public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
