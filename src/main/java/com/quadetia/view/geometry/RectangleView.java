/*
 * Draws a rounded rectangle whose corner radii come from an optional "x,y" cornerRadius attribute.
 * It fills a rectangle inset by the weight and strokes one inset by half the weight. Any error
 * while drawing is swallowed, so a bad frame draws partly or not at all instead of throwing.
 */
package com.quadetia.view.geometry;

import android.graphics.Canvas;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;

/**
 * Shape: strokeColor fillColor
 * <p>
 * rectangle 圆角矩形.
 * <p>
 * Rectangle: cornerRadius
 * - cornerRadiusX
 * - cornerRadiusY
 */
public class RectangleView extends GeometryView {

    public static final String TAG = "Rectangle";

    protected Expression2 cornerRadiusX, cornerRadiusY;

    public RectangleView(EngineUtil engineUtil) {
        super(engineUtil);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
            // Absent radii count as 0, which gives square corners.
            float x = cornerRadiusX != null ? cornerRadiusX.getValue() : 0;
            float y = cornerRadiusY != null ? cornerRadiusY.getValue() : 0;
            float weight = this.strokeWidth.getValue();
            this.fillRect.set(weight, weight,
                    widthExp.getValue() - weight, heightExp.getValue() - weight);
            // 绘制填充
            canvas.drawRoundRect(fillRect, x, y, this.fillPaint);

            // 绘制边框
            if (weight > 0.0f) {
                this.strokeRect.set(weight / 2.0f, weight / 2.0f,
                        widthExp.getValue() - weight / 2.0f, heightExp.getValue() - weight / 2.0f);
                canvas.drawRoundRect(strokeRect, x, y, this.strokePaint);
            }
        } catch (Throwable e) {
            // ignore
        }
    }

    @Override
    final void parseShapeAttributes(XmlPullParser parser) {
        String cornerRadius = parser.getAttributeValue(null, "cornerRadius");
        // A cornerRadius of "8,4" gives a radius of 8 across and 4 down. A single value sets only
        // the X radius: split[1] then throws and is ignored, so Y stays null and draws as 0.
        if (!TextUtils.isEmpty(cornerRadius)) {
            try {
                String[] split = cornerRadius.split(",");
                cornerRadiusX = new Expression2(engine, "cornerRadiusX", split[0], 0, this, true);
                cornerRadiusY = new Expression2(engine, "cornerRadiusY", split[1], 0, this, true);
            } catch (Throwable e) {
                // ignore
            }
        }
    }


}
