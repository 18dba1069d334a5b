// Stand-in for the vendor UI kit's HwDotsPageIndicator (com.hihonor.uikit.hwdotspageindicator): a row of
// dots, one per page of the ViewPager it is set on, the current page drawn in the selected colour;
// page change events of the pager are handed on to the listener set on the indicator.
package com.hihonor.uikit.hwdotspageindicator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class HwDotsPageIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float dotDiameter;

    private final float gap;

    private int unselectedColor = 0x33000000;

    private int selectedColor = 0xFF256FFF;

    private boolean rtlEnable;

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public HwDotsPageIndicator(Context context) {
        this(context, null);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        dotDiameter = 6 * density;
        gap = 6 * density;
    }

    /** Mirrors the dots (last page on the left) in a right-to-left layout. */
    public void setRtlEnable(boolean isEnable) {
        rtlEnable = isEnable;
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pagerListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pagerListener);
        }
        requestLayout();
        invalidate();
    }

    private int pageCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int width = (int) (count * dotDiameter + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) dotDiameter + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count <= 1) {
            return;
        }
        int current = viewPager.getCurrentItem();
        boolean mirrored = rtlEnable && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        float total = count * dotDiameter + (count - 1) * gap;
        float left = (getWidth() - total) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            int index = mirrored ? count - 1 - i : i;
            paint.setColor(index == current ? selectedColor : unselectedColor);
            canvas.drawCircle(left + i * (dotDiameter + gap) + dotDiameter / 2f, cy, dotDiameter / 2f, paint);
        }
    }
}
