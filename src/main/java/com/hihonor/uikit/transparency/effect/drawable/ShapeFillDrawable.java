/*
 * Fills a circle, a user path or a rounded rectangle with one color, clipped to that shape.
 * setShareArgs stores the geometry from the shared style arguments and builds mPath through
 * setShapeType. A bounds change rebuilds the path from that stored geometry, not from the new
 * bounds. Nothing draws until a path exists, and clear drops all geometry and resets the color to
 * transparent.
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

import com.hihonor.uikit.transparency.data.material.ShapeParam;
import com.hihonor.uikit.transparency.effect.ShapeType;
import com.hihonor.uikit.transparency.style.AbsViewStyle;

public class ShapeFillDrawable extends Drawable {

    private float cornerRadius = 0;
    private int mBackgroundColor = Color.TRANSPARENT;
    private Paint mBackgroundPaint;
    private RectF mRectF;
    private Path mPath;
    private Path mUserPath;
    private ShapeType mShapeType;
    private RectF[] mRectList;
    private float[] mRadiusList;
    /**
     * Snapshot of the last applied arguments; setShareArgs checks new arguments against it and
     * returns early when the rect is unchanged.
     */
    private ShapeParam mShapeParam;

    public ShapeFillDrawable() {
        initPaint();
    }

    private void initPaint() {
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        // mBackgroundColor starts transparent, so the fill is transparent until a color is set.
        mBackgroundPaint.setColor(mBackgroundColor);
    }

    private void setShapeType(ShapeType type) {
        if (type == null) {
            return;
        }
        // The existing path is emptied and reused instead of reallocated, except for Path, which
        // replaces it with a copy of the user's path.
        if (mPath == null) {
            mPath = new Path();
        } else {
            mPath.reset();
        }
        switch (type) {
            case Path:
                mPath = new Path(mUserPath);
                break;
            case Circle:
                // cornerRadius serves as the radius around the rect center: a 100x100 rect at the
                // origin with radius 50 gives a circle at (50,50) of radius 50.
                mPath.addCircle(mRectF.centerX(), mRectF.centerY(), cornerRadius, Path.Direction.CW);
                break;
            default:
                // Any other shape type becomes a rounded rectangle, which needs mRectF;
                // setShareArgs sets it for every type except Path.
                mPath.addRoundRect(new RectF(mRectF), cornerRadius, cornerRadius, Path.Direction.CW);
                break;
        }
    }

    public void clear() {
        mPath = null;
        mUserPath = null;
        mShapeType = null;
        mRectF = null;
        mRectList = null;
        mRadiusList = null;
        mShapeParam = null;
        mBackgroundColor = Color.TRANSPARENT;
        if (mBackgroundPaint != null) {
            mBackgroundPaint.setColor(mBackgroundColor);
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Null before the first setShareArgs and after clear, so the drawable draws nothing then.
        if (mPath == null) {
            return;
        }
        canvas.save();
        canvas.clipPath(mPath);

        // 绘制背景
        if (mBackgroundPaint != null) {
            canvas.drawPath(mPath, mBackgroundPaint);
        }
        canvas.restore();
    }

    @Override
    public int getOpacity() {
        if (mBackgroundColor == Color.TRANSPARENT) {
            return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // 只有 ShapeType 不为 null 时才调用 setShapeType
        if (mShapeType != null) {
            // The path is rebuilt from the stored mRectF or mUserPath, so a bounds change by
            // itself does not move or resize the shape.
            setShapeType(mShapeType);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (mBackgroundPaint != null) {
            mBackgroundPaint.setAlpha(alpha);
        }
        invalidateSelf();
    }

    public ShapeFillDrawable setBackgroundColor(int color) {
        // The paint starts with this field's color and clear resets both, so an unchanged color
        // can be skipped.
        if (mBackgroundColor == color) {
            return this;
        }
        mBackgroundColor = color;
        if (mBackgroundPaint != null) {
            mBackgroundPaint.setColor(color);
            invalidateSelf();
        }
        return this;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (mBackgroundPaint != null) {
            mBackgroundPaint.setColorFilter(colorFilter);
        }
        invalidateSelf();
    }

    public void setShareArgs(AbsViewStyle.SharedArgs sharedArgs) {
        // 只有 bounds 变化时才需要重新 setShareArgs
        if (mShapeParam != null && !mShapeParam.isRectChanged(sharedArgs)) {
            return;
        }

        // Null arguments or a null shape leave the current geometry and path untouched.
        if (sharedArgs != null && sharedArgs.shape != null) {
            mShapeParam = new ShapeParam(sharedArgs);
            mShapeType = sharedArgs.shape;
            switch (mShapeType) {
                case Path:
                    mUserPath = sharedArgs.path;
                    break;
                default:
                    mRectF = new RectF(sharedArgs.rect);
                    cornerRadius = sharedArgs.cornerRadius;
                    break;
            }
            // 统一调用 setShapeType
            setShapeType(mShapeType);
            invalidateSelf();
        }
    }
}
