/*
 * Draws an integer expression as a row of digit images. parseElement derives ten file names from
 * src, loads them, and makes this view the listener of the number expression. Each change of the
 * number resizes the view to fit its digits, and draw paints them left to right with the paint
 * whose alpha onSetAlpha sets.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.AbstractLogger;
import unnamed.Expression2;
import unnamed.RecyclableBitmap;

public class ImageNumber extends ElementView {
    public static final String TAG = "ImageNumber";

    private String numberPrefix;
    private String numberExtension;
    private Expression2 numberValue;
    private Paint digitPaint = null;

    /**
     * Slot d holds the image for digit d, loaded from the prefix, "_d" and the extension: src
     * "num.png" gives "num_7.png" for 7.
     */
    private RecyclableBitmap[] digitBitmaps = new RecyclableBitmap[10];

    public ImageNumber(EngineUtil engine) {
        super(engine);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // The value is truncated to int: 305.9 draws the images for 3, 0 and 5, each starting
            // where the previous one's width ended.
            String number = (int) numberValue.getValue() + "";
            int pos = 0;
            for (int i = 0; i < number.length(); i++) {
                // A leading minus sign gives an index outside 0 to 9; the exception is logged and
                // ends drawing.
                int index = number.charAt(i) - '0';
                Bitmap bitmap = digitBitmaps[index].getBitmap();
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, pos, 0, digitPaint);
                    pos += bitmap.getWidth();
                }
            }
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "draw error: " + AbstractLogger.printException(e));
        }
    }

    private void setViewSize() {
        try {
            String number = (int) numberValue.getValue() + "";
            int textWidth = 0;
            int maxHeight = 0;
            for (int i = 0; i < number.length(); i++) {
                int index = number.charAt(i) - '0';
                RecyclableBitmap digit = digitBitmaps[index];
                textWidth += digit.getWidth();
                if (maxHeight < digit.getHeight()) {
                    maxHeight = digit.getHeight();
                }
            }
            // Width is the sum and height the maximum: digits of 20x30 and 18x32 give 38x32.
            setSize(textWidth, maxHeight);
        } catch (Exception e) {
            AbstractLogger.getInstance().e(TAG, "setViewSize error: " + AbstractLogger.printException(e));
        }
    }

    @Override
    public void onExpressionChange(String attrName, float newValue) {
        // Only number changes resize the view; other attributes go to the base handling.
        if (attrName.equals("number")) {
            setViewSize();
        } else {
            super.onExpressionChange(attrName, newValue);
        }
    }

    @Override
    protected final boolean onSetAlpha(int alpha) {
        // Created on first alpha change; until then digitPaint is null, and the digits draw at
        // full opacity.
        if (digitPaint == null) {
            digitPaint = new Paint();
            digitPaint.setAntiAlias(true);
        }
        if (alpha < 0) alpha = 0;
        if (alpha > 255) alpha = 255;
        digitPaint.setAlpha(alpha);
        // Returning true tells View that this view applies the alpha itself.
        return true;
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        try {
            String src = xpp.getAttributeValue(null, "src");
            int index = src.lastIndexOf('.');
            numberPrefix = src.substring(0, index);
            numberExtension = src.substring(index);
            //read number expression
            numberValue = new Expression2(engine, "number", xpp.getAttributeValue(null, "number"), 0, null, false);

            for (int i = 0; i < 10; ++i) {
                try {
                    digitBitmaps[i] = engine.getScaledBitmap(numberPrefix + '_' + i + numberExtension, this);
                } catch (Exception e) {
                    // Loading stops at the first digit that fails, leaving it and later slots
                    // null; drawing or sizing a number that uses one logs an error.
                    break;
                }
            }

            // Registered after loading, so setViewSize sees the loaded images.
            numberValue.setExpressionChangeListener(this);

        } catch (Exception e) {
            // Errors here are logged, and the result still comes from parseChildren.
            AbstractLogger.getInstance().e(TAG, "parseElement error: " + AbstractLogger.printException(e));
        }
        return parseChildren(endTag, xpp);
    }
}
