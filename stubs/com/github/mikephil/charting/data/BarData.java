/*
 * Stand-in for com.github.mikephil.charting.data.BarData of MPAndroidChart 2.x, which no
 * registry serves: only the members the app calls and the chart's drawing reads.
 */
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * What a bar chart shows: the x labels and one set of bars.
 */
public class BarData {

    private final List<String> xVals;
    private final BarDataSet dataSet;

    /**
     * @param xVals   The label of each x position, kept by reference.
     * @param dataSet The bars.
     */
    public BarData(List<String> xVals, BarDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public BarDataSet getDataSet() {
        return dataSet;
    }
}
