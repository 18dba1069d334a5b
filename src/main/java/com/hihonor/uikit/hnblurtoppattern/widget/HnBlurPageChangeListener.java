/*
 * Keeps the blurred top container of a HnBlurBasePattern in step with horizontal paging. Each
 * scroll frame works out which page the swipe moves away from and which it moves toward. When only
 * one of those two pages has a content header, it narrows the container's blur rectangle by the
 * swiped pixels, and it hides the top divider while the pager is between pages. The latest scroll
 * state and pixel offset are shared between callbacks so that frames while settling can be
 * clamped. When a sub-tab widget is given and smooth click scrolling has been turned off with
 * setClickSmoothScroll, a tab selection sets the blur rectangle directly from the selected page's
 * header.
 */
package com.hihonor.uikit.hnblurtoppattern.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hwsubtab.widget.HwSubTab;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

/**
 * 监听ViewPager的变化接口
 *
 * @see HwViewPager
 */
public class HnBlurPageChangeListener implements HwViewPager.OnPageChangeListener {
    private static final String LOG_TAG = "HnBlurPageChangeListener";
    private HwViewPager pager;
    private HnBlurBasePattern pattern;
    private HwSubTabWidget subTabWidget;
    /**
     * Last fractional position (page index plus offset) seen during a scroll; the next frame is
     * compared with it to tell the swipe direction.
     */
    private float scrollPosition;
    /**
     * Page the swipe moves toward: position + 1 when moving to higher indexes, position when
     * moving to lower ones.
     */
    private int rightPage;
    /**
     * Page the swipe moves away from, the mirror of rightPage.
     */
    private int leftPage;
    /**
     * Latest state from onPageScrollStateChanged; the value 2 turns on the offset clamp in
     * updateBlurForPageScroll.
     */
    private int scrollState;
    private boolean isDragging = false;
    /**
     * -1 means no earlier offset is known yet, which keeps the settling clamp off.
     */
    private int lastOffsetPixels = -1;
    private boolean hasPendingTabSelect = false;
    /**
     * Starts true, so the sub-tab selection handler changes nothing until
     * setClickSmoothScroll(false) is called.
     */
    private boolean smoothScrollEnabled = true;

    /**
     * 通过ViewPager构造的初始化函数
     *
     * @param pager
     * @param pattern
     */
    public HnBlurPageChangeListener(HwViewPager pager, HnBlurBasePattern pattern) {
        this(pager, pattern, null);
    }

    /**
     * 通过ViewPager和HwSubTabWidget构造的初始化函数
     *
     * @param pager      viewpager
     * @param pattern    pattern
     * @param subTabWidget subTabWidget
     */
    public HnBlurPageChangeListener(HwViewPager pager, HnBlurBasePattern pattern, HwSubTabWidget subTabWidget) {
        this.pager = pager;
        this.pattern = pattern;
        this.subTabWidget = subTabWidget;
        // Without a sub-tab widget only the references are stored and no tab listener is
        // installed.
        if (this.subTabWidget == null) {
            return;
        }
        this.subTabWidget.setOnSubTabChangeListener(new HwSubTabWidget.OnSubTabChangeListener() {
            // Both indexes start at the pager's current page at construction time;
            // selectedTabIndex keeps its previous value if a null tab is delivered.
            int selectedTabIndex = pager.getCurrentItem();
            int lastTabIndex = pager.getCurrentItem();

            @Override
            public void onSubTabSelected(HwSubTab subTab) {
                if (subTab != null) {
                    HnLogger.info(LOG_TAG, "onSubTabSelected: sunTab=" + subTab.getPosition());
                }
                // With smooth click scrolling on, this handler only logs and returns.
                if (smoothScrollEnabled) {
                    return;
                }
                HnLogger.info(LOG_TAG, "onSubTabSelected: mIsSmoothScroll is false");
                if (subTab != null) {
                    selectedTabIndex = subTab.getPosition();
                }
                if (pattern != null) {
                    boolean hasHeaderAtCurrentPage = pattern.isHasContentHeader(selectedTabIndex);
                    boolean isBlurAtCurrentPage = pattern.getHeaderBlurStatus(selectedTabIndex);
                    boolean hasHeaderAtLastPage = pattern.isHasContentHeader(lastTabIndex);
                    boolean isBlurAtLastPage = pattern.getHeaderBlurStatus(lastTabIndex);
                    // Pages without header blur are left alone; otherwise the right edge becomes 1
                    // pixel when the selected page has a content header and the full measured
                    // width when it does not.
                    if (!isBlurAtCurrentPage) {
                        return;
                    }
                    if (hasHeaderAtCurrentPage) {
                        pattern.setBlurRectRightForTopContainer(1);
                    } else {
                        pattern.setBlurRectRightForTopContainer(pattern.getMeasuredWidth());
                    }
                }
            }

            @Override
            public void onSubTabUnselected(HwSubTab subTab) {
                if (subTab != null) {
                    // Remembers the position of the tab that lost selection.
                    lastTabIndex = subTab.getPosition();
                    HnLogger.info(LOG_TAG, "onSubTabUnselected: subTab=" + subTab.getPosition());
                }
            }

            @Override
            public void onSubTabReselected(HwSubTab subTab) {
            }
        });
    }

    /**
     * Derives direction by comparing position + positionOffset with the previous value. Example:
     * previous 0.0, then (1, 0.3) gives 1.3, moving right, so leftPage = 1 and rightPage = 2; a
     * following (1, 0.2) gives 1.2, moving left, so leftPage = 2 and rightPage = 1. Offsets of
     * exactly 0 or 1 are ignored, and an unchanged value leaves both pages as they were.
     */
    private void updateScrollPosition(int position, float positionOffset) {
        if (positionOffset <= 0 || positionOffset >= 1) {
            return;
        }
        float tempPosition = position + positionOffset;
        boolean goingRight = tempPosition > scrollPosition;
        boolean goingLeft = tempPosition < scrollPosition;
        scrollPosition = tempPosition;
        if (goingRight) {
            leftPage = position;
        } else if (goingLeft) {
            leftPage = position + 1;
        }
        if (goingRight) {
            rightPage = position + 1;
        } else if (goingLeft) {
            rightPage = position;
        }
    }

    /**
     * Adjusts the blur rectangle for one scroll frame; its right edge is the pattern's measured
     * width minus the clamped pixel offset, for example 1080 - 300 = 780.
     */
    private void updateBlurForPageScroll(int position, float positionOffset, int positionOffsetPixels) {
        int offsetPixels = positionOffsetPixels;
        // 2: the pager is settling to its final position
        if (scrollState == 2 && lastOffsetPixels != -1) {
            offsetPixels = Math.min(offsetPixels, lastOffsetPixels);
        }
        updateScrollPosition(position, positionOffset);
        // At a zero offset nothing is changed, and lastOffsetPixels keeps its earlier value
        // because this return comes before it is stored.
        if (offsetPixels <= 0) {
            return;
        }
        if (pattern != null) {
            boolean hasHeaderAtLeftPage = pattern.isHasContentHeader(leftPage);
            boolean hasHeaderAtRightPage = pattern.isHasContentHeader(rightPage);
            boolean isBlurAtLeftPage = pattern.getHeaderBlurStatus(leftPage);
            boolean isBlurAtRightPage = pattern.getHeaderBlurStatus(rightPage);
            // Clears the top container background on every frame where the destination page has
            // header blur.
            if (isBlurAtRightPage && pattern.getTopContainer() != null) {
                pattern.getTopContainer().setBackground(new ColorDrawable(Color.TRANSPARENT));
            }
            // The rectangle moves only when exactly one of the two pages has a content header and
            // the other page has header blur on.
            if (!hasHeaderAtLeftPage && hasHeaderAtRightPage) {
                pattern.getContentHeader(rightPage);
                if (pattern.getTopContainer() != null && isBlurAtLeftPage) {
                    int contentHeaderWidth = pattern.getMeasuredWidth() - offsetPixels;
                    pattern.setBlurRectRightForTopContainer(contentHeaderWidth);
                }
            }
            if (hasHeaderAtLeftPage && !hasHeaderAtRightPage) {
                pattern.getContentHeader(leftPage);
                if (pattern.getTopContainer() != null && isBlurAtRightPage) {
                    int contentHeaderWidth = pattern.getMeasuredWidth() - offsetPixels;
                    pattern.setBlurRectRightForTopContainer(contentHeaderWidth);
                }
            }
        }
        // Stores the raw offset, not the clamped one, for the next settling frame.
        lastOffsetPixels = positionOffsetPixels;
    }

    /**
     * 重写HwViewPager.OnPageChangeListener方法
     *
     * @param state 状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        HnLogger.info(LOG_TAG, "onPageScrollStateChanged: state=" + state);
    }

    /**
     * 重写HwViewPager.OnPageChangeListener方法
     *
     * @param position             位置
     * @param positionOffset       偏移量 范围为0·1
     * @param positionOffsetPixels 偏移像素点
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pattern != null) {
            // The top divider is suppressed whenever the pager sits between two pages.
            pattern.setForbidDrawTopDivider(positionOffsetPixels > 0);
            updateBlurForPageScroll(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * 重写HwViewPager.OnPageChangeListener方法
     *
     * @param position 位置
     */
    @Override
    public void onPageSelected(int position) {
        HnLogger.info(LOG_TAG, "onPageSelected position = " + position);
    }

    /**
     * 设置点击的时候是否正在进行平滑滑动的effect
     *
     * @param smoothState smoothState
     */
    public void setClickSmoothScroll(boolean smoothState) {
        smoothScrollEnabled = smoothState;
    }
}
