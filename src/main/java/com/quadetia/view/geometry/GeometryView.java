/*
 * Serves as the shared base for the shape views: it owns a fill paint, a stroke paint and two
 * reusable rectangles, and parses an element's common attributes and children into them.
 * parseElement runs the base attributes, then the geometry attributes, then the subclass's
 * parseShapeAttributes, and then parseChild, which consumes child tags up to the element's end
 * tag. After that, expression, shader and alpha callbacks update the paints and request a redraw.
 * The subclasses' draw methods read the paints, the weight expression and the rectangles.
 */
package com.quadetia.view.geometry;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.quadetia.engine.EngineUtil;
import com.quadetia.view.ImageElementView;

import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

import unnamed.Expression2;
import unnamed.GradientShader;
import unnamed.StringExpression;
import unnamed.AbstractLogger;

/**
 * Geometry: strokeColor fillColor weight cap dottedLine hybridMode
 * Geometry子节点: FillGradient StrokeGradient
 * <p>
 * 外观: 画笔{strokePaint fillPaint}
 */
public abstract class GeometryView extends ImageElementView implements GradientShader.OnShaderChangeListener {

    public static final String TAG = "Geometry";

    // 填充和边框的绘制区域
    protected RectF fillRect, strokeRect;
    // 画笔
    protected Paint fillPaint, strokePaint;
    // 笔触宽度
    protected Expression2 strokeWidth;

    public GeometryView(EngineUtil engineUtil) {
        super(engineUtil);

        // The stroke paint only outlines and the fill paint only fills, so a shape makes both
        // passes over the same geometry.
        this.strokePaint = new Paint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.fillPaint = new Paint();
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setAntiAlias(true);
        this.fillRect = new RectF();
        this.strokeRect = new RectF();
    }

    private void drawGroupMask(Canvas canvas) {

    }

    /**
     * Geometry: strokeColor fillColor weight cap dottedLine hybridMode
     */
    private void parseGeoBaseAttributes(XmlPullParser parser) {
        // 笔触颜色
        String strokeColor = parser.getAttributeValue(null, "strokeColor");
        if (strokeColor != null) {
            this.strokePaint.setColor(Color.parseColor(strokeColor));
        }

        // 填充颜色
        String fillColor = parser.getAttributeValue(null, "fillColor");
        if (fillColor != null) {
            // Plain colour strings are parsed now. Values containing + or @ go to a
            // StringExpression instead of Color.parseColor.
            if (!fillColor.contains("+") && !fillColor.contains("@")) {
                this.fillPaint.setColor(Color.parseColor(fillColor));
            } else {
                new StringExpression(engine, fillColor, this);
            }
        }

        // 笔触/画笔宽度
        String weight = parser.getAttributeValue(null, "weight");
        strokeWidth = new Expression2(engine, "weight", weight, 0, this, true);

        // 笔触末端样式
        String cap = parser.getAttributeValue(null, "cap");
        if (cap != null) {
            cap = cap.toUpperCase(Locale.US);
            try {
                // Both paints get the same cap. A missing map entry or an unknown name makes
                // valueOf throw; that is logged and the default cap stays.
                strokePaint.setStrokeCap(Paint.Cap.valueOf(GradientShader.RENAME_MAP.get(cap)));
                fillPaint.setStrokeCap(Paint.Cap.valueOf(GradientShader.RENAME_MAP.get(cap)));
            } catch (Exception e) {
                AbstractLogger.getInstance().w(TAG, e.getMessage());
            }
        }

        // 虚线
        String dottedLine = parser.getAttributeValue(null, "dottedLine");
        if (dottedLine != null) {
            try {
                // "10,5" becomes intervals [10, 5], a dash of 10 and a gap of 5 starting at phase
                // 0. Fewer than two intervals or a non-number throws, and that is logged.
                String[] ds = dottedLine.split(",");
                float[] floats = new float[ds.length];
                for (int i = 0; i < ds.length; i++) {
                    floats[i] = Float.parseFloat(ds[i]);
                }

                strokePaint.setPathEffect(new DashPathEffect(floats, 0));
            } catch (Exception e) {
                AbstractLogger.getInstance().w(TAG, e.getMessage());
            }
        }

        // 混合模式
        parseHybridMode(parser);
    }

    /**
     * 混合模式, 未设置 xfermode 时读取 hybridMode
     */
    private void parseHybridMode(XmlPullParser parser) {
        String mode = parser.getAttributeValue(null, "xfermode");
        if (mode == null || mode.isEmpty()) {
            parser.getAttributeValue(null, "hybridMode");
        }
    }

    /**
     * 表达式发生改变
     */
    @Override
    public void onExpressionChange(String key, float value) {
        super.onExpressionChange(key, value);
        // A null key returns without invalidating. Any other key triggers a redraw, and only
        // weight also changes the stroke width.
        if (key == null) {
            return;
        }

        if (key.equals("weight")) {
            this.strokePaint.setStrokeWidth(value);
        }
        // 刷新
        postInvalidate();
    }

    @Override
    public boolean onSetAlpha(int alpha) {
        if (this.strokePaint == null) {
            this.strokePaint = new Paint();
            this.strokePaint.setAntiAlias(true);
        }

        if (this.fillPaint == null) {
            this.fillPaint = new Paint();
            this.fillPaint.setAntiAlias(true);
        }

        // Alpha is clamped to 0..255 (300 becomes 255) and applied to both paints. Returning true
        // tells View that this view applies the alpha itself.
        int saveAlpha = alpha;
        if (saveAlpha < 0) {
            saveAlpha = 0;
        }

        if (saveAlpha > 255) {
            saveAlpha = 255;
        }

        this.strokePaint.setAlpha(saveAlpha);
        this.fillPaint.setAlpha(saveAlpha);
        return true;
    }

    /**
     * shader 发生变化的时候调用, type 0 为填充, 1 为边框
     */
    @Override
    public void onShaderChange(int type, Shader shader) {
        // Types other than 0 and 1 change no paint but still trigger the redraw.
        if (type == 0) {
            this.fillPaint.setShader(shader);
        } else if (type == 1) {
            this.strokePaint.setShader(shader);
        }
        // 当shader发生变化后，需要强制触发draw功能
        postInvalidate();
    }

    /**
     * 字符表达式
     */
    @Override
    public void onStringExpressionChange(String keyWord) {
        super.onStringExpressionChange(keyWord);

    }

    /**
     * Walks the events after the element's start tag. It returns true at the matching end tag
     * (compared case-insensitively) or at the end of the document, and false if parsing throws.
     */
    public boolean parseChild(XmlPullParser parser, String endTag) {
        int eventType = 0;
        try {
            eventType = parser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        // 如果子节点是 Animation
                        if ("Animation".equalsIgnoreCase(parser.getName())) {
                            parseAnimation(parser.getName(), parser);
                        }
                        // 渐变
                        else if ("FillGradient".equalsIgnoreCase(parser.getName())) {
                            // 0 selects the fill and 1 the stroke, the same types that
                            // onShaderChange handles.
                            new GradientShader(engine, parser, 0, this);
                        } else if ("StrokeGradient".equalsIgnoreCase(parser.getName())) {
                            new GradientShader(engine, parser, 1, this);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName() != null && parser.getName().equalsIgnoreCase(endTag)) {
                            return true;
                        }
                        break;
                    default:
                        break;
                }

                // 下一个节点
                eventType = parser.next();
            }
        } catch (Throwable e) {
            return false;
        }

        // 文档结束
        return true;
    }

    /**
     * GEOMETRY
     */
    @Override
    public boolean parseElement(XmlPullParser parser, String endElement) {
        try {
            // All attributes must be read before parseChild moves the parser off the start tag,
            // because XmlPullParser exposes attributes only there.
            parseBaseAttributes(parser);

            parseGeoBaseAttributes(parser);

            parseShapeAttributes(parser);

            // 子节点
            if (!parseChild(parser, endElement)) {
                return false;
            }
        } catch (Throwable e) {
            // Any failure, including an unparseable stroke or fill colour, is logged and reported
            // as false.
            AbstractLogger.getInstance().w(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * 解析外观属性
     */
    abstract void parseShapeAttributes(XmlPullParser parser);

}
