// Stand-in for achartengine's GraphicalView: a View that draws its chart over its whole area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.DoughnutChart;

public class GraphicalView extends View {
    private final DoughnutChart chart;
    private final Paint paint = new Paint();

    public GraphicalView(Context context, DoughnutChart chart) {
        super(context);
        this.chart = chart;
    }

    public DoughnutChart getChart() {
        return chart;
    }

    public void repaint() {
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws into the full view size, where achartengine draws into the canvas clip bounds.
        chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
    }
}
