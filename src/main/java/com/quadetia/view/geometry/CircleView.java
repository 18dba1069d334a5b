/*
 * Draws a circle with an expression-driven radius centred in the view, filling it with the fill
 * paint and, when the weight is positive, ringing it with the stroke paint.
 */
package com.quadetia.view.geometry;

import android.graphics.Canvas;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;

/**
 * Shape: strokeColor fillColor
 * - stroke Paint
 * - fill Paint
 * <p>
 * Circle: r
 */
public class CircleView extends GeometryView {
    public static final String TAG = "Circle";
    // 半径
    protected Expression2 radius;

    public CircleView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float weight = this.strokeWidth.getValue();
        float r = this.radius.getValue();
        // 绘制填充
        canvas.drawCircle(widthExp.getValue() / 2f, heightExp.getValue() / 2f, r, this.fillPaint);

        // 绘制边框
        if (weight > 0.0f) {
            // The radius grows by half the weight so the centred stroke lies wholly outside the
            // fill: r 10 and weight 4 draw at 12, covering 10 to 14.
            canvas.drawCircle(widthExp.getValue() / 2f, heightExp.getValue() / 2f, r + weight / 2f, this.strokePaint);
        }
    }

    @Override
    final void parseShapeAttributes(XmlPullParser parser) {
        String r = parser.getAttributeValue(null, "r");
        radius = new Expression2(engine, "r", r, 0, this, true);
    }


}
