/*
 * Draws a straight stroke from the view's xPos/yPos to the point given by the x1 and y1
 * expressions. It uses only the stroke paint; the fill colour and the inset rectangles play no
 * part.
 */
package com.quadetia.view.geometry;

import android.graphics.Canvas;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;

/**
 * Shape: strokeColor fillColor
 */
public class LineView extends GeometryView {
    public static final String TAG = "Line";

    // 终点坐标 x1 y1
    protected Expression2 startX, startY;

    public LineView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Unlike the other shapes, this ignores width and height and draws even when the weight is
        // 0.
        canvas.drawLine(xPos.getValue(), yPos.getValue(),
                startX.getValue(), startY.getValue(), strokePaint);
    }

    @Override
    final void parseShapeAttributes(XmlPullParser parser) {
        String x1 = parser.getAttributeValue(null, "x1");
        startX = new Expression2(engine, "x1", x1, 0, this, true);
        String y1 = parser.getAttributeValue(null, "y1");
        startY = new Expression2(engine, "y1", y1, 0, this, true);
    }


}
