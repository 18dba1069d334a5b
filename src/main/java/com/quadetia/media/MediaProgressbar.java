/*
 * Draws a horizontal progress bar element with a background image, a full-width bottom line, a top
 * line whose length follows the musicProgress variable as a percentage, and an icon at the end of
 * the top line. parseElement reads the XML attributes, creates expressions with this element as
 * listener, loads the bitmaps and subscribes to musicProgress. onVariableChange stores the new
 * progress and repaints. onStringExpressionChange refreshes the colors and reloads the bitmaps,
 * and draw reads all of this state.
 */
package com.quadetia.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.text.TextUtils;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.VariableChangeListener;
import com.quadetia.view.ElementView;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.CommonUtil2;
import unnamed.Expression2;
import unnamed.MiscHelper;
import unnamed.RecyclableBitmap;
import unnamed.StringExpression;

public class MediaProgressbar extends ElementView implements StringExpression.ExpressionListener, VariableChangeListener {
    public static final String TAG = "MediaProgressbar";

    /**
     * Stroke width in unscaled units; draw multiplies it by engine.scale only when there is no
     * progressWidth attribute.
     */
    public static final int PROGRESS_WIDTH_DEFAULT = 24;

    public static final String BOTTON_COLOR_DEFAULT = "#9edb79";
    public static final String TOP_COLOR_DEFAULT = "#f2f2f2";
    
    private Paint paint = new Paint();
    /**
     * Percentage taken from musicProgress; negatives are never stored, and values above 100 are
     * drawn as 100.
     */
    private int progress;

    private StringExpression iconSrcRef;
    private StringExpression bgSrcRef;
    private StringExpression topColorRef;
    /**
     * Literal color string, or the last value read from topColorRef when the attribute is a
     * reference; bottomColor works the same way.
     */
    private String topColor;
    private StringExpression bottomColorRef;
    private String bottomColor;

    private Expression2 progressWidth;
    private Expression2 iconWidth;
    private Expression2 iconHeight;
    private Expression2 rightAngle;

    protected RecyclableBitmap iconBitmap;
    protected RecyclableBitmap bgBitmap;

    public MediaProgressbar(EngineUtil context) {
        super(context);
        paint.setAntiAlias(true);
    }

    /**
     * A throw leaves any bitmap not yet assigned at its previous value, so a failed icon load
     * keeps the old icon while the background may already be new.
     */
    private void decodeBitmap() {
        try {
            if (bgSrcRef != null) {
                bgBitmap = engine.getScaledBitmap(bgSrcRef.getValue(), this);
            }

            if (iconSrcRef != null) {
                iconBitmap = engine.getScaledBitmap(iconSrcRef.getValue(), this);
            }
        } catch (Throwable t) {
            MiscHelper.logError(t, new StringBuilder("decodeBitmap error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);

            if (bgBitmap != null) {
                Bitmap bgBmp = bgBitmap.getBitmap();
                if (bgBmp != null) {
                    canvas.drawBitmap(bgBmp, null, showRect, new Paint());
                }
            }

            float width = progressWidth != null ? progressWidth.getValue() : PROGRESS_WIDTH_DEFAULT * engine.scale;
            // 线宽不超过控件高度
            if (width > heightExp.getValue()) {
                width = heightExp.getValue();
            }

            // Half the stroke is inset at each end so the caps stay inside the element. For
            // example, a width of 24 draws from 12 to widthExp-12.
            float margin = width/2;
            // Example: height 20 and width 24 give a stroke of 20, a margin of 10 and a line at y
            // 10.
            float top = heightExp.getValue()/2;

            paint.setStrokeWidth(width);
            paint.setStyle(Style.STROKE);
            paint.setStrokeCap(Cap.ROUND);

            // An isRightAngle value above zero switches the ends to square; the cap is reset to
            // round on every frame first.
            if (null != rightAngle && rightAngle.getValue() > 0) {
                paint.setStrokeCap(Cap.SQUARE);
            }
            paint.setColor(Color.TRANSPARENT);

            float percent = ((float)progress/100f);
            if (percent > 1f) {
                percent = 1f;
            }
            paint.setColor(CommonUtil2.parseColor(bottomColor));
            canvas.drawLine(margin, top, widthExp.getValue()-margin, top, paint);

            paint.setColor(CommonUtil2.parseColor(topColor));
            float topWidth = 0;
            if (percent > 0f) {
                // The top line stops margin short of its share, so at 100 percent it meets the
                // bottom line's end. Example with width 300 and margin 12: progress 45 gives 123,
                // and progress 1 gives 3-12=-9, which max raises to 12, a zero-length line that
                // shows only its cap.
                topWidth = Math.max(widthExp.getValue()*percent-margin, margin);
                canvas.drawLine(margin, top, topWidth, top, paint);
            }

            if (iconBitmap != null) {
                Bitmap iconBmp = iconBitmap.getBitmap();
                if (iconBmp != null) {
                    float iconW = iconWidth != null ? iconWidth.getValue() : iconBmp.getWidth();
                    // Without iconHeight the icon is square using iconW, and it falls back to the
                    // bitmap height only when iconW is not positive.
                    float iconH = iconHeight != null ? iconHeight.getValue() : (iconW > 0 ? iconW : iconBmp.getHeight());

                    float bakTop = top-iconH/2;
                    // The icon is centred on the top line's end and vertically on the line. For
                    // example, topWidth 123 and iconW 40 put its left x at 103, while progress 0
                    // gives -20, which is pulled to 0.
                    float right = topWidth-iconW/2;

                    if (!(right > 0)) {
                        right = 0;
                    }
                    if (right < 0) {
                        right = 0;
                    }
                    // Keeps the icon's right edge inside the element: with width 300 and iconW 40
                    // the left x stops at 260.
                    if (right > (widthExp.getValue()-iconW)) {
                        right = widthExp.getValue()-iconW;
                    }
                    canvas.drawBitmap(iconBmp, null, new RectF(right, bakTop, right+iconW, bakTop+iconH), new Paint());
                }
            }
        } catch (Throwable t) {
            MiscHelper.logError(t, new StringBuilder("draw error: "), AbstractLogger.getInstance(), TAG);
        }
    }

    @Override
    public void onExpressionChange(String identifier, float value) {
        super.onExpressionChange(identifier, value);
        // Numeric expression changes only need a repaint, because draw reads their values
        // directly.
        postInvalidate();
    }

    @Override
    public void onStringExpressionChange(String value) {
        // An empty value keeps the previous colors and bitmaps.
        if(TextUtils.isEmpty(value)) {
            return;
        }

        // Every reference is re-read whichever one changed, since this callback gets no
        // identifier.
        if (topColorRef != null) {
            topColor = topColorRef.getValue();
        }

        if (bottomColorRef != null) {
            bottomColor = bottomColorRef.getValue();
        }
		decodeBitmap();
    }

    @Override
    public void onVariableChange(String variableName, String oldValue) {
        if ("musicProgress".equals(variableName)) {
            // The value passed in is parsed as the new percentage; a result below zero is ignored
            // and the old progress stays.
            int prgs = CommonUtil2.parseInt(oldValue);
            if (prgs >= 0) {
                progress = prgs;
                postInvalidate();
            }
        }
    }

    public boolean parseElement(XmlPullParser xmlParser, String orrientation) {
        parseBaseAttributes(xmlParser);// 别少了这句

        String attributeValue = xmlParser.getAttributeValue(null, "topColor");
        if (!TextUtils.isEmpty(attributeValue)) {
            // A leading '#' marks a literal color, a leading '@' or any '+' marks an expression,
            // and any other text selects the default color.
            if (attributeValue.startsWith("#")) {
                topColor = attributeValue;
            } else if (attributeValue.startsWith("@") || attributeValue.contains("+")) {
                topColorRef = new StringExpression(engine, attributeValue, this);
            } else {
                topColor = TOP_COLOR_DEFAULT;
            }
        }

        attributeValue = xmlParser.getAttributeValue(null, "bottomColor");
        if (!TextUtils.isEmpty(attributeValue)) {
            if (attributeValue.startsWith("#")) {
                bottomColor = attributeValue;
            } else if (attributeValue.startsWith("@") || attributeValue.contains("+")) {
                bottomColorRef = new StringExpression(engine, attributeValue, this);
            } else {
                bottomColor = BOTTON_COLOR_DEFAULT;
            }
        }

        attributeValue = xmlParser.getAttributeValue(null, "bgSrc");
        if (!TextUtils.isEmpty(attributeValue)) {
            bgSrcRef = new StringExpression(engine, attributeValue, this);
        }

        attributeValue = xmlParser.getAttributeValue(null, "iconSrc");
        if (!TextUtils.isEmpty(attributeValue)) {
            iconSrcRef = new StringExpression(engine, attributeValue, this);
        }

        attributeValue = xmlParser.getAttributeValue(null, "progressWidth");
        if (!TextUtils.isEmpty(attributeValue)) {
            progressWidth = new Expression2(engine, "progressWidth", attributeValue, PROGRESS_WIDTH_DEFAULT, this, true);
        }

        attributeValue = xmlParser.getAttributeValue(null, "iconWidth");
        if (!TextUtils.isEmpty(attributeValue)) {
            iconWidth = new Expression2(engine, "iconWidth", attributeValue, 0f, this, true);
        }

        attributeValue = xmlParser.getAttributeValue(null, "iconHeight");
        if (!TextUtils.isEmpty(attributeValue)) {
            iconHeight = new Expression2(engine, "iconHeight", attributeValue, 0f, this, true);
        }

        attributeValue = xmlParser.getAttributeValue(null, "isRightAngle");
        if (!TextUtils.isEmpty(attributeValue)) {
            // draw treats any value above zero as true.
            rightAngle = new Expression2(engine, "isRightAngle", attributeValue, 0f, this, false);
        }

        // Runs after every source reference exists, so both bitmaps load on the first pass; the
        // variable listener is added last.
        decodeBitmap();
        engine.addVariableChangeListener("musicProgress", this);
        return true;
    }

    @Override
    public void replaceExpression(String oldExpression, String replaceWith) {

    }

}
