// Stand-in for the vendor UI kit's HwViewPager (com.hihonor.uikit.hwviewpager): an androidx ViewPager
// that can be locked against swiping and can scale pages by their distance from the centre ("Z effect").
package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class HwViewPager extends ViewPager {
    /** Page change events (the androidx ones). */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }

    /** Empty page change listener to override from. */
    public static class SimpleOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener
            implements OnPageChangeListener {
    }

    /** Page transformer (the androidx one). */
    public interface PageTransformer extends ViewPager.PageTransformer {
    }

    /** Told how each page is placed when the Z effect is on. */
    public interface ZEffectListener {
        void onPageTransform(View page, float position, float scale, int index);
    }

    private boolean scrollable = true;
    private int flingDistance;
    private float minFlingVelocity;
    private boolean alignOffsetWhenChange;
    private int touchSlop;
    private ZEffectListener zEffectListener;
    private boolean autoRtlLayoutEnabled;

    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setFlingDistance(int distance) {
        flingDistance = distance;
    }

    public void setHwMinFlingVelocity(float velocity) {
        minFlingVelocity = velocity;
    }

    public void setAlignOffsetWhenChange(boolean align) {
        alignOffsetWhenChange = align;
    }

    public void setTouchSlop(int slop) {
        touchSlop = slop;
    }

    /** Whether the pager follows a right-to-left layout direction by itself. */
    public void setAutoRtlLayoutEnabled(boolean enabled) {
        autoRtlLayoutEnabled = enabled;
    }

    public boolean isAutoRtlLayoutEnabled() {
        return autoRtlLayoutEnabled;
    }

    public void setZEffectListener(ZEffectListener listener) {
        zEffectListener = listener;
    }

    /** Pages are padded by padding and scaled from maxScale (centre) down to minScale (one page off). */
    public void setZEffectParams(int padding, float minScale, float maxScale) {
        setClipToPadding(false);
        setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
        setPageTransformer(false, (page, position) -> {
            float distance = Math.min(1f, Math.abs(position));
            float scale = maxScale - (maxScale - minScale) * distance;
            page.setScaleX(scale);
            page.setScaleY(scale);
            if (zEffectListener != null) {
                zEffectListener.onPageTransform(page, position, scale, indexOfChild(page));
            }
        });
    }

    // setCurrentItem reports the page it sets to the page-change listeners also when it already is the
    // current one (androidx reports only a change): the callers record the page only through
    // onPageSelected (e.g. the widget page's first card after its adapter is set again).
    @Override
    public void setCurrentItem(int item) {
        int before = getCurrentItem();
        super.setCurrentItem(item);
        reportIfUnchanged(before);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        int before = getCurrentItem();
        super.setCurrentItem(item, smoothScroll);
        reportIfUnchanged(before);
    }

    private void reportIfUnchanged(int before) {
        if (getCurrentItem() != before || getAdapter() == null || getAdapter().getCount() == 0) {
            return;
        }
        try {
            java.lang.reflect.Method dispatch = ViewPager.class.getDeclaredMethod("dispatchOnPageSelected", int.class);
            dispatch.setAccessible(true);
            dispatch.invoke(this, before);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
