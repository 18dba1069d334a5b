/*
 * Pads the scrollable content inside the second child so that it starts below a header and ends
 * above a pattern's bottom container. The first child is treated as the content header. On each
 * measure pass it is padded with the pattern's top container height and the around padding. Then
 * the second child's tree is searched for views the pattern tags as content headers, and those,
 * together with any views given to setNonScrollViewPadding, are padded by the header's measured
 * height less the pattern's extra top height. A listener registered on the HnBlurBasePattern
 * supplies the around padding and the scrollbar view and asks for relayout. onLayout copies the
 * around padding into the scrollbar's margins.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.hnblurcontentinterface.widget.HnBlurHeaderFrameLayoutListener;
import com.hihonor.uikit.hnblurtoppattern.R;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持传入列表的 HeaderFrameLayout，用于将 contentContainer 的 padding 动态设置到列表。
 */
public class HnBlurHeaderFrameLayout extends FrameLayout {
    private static final String TAG = "HnBlurHeaderFrameLayout";
    private static final int TYPE_PRIMARY = 1;
    private static final int TYPE_SECONDARY = 2;

    /**
     * Null until setBlurBasePattern; it supplies the container heights and the view-tag check, and
     * without it no content view is repadded.
     */
    private HnBlurBasePattern blurBasePattern;
    /**
     * Set through the listener; onLayout keeps its left and right margins equal to aroundPadding.
     */
    private View scrollbarView;
    /**
     * Only left and right are read. Null means no extra side padding or margins.
     */
    private Rect aroundPadding;

    /**
     * 非滚动view
     */
    private View[] nonScrollViews;

    /**
     * 为true时列表View直接设置全部padding
     */
    private boolean listViewCutModeNever;

    /**
     * listener实现类
     */
    private HnBlurHeaderFrameLayoutListener headerFrameLayoutListener
            = new HnBlurHeaderFrameLayoutListener() {
        // Only stores the rect and does not request layout; it takes effect on the next measure
        // and layout pass.
        @Override
        public void aroundPaddingChange(Rect aroundPadding) {
            HnPatternHelper.printDebugLog(TAG, "aroundPaddingChange: aroundPadding=" + aroundPadding);
            HnBlurHeaderFrameLayout.this.aroundPadding = aroundPadding;
        }

        @Override
        public void searchViewLayoutChange() {
            if (blurBasePattern != null) {
                HnPatternHelper.printDebugLog(
                        TAG, "searchViewLayoutChange requestLayout TopContainerHeight="
                                + blurBasePattern.getTopContainerHeight());
            }
            HnBlurHeaderFrameLayout.this.requestLayout();
        }

        @Override
        public void setScrollbarView(View scrollbarView) {
            HnBlurHeaderFrameLayout.this.scrollbarView = scrollbarView;
            HnPatternHelper.printDebugLog(TAG, "setScrollbarView: mScrollbarView="
                    + HnBlurHeaderFrameLayout.this.scrollbarView);
        }
    };

    public HnBlurHeaderFrameLayout(Context context) {
        this(context, null);
    }

    public HnBlurHeaderFrameLayout(Context context, AttributeSet attrs) {
        // Falls back to the pattern's theme style attribute for default attributes.
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurHeaderFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets a view's padding from its saved origin padding plus the header and container sizes.
     * Left and right add the around padding, for example origin 16 plus around 24 gives 40. Top
     * adds newPaddingTop less the extra top height, and bottom adds the pattern's bottom padding.
     */
    private void changeNextChildPadding(View scrollableViews, int newPaddingTop) {
        if (scrollableViews == null || blurBasePattern == null) {
            HnLogger.error(TAG, "changeNextChildPadding: view=" + scrollableViews
                    + ", mBlurBasePattern=" + blurBasePattern);
            return;
        }

        int originPaddingLeft = HnPatternHelper
                .getOriginPadding(scrollableViews, HnPatternHelper.PADDING_LEFT);
        int paddingLeft = originPaddingLeft;
        if (aroundPadding != null) {
            paddingLeft += aroundPadding.left;
        }
        int originPaddingTop = HnPatternHelper
                .getOriginPadding(scrollableViews, HnPatternHelper.PADDING_TOP);

        // 当且仅当值大于0才减
        if (newPaddingTop > 0) {
            // Example: header height 200, extra height 40 and origin top 10 give a top of 10 + 160
            // = 170. A header height of 0 adds nothing and subtracts nothing.
            newPaddingTop = newPaddingTop - blurBasePattern.getTopContainerExtraHeight();
        }

        int newPaddingTop2 = originPaddingTop + newPaddingTop;
        int originPaddingRight = HnPatternHelper
                .getOriginPadding(scrollableViews, HnPatternHelper.PADDING_RIGHT);
        int paddingRight = originPaddingRight;
        if (aroundPadding != null) {
            paddingRight += aroundPadding.right;
        }

        int originPaddingBottom = HnPatternHelper
                .getOriginPadding(scrollableViews, HnPatternHelper.PADDING_BOTTOM);
        int newPaddingBottom = 0;
        // -1 means no explicit bottom padding was set, so the bottom container height is used. For
        // example, -1 with a container of 56 and an origin bottom of 8 gives 64.
        if (blurBasePattern.getScrollableViewPaddingBottom() != -1) {
            newPaddingBottom = blurBasePattern.getScrollableViewPaddingBottom();
        } else {
            newPaddingBottom = blurBasePattern.getBottomContainerHeight();
        }
        newPaddingBottom += originPaddingBottom;
        HnPatternHelper.printDebugLog(TAG, "changeNextChildPadding: originPaddingLeft=" + originPaddingLeft
                + ", originPaddingTop=" + originPaddingTop + ", newPaddingTop=" + newPaddingTop
                + ", originPaddingRight=" + originPaddingRight + ", originPaddingBottom=" + originPaddingBottom);
        HnPatternHelper.printDebugLog(TAG, "changeNextChildPadding:paddingTop:" + newPaddingTop2 + "paddingLeft:"
                + paddingLeft + ", paddingRight=" + paddingRight + ", view=" + scrollableViews);
        HnPatternHelper.printDebugLog(TAG, "checkPaddingChanged="
                + HnPatternHelper.checkPaddingChanged(scrollableViews, paddingLeft, newPaddingTop2,
                paddingRight, newPaddingBottom));

        // Padding is written only when checkPaddingChanged reports a difference in any of the four
        // values.
        if (HnPatternHelper.checkPaddingChanged(scrollableViews, paddingLeft, newPaddingTop2,
                paddingRight, newPaddingBottom)) {
            scrollableViews.getPaddingTop();
            // For an AbsListView, unless listViewCutModeNever is set, the side padding goes to the
            // parent and only the vertical padding goes to the list. Otherwise all four go to the
            // view itself.
            if (scrollableViews instanceof AbsListView && !listViewCutModeNever) {
                // 左右padding设置到父View，上下padding设置到列表
                View parent = (View) scrollableViews.getParent();
                // This replaces any top and bottom padding the parent had with 0.
                parent.setPadding(paddingLeft, 0, paddingRight, 0);
                scrollableViews.setPadding(0, newPaddingTop2, 0, newPaddingBottom);
            } else {
                scrollableViews.setPadding(paddingLeft, newPaddingTop2, paddingRight, newPaddingBottom);
            }
        }

        // 允许内容绘制到padding区域
        if (scrollableViews instanceof ViewGroup) {
            ((ViewGroup) scrollableViews).setClipToPadding(false);
        }
    }

    /**
     * 收集根View下带内容头标记的View
     *
     * @param rootView 根View
     * @return 收集到的
     */
    private List<View> findScrollViews(View rootView) {
        // Returns the matches in depth-first pre-order, with the root itself checked first.
        List<View> scrollViews = new ArrayList<>();
        collectContentHeaderViews(rootView, scrollViews);
        return scrollViews;
    }

    private void collectContentHeaderViews(View rootView, List<View> scrollViews) {
        // Views are collected only when the pattern recognises a content-header tag on them; with
        // no pattern, the list stays empty.
        if (blurBasePattern != null && blurBasePattern.getContentHeaderFromViewTag(rootView) != null) {
            scrollViews.add(rootView);
        }
        // 递归查找子View
        if (rootView instanceof ViewGroup) {
            // Every descendant is visited, including views inside a view that has already matched,
            // so nested tagged views are collected too.
            final ViewGroup viewGroup = (ViewGroup) rootView;
            final int viewChildCount = viewGroup.getChildCount();
            for (int i = 0; i < viewChildCount; i++) {
                collectContentHeaderViews(viewGroup.getChildAt(i), scrollViews);
            }
        }
    }

    /**
     * 创建一个本控件对象
     *
     * @param context 环境上下文
     * @return 控件对象
     */
    public static HnBlurHeaderFrameLayout instantiate(Context context) {
        // Returns null when the instantiator does not produce an instance of this class.
        String uiClassName = HwWidgetInstantiator.getDeviceClassName(context,
                HnBlurHeaderFrameLayout.class,
                HwWidgetInstantiator.getCurrentType(context, 1, 1));
        Object object = HwWidgetInstantiator.instantiate(context, uiClassName,
                HnBlurHeaderFrameLayout.class);
        if (object instanceof HnBlurHeaderFrameLayout) {
            return (HnBlurHeaderFrameLayout) object;
        } else {
            return null;
        }
    }

    /**
     * 获取控件的全名
     *
     * @return 控件全名
     */
    public String getHonorWidgetName() {
        return HnBlurHeaderFrameLayout.class.getName();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is added again in onAttachedToWindow.
        if (blurBasePattern != null) {
            blurBasePattern.removeBlurHeaderFrameLayoutListener(headerFrameLayoutListener);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a listener that setBlurBasePattern already added from being
        // registered twice on attach.
        if (blurBasePattern != null) {
            blurBasePattern.removeBlurHeaderFrameLayoutListener(headerFrameLayoutListener);
            blurBasePattern.addBlurHeaderFrameLayoutListener(headerFrameLayoutListener);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With fewer than two children, no header or scrollbar adjustment is made.
        if (getChildCount() >= 2) {
            // 内容头子View从左侧0处布局
            View contentHeaderChild = getChildAt(0);
            if (contentHeaderChild != null) {
                contentHeaderChild.layout(0, contentHeaderChild.getTop(),
                        contentHeaderChild.getMeasuredWidth(), contentHeaderChild.getBottom());
            }

            if (scrollbarView != null && aroundPadding != null) {
                ViewGroup.LayoutParams layoutParams = scrollbarView.getLayoutParams();
                if (layoutParams instanceof MarginLayoutParams) {
                    MarginLayoutParams marginLayoutParams = (MarginLayoutParams) layoutParams;
                    // Margins are rewritten, and layout requested, only when they differ from the
                    // around padding, so a stable state issues no further layout requests.
                    if (marginLayoutParams.rightMargin != aroundPadding.right
                            || marginLayoutParams.leftMargin != aroundPadding.left) {
                        marginLayoutParams.rightMargin = aroundPadding.right;
                        marginLayoutParams.leftMargin = aroundPadding.left;
                        scrollbarView.requestLayout();
                    }
                }
            }
        }

        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        HnPatternHelper.printDebugLog(TAG, "onMeasure: mAroundPadding=" + aroundPadding);
        // Does nothing special with fewer than two children: the first child is the header, and
        // only the second child's subtree is searched.
        if (getChildCount() >= 2) {
            View contentHeaderChild = getChildAt(0);
            if (contentHeaderChild != null) {
                int paddingLeft = 0;
                int paddingRight = 0;
                if (aroundPadding != null) {
                    paddingLeft = aroundPadding.left;
                    paddingRight = aroundPadding.right;
                }
                int topContainerHeight = 0;
                if (blurBasePattern != null) {
                    topContainerHeight = blurBasePattern.getTopContainerHeight();
                }
                // Header top padding equals the top container height, so its measured height
                // includes the top container, which changeNextChildPadding later reduces by the
                // extra height.
                contentHeaderChild.setPadding(paddingLeft, topContainerHeight, paddingRight,
                        contentHeaderChild.getPaddingBottom());
                HnPatternHelper.printDebugLog(TAG, "onMeasure: contentHeaderChild paddingLeft=" + paddingLeft
                        + ", paddingRight=" + paddingRight + ", paddingTop" + topContainerHeight);
                // A small positive Z draws the header above its sibling of default Z.
                contentHeaderChild.setTranslationZ(0.01f);
                contentHeaderChild.measure(widthMeasureSpec, contentHeaderChild.getMeasuredHeight());
            }
            // 收集第二个子View下的可滚动View
            List<View> scrollableViews = findScrollViews(getChildAt(1));
            if (contentHeaderChild != null) {
                HnPatternHelper.printDebugLog(TAG,
                        "onMeasure: findScrollViewsByTag finish contentHeaderChild.getMeasuredHeight()="
                        + contentHeaderChild.getMeasuredHeight());
            }
            // Each view's origin padding is saved before changeNextChildPadding reads it back
            // through getOriginPadding.
            if (scrollableViews != null && !scrollableViews.isEmpty() && contentHeaderChild != null) {
                for (View view : scrollableViews) {
                    HnPatternHelper.printDebugLog(TAG, "onMeasure: scrollableViews= " + view);
                    HnPatternHelper.saveViewOriginPadding(view);
                    changeNextChildPadding(view, contentHeaderChild.getMeasuredHeight());
                }
            }
            // These views are used as given, without the tag search, and get the same padding
            // rules as the scrollable views.
            if (nonScrollViews != null && nonScrollViews.length != 0 && contentHeaderChild != null) {
                for (View nonScrollView : nonScrollViews) {
                    HnPatternHelper.printDebugLog(TAG, "onMeasure: nonScrollView=" + nonScrollView);
                    HnPatternHelper.saveViewOriginPadding(nonScrollView);
                    changeNextChildPadding(nonScrollView, contentHeaderChild.getMeasuredHeight());
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置BaseViewPattern对象，用于获取各容器高度。
     *
     * @param blurBasePattern 模糊基础模板
     */
    public void setBlurBasePattern(HnBlurBasePattern blurBasePattern) {
        // A null pattern is logged and ignored, keeping any earlier pattern and its listener.
        if (blurBasePattern == null) {
            HnLogger.error(TAG, "setBlurBasePattern is null");
            return;
        }
        if (this.blurBasePattern != null && this.blurBasePattern != blurBasePattern) {
            this.blurBasePattern.removeBlurHeaderFrameLayoutListener(headerFrameLayoutListener);
        }
        this.blurBasePattern = blurBasePattern;
        // Each call registers the listener on the given pattern and removes it from a previous
        // different one.
        blurBasePattern.addBlurHeaderFrameLayoutListener(headerFrameLayoutListener);
    }

    /**
     * 设置列表View是否直接设置全部padding
     *
     * @param listViewCutModeNever 标识位
     */
    public void setListViewCutModeNever(boolean listViewCutModeNever) {
        // Read in changeNextChildPadding; takes effect on the next measure of an AbsListView.
        this.listViewCutModeNever = listViewCutModeNever;
    }

    /**
     * 非scroll类view增加paddingTop，适用特殊场景
     *
     * @param nonScrollViews 非scrollable类view的数组
     */
    public void setNonScrollViewPadding(View... nonScrollViews) {
        // Replaces the earlier array; an empty call clears it. Used from the next measure pass.
        this.nonScrollViews = nonScrollViews;
    }
}
