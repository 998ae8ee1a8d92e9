// Stand-in for MPAndroidChart's Legend: the text colour of a chart's data set labels.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class Legend {

    private int textColor = Color.BLACK;

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
