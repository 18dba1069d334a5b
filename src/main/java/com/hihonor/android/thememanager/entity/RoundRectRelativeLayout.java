/*
 * A RelativeLayout that clips its children to a rounded rectangle the size of the layout. Each
 * corner can be rounded or left square through cornerFlags, and all four start rounded. The radius
 * is the full pixel size of a dimension resource. onSizeChanged rebuilds the clip path from the
 * current size and corner flags, and dispatchDraw applies it before drawing the children, so the
 * background drawn before them is not clipped.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import unnamed.LogUtil2;

public class RoundRectRelativeLayout extends RelativeLayout {

    private RectF bounds;
    private Path clipPath;
    /**
     * The indices run top-left, top-right, bottom-right, bottom-left, matching the order of the
     * radius pairs in getCornerRadius.
     */
    private boolean[] cornerFlags;
    private float cornerRadius;
    private Paint paint;

    public RoundRectRelativeLayout(Context context) {
        super(context);
        this.clipPath = new Path();
        this.cornerFlags = new boolean[]{true, true, true, true};
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        init();
    }

    public RoundRectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        this.cornerFlags = new boolean[]{true, true, true, true};
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        init();
    }

    public RoundRectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        this.cornerFlags = new boolean[]{true, true, true, true};
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        init();
    }

    /**
     * Fills all eight entries with the radius, then zeroes the x and y pair of each corner whose
     * flag is false. Radius 16 with flags {true, true, false, false} gives {16,16,16,16,0,0,0,0},
     * so only the top corners are rounded.
     */
    private float[] getCornerRadius() {
        float[] radii = new float[]{this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius};
        if (!this.cornerFlags[0]) {
            radii[0] = 0.0f;
            radii[1] = 0.0f;
        }

        if (!this.cornerFlags[1]) {
            radii[2] = 0.0f;
            radii[3] = 0.0f;
        }

        if (!this.cornerFlags[2]) {
            radii[4] = 0.0f;
            radii[5] = 0.0f;
        }

        if (!this.cornerFlags[3]) {
            radii[6] = 0.0f;
            radii[7] = 0.0f;
        }

        return radii;
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setTextSize(this.getResources().getDimension(2131166938));
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(2.0f);
        this.paint.setStyle(Paint.Style.STROKE);
        // Unlike a halved value, the whole dimension size becomes the radius.
        this.cornerRadius = (float) this.getContext().getResources().getDimensionPixelSize(2131166923);
    }

    @Override
    protected final void dispatchDraw(@NonNull Canvas canvas) {
        if (canvas == null) {
            LogUtil2.error("RoundRectRelativeLayout", "dispatchDraw --> null canvas");
            return;
        }

        // The clip is applied before super.dispatchDraw, so every child is drawn inside the
        // rounded outline.
        canvas.clipPath(this.clipPath);
        super.dispatchDraw(canvas);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.bounds.set(0f, 0f, (float) width, (float) height);
        // Clearing the path first keeps only one rounded rectangle in it after repeated size
        // changes.
        this.clipPath.rewind();
        this.clipPath.addRoundRect(this.bounds, this.getCornerRadius(), Path.Direction.CW);
    }
}
