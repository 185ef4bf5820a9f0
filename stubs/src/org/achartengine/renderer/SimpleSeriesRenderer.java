// Stand-in for achartengine's SimpleSeriesRenderer: the colour of one series (one slice here).
package org.achartengine.renderer;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
    private int color = 0xff0000ff;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
