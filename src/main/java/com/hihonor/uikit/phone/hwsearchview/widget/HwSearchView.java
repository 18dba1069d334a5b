/*
 * Phone variant of the base search view that caps the width of the start title in big-title mode.
 * handleBigTitleMode takes the width from the measure spec the base class passes in. It subtracts
 * the search plate, the barcode and intelligent buttons, the search bar's horizontal padding and
 * the title's own margins. The private helpers size each child and count a null or GONE view as
 * zero width.
 */
package com.hihonor.uikit.phone.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.uikit.phone.hwsearchview.R;

/**
 * 搜索输入框
 */
public class HwSearchView extends com.hihonor.uikit.hwsearchview.widget.HwSearchView {
    public HwSearchView(@NonNull Context context) {
        super(context);
    }
    public HwSearchView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSearchView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the child's width plus its start and end margins, or 0 when the view is null, GONE
     * or has no layout params; a fixed width of 48 with margins 8 and 8 gives 64.
     */
    private int measureWidthWithMargins(View childView) {
        if (!isViewVisible(childView)) {
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams == null) {
            return 0;
        }
        int width = layoutParams.width;
        // Negative widths are MATCH_PARENT or WRAP_CONTENT, so the child is measured with no
        // constraint to get its content width; a width of exactly 0 is used as it is.
        if (width < 0) {
            int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            childView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            width = childView.getMeasuredWidth();
        }
        return width + getHorizontalMargins(childView);
    }

    /**
     * Only MarginLayoutParams carry margins, so any other params, or none, count as 0; start and
     * end margins keep the sum right in either layout direction.
     */
    private int getHorizontalMargins(View childView) {
        ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            return marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd();
        }
        return 0;
    }

    /**
     * INVISIBLE views still count as visible here because they keep their space in the layout;
     * only null and GONE are skipped.
     */
    private boolean isViewVisible(View view) {
        return view != null && view.getVisibility() != View.GONE;
    }

    /**
     * 获取控件名
     *
     * @return 返回控件名
     */
    @Override
    public String getHonorWidgetName() {
        return HwSearchView.class.getName();
    }

    /**
     * handleBigTitleMode
     *
     * @param widthMeasureSpec widthMeasureSpec
     * @param heightMeasureSpec heightMeasureSpec
     */
    @Override
    protected void handleBigTitleMode(int widthMeasureSpec, int heightMeasureSpec) {
        TextView titleView = findViewById(R.id.hwsearchview_start_title);
        if (!isViewVisible(titleView)) {
            return;
        }
        int bigTitleWidth = MeasureSpec.getSize(widthMeasureSpec);
        int searchPlateWidth = 0;
        View searchPlate = findViewById(R.id.search_plate);
        if (isViewVisible(searchPlate) && searchPlate.getLayoutParams() != null) {
            ViewGroup.LayoutParams searchWidgetLayoutParams = searchPlate.getLayoutParams();
            // A plate width of 0, MATCH_PARENT or WRAP_CONTENT falls back to the plate's minimum
            // width instead of being measured.
            searchPlateWidth = (searchWidgetLayoutParams.width <= 0 ? searchPlate.getMinimumWidth() :
                searchWidgetLayoutParams.width) + getHorizontalMargins(searchPlate);
        }

        // With a width spec of 1080 and a 600-wide plate this starts at 480; two 64-wide buttons,
        // search bar padding of 16 and 16, and title margins of 24 bring it to 296.
        int maxTitleWidth = bigTitleWidth - searchPlateWidth;
        View menuView = findViewById(R.id.hwsearchview_barcode_button);
        View actionViewView = findViewById(R.id.hwsearchview_intelligent_button);
        maxTitleWidth -= measureWidthWithMargins(menuView);
        maxTitleWidth -= measureWidthWithMargins(actionViewView);
        View searchBar = findViewById(R.id.hwsearchview_search_bar);
        if (isViewVisible(searchBar)) {
            maxTitleWidth -= searchBar.getPaddingEnd() + searchBar.getPaddingStart();
        }
        maxTitleWidth -= getHorizontalMargins(titleView);
        // A result of zero or less keeps the previous max width, and an unchanged value skips
        // setMaxWidth, which would otherwise request a new layout.
        if (titleView.getMaxWidth() != maxTitleWidth && maxTitleWidth > 0) {
            titleView.setMaxWidth(maxTitleWidth);
        }
    }
}
