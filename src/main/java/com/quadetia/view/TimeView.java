/*
 * Draws the current hour and minute as five bitmaps, two hour digits, a colon and two minute
 * digits, chosen from the hour24 and minute variables. parseElement loads eleven images derived
 * from the src attribute, sizes the element and registers for changes to both variables. After
 * that, each change of those variables, and each change reported for the key "space", recomputes
 * the size through setViewSize. draw lays the same glyphs out left to right with the space value
 * after each one. The images must be loaded before setViewSize or draw runs, since both index
 * straight into the array.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import org.xmlpull.v1.XmlPullParser;

import com.quadetia.engine.EngineUtil;
import com.quadetia.variable.VariableChangeListener;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.FloatUtils;
import unnamed.MiscHelper;
import unnamed.RecyclableBitmap;
import unnamed.SourcePathUtil;

public class TimeView extends ElementView implements VariableChangeListener {
    public static final String TAG = "Time";

    private String pathPrefix;
    private String pathSuffix;
    /**
     * Slots 0 to 9 hold the digit images and slot 10 the colon; a digit character becomes its slot
     * index by subtracting '0'.
     */
    private RecyclableBitmap[] digitBitmaps;
    /**
     * Extra gap in pixels placed after every glyph but the last.
     */
    private Expression2 spaceExpression;
    private Paint paint;

    public TimeView(EngineUtil engineUtil) {
        super(engineUtil);
        engine.updateTime();
        digitBitmaps = new RecyclableBitmap[11]; // 0 ~ 9 和冒号
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 通过解析时间并计算图片宽高设置ViewSize。
     */
    private void setViewSize() {
        EngineUtil engineUtil = this.engine;
        int height = 0;
        int width = 0;

        String value;
        RecyclableBitmap bitmapObject;

        // 计算时的宽度
        value = engineUtil.variables.getValue("hour24");
        // hour24 and minute are read as strings whose first two characters are digits, so "07"
        // selects slots 0 and 7.
        int hours = value.charAt(0) - '0';
        bitmapObject = digitBitmaps[hours];
        width += bitmapObject.getWidth();
        if (bitmapObject.getHeight() > 0) {
            // Height is the tallest of the four digit images; the colon only adds width.
            height = bitmapObject.getHeight();
        }
        int hourPos1 = value.charAt(1) - '0';
        bitmapObject = digitBitmaps[hourPos1];
        width = width + bitmapObject.getWidth();
        if (height < bitmapObject.getHeight()) {
            height = bitmapObject.getHeight();
        }

        // 冒号的宽度
        bitmapObject = digitBitmaps[10];
        width += bitmapObject.getWidth();

        // 分钟的宽度
        value = engineUtil.variables.getValue("minute");
        int minutes = value.charAt(0) - '0';
        bitmapObject = digitBitmaps[minutes];
        width += bitmapObject.getWidth();
        if (height < bitmapObject.getHeight()) {
            height = bitmapObject.getHeight();
        }
        int minutePos1 = value.charAt(1) - '0';
        bitmapObject = digitBitmaps[minutePos1];
        width = width + bitmapObject.getWidth();
        if (height < bitmapObject.getHeight()) {
            height = bitmapObject.getHeight();
        }
        if (this.spaceExpression != null) {
            // Five glyphs leave four gaps: with 20px digits, a 10px colon and space 2, width is
            // 4*20 + 10 + 4*2 = 98.
            width = (int) (this.spaceExpression.getValue() * 4.0F + width);
        }
        this.setSize(width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        EngineUtil engineUtil = this.engine;
        RecyclableBitmap[] bitmapArray = digitBitmaps;

        try {
            // 绘制指定时间的数字
            float spaceValue = 0.0F;
            if (this.spaceExpression != null) {
                spaceValue = this.spaceExpression.getValue();
            }

            float offset = 0.0F;

            String timeValue = engineUtil.variables.getValue("hour24");
            int hours = timeValue.charAt(0) - '0';
            RecyclableBitmap hourBitmap = bitmapArray[hours];
            Bitmap bitmap = hourBitmap.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, this.paint);
            }
            // The offset is cut to a whole number after each glyph, so fractional spacing is lost
            // step by step: digit width 20 and space 1.5 give 21, then 42 rather than 43.
            offset = (int) (hourBitmap.getWidth() + spaceValue + offset);
            int hourPos1 = timeValue.charAt(1) - '0';
            RecyclableBitmap hourBitmap1_1 = bitmapArray[hourPos1];
            bitmap = hourBitmap1_1.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, (int) offset, 0.0F, this.paint);
            }
            offset = (int) (hourBitmap1_1.getWidth() + spaceValue + offset);
            RecyclableBitmap hourBitmap_dot = bitmapArray[10];
            bitmap = hourBitmap_dot.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, (int) offset, 0.0F, this.paint);
            }
            offset = (int) (hourBitmap_dot.getWidth() + spaceValue + offset);
            String miniteValue = engineUtil.variables.getValue("minute");
            int miniteValue_p0 = miniteValue.charAt(0) - '0';
            RecyclableBitmap miniteBitmap_p0 = bitmapArray[miniteValue_p0];
            bitmap = miniteBitmap_p0.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, (int) offset, 0.0F, this.paint);
            }
            offset = (int) (miniteBitmap_p0.getWidth() + spaceValue + offset);
            int miniteValue_p1 = miniteValue.charAt(1) - '0';
            RecyclableBitmap miniteBitmap_p1 = bitmapArray[miniteValue_p1];
            bitmap = miniteBitmap_p1.getBitmap();
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, (int) offset, 0.0F, this.paint);
            }
        } catch (Throwable throwable) {
            // Any failure while drawing, such as a missing variable or a null slot, is logged, and
            // glyphs drawn before it stay on the canvas.
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(throwable, new StringBuilder("draw error: "), logger, TAG);
        }
    }

    /**
     * 重写ElementView中的applyOffsetX和applyOffsetY方法：父Group设置了对齐方式且坐标为0时不应用偏移。
     */
    @Override
    protected final void applyOffsetX(final float offsetX) {
        // When the parent group aligns its children horizontally and x evaluates to 0, the offset
        // is skipped so the alignment alone places the element; a nonzero x still gets the offset.
        if (parentGroup == null
                || TextUtils.isEmpty(parentGroup.align)
                || !FloatUtils.isEqualed(xPos.getValue(), 0.0F)) {
            super.applyOffsetX(offsetX);
        }
    }

    @Override
    protected final void applyOffsetY(final float offsetY) {
        // Same rule as applyOffsetX, using the vertical alignment and y.
        if (parentGroup == null
                || TextUtils.isEmpty(parentGroup.alignV)
                || !FloatUtils.isEqualed(yPos.getValue(), 0.0F)) {
            super.applyOffsetY(offsetY);
        }
    }

    @Override
    public void onExpressionChange(final String key, final float value) {
        super.onExpressionChange(key, value);

        // Only the space key affects the size here; other keys are left to the base class.
        if ("space".equals(key)) {
            try {
                // setViewSize throws if a needed slot is still null, as every slot is before
                // parseElement loads the images; such errors are dropped here.
                setViewSize();
            } catch (Exception exception) {
                // ignore
            }
        }
    }

    @Override
    public void replaceExpression(final String replacedKey, final String newExpression) {
    }

    @Override
    protected final boolean onSetAlpha(final int alpha) {
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }

        int alphaValue = alpha;
        // Out-of-range alpha is clamped to 0..255, so 300 becomes 255 and -5 becomes 0.
        if (alphaValue < 0) {
            alphaValue = 0;
        }

        if (alphaValue > 255) {
            alphaValue = 255;
        }

        paint.setAlpha(alphaValue);
        return true;
    }

    @Override
    public void onVariableChange(String var, String value) {
        // Called for hour24 and minute, the two variables registered in parseElement; unlike the
        // space path, errors here reach the caller.
        setViewSize();
    }

    @Override
    public boolean parseElement(XmlPullParser xmlPullParser, String tag) {
        parseBaseAttributes(xmlPullParser);
        try {
            String srcValue = SourcePathUtil.filteSourcePath(xmlPullParser.getAttributeValue(null, "src"));

            // The src value is split at its last dot: "clock.png" gives prefix "clock" and suffix
            // ".png", so the images are "clock_0.png" to "clock_9.png" and "clock_dot.png". A
            // value with no dot makes substring throw, which the outer catch logs.
            int start = srcValue.lastIndexOf('.');
            pathPrefix = srcValue.substring(0, start);
            pathSuffix = srcValue.substring(start);

            String spacingString = xmlPullParser.getAttributeValue(null, "space");
            spaceExpression = new Expression2(engine, "space", spacingString, 0.0F, this, false);

            try {
                for (int i = 0; i < 10; ++i) {
                    digitBitmaps[i] = engine.getScaledBitmap(pathPrefix + "_" + i + pathSuffix, this);
                }

                digitBitmaps[10] = engine.getScaledBitmap(pathPrefix + "_dot" + pathSuffix, this);
            } catch (Exception exception) {
                // A failed image load returns false at once, skipping the size step, the listener
                // registration and the children.
                return false;
            }

            setViewSize();

            // Listeners are added only after setViewSize has succeeded, so variable changes never
            // resize an element whose images failed to load.
            engine.addVariableChangeListener("hour24", this);
            engine.addVariableChangeListener("minute", this);
        } catch (Throwable throwable) {
            AbstractLogger logger = AbstractLogger.getInstance();
            MiscHelper.logError(throwable, new StringBuilder("parseElement error: "), logger, TAG);
        }

        // Children are parsed even after a logged failure above, and their result becomes this
        // method's result.
        return parseChildren(tag, xmlPullParser);
    }
}
