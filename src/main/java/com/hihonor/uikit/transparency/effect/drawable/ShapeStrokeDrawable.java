/*
 * Strokes the outline of a shape, clipped so only the part of the stroke inside the shape shows.
 * setShareArgs stores a circle, rounded rectangle or caller-supplied path and builds mPath.
 * setStrokeColor and setStrokeWidth configure the stroke paint, and setStrokeGradient replaces the
 * plain color with a sweep gradient centred on the shape. onBoundsChange rebuilds the path and,
 * while a gradient is enabled, the shader. clear drops shape, color, width and gradient, so
 * nothing is drawn until new arguments arrive.
 */
package com.hihonor.uikit.transparency.effect.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;

/**
 * shape stroke drawable
 *
 */
public class ShapeStrokeDrawable extends Drawable {
    private Paint mStrokePaint;

    private float cornerRadius = 0;

    private int mStrokeColor = 0;

    private float mStrokeWidth = 0;

    private Path mPath;

    private Path mUserPath;

    private ShapeType mShapeType;

    private RectF mRectF;

    private RectF[] mRectList;

    private float[] mRadiusList;

    /**
     * Snapshot of the last accepted arguments; setShareArgs compares new arguments against it to
     * skip rebuilding when the rect has not changed.
     */
    private ShapeParam mShapeParam;

    private SweepGradient mSweepGradient;

    private int[] mGradientColors;

    private float[] mGradientPositions;

    private float mGradientStartAngle = 0;

    /**
     * True from a setStrokeGradient call with at least two colors until a later call with fewer,
     * or until clear.
     */
    private boolean mEnableGradient = false;

    /**
     * constructor
     */
    public ShapeStrokeDrawable() {
        initPaint();
    }

    private void initPaint() {
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(mStrokeColor);
    }

    /**
     * Centres the gradient on the shape's bounds. Unrotated, a sweep gradient starts on the
     * positive x-axis; a nonzero start angle rotates it about the centre, so 90 degrees moves the
     * start to the bottom of the shape, because screen y grows downward.
     */
    private void createSweepGradient(RectF bounds) {
        float centerX = bounds.centerX();
        float centerY = bounds.centerY();
        mSweepGradient = new SweepGradient(centerX, centerY, mGradientColors, mGradientPositions);
        if (mGradientStartAngle != 0) {
            Matrix matrix = new Matrix();
            matrix.preRotate(mGradientStartAngle, centerX, centerY);
            mSweepGradient.setLocalMatrix(matrix);
        }
        // Opaque white sets the paint alpha to full, so the gradient's own colors decide the
        // stroke.
        mStrokePaint.setColor(Color.WHITE);
        mStrokePaint.setShader(mSweepGradient);
    }

    /**
     * Prefers the shape rect from setShareArgs, falls back to the drawable bounds, and returns
     * null when neither exists, for example before any layout.
     */
    private RectF getBoundsRect() {
        if (mRectF != null) {
            return mRectF;
        }
        Rect bounds = getBounds();
        if (!bounds.isEmpty()) {
            return new RectF(bounds);
        }
        return null;
    }

    /**
     * Circle takes cornerRadius as the radius around the centre of mRectF, Path copies the user
     * path, and any other type gives a rounded rectangle on mRectF.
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

    private void updateGradientShader() {
        // The shader is dropped when the gradient is off or has fewer than two colors.
        if (!mEnableGradient || mGradientColors == null || mGradientColors.length < 2) {
            mStrokePaint.setShader(null);
            return;
        }
        RectF bounds = getBoundsRect();
        // Without usable bounds the current shader is kept; onBoundsChange calls back here once
        // bounds exist.
        if (bounds != null && !bounds.isEmpty()) {
            createSweepGradient(bounds);
            invalidateSelf();
        }
    }

    /**
     * After this, draw does nothing until setShareArgs supplies a shape again. The paint's color,
     * width and shader are reset as well.
     */
    public void clear() {
        mPath = null;
        mUserPath = null;
        mShapeType = null;
        mRectF = null;
        mRectList = null;
        mRadiusList = null;
        mShapeParam = null;
        mStrokeColor = 0;
        mStrokeWidth = 0;
        mGradientColors = null;
        mGradientPositions = null;
        mGradientStartAngle = 0;
        mEnableGradient = false;
        mStrokePaint.setShader(null);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mPath == null) {
            return;
        }
        canvas.save();
        // Clipping to the shape hides the outer half of the centred stroke, so a width of 4 shows
        // as 2 pixels along the inside edge and never spills past the shape.
        canvas.clipPath(mPath);
        canvas.drawPath(mPath, mStrokePaint);
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        // Opacity depends on mStrokeColor alone; the gradient settings are not consulted.
        if (mStrokeColor == 0) {
            return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The path is rebuilt from the stored rect, not the new bounds. The gradient is recreated
        // afterwards because getBoundsRect may fall back to the new bounds.
        if (mShapeType != null) {
            setShapeType(mShapeType);
        }
        if (mEnableGradient) {
            updateGradientShader();
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mStrokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mStrokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    /**
     * set shape stroke drawable arguments
     *
     * @param shape expectation arguments
     */
    public void setShareArgs(AbsViewStyle.SharedArgs shape) {
        // Runs before the null check: once arguments have been accepted, unchanged ones return
        // without a rebuild. After clear, mShapeParam is null, so the next non-null arguments are
        // taken.
        if ((mShapeParam != null && !mShapeParam.isRectChanged(shape))) {
            return;
        }
        if (shape == null || shape.shape == null) {
            return;
        }
        mShapeParam = new ShapeParam(shape);
        mShapeType = shape.shape;
        switch (mShapeType) {
            case Path:
                mUserPath = shape.path;
                break;
            default:
                mRectF = new RectF(shape.rect);
                cornerRadius = shape.cornerRadius;
        }
        setShapeType(mShapeType);
        invalidateSelf();
    }

    /**
     * set stroke color
     * @param color stroke color
     * @return shape stroke drawable
     */
    public ShapeStrokeDrawable setStrokeColor(int color) {
        // An equal color returns early and skips the repaint.
        if (this.mStrokeColor == color) {
            return this;
        }
        this.mStrokeColor = color;
        // Only the paint color changes; an active gradient shader still supplies the stroke's
        // colors.
        mStrokePaint.setColor(color);
        invalidateSelf();
        return this;
    }

    /**
     * set stroke gradient
     * @param colors gradient color list
     * @param positions gradient color position
     * @param startAngle gradient start angle
     * @return shape stroke drawable
     */
    public ShapeStrokeDrawable setStrokeGradient(int[] colors, float[] positions, float startAngle) {
        // Fewer than two colors clears the flag and the shader, and restores the plain stroke
        // color.
        if (colors == null || colors.length < 2) {
            mEnableGradient = false;
            mStrokePaint.setShader(null);
            mStrokePaint.setColor(mStrokeColor);
            invalidateSelf();
            return this;
        }
        // The arrays are kept by reference, not copied, so later changes to them reach the next
        // shader rebuild.
        this.mGradientColors = colors;
        this.mGradientPositions = positions;
        this.mGradientStartAngle = startAngle;
        this.mEnableGradient = true;
        updateGradientShader();
        return this;
    }

    /**
     * set stroke width
     *
     * @param width stroke width
     * @return shape stroke drawable
     */
    public ShapeStrokeDrawable setStrokeWidth(float width) {
        // An equal width returns early. Note that a stroke width of 0 draws a one-pixel hairline
        // on Android rather than nothing.
        if (this.mStrokeWidth == width) {
            return this;
        }
        this.mStrokeWidth = width;
        mStrokePaint.setStrokeWidth(width);
        invalidateSelf();
        return this;
    }
}
