/*
 * Fills an oval inset by the stroke weight from the view bounds, then strokes a second oval inset
 * by half that weight so the stroke's inner edge meets the fill. It reads no shape-specific
 * attributes and relies only on the shared geometry ones.
 */
package com.quadetia.view.geometry;

import android.graphics.Canvas;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shape: strokeColor fillColor
 */
public class EllipseView extends GeometryView {

    public static final String TAG = "Ellipse";

    public EllipseView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        float weight = this.strokeWidth.getValue();
        this.fillRect.set(weight, weight,
                widthExp.getValue() - weight, heightExp.getValue() - weight);
        // 绘制填充
        canvas.drawOval(this.fillRect, this.fillPaint);


        // 绘制边框
        if (weight > 0.0f) {
            this.strokeRect.set(weight / 2.0f, weight / 2.0f,
                    widthExp.getValue() - weight / 2.0f, heightExp.getValue() - weight / 2.0f);
            canvas.drawOval(this.strokeRect, this.strokePaint);
        }
    }

    /**
     * There is nothing extra to read; the method exists because the base class declares it
     * abstract.
     */
    @Override
    final void parseShapeAttributes(XmlPullParser parser) {

    }
}
