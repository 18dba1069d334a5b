/*
 * Image view that clips all its drawing to a rounded rectangle, optionally strokes a border over
 * it, and notifies a listener whenever setImageDrawable runs. Corner radii are stored as the eight
 * values Path.addRoundRect expects and applied in draw against contentRect, which onLayout keeps
 * equal to the view's size. The border is drawn after the image, inset by half its width.
 */
package com.hihonor.adsdk.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * RoundImageView
 * 只支持圆角imageview
 */
@SuppressLint("AppCompatCustomView")
public class RoundImageView extends ImageView {
    private final RectF contentRect = new RectF();
    private final Path clipPath = new Path();
    /**
     * Null until setCornerRadii or setRadius is called; while null, draw neither clips nor rounds
     * the border.
     */
    private float[] cornerRadii;
    private float borderWidth = 0;
    /**
     * A value of 0 is fully transparent and is treated as "no border" in draw.
     */
    private int borderColor = 0;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DrawableUpdatedListener listener;

    public interface DrawableUpdatedListener {
        /**
         * 回调
         */
        void onDrawableUpdated();
    }

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        if (cornerRadii != null) {
            clipPath.reset();
            clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CW);
            // Clipping before super.draw makes background and image both follow the rounded
            // outline.
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
        if (borderWidth > 0 && borderColor != 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centered on its path, so insetting by half keeps it fully inside the
            // view: width 4 gives a rect from (2,2) to (w-2,h-2).
            float halfStroke = borderWidth / 2;
            RectF borderRect = new RectF(halfStroke, halfStroke, getWidth() - halfStroke, getHeight() - halfStroke);
            if (cornerRadii != null) {
                // drawRoundRect takes one x and one y radius, so the border uses only the top-left
                // corner's values even when corners differ.
                canvas.drawRoundRect(borderRect, cornerRadii[0], cornerRadii[1], borderPaint);
            } else {
                canvas.drawRoundRect(borderRect, 0, 0, borderPaint);
            }
        }
    }

    public DrawableUpdatedListener getOnDrawableUpdatedListener() {
        return listener;
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        // Each corner gets equal x and y radii, making it circular; the order top-left, top-right,
        // bottom-right, bottom-left is what Path.addRoundRect reads.
        cornerRadii = new float[]{
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft
        };
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        int height = getHeight();
        // Refreshed on every layout so the clip tracks size changes; before the first layout the
        // rect is empty.
        contentRect.set(0, 0, width, height);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (listener != null) {
            // Called after super so the listener sees the new drawable in place; it also fires
            // when the drawable is null.
            listener.onDrawableUpdated();
        }
    }

    public void setOnDrawableUpdatedListener(DrawableUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * 圆角值
     *
     * @param radius 圆角值
     */
    public void setRadius(float radius) {
        // Uniform radius on all four corners, in pixels.
        setCornerRadii(radius, radius, radius, radius);
    }
}
