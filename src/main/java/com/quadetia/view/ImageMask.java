/*
 * Blends a mask image over an ImageElementView through a chosen xfermode. parseElement loads the
 * mask scaled for the source element, builds the xfermode paint, and allocates an ARGB buffer the
 * size of the source element. maskBitmap then composes the source and the mask into that buffer,
 * which getMaskedBitmap exposes. The mask is placed relative to the source, or offset by the
 * source's translation in absolute mode.
 */
package com.quadetia.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.quadetia.engine.EngineUtil;

import org.xmlpull.v1.XmlPullParser;

import unnamed.RecyclableBitmap;
import unnamed.ThemeEngineCallback;
import unnamed.XfermodeUtil;

/**
 * 各种图形混合
 */
public class ImageMask extends ElementView {
    public static final String TAG;

    static {
        TAG = "Mask";
    }

    /**
     * Placement modes: align="absolute" selects ABSOLUTE, and any other value or none selects
     * RELATIVE.
     */
    public static final int RELATIVE = 0;
    public static final int ABSOLUTE = 1;

    /**
     * Buffer from the platform, sized to the source element when parsed; maskBitmap reads it, so
     * parseElement must succeed first.
     */
    private RecyclableBitmap sourceBitmap;
    private RecyclableBitmap scaledMask;
    private Bitmap maskedBitmap;
    private Canvas maskCanvas;
    private String maskSrc;
    private Paint maskPaint;
    private ImageElementView sourceElement;
    private int maskAlign;

    public ImageMask(EngineUtil engine, ImageElementView sourceElement) {
        super(engine);
        this.sourceElement = sourceElement;
    }

    private boolean decodeMaskBitmap() {

        try {
            scaledMask = engine.getScaledBitmap(maskSrc, sourceElement);
            // A zero width or height leaves the element unsized, so it takes the mask bitmap's
            // dimensions.
            if (widthExp.getValue() == 0 || heightExp.getValue() == 0) {
                setSize(scaledMask.getWidth(), scaledMask.getHeight());
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int getMaskAlign() {
        return maskAlign;
    }

    public Bitmap getMaskedBitmap() {
        return maskedBitmap;

    }

    /**
     * Redraws the whole buffer on each call: clear it, draw the source into its showRect, then
     * draw the mask with the xfermode paint. The canvas is rebuilt only when the buffer bitmap
     * changes.
     */
    public void maskBitmap() {
        //draw bitmap
        Bitmap maskSource = sourceBitmap.getBitmap();
        if (maskSource == null) return;

        if (maskSource != maskedBitmap) {
            maskedBitmap = maskSource;
            maskCanvas = new Canvas(maskedBitmap);
        }

        maskedBitmap.eraseColor(Color.TRANSPARENT);
        Bitmap bitmap = sourceElement.getBitmap();
        if (bitmap != null) {
            maskCanvas.drawBitmap(bitmap, null, sourceElement.showRect, null);

        }

        maskCanvas.save();
        // Absolute mode cancels the source's own translation: xPos 100 with a source translationX
        // of 40 places the mask 60 px into the buffer.
        if (maskAlign == ABSOLUTE) {
            float translationX = sourceElement.getTranslationX();
            maskCanvas.translate((xPos.getValue() - translationX), (yPos
                    .getValue() - sourceElement.getTranslationY()));
        } else {
            maskCanvas.translate(xPos.getValue(), yPos.getValue());
        }

        // The rotation pivots on rotationX/rotationY in the translated frame.
        maskCanvas.rotate(rotation.getValue(), rotationX.getValue(), rotationY.getValue());
        Bitmap dest = scaledMask.getBitmap();
        if (dest != null) {
            maskCanvas.drawBitmap(dest, null, showRect, maskPaint);
        }

        // restore undoes the translate and rotate so they do not pile up on the reused canvas.
        maskCanvas.restore();
    }

    @Override
    public void onExpressionChange(String attrName, float newValue) {
        super.onExpressionChange(attrName, newValue);
        // In absolute mode any attribute change redraws the source; in relative mode only width
        // and height changes do.
        if (maskAlign == ABSOLUTE ||
                attrName.equals("width") ||
                attrName.equals("height")) {
            sourceElement.postInvalidate();
        }
    }

    @Override
    public boolean parseElement(XmlPullParser xpp, String endTag) {
        parseBaseAttributes(xpp);
        maskSrc = xpp.getAttributeValue(null, "src");
        String xfermode = xpp.getAttributeValue(null, "xfermode");
        String align = xpp.getAttributeValue(null, "align");
        if (align != null && align.equals("absolute")) {
            maskAlign = ABSOLUTE;
        } else {
            maskAlign = RELATIVE;
        }

        if (!decodeMaskBitmap()) {
            return false;
        }

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(XfermodeUtil.getXfermode(xfermode));

        ThemeEngineCallback platform = engine.platform;
        // Float sizes are truncated to int: 120.7 by 80.2 gives a 120 by 80 buffer.
        sourceBitmap = platform.getBitmap((int) sourceElement.widthExp.getValue(), (int) sourceElement.heightExp.getValue(), Bitmap.Config.ARGB_8888);
        return true;

    }

}
