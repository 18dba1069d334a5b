/*
 * Paints only the drop shadow of a shape as a view background, leaving the shape's own area empty.
 * setShareArgs stores a circle, rounded rectangle or caller-supplied path and builds mPath from
 * it. setShadow puts a shadow layer on a fill paint whose own color is transparent. draw then
 * fills mPath with that paint while clipped to everything outside mPath, so only the shadow shows.
 * onBoundsChange rebuilds mPath from the stored shape, and build attaches the drawable to a view;
 * draw returns early until a shape has been set.
 */
package com.hihonor.uikit.transparency.effect.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;

/**
 * shape shadow drawable
 *
 */
public class ShapeShadowDrawable extends Drawable {
    /**
     * Fill paint whose color stays transparent; only the shadow layer set by setShadow produces
     * visible pixels.
     */
    private Paint mShadowPaint;

    private float cornerRadius = 0;

    /**
     * Zero means no shadow: draw and getOpacity both treat 0 as off, so nothing is painted until
     * setShadow supplies a nonzero color.
     */
    private int mShadowColor = 0;

    private float mShadowDx = 0;

    private float mShadowDy = 20;

    private float mShadowRadius = 1;

    private Path mPath;

    private Path mUserPath;

    private ShapeType mShapeType;

    private RectF mRectF;

    private RectF[] mRectList;

    private float[] mRadiusList;

    /**
     * Reused across draw calls instead of being allocated on every frame, together with
     * mOuterPath.
     */
    private final RectF mExpandedBounds = new RectF();

    private final Path mOuterPath = new Path();

    /**
     * constructor
     */
    public ShapeShadowDrawable() {
        initPaint();
    }

    private void initPaint() {
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Rebuilds mPath from the stored shape fields. Circle uses cornerRadius as the radius around
     * the centre of mRectF; Path replaces mPath with a copy of the user path, so later edits to
     * that path only show after the next rebuild; any other type gives a rounded rectangle on
     * mRectF.
     */
    private void setShapeType(ShapeType shapeType) {
        if (shapeType == null) {
            return;
        }
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        switch (shapeType) {
            case Circle:
                mPath.addCircle(mRectF.centerX(), mRectF.centerY(), cornerRadius, Path.Direction.CW);
                break;
            case Path:
                mPath = new Path(mUserPath);
                break;
            default:
                mPath.addRoundRect(new RectF(mRectF), cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    /**
     * build this drawable
     *
     * @param view target view
     */
    public void build(View view) {
        invalidateSelf();
        view.setBackground(this);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mPath == null) {
            return;
        }
        // Nothing is drawn when the color is 0 or the blur radius is not positive.
        if (mShadowPaint != null && mShadowColor != 0 && mShadowRadius > 0) {
            canvas.save();
            float scale = mShadowRadius;
            // The outset covers the blur plus the larger offset: for radius 1, dx 0 and dy 20 it
            // is 1 + 20 = 21 pixels on every side of the clip bounds, so the difference path below
            // spans the whole visible area.
            float radius = scale + Math.max(Math.abs(mShadowDx), Math.abs(mShadowDy));
            Rect clipBounds = canvas.getClipBounds();
            mExpandedBounds.left = clipBounds.left - radius;
            mExpandedBounds.top = clipBounds.top - radius;
            mExpandedBounds.right = clipBounds.right + radius;
            mExpandedBounds.bottom = clipBounds.bottom + radius;
            mOuterPath.reset();
            mOuterPath.addRect(mExpandedBounds, Path.Direction.CW);
            // Cutting mPath out of the outset rectangle gives a clip that excludes the shape's
            // interior, so the fill paints nothing inside the shape and only the shadow cast
            // outside it remains.
            mOuterPath.op(mPath, Path.Op.DIFFERENCE);
            canvas.clipPath(mOuterPath);
            canvas.drawPath(mPath, mShadowPaint);
            canvas.restore();
        }
    }

    @Override
    public int getOpacity() {
        // Transparent only while no shadow color is set; otherwise translucent, since a shadow is
        // partly see-through.
        if (mShadowColor == 0) {
            return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Rebuilds from the stored rect and radius, not from the new bounds; without an earlier
        // setShareArgs there is nothing to rebuild.
        if (mShapeType != null) {
            setShapeType(mShapeType);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mShadowPaint != null) {
            mShadowPaint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mShadowPaint != null) {
            mShadowPaint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    /**
     * set Shadow arguments
     * @param radius blur radius
     * @param offsetX offset on X-axis
     * @param offsetY offset of Y-axis
     * @param color the color of the shadow
     * @return shape shadow drawable
     */
    public ShapeShadowDrawable setShadow(float radius, float offsetX, float offsetY, int color) {
        this.mShadowRadius = radius;
        this.mShadowDx = offsetX;
        this.mShadowDy = offsetY;
        this.mShadowColor = color;
        if (mShadowPaint != null) {
            // The paint color is reset to transparent each time so the filled shape itself stays
            // invisible.
            mShadowPaint.setColor(Color.TRANSPARENT);
            // A zero radius or a transparent color removes the shadow layer instead of setting
            // one.
            if (color != Color.TRANSPARENT && radius != 0) {
                mShadowPaint.setShadowLayer(this.mShadowRadius, this.mShadowDx, this.mShadowDy, this.mShadowColor);
            } else {
                mShadowPaint.clearShadowLayer();
            }
        }
        invalidateSelf();
        return this;
    }

    /**
     * set shape shadow drawable arguments
     *
     * @param shape expectation arguments
     */
    public void setShareArgs(AbsViewStyle.SharedArgs shape) {
        // Null arguments or a missing shape type leave the previous shape as it was.
        if (shape == null || shape.shape == null) {
            return;
        }
        mShapeType = shape.shape;
        // A Path shape keeps only the user path; other types copy the rect and take the corner
        // radius, which setShapeType then uses.
        switch (mShapeType) {
            case Path:
                mUserPath = shape.path;
                break;
            default:
                mRectF = new RectF(shape.rect);
                cornerRadius = shape.cornerRadius;
        }
        setShapeType(mShapeType);
    }
}
