// Stand-in for the vendor UI kit's HwRecyclerView (com.hihonor.uikit.hwrecyclerview): an androidx
// RecyclerView that reports taps on its items to an OnItemClickListener.
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnOnOverScrollListener;

public class HwRecyclerView extends RecyclerView {
    /** Item tap events. */
    public interface OnItemClickListener {
        boolean onItemClick(View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;
    private final GestureDetector detector;

    public HwRecyclerView(Context context) {
        this(context, null);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null || onItemClickListener == null) {
                    return false;
                }
                return onItemClickListener.onItemClick(child, getChildAdapterPosition(child), getChildItemId(child));
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (onItemClickListener != null) {
                    detector.onTouchEvent(e);
                }
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void enableOverScroll(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    private boolean physicalFlingEnabled;

    /**
     * The kit's physics-based fling (friction curve of the vendor UI). This stand-in flings the
     * standard RecyclerView way whether it is on or off; the flag is kept for isPhysicalFlingEnabled.
     */
    public void enablePhysicalFling(boolean enable) {
        physicalFlingEnabled = enable;
    }

    public boolean isPhysicalFlingEnabled() {
        return physicalFlingEnabled;
    }

    private HnOnOverScrollListener overScrollListener;

    /**
     * The kit's stretch over-scroll listener (null clears it). This stand-in over-scrolls with the
     * standard edge glow, which pulls no content, so the listener is kept but never told of a distance.
     */
    public void setOverScrollListener(HnOnOverScrollListener listener) {
        overScrollListener = listener;
    }
}
