/*
 * Draws an arc inside the view's width and height, taking its start and sweep angles from
 * expressions built from the element's attributes. GeometryView.parseElement calls
 * parseShapeAttributes to create those expressions, and draw reads their current values on each
 * frame with the inherited paints and rectangles.
 */
package com.quadetia.view.geometry;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;

/**
 * 圆弧
 * Shape: strokeColor fillColor
 * Arc: startAngle sweepAngle
 * Arc: closure 区域封闭
 */
public class ArcView extends GeometryView {

    public static final String TAG = "Arc";
    // 起始角度
    protected Expression2 startAngle;
    // 绘制角度
    protected Expression2 sweepAngle;
    // 区域封闭
    protected boolean closure = false;

    public ArcView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float weight = this.strokeWidth.getValue();
        this.fillRect.set(weight, weight,
                widthExp.getValue() - weight, heightExp.getValue() - weight);
        // Only a closed arc is filled. closure also becomes drawArc's useCenter flag, so the
        // filled shape is a wedge that reaches the centre.
        if (this.closure) {
            // 绘制填充
            canvas.drawArc(this.fillRect,
                    startAngle.getValue(), sweepAngle.getValue(),
                    this.closure, this.fillPaint);
        }

        // 绘制边框
        if (weight > 0.0f) {
            // The stroke is centred on the oval's edge, so this rectangle is inset by half the
            // weight: width 100 and weight 4 give 2..98, and the stroke covers 0..4 and 96..100.
            this.strokeRect.set(weight / 2.0f, weight / 2.0f,
                    widthExp.getValue() - weight / 2.0f, heightExp.getValue() - weight / 2.0f);
            canvas.drawArc(this.strokeRect,
                    startAngle.getValue(), sweepAngle.getValue(),
                    this.closure, this.strokePaint);
        }
    }

    @Override
    final void parseShapeAttributes(XmlPullParser parser) {
        String start = parser.getAttributeValue(null, "startAngle");
        startAngle = new Expression2(engine, "startAngle", start, 0, this, false);
        String sweep = parser.getAttributeValue(null, "sweepAngle");
        sweepAngle = new Expression2(engine, "sweepAngle", sweep, 0, this, false);
        // parseBoolean yields true only for "true" in any letter case, so a missing attribute
        // leaves the arc open.
        this.closure = Boolean.parseBoolean(parser.getAttributeValue(null, "closure"));
    }

}
