/*
 * Stand-in for com.github.mikephil.charting.components.XAxis of MPAndroidChart 2.x, which no
 * registry serves: only the members the app calls and the chart's drawing reads.
 */
package com.github.mikephil.charting.components;

/**
 * The axis of the x labels, drawn under the bars.
 */
public class XAxis extends ComponentBase {

    private int labelsToSkip = 0;

    /**
     * @param count The number of labels left out between two drawn ones; 0 draws them all.
     */
    public void setLabelsToSkip(int count) {
        this.labelsToSkip = count < 0 ? 0 : count;
    }

    public int getLabelsToSkip() {
        return labelsToSkip;
    }
}
