/*
 * Pairs a text label with a rectangle given as four float edges, in whatever units the caller
 * uses.
 */
package com.galrotia.legacygaming;

public class SicBoPositions {

    public String Text;
    public  float left;
    public float top;
    public float right;
    public float bottom;

    public SicBoPositions() {}

    /**
     * Edges arrive in left, top, right, bottom order.
     */
    public SicBoPositions(String text,
                   float SicBoleft,float SicBotop, float SicBoright, float SicBobottom) {
        Text = text;
        left  = SicBoleft;
        top      = SicBotop;
        right  = SicBoright;
        bottom = SicBobottom;
    }
}
