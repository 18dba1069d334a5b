/*
 * Lays out a RadioGroup's children in rows that wrap. onMeasure adds up each row's width and
 * tallest height to size the group, and onLayout runs the same wrap test against the final width
 * to place each child. A child stays on the current row if its width plus left and right margins,
 * added to the row so far and both paddings, fits the available width. Otherwise it starts a new
 * row below the tallest child of the previous row. Under a right-to-left locale the children are
 * placed in reverse index order, but rows still fill from the left.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class WordWrapRadioGroup extends RadioGroup {
    private static final String TAG = "RadioGroupEx";

    public WordWrapRadioGroup(Context context) {
        super(context);
    }

    public WordWrapRadioGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // widthUsed is the x where the next child's margin box starts, height is the top of the
        // current row, and maxHeight is the tallest margin-box height on that row. All are
        // relative to this view, which is what child.layout expects.
        int childCount = getChildCount();
        int widthUsed = getPaddingLeft();
        int height = getPaddingTop();
        int maxHeight = 0;
        // The direction comes from the configured locale, not from this view's own layout
        // direction.
        int layoutDirection =
            TextUtils.getLayoutDirectionFromLocale(getContext().getResources().getConfiguration().locale);
        int i;
        if (layoutDirection == 1) {
            // RTL: place the children starting from the last one
            for (i = childCount - 1; i >= 0; i--) {
                View radioButton = getChildAt(i);
                ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) radioButton.getLayoutParams();
                // The wrap test uses r - l, the width given to this group. A child too wide even
                // for an empty row still wraps. Because maxHeight is 0 before the first child,
                // that first wrap adds nothing and the child sits at the top padding, laid out at
                // its full measured width.
                if ((radioButton.getMeasuredWidth() + (widthUsed + layoutParams.leftMargin) + layoutParams.rightMargin)
                    + getPaddingRight() > r - l) {
                    // newHeight is read before maxHeight is reset, so the new row starts below the
                    // tallest child of the finished row. For example, a row top of 10 with a
                    // tallest box of 30 puts the next row at 40.
                    int newHeight = height + maxHeight;
                    widthUsed = getPaddingLeft();
                    maxHeight = getChildAt(i).getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                    height = newHeight;
                } else {
                    maxHeight = Math.max(maxHeight,
                        radioButton.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
                }
                int left = widthUsed + layoutParams.leftMargin;
                int top = height + layoutParams.topMargin;
                int right = radioButton.getMeasuredWidth() + left;
                int bottom = radioButton.getMeasuredHeight() + top;
                Log.d(TAG, "left:" + left + "---top:" + top + "---right:" + right + "---bottom:" + bottom);
                radioButton.layout(left, top, right, bottom);
                // The step covers the whole margin box, so the next child's left margin is added
                // after this one's right margin.
                widthUsed += (radioButton.getMeasuredWidth() + layoutParams.leftMargin) + layoutParams.rightMargin;
            }
            return;
        }
        // The left-to-right path runs the same algorithm in child index order.
        i = 0;
        while (i < childCount) {
            View radioButton2 = getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams2 =
                (ViewGroup.MarginLayoutParams) radioButton2.getLayoutParams();
            if ((radioButton2.getMeasuredWidth() + (widthUsed + layoutParams2.leftMargin) + layoutParams2.rightMargin)
                + getPaddingRight() > r - l) {
                height += maxHeight;
                widthUsed = getPaddingLeft();
                maxHeight = getChildAt(i).getMeasuredHeight() + layoutParams2.topMargin + layoutParams2.bottomMargin;
            } else {
                maxHeight = Math.max(maxHeight,
                    radioButton2.getMeasuredHeight() + layoutParams2.topMargin + layoutParams2.bottomMargin);
            }
            int left = widthUsed + layoutParams2.leftMargin;
            int top = height + layoutParams2.topMargin;
            int right = radioButton2.getMeasuredWidth() + left;
            int bottom = radioButton2.getMeasuredHeight() + top;
            Log.d(TAG, "left:" + left + "---top:" + top + "---right:" + right + "---bottom:" + bottom);
            radioButton2.layout(left, top, right, bottom);
            widthUsed += (radioButton2.getMeasuredWidth() + layoutParams2.leftMargin) + layoutParams2.rightMargin;
            i++;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec's size drives wrapping. Each spec's size is used directly only when
        // its mode equals the constant checked at the end.
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size2 = MeasureSpec.getSize(heightMeasureSpec);
        int mode2 = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured with the group's own specs before their measured sizes are read
        // below.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        int maxWidth = 0;
        int totalHeight = 0;
        int lineHeight = 0;
        int lineWidth = 0;
        // lineWidth and lineHeight describe the row being filled, and maxWidth the widest finished
        // row. Example with size 100, no padding or margins, widths 40, 50, 30 and heights 20, 30,
        // 25: the first two share a row (width 90, height 30) and the third wraps. That gives
        // totalHeight 30 + 25 = 55 and maxWidth 90.
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            // The cast requires every child's params to be MarginLayoutParams; any other type
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            int childWidth = (childAt.getMeasuredWidth() + layoutParams.leftMargin) + layoutParams.rightMargin;
            int extendedLineWidth = lineWidth + childWidth;
            int widestLine;
            if ((extendedLineWidth + getPaddingLeft()) + getPaddingRight() > size) {
                // the child does not fit: start a new line
                widestLine = Math.max(lineWidth, maxWidth);
                totalHeight += lineHeight;
                lineHeight = childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
                Log.v(TAG, "maxHeight:" + totalHeight + "---maxWidth:" + widestLine);
                lineWidth = childWidth;
            } else {
                lineHeight = Math.max(lineHeight,
                    childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin);
                widestLine = maxWidth;
                lineWidth = extendedLineWidth;
            }
            // Only the last child adds the final row to the totals. With no children both stay 0
            // and only padding is measured.
            if (index == childCount - 1) {
                totalHeight += lineHeight;
                maxWidth = Math.max(lineWidth, widestLine);
            } else {
                maxWidth = widestLine;
            }
        }
        int measuredWidth = maxWidth + (getPaddingLeft() + getPaddingRight());
        int measuredHeight = totalHeight + (getPaddingTop() + getPaddingBottom());
        // When a spec's mode equals this value, the parent's size is kept as given. In any other
        // mode the content size plus padding is used, with no clamping to the spec size.
        setMeasuredDimension(mode == 1073741824 ? size : measuredWidth,
            mode2 == 1073741824 ? size2 : measuredHeight);
    }
}
