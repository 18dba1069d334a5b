// Stand-in for the vendor UI kit's HwScrollbarView (com.hihonor.uikit.hwscrollbarview): a vertical
// scrollbar drawn beside a scrollable view; dragging its thumb reports the move through
// OnFastScrollListener.
package com.hihonor.uikit.hwscrollbarview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class HwScrollbarView extends View {
    /** A thumb drag: the offsets of this move and the new position (0..1). */
    public interface OnFastScrollListener {
        void onFastScrollChanged(int dx, int dy, float progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF thumb = new RectF();
    private View scrollableView;
    private boolean showScrollbar = true;
    private OnFastScrollListener onFastScrollListener;
    private float progress;
    private float lastY;
    private boolean dragging;

    public HwScrollbarView(Context context) {
        this(context, null);
    }

    public HwScrollbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwScrollbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.argb(0x66, 0, 0, 0));
    }

    public void setScrollableView(View view, boolean show) {
        scrollableView = view;
        showScrollbar = show;
        onScrollChanged(view, 0, 0, 0, 0);
    }

    public void setScrollableView(View view) {
        setScrollableView(view, true);
    }

    public View getScrollableView() {
        return scrollableView;
    }

    public void setOnFastScrollListener(OnFastScrollListener listener) {
        onFastScrollListener = listener;
    }

    /** Follows a scroll of the scrollable view. */
    public void onScrollChanged(View view, int l, int t, int oldL, int oldT) {
        if (view == null || view != scrollableView) {
            return;
        }
        boolean up = view.canScrollVertically(-1);
        boolean down = view.canScrollVertically(1);
        progress = !up ? 0f : !down ? 1f : Math.max(0f, Math.min(1f, progress + (t - oldT) / (float) Math.max(1, view.getHeight() * 4)));
        invalidate();
    }

    private float thumbHeight() {
        return Math.max(getHeight() / 8f, 24 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showScrollbar || scrollableView == null
                || !(scrollableView.canScrollVertically(-1) || scrollableView.canScrollVertically(1))) {
            return;
        }
        float h = thumbHeight();
        float top = (getHeight() - h) * progress;
        float w = getWidth();
        thumb.set(w / 4f, top, w * 3f / 4f, top + h);
        canvas.drawRoundRect(thumb, w / 4f, w / 4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = thumb.contains(event.getX(), event.getY());
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                float range = Math.max(1f, getHeight() - thumbHeight());
                int dy = (int) (event.getY() - lastY);
                lastY = event.getY();
                progress = Math.max(0f, Math.min(1f, progress + dy / range));
                if (onFastScrollListener != null) {
                    onFastScrollListener.onFastScrollChanged(0, dy, progress);
                }
                invalidate();
                return true;
            default:
                dragging = false;
                return false;
        }
    }
}
