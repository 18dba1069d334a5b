/*
 * Recomputes a circular clip path whenever the view's size changes. It applies that clip before
 * ImageView draws, so the image is confined to the circle.
 */
package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * ImageView clipped to the largest circle that fits its bounds (account avatars).
 */
public class CircleImage extends ImageView {
    private final Path clipPath = new Path();

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Rewind clears the previous circle, so circles from earlier sizes do not pile up in the
        // path.
        this.clipPath.rewind();
        // For example, a 200×100 view gets a circle centred at (100, 50) with radius 50.
        this.clipPath.addCircle(width / 2.0f, height / 2.0f, Math.min(width, height) / 2.0f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The clip has to be set before super.onDraw, so that the drawable is drawn only inside
        // it.
        canvas.clipPath(this.clipPath);
        super.onDraw(canvas);
    }
}
