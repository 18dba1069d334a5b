/*
 * An ImageView that clips its image to a rounded rectangle covering the whole view, with all four
 * corners sharing one radius equal to half a dimension resource. onSizeChanged rebuilds the clip
 * path from the new size, and onDraw applies that path before ImageView draws, so the shape
 * follows every resize. Until the first size change the path is empty.
 */
package com.hihonor.android.thememanager.entity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import unnamed.LogUtil2;

public class RoundImage extends ImageView {
    private RectF bounds;
    private Path clipPath;
    private float cornerRadius;

    public RoundImage(Context context) {
        super(context);
        this.clipPath = new Path();
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        // init runs after the fields are created and replaces the zero radius with the resource
        // value.
        init();
    }

    public RoundImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.clipPath = new Path();
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        init();
    }

    public RoundImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.clipPath = new Path();
        this.cornerRadius = 0.0f;
        this.bounds = new RectF();
        init();
    }

    private float[] getCornerRadius() {
        // addRoundRect expects eight values, an x and a y radius for each corner, clockwise from
        // top-left; repeating one radius gives uniform circular corners.
        return new float[] { this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius, this.cornerRadius };
    }

    private void init() {
        // The pixel size is halved, so a 24px dimension gives a 12px corner radius.
        this.cornerRadius = (float) this.getContext().getResources().getDimensionPixelSize(2131168554) / 2.0f;
    }

    @Override
    protected final void onDraw(@NonNull Canvas canvas) {
        if (canvas == null) {
            LogUtil2.error("RoundImage", "onDraw --> null canvas");
            return;
        }

        // Clipping before super.onDraw confines the drawable to the rounded shape.
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
    }

    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        this.bounds.set(0f, 0f, (float) width, (float) height);
        // rewind drops the previous contour; without it each resize would add another rectangle to
        // the same path.
        this.clipPath.rewind();
        this.clipPath.addRoundRect(this.bounds, this.getCornerRadius(), Path.Direction.CW);
    }
}
