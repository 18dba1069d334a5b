package com.hihonor.android.magicui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.android.magicui.R;

import java.util.Locale;

/**
 * Horizontal scrollbarView
 *
 */
public class HorizontalScrollbarView extends View {
    private float cornerRadius;

    private Paint trackPaint;

    private Paint thumbPaint;

    private float thumbWidth;

    private float trackWidth;

    private HorizontalScrollView scrollView;

    private int scrollRange;

    private float thumbOffset = 0;

    private final RectF trackRect = new RectF();

    private final RectF thumbRect = new RectF();

    public HorizontalScrollbarView(Context context) {
        this(context, null);
    }

    public HorizontalScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        init(attrs);

    }

    public HorizontalScrollbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Only alpha is scaled. For example, an opaque color at factor 0.2 gets alpha round(255 × 0.2)
     * = 51.
     */
    private int adjustAlpha(@ColorInt int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    private void init(AttributeSet attrs) {
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int defaultThumbColor = ContextCompat.getColor(getContext(), R.color.design_default_color_primary);
        // Set default color
        thumbPaint.setColor(defaultThumbColor);
        trackPaint.setColor(adjustAlpha(defaultThumbColor, 0.2f));
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        // Set the default thumb and track widths and the corner radius
        thumbWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);
        // The track is twice the thumb width, so the thumb can travel by at most one thumb width.
        trackWidth = thumbWidth * 2;
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
    }

    private void updateThumbPosition() {
        // This guard avoids division by zero. scrollRange is set in onSizeChanged, which also runs
        // after each layout pass of the attached scroll view's window, so it stays 0 until then.
        if (scrollView == null || scrollRange == 0) {
            return;
        }
        // Calculate slide percentage
        float scrollProgress = (float) scrollView.getScrollX() / scrollRange;
        // Make sure the progress value is between 0 and 1
        scrollProgress = Math.max(0, Math.min(scrollProgress, 1));
        // Calculate the offset of the scroll block. Here, the width of the scroll block is used
        float maxThumbOffset = thumbWidth;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // Right to Left language direction, with scrolling being reversed
            thumbOffset = (1 - scrollProgress) * maxThumbOffset;
        } else {
            // Left-to-right language direction for normal display
            thumbOffset = scrollProgress * maxThumbOffset;
        }
        // Request redrawing
        invalidate();
    }

    /**
     * Each call registers another scroll listener and layout listener on the given view's tree
     * observer; none is removed here.
     */
    public void attachToScrollView(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
        // Set up the system listener
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this::updateThumbPosition);
        // The range is taken again after each layout pass, since the content may be laid out
        // after this view was sized
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight()));
        requestLayout();
    }

    public void execute() {
        invalidate();
    }

    @Override
    protected final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Draw a track
        float centerX = getWidth() / 2f;
        // Calculate left and right positions
        float left = centerX - trackWidth / 2;
        float right = centerX + trackWidth / 2;
        trackRect.set(left, 0, right, getHeight());
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint);
        // draw scroll block
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL) {
            // Language direction from right to left
            left = trackRect.right - thumbOffset - thumbWidth;
        } else {
            // Language direction from left to right
            left = trackRect.left + thumbOffset;
        }
        right = left + thumbWidth;
        thumbRect.set(left, 0, right, getHeight());
        canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, thumbPaint);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollView != null && scrollView.getChildCount() > 0) {
            View scrollViewChild = scrollView.getChildAt(0);
            // The range is the content width minus the viewport width. The bar hides itself when
            // there is nothing to scroll.
            scrollRange = scrollViewChild.getWidth() - scrollView.getWidth();
            setVisibility(scrollRange <= 0 ? GONE : VISIBLE);
        }
    }

    /**
     * The argument is in dp and is converted to pixels. No redraw is requested, so the change
     * shows on the next draw.
     */
    public HorizontalScrollbarView setCornerRadius(float cornerRadius) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        this.cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, dm);
        return this;
    }

    /**
     * The track uses the thumb color at 40% of its alpha while dragging and at 20% otherwise.
     */
    public HorizontalScrollbarView setThumbColor(@ColorInt int color, boolean isDragging) {
        thumbPaint.setColor(color);
        if (isDragging) {
            trackPaint.setColor(adjustAlpha(color, 0.4f));
        } else {
            trackPaint.setColor(adjustAlpha(color, 0.2f));
        }
        return this;
    }

    /**
     * The argument is in dp. The track width is reset to twice the new thumb width.
     */
    public HorizontalScrollbarView setThumbWidth(float thumbWidth) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        this.thumbWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thumbWidth, dm);
        this.trackWidth = this.thumbWidth * 2;
        return this;
    }

    /**
     * This applies the same mapping as the scroll listener, but with a caller-supplied range that
     * is not stored.
     */
    public void updatePosition(int scrollX, int scrollRange) {
        if (scrollRange == 0) {
            return;
        }
        // Calculate slide percentage
        float scrollProgress = (float) scrollX / scrollRange;
        // Make sure the progress value is between 0 and 1
        scrollProgress = Math.max(0, Math.min(scrollProgress, 1));
        // Calculate the offset of the scroll block. Here, the width of the scroll block is used
        float maxThumbOffset = thumbWidth;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            // Right to Left language direction, with scrolling being reversed
            thumbOffset = (1 - scrollProgress) * maxThumbOffset;
        } else {
            // Left-to-right language direction for normal display
            thumbOffset = scrollProgress * maxThumbOffset;
        }
        // Request redrawing
        invalidate();
    }
}
