/*
 * Lays out child views in wrapping rows, with an optional expand/collapse toggle image that limits
 * how many rows show. setData replaces every child with the given list and keeps that list, so
 * toggling, changing the row limit or a configuration change all rebuild from it. onMeasure may
 * append the toggle, measures the children while counting rows, then removes those past the limit
 * and re-adds the toggle. It also writes the spacing into each child's margins. onLayout then
 * regroups the remaining children into rows and places them from the start or the end edge,
 * depending on the default locale's direction.
 */
package com.hihonor.android.magicui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.android.magicui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@NBSInstrumented
public class FlowLayout extends ViewGroup {
    /**
     * A limit of -1, like any value of zero or less, means no limit, because onMeasure only stops
     * at a line when the limit is above zero.
     */
    public static final int MAX_LINES = -1;

    /**
     * Filled by onLayout with one list of child views per row, in child order, and read back by
     * layoutStart and layoutEnd.
     */
    final private ArrayList rows = new ArrayList<>();
    /**
     * Parallel to rows: entry i is the height of row i, that is, its tallest child plus that
     * child's top and bottom margins.
     */
    final private ArrayList rowHeights = new ArrayList<>();

    /**
     * The list last given to setData; it is used to rebuild the children and to tell the data
     * views apart from the toggle image.
     */
    private List<View> data;

    /**
     * The row limit used while collapsed; onMeasure reads it on each pass, so changes take effect
     * at the next measure.
     */
    public int defaultMaxLines = 1;

    /**
     * The row limit used while expanded; -1 unless set by the maxLines attribute or setMaxLines.
     */
    private int maxLines = -1;

    /**
     * True shows the expand drawable and applies defaultMaxLines; it defaults to true when the
     * attribute is absent.
     */
    private boolean collapsed;

    private Drawable expandDrawable;

    private Drawable collapseDrawable;

    /**
     * Written into each child's end margin during onMeasure, replacing any end margin set in XML.
     */
    private int horizontalSpacing;

    /**
     * Written into each child's bottom margin during onMeasure, so it becomes part of each row
     * height.
     */
    private int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading the attributes fails, the error is logged and the fields keep their declared
        // defaults.
        try {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.flowLayoutView);
            maxLines = ta.getInt(R.styleable.flowLayoutView_maxLines, -1);
            collapsed = ta.getBoolean(R.styleable.flowLayoutView_defaultCollapse, true);
            expandDrawable = ta.getDrawable(R.styleable.flowLayoutView_expandDrawable);
            collapseDrawable = ta.getDrawable(R.styleable.flowLayoutView_collapseDrawable);
            horizontalSpacing = (int) ta.getDimension(R.styleable.flowLayoutView_horizontalMiddle, 0);
            verticalSpacing = (int) ta.getDimension(R.styleable.flowLayoutView_verticalMiddle, 0);
            ta.recycle();
        } catch (Exception e) {
            Log.e("FlowLayout", "obtainStyledAttributes error");
        }
    }

    /**
     * Builds a new toggle on each call, or returns null when either drawable is missing, which
     * turns the toggle off entirely.
     */
    private ImageView expandOrCollapseImg() {
        Drawable localExpandDrawable = expandDrawable;
        Drawable localCollapseDrawable = collapseDrawable;
        if (localExpandDrawable == null || localCollapseDrawable == null) {
            return null;
        }
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT, MarginLayoutParams.WRAP_CONTENT));
        if (collapsed) {
            imageView.setImageDrawable(localExpandDrawable);
        } else {
            imageView.setImageDrawable(localCollapseDrawable);
        }
        imageView.setOnClickListener(this::expandOrCollapseFromView);
        return imageView;
    }

    /**
     * Click handler for the toggle, wrapped in the instrumentation enter and exit calls.
     */
    private void expandOrCollapseFromView(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        expandOrCollapse();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Flips the state and re-adds the data so the next measure pass applies the other row limit;
     * if setData was never called, only the flag changes.
     */
    public void expandOrCollapse() {
        collapsed = !collapsed;
        setData(data);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Makes XML children carry MarginLayoutParams; children with any other params are skipped
        // by both measure and layout.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        final ArrayList rows = this.rows;
        rows.clear();
        final ArrayList rowHeights = this.rowHeights;
        rowHeights.clear();

        final int width = getWidth();

        int currentRowMainSize = 0;
        int currentRowCrossSize = 0;

        List<View> currentRow = new ArrayList<>();
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams layoutParams = child.getLayoutParams();
            if (layoutParams instanceof MarginLayoutParams) {
                MarginLayoutParams lp = (MarginLayoutParams) layoutParams;
                final int childCrossSize = child.getMeasuredWidth();
                int childMainSize = child.getMeasuredHeight();

                // The row wraps when this child plus its start and end margins would pass the
                // inner width. onMeasure set the end margin to zero for a child that only fits
                // without its trailing spacing, so that child stays on the same row here.
                if (currentRowCrossSize + childCrossSize + lp.getMarginStart() + lp.getMarginEnd()
                        > width - getPaddingStart() - getPaddingEnd()) {
                    rowHeights.add(currentRowMainSize);
                    rows.add(currentRow);

                    currentRowMainSize = childMainSize + lp.topMargin + lp.bottomMargin;
                    currentRowCrossSize = 0;
                    currentRow = new ArrayList<>();
                }

                currentRowCrossSize += childCrossSize + lp.getMarginStart() + lp.getMarginEnd();
                currentRowMainSize = Math.max(currentRowMainSize, lp.topMargin + childMainSize + lp.bottomMargin);
                currentRow.add(child);
            }
        }
        rowHeights.add(currentRowMainSize);
        rows.add(currentRow);
        // Direction comes from the default locale rather than from the view's own layout
        // direction.
        layoutEndOrStart();
    }

    private void layoutEndOrStart() {
        int layoutDirection = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            layoutEnd();
        } else {
            layoutStart();
        }
    }

    private void layoutStart() {
        int t = getPaddingTop();

        int left = getPaddingStart();

        final ArrayList rows = this.rows;
        final ArrayList rowHeights = this.rowHeights;

        final int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            List row = (List) rows.get(i);
            int mainSize = (int) rowHeights.get(i);

            final int count = row.size();
            for (int j = 0; j < count; j++) {
                final View child = (View) row.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) layoutParams;
                    // Each child starts after the previous one's width and both its margins; the
                    // row's top is moved down by the row height once the row ends.
                    int l = left + lp.getMarginStart();
                    int t1 = t + lp.topMargin;
                    int r = l + child.getMeasuredWidth();
                    int b = t1 + child.getMeasuredHeight();
                    child.layout(l, t1, r, b);
                    left += child.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
                }
            }
            left = getPaddingStart();
            t += mainSize;
        }
    }


    private void layoutEnd() {
        int t = getPaddingTop();
        int right = getPaddingEnd();
        int width = getMeasuredWidth();
        final ArrayList rows = this.rows;
        final ArrayList rowHeights = this.rowHeights;

        final int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            List row = (List) rows.get(i);
            int mainSize = (int) rowHeights.get(i);

            final int count = row.size();
            for (int j = 0; j < count; j++) {
                final View child = (View) row.get(j);
                if (child.getVisibility() == View.GONE) {
                    continue;
                }
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) layoutParams;
                    // Positions are counted leftward from the right edge. With a width of 200, a
                    // padding end of 10, an end margin of 8 and a child 50 wide, l is 200 - 10 - 8
                    // - 50 = 132. right then becomes 68, so a next child 40 wide gets l = 200 - 68
                    // - 8 - 40 = 84.
                    int l = width - right - lp.getMarginEnd() - child.getMeasuredWidth();
                    int t1 = t + lp.topMargin;
                    int r = l + child.getMeasuredWidth();
                    int b = t1 + child.getMeasuredHeight();
                    child.layout(l, t1, r, b);
                    right += child.getMeasuredWidth() + lp.getMarginStart() + lp.getMarginEnd();
                }
            }
            right = getPaddingEnd();
            t += mainSize;
        }
    }

    /**
     * Not a framework override; a caller invokes it to rebuild the children so the row count is
     * worked out again.
     */
    public void onConfigurationChanged() {
        setData(data);
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int horizontalSpacingLocal = horizontalSpacing;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth = widthSize - getPaddingStart() - getPaddingEnd();
        int result = 0;
        int heightResult = 0;
        int line = 1;
        int maxLine = maxLines;
        try {
            // While collapsed, the row limit comes from defaultMaxLines instead of maxLines.
            if (collapsed) {
                maxLine = defaultMaxLines;
            }
            int startPosition = 0;
            int endPosition = getChildCount();
            ImageView imageView = expandOrCollapseImg();
            // The toggle is added only while the last child is not already a toggle, so
            // a second measure pass does not append another one.
            if (data != null && imageView != null
                    && (endPosition == 0 || data.contains(getChildAt(endPosition - 1)))) {
                addView(imageView);
                endPosition += 1;
            }
            // Stays -1 unless the row limit is hit; otherwise it holds the index of the first
            // child that does not fit.
            int lineStartPosition = -1;
            int width = 0;
            int height = 0;
            for (int i = startPosition; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    // A gone last child still closes the final row's totals, since no later child
                    // will.
                    if (i == endPosition - 1) {
                        result = Math.max(width, result);
                        heightResult += height;
                    }
                    continue;
                }
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams lp = (MarginLayoutParams) layoutParams;
                    // These writes change the child's margins for later layout passes as well.
                    lp.bottomMargin = verticalSpacing;
                    lp.setMarginEnd(horizontalSpacingLocal);
                    childWidth = childWidth + lp.getMarginStart() + lp.getMarginEnd();
                    childHeight = childHeight + lp.topMargin + lp.bottomMargin;
                    if (width + childWidth > lineWidth) {
                        // Allows the trailing spacing to overflow. With a line width of 100,
                        // spacing 8, a row width of 60 and a child 34 wide, childWidth is 42: 102
                        // is more than 100, but 94 is not, so width becomes 94 and the child's end
                        // margin becomes 0.
                        if (width + childWidth - horizontalSpacingLocal > lineWidth) {
                            line++;
                            if (maxLine > 0 && line > maxLine) {
                                result = Math.max(width, result);
                                heightResult += height;
                                lineStartPosition = i;
                                break;
                            } else {
                                result = Math.max(result, width);
                                heightResult += height;
                                // Add a new line
                                width = childWidth;
                                height = childHeight;
                            }
                        } else {
                            width += childWidth;
                            width -= horizontalSpacingLocal;
                            lp.setMarginEnd(lp.getMarginEnd() - horizontalSpacingLocal);
                            height = Math.max(height, childHeight);
                        }
                    } else {
                        width += childWidth;
                        height = Math.max(height, childHeight);
                    }
                    // The last counted child adds the open row to the totals, because no later
                    // wrap will.
                    if (i == endPosition - 1) {
                        result = Math.max(width, result);
                        heightResult += height;
                    }
                }
            }
            // Drop the children past the line limit and append the toggle if it still fits
            if (lineStartPosition != -1) {
                try {
                    removeViews(lineStartPosition, getChildCount() - lineStartPosition);
                    // If the cut falls on the toggle itself, only the toggle was removed, and it
                    // is not added back.
                    if (imageView != null && lineStartPosition != endPosition - 1) {
                        measureChild(imageView, widthMeasureSpec, heightMeasureSpec);
                        int w = imageView.getMeasuredWidth();
                        // Here width holds the last kept row's width; if the toggle would not fit
                        // after it, the last data child is dropped to make room.
                        if (width + w > lineWidth) {
                            removeViewAt(getChildCount() - 1);
                        }
                        addView(imageView);
                    }
                } catch (Exception e) {
                    Log.e("FlowLayout", "error");
                }
            } else if (line == 1 && imageView != null && imageView.getParent() == this) {
                try {
                    int viewCount = getChildCount();
                    if (viewCount > 0) {
                        removeViewAt(viewCount - 1);
                    }
                } catch (Exception e) {
                    Log.e("FlowLayout", "error");
                }
            }
        } catch (Exception e) {
            Log.e("FlowLayout", "error");
        }
        // Unless the size is exact, it is the widest row, including its trailing end margin, plus
        // padding; the height is the sum of the row heights plus padding.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = result + getPaddingStart() + getPaddingEnd();
        }

        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = heightResult + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * A null list is ignored and keeps the current children. Otherwise every child is removed and
     * the views are added in list order, which triggers a new measure pass.
     */
    public void setData(List<View> view) {
        if (view == null) {
            return;
        }
        removeAllViews();
        data = view;
        int len = view.size();
        for (int i = 0; i < len; i++) {
            addView(view.get(i));
        }
    }

    /**
     * Stored and applied at once through setData, but it only takes effect while the layout is
     * expanded.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        setData(data);
    }
}
