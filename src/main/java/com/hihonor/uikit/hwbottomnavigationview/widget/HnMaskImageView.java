package com.hihonor.uikit.hwbottomnavigationview.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

/**
 * Extends the platform ImageView rather than the AppCompat one, so the lint check for that is
 * suppressed.
 */
@SuppressLint("AppCompatCustomView")
public class HnMaskImageView extends ImageView {
    /**
     * Tag.
     */
    private static final String TAG = "HnMaskImageView";

    /**
     * The maximum opacity value.
     */
    private static final int MAX_ALPHA = 255;

    /**
     * The minimum opacity value.
     */
    private static final int MIN_ALPHA = 0;

    /**
     * The clipping path for displaying specific content.
     */
    private final Path clipPath = new Path();

    /**
     * The mask path
     */
    private Path maskPath;

    /**
     * Constructor for HnMaskImageView.
     *
     * @param context the context
     */
    public HnMaskImageView(Context context) {
        this(context, null);
    }

    /**
     * Constructor for HnMaskImageView.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnMaskImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for HnMaskImageView.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public HnMaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Constructor for HnMaskImageView.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     * @param defStyleRes  the def style res
     */
    public HnMaskImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Draws the source drawable outside the mask path and the destination drawable inside it.
     *
     * @param canvas        Canvas to draw on.
     * @param complexDrawable ComplexDrawable image object to be drawn on ImageView.
     */
    private void drawSplitDrawable(final Canvas canvas, HwBottomNavigationView.ComplexDrawable complexDrawable) {
        Drawable src = complexDrawable.getSrcDrawable();
        Drawable dst = complexDrawable.getDstDrawable();

        clipPath.reset();
        clipPath.addPath(maskPath);

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        src.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.clipPath(clipPath);
        dst.draw(canvas);
        canvas.restore();
    }

    private void drawSplitDrawableWithFallback(final Canvas canvas,
            HwBottomNavigationView.ComplexDrawable complexDrawable, Drawable defaultDrawable) {
        Drawable src = complexDrawable.getSrcDrawable();
        Drawable dst = complexDrawable.getDstDrawable();

        clipPath.reset();
        clipPath.addPath(maskPath);

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        src.draw(canvas);
        canvas.restore();

        if (defaultDrawable != null) {
            canvas.save();
            canvas.clipPath(clipPath);
            defaultDrawable.draw(canvas);
            canvas.restore();
        }
    }

    private void drawSplitDrawableCopy(final Canvas canvas, HwBottomNavigationView.ComplexDrawable complexDrawable) {
        Drawable src = complexDrawable.getSrcDrawable();
        Drawable dst = complexDrawable.getDstDrawable();

        clipPath.reset();
        clipPath.addPath(maskPath);

        canvas.save();
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        src.draw(canvas);
        canvas.restore();

        canvas.save();
        canvas.clipPath(clipPath);
        dst.draw(canvas);
        canvas.restore();
    }


    /**
     * Clear the mask path
     */
    public void clearMask() {
        // The field is cleared even when the current drawable is not a ComplexDrawable. In that
        // case no redraw is requested.
        maskPath = null;

        Drawable drawable = getDrawable();
        if (!(drawable instanceof HwBottomNavigationView.ComplexDrawable)) {
            return;
        }
        HwBottomNavigationView.ComplexDrawable complexDrawable = (HwBottomNavigationView.ComplexDrawable) drawable;
        // The ComplexDrawable holds its own mask reference, so it must be cleared as well as the
        // field.
        complexDrawable.setMaskPath(null);
        // Redraw only after the drawable's mask has changed, so the next frame uses the new state.
        invalidate();
    }

    /**
     * Update the mask path with the given mask
     *
     * @param mask the new mask path
     */
    public void updateMaskPath(Path mask) {
        // The path is stored by reference, not copied. Later changes the caller makes to it show
        // up on the next draw.
        maskPath = mask;
        Drawable drawable = getDrawable();
        // Any other drawable type cannot take a mask, so the path is only kept in the field and no
        // redraw is requested.
        if (!(drawable instanceof HwBottomNavigationView.ComplexDrawable)) {
            return;
        }
        HwBottomNavigationView.ComplexDrawable complexDrawable = (HwBottomNavigationView.ComplexDrawable) drawable;
        complexDrawable.setMaskPath(mask);
        invalidate();
    }
}
