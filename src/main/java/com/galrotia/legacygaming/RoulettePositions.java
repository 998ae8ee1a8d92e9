/*
 * Pairs a text label with four float values named left, top, right and bottom.
 */
package com.galrotia.legacygaming;

public class RoulettePositions {

    public String Text;
    public float left,top,right,bottom;

    public RoulettePositions() {

    }

    public RoulettePositions(String Text, float left,float top,float right,float bottom) {
        this.Text=Text;
        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
    }
}
