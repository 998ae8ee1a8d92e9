// Stand-in for MPAndroidChart's ColorTemplate: a set of five distinct line colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    public static final int[] COLORFUL_COLORS = {
            Color.rgb(231, 76, 60), Color.rgb(241, 196, 15), Color.rgb(46, 204, 113),
            Color.rgb(52, 152, 219), Color.rgb(155, 89, 182)
    };
}
