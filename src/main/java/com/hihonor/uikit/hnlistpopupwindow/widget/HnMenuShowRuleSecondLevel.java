/*
 * Positions and shows a second-level popup menu beside the parent-menu item that opened it.
 * show(boolean) binds the popup's HnNormalMenuLayout and takes the parent popup's bounds from a
 * reflected decor rect, or from on-screen locations when that fails. It then picks right, left or
 * overlapping horizontal placement, remeasures through the host window, and sets the vertical
 * offset and height in positionVertically. The final size is copied into the layout params before
 * the popup is updated or shown. setAnchorView, setParentItemView and setHostPopupWindow must all
 * be called before show, and an insets listener on the anchor re-runs show while the popup is
 * visible.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hnlistpopupwindow.R;
import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.hnmagicsystem.utils.HwReflectUtil;
import com.hihonor.uikit.hnmagicsystem.widget.HnPopupWindowEx;

public class HnMenuShowRuleSecondLevel implements HnMenuShowRule {
    /**
     * Private PopupWindow method looked up by reflection in getPopupDecorRect.
     */
    private static final String nonAnimDecorRectMethodName = "getNonAnimDecorRect";

    private final String logTag = "HnMenuShowRuleSecondLevel";

    private View anchorView;

    private PopupWindow popupWindow;

    private PopupWindow parentPopupWindow;

    private HnNormalPopupWindow parentNormalPopupWindow;

    private HnNormalPopupWindow hostPopupWindow;

    private HnNormalMenuLayout menuLayout;

    private View parentItemView;

    /**
     * Passed with subMenuToken to HnPopupWindowEx.showAsSubMenu when the sub menu is shown.
     */
    private String sharedName;

    private Object subMenuToken;

    /**
     * Starts at Insets.NONE, so any show before the first insets dispatch uses zero top and bottom
     * margins.
     */
    private Insets systemWindowInsets = Insets.NONE;

    private View.OnApplyWindowInsetsListener windowInsetsListener = new View.OnApplyWindowInsetsListener() {
        @NonNull
        @Override
        public WindowInsets onApplyWindowInsets(@NonNull View v, @NonNull WindowInsets insets) {
            // Only the current anchor's insets are stored; after setAnchorView replaces the
            // anchor, callbacks from the old view fail this check.
            if (anchorView == v) {
                systemWindowInsets = insets.getSystemWindowInsets();

                if (popupWindow.isShowing()) {
                    // should reposition when system window insets changed
                    show();
                }
            }

            return insets;
        }
    };

    /**
     * anchorView is not set here, so show logs an error and returns until setAnchorView has been
     * called.
     */
    HnMenuShowRuleSecondLevel(HnNormalPopupWindow popupWindow,
            HnNormalPopupWindow parentPopupWindow, Object subMenuToken) {
        this.parentNormalPopupWindow = parentPopupWindow;
        this.popupWindow = popupWindow.getPopupWindow();
        this.parentPopupWindow = parentPopupWindow.getPopupWindow();
        this.subMenuToken = subMenuToken;
    }

    public void setHostPopupWindow(HnNormalPopupWindow hostPopupWindow) {
        this.hostPopupWindow = hostPopupWindow;
    }

    public void setParentItemView(View parentItemView) {
        this.parentItemView = parentItemView;
    }

    public void setSharedName(String sharedName) {
        this.sharedName = sharedName;
    }

    @Override
    public void show(boolean isAnimation) {
        // Short-circuit order matters: bindMenuLayout, which assigns menuLayout, runs only once
        // the four fields are known to be non-null.
        if (!(this.popupWindow != null && this.parentPopupWindow != null && parentItemView != null
                && this.anchorView != null) || !bindMenuLayout() || this.menuLayout == null) {
            HnLogger.error("HnMenuShowRuleSecondLevel", "to show, but some member is null");
            return;
        }

        Rect popupBackgroundRect = HnNormalPopupThemeUtils.getBackgroundPadding(parentPopupWindow);

        Point offset = new Point();
        // Coordinates below are made relative to this view's screen position, and its height is
        // the space the menu may take up vertically.
        View parentView = getWindowDecorView(anchorView);

        int[] parentViewLocation = new int[2];
        parentView.getLocationOnScreen(parentViewLocation);

        Rect popupDecorRect = getPopupDecorRect(this.parentPopupWindow);
        int parentPopupWidth;
        int parentPopupHeight;
        int parentPopupContentWidth;
        int parentPopupContentHeight;
        int parentItemY;

        int[] parentPopupLocalLocation = new int[2];
        // A null rect means reflection failed, so the parent's bounds are rebuilt from view
        // positions instead.
        if (popupDecorRect == null) {
            parentPopupWindow.getContentView().getLocationOnScreen(parentPopupLocalLocation);
            parentPopupLocalLocation[0] -= parentViewLocation[0];
            parentPopupLocalLocation[1] -= parentViewLocation[1];

            // 二级菜单相对父菜单cover的水平距离和一级菜单一致，使用父菜单contentView+x或-x位置来计算
            View popupContentView = parentPopupWindow.getContentView();
            if (parentPopupWindow.getContentView() != null && parentPopupWindow.getContentView()
                    .getParent() instanceof View) {
                popupContentView = (View) parentPopupWindow.getContentView().getParent();
            }
            double popupScale = popupContentView.getScaleX();

            // With scale 0.9 and width 500 this adds (0.9 - 1) * 500 / 2 = -25; the compound
            // assignment narrows the double back to int.
            parentPopupLocalLocation[0] +=
                    (popupScale - 1) * popupContentView.getWidth() / 2.0; // 默认scale按中心缩放

            int[] parentItemLocation = new int[2];
            parentItemView.getLocationOnScreen(parentItemLocation);
            // Only the y coordinate is made local, since the item's x is not used afterwards.
            parentItemLocation[1] -= parentViewLocation[1];

            parentPopupWidth = parentNormalPopupWindow.getPopupWidth();
            parentPopupHeight = parentNormalPopupWindow.getPopupHeight();
            parentItemY = parentItemLocation[1];

            parentPopupContentWidth = popupContentView.getWidth();
            parentPopupContentHeight = parentPopupWindow.getContentView().getHeight();
        } else {
            // decor 区域宽高包括了阴影外延的边框
            parentPopupWidth = popupDecorRect.width();
            parentPopupHeight = popupDecorRect.height();

            parentPopupContentWidth = parentPopupWidth - popupBackgroundRect.left - popupBackgroundRect.right;
            parentPopupContentHeight = parentPopupHeight - popupBackgroundRect.top - popupBackgroundRect.bottom;

            parentPopupLocalLocation[0] = popupBackgroundRect.left  + popupDecorRect.left;
            parentPopupLocalLocation[1] = popupBackgroundRect.top + popupDecorRect.top;
            // getTop is relative to the item's parent, so the decor top and background padding are
            // added to reach the same local space.
            parentItemY = parentItemView.getTop() + popupDecorRect.top + popupBackgroundRect.top;
        }

        int[] anchorViewLocation = new int[2];
        anchorView.getLocationOnScreen(anchorViewLocation);

        DisplayMetrics displayMetrics = anchorView.getContext().getResources().getDisplayMetrics();
        if (displayMetrics == null) {
            HnLogger.error("HnMenuShowRuleSecondLevel", "to show, metrics is null");
            return;
        }

        int displayWidth = displayMetrics.widthPixels;
        int collapseHeight = parentView.getHeight();

        Rect menuLayoutPadding = HnNormalPopupThemeUtils.getBackgroundPadding(this.popupWindow);
        // Width is measured by the host window against the available height; show relies on
        // hostPopupWindow already being set.
        int realPopupWidth = hostPopupWindow.calculateDesiredWidth(menuLayout.getContext(), menuLayout, collapseHeight);
        this.popupWindow.setWidth(realPopupWidth);

        int coverMargin2nd = anchorView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.popup_window_second_level_margin_cover);
        int marginHorizontal = anchorView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.popup_window_margin_horizontal);
        boolean isPositionRight;
        // Right placement needs the remaining width after the parent's right edge. Example:
        // display 1080, parent x 100, parent width 500, padding left 20, margin 24 gives 1080 -
        // 580 - 24 = 476, which fits a 400-pixel menu.
        if (displayWidth - (parentPopupLocalLocation[0] + parentPopupWidth - menuLayoutPadding.left)
                - marginHorizontal >= realPopupWidth) {
            // 选择第二级菜单显示在第一级菜单右侧
            offset.x = parentPopupLocalLocation[0] + parentPopupContentWidth - coverMargin2nd
                    - menuLayoutPadding.left * 2 - menuLayoutPadding.right;
            isPositionRight = true;
        } else if (parentPopupLocalLocation[0] - menuLayoutPadding.left
                - marginHorizontal >= realPopupWidth) {
            // 选择第二级菜单显示在第一级菜单左侧
            offset.x = parentPopupLocalLocation[0] - realPopupWidth + coverMargin2nd
                    + menuLayoutPadding.right;
            // The left-side branch sets the same flag as the right-side one, so the top area is
            // hidden for both side placements.
            isPositionRight = true;
        } else {
            // 如果第二级菜单左右侧都没有足够的显示空间，则在以一级菜单左侧为起点重叠覆盖显示。
            offset.x = parentPopupLocalLocation[0] - menuLayoutPadding.left;
            // When neither side fits, the menu takes the parent's width and starts at its left
            // edge, covering it.
            this.popupWindow.setWidth(parentPopupWidth);
            isPositionRight = false;
        }

        if (this.menuLayout != null) {
            View topContainerView = this.menuLayout.getTopContainer();
            View topDividerView = this.menuLayout.getTopDividerLine();

            // 第二级菜单显示在一级菜单侧边时隐藏顶部区域；重叠覆盖显示时显示顶部区域
            if (topContainerView != null) {
                if (isPositionRight) {
                    topContainerView.setVisibility(View.GONE);
                    topDividerView.setVisibility(View.GONE);
                    this.menuLayout.removeTopSpacer();
                } else {
                    topContainerView.setVisibility(View.VISIBLE);
                    topDividerView.setVisibility(View.VISIBLE);
                    this.menuLayout.restoreTopSpacer();
                }
            }
            // Drops the height override left by syncMenuLayoutSize on an earlier pass before the
            // host remeasures.
            this.menuLayout.clearOverrideHeight();
        }

        // Height is measured after the top area is toggled, so it reflects whether that area is
        // shown.
        hostPopupWindow.measureWrappers();
        this.popupWindow.setHeight(hostPopupWindow.calculateDesiredHeight());

        // The parent popup's location, item y, height and content height are passed as
        // positionVertically's menuLayout parameters; the method may shrink the popup height as
        // well as set offset.y.
        positionVertically(offset, collapseHeight, parentViewLocation, anchorViewLocation, parentPopupLocalLocation,
                parentItemY, parentPopupHeight, parentPopupContentHeight);

        syncMenuLayoutSize();

        // A re-run while showing, as from an insets change, moves and resizes the window in place
        // instead of showing it again.
        if (isShowing()) {
            popupWindow.update(offset.x, offset.y, popupWindow.getWidth(), popupWindow.getHeight());
        } else {
            showPopup(offset.x, offset.y);
        }
    }

    /**
     * 获取popupWindow弹框机制内部参数
     *
     * @param popupWindow popupWindow
     *
     * @return Rect 弹出框矩形区域框
     */
    private Rect getPopupDecorRect(PopupWindow popupWindow) {
        // Returns null on a null window, a reflection failure or a non-Rect result; show then
        // takes its fallback path.
        if (popupWindow == null) {
            Log.e(logTag, "popupWindow is null");
            return null;
        }
        try {
            Class<?>[] paramTypes = new Class<?>[0];
            Object[] params = new Object[0];
            // 直接使用getNonAnimDecorRect拿到的区域相对安全区的，不需要减去安全区区域，后续显示弹框正常处理
            Object result = HwReflectUtil.callDeclaredMethod(popupWindow,
                    nonAnimDecorRectMethodName, paramTypes, params, popupWindow.getClass());
            if (result instanceof Rect) {
                Rect decorRect = (Rect) result;
                Log.i(logTag, "Successfully got DecorRect: " + decorRect);
                return decorRect;
            } else {
                Log.e(logTag, "getDecorRect returned null or non-Rect type");
                return null;
            }
        } catch (Exception e) {
            Log.e(logTag, "getDecorRectFromPopupWindow failed: " + e);
            return null;
        }
    }

    /**
     * Compares horizontal centers using integer halves of the widths.
     */
    private boolean isPopupLeftOfAnchorCenter(int[] anchorViewLocation, int[] menuLayoutLocalLocation, int menuWidth) {
        final int anchorCenterX = anchorViewLocation[0] + anchorView.getWidth() / 2;
        final int menuCenterX = menuLayoutLocalLocation[0] + menuWidth / 2;
        return menuCenterX < anchorCenterX;
    }

    /**
     * Mixes the anchor's screen y with the parent popup's local y. Example: anchor y 1200 and
     * height 100 give center 1250; parent y 900 and height 400 give 1100, so the result is true
     * and the menu is bottom-aligned.
     */
    private boolean isPopupAboveAnchorCenter(int[] anchorViewLocation, int[] menuLayoutLocalLocation, int menuHeight) {
        final int anchorCenterY = anchorViewLocation[1] + anchorView.getHeight() / 2;
        final int menuCenterY = menuLayoutLocalLocation[1] + menuHeight / 2;
        return menuCenterY < anchorCenterY;
    }

    /**
     * The content layout gets the popup size minus this popup's background padding, since that
     * padding holds the shadow.
     */
    private void syncMenuLayoutSize() {
        if (popupWindow == null || menuLayout == null) {
            return;
        }
        Rect bgPadding = HnNormalPopupThemeUtils.getBackgroundPadding(popupWindow);
        int layoutHeight = popupWindow.getHeight() - bgPadding.top - bgPadding.bottom;
        int layoutWidth = popupWindow.getWidth() - bgPadding.left - bgPadding.right;

        menuLayout.setOverrideHeight(popupWindow.getHeight() - bgPadding.top - bgPadding.bottom);

        ViewGroup.LayoutParams layoutParams = menuLayout.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        boolean isChanged = false;
        if (layoutParams.height != layoutHeight) {
            layoutParams.height = layoutHeight;
            isChanged = true;
        }
        if (layoutParams.width != layoutWidth) {
            layoutParams.width = layoutWidth;
            isChanged = true;
        }

        // setLayoutParams requests a new layout, so it is called only when a dimension actually
        // differs.
        if (isChanged) {
            menuLayout.setLayoutParams(layoutParams);
        }
    }

    private void positionVertically(Point offset, int collapseHeight, int[] parentViewLocation, int[] anchorViewLocation,
                                    int[] menuLayoutLocalLocation, int menuLayoutY, int menuHeight, int menuContentHeight) {
        if (popupWindow == null || parentItemView == null
                || parentPopupWindow == null || parentPopupWindow.getContentView() == null) {
            return;
        }
        // The item's root view is the parent popup's window root, whose top is the reference for
        // both alignments.
        View popupContentView = parentItemView.getRootView();
        int[] popupContentLocation = new int[2];
        popupContentView.getLocationOnScreen(popupContentLocation);
        popupContentLocation[1] -= parentViewLocation[1];

        int menuFinalHeight = popupWindow.getHeight();
        // 二级菜单距离顶部边缘的间距和二级菜单在一级菜单子项中上部的距离保持一致
        int menuMarginTop2nd = anchorView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.popup_window_second_level_margin_top);

        // 以包含cover效果的一级菜单为参考位置进行定位
        boolean isBottomAlign = isPopupAboveAnchorCenter(anchorViewLocation, menuLayoutLocalLocation, menuHeight);
        Rect bgRect = HnNormalPopupThemeUtils.getBackgroundPadding(popupWindow);
        int bgVerticalOffset = bgRect.bottom + bgRect.top;
        // Example: root y 800, content height 600 and padding 10 + 20 give a parent bottom of
        // 1430; with margin 16 the menu bottom is 1414, and with a top inset of 80 the available
        // height is 1334.
        if (isBottomAlign) {
            // 菜单底部与parent菜单底部对齐
            // 从一级菜单的底部内容区域作为基准，加上阴影高度
            int realParentMenuBottom = popupContentLocation[1] + menuContentHeight + bgVerticalOffset;
            int menuBottom = realParentMenuBottom - menuMarginTop2nd;
            int availableHeight = menuBottom - systemWindowInsets.top;

            // A menu too tall for that space is clamped to it and pinned just below the top inset.
            if (menuFinalHeight >= availableHeight) {
                this.popupWindow.setHeight(availableHeight);
                offset.y = systemWindowInsets.top;
            } else if (menuFinalHeight >= realParentMenuBottom - menuLayoutY - menuMarginTop2nd) {
                offset.y = menuBottom - menuFinalHeight;
            } else {
                // 定位菜单底部和子菜单项底部保持和parent菜单一致
                offset.y = menuLayoutY - bgRect.top; // 定位包含阴影
            }
        } else {
            // top align，菜单顶部避让需要考虑重叠，菜单高度自适应需要根据重叠之后的区域进行计算
            // 先对parent菜单顶部进行避让，在根据重叠状态计算调整后的偏移位置
            if (menuLayoutY - popupContentLocation[1] < menuMarginTop2nd) {
                // 重新计算菜单顶部避让后的基准点
                menuLayoutY = popupContentLocation[1] + menuMarginTop2nd;
            }
            int newCollapseHeight = collapseHeight - menuLayoutY;
            int bottomMargin = systemWindowInsets.bottom;
            // Example: available height 2000, item y 1500 and a bottom inset of 100 leave 400, so
            // a 500-pixel menu falls to the else branch.
            if (newCollapseHeight - bottomMargin >= menuFinalHeight) {
                // 此时还可以直接显示在一级菜单子项底部，直接可以对齐显示
                // 定位菜单底部和子菜单项底部保持和parent菜单一致
                offset.y = menuLayoutY - bgRect.top; // 定位包含阴影
            } else {
                // 一级菜单子项底部经过重叠之后已经被cover，需要考虑自适应(自适应应考虑parent菜单避让调整之后的因素)
                int availableHeight = collapseHeight - popupContentLocation[1] - menuMarginTop2nd - bottomMargin;
                // Otherwise the menu either fills the space below the parent's top margin or is
                // shifted up so its bottom meets the bottom inset.
                if (menuFinalHeight >= availableHeight) {
                    this.popupWindow.setHeight(availableHeight);
                    offset.y = popupContentLocation[1] + menuMarginTop2nd;
                } else {
                    offset.y = popupContentLocation[1] + menuMarginTop2nd + availableHeight - menuFinalHeight;
                }
            }
        }
    }

    /**
     * Uses the shared-element sub-menu show keyed by the list view's id, and falls back to a plain
     * showAtLocation when there is no list view or that call returns false.
     */
    private void showPopup(int x, int y) {
        if (menuLayout == null || menuLayout.getListView() == null) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
            return;
        }
        boolean isShowed = HnPopupWindowEx.showAsSubMenu(parentPopupWindow, popupWindow,
                anchorView, Gravity.NO_GRAVITY,
                x, y, menuLayout.getListView().getId(), sharedName, subMenuToken);
        if (!isShowed) {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
        }
    }

    /**
     * Caches the content view as the menu layout; any other content type makes show abort.
     */
    private boolean bindMenuLayout() {
        if (popupWindow.getContentView() instanceof HnNormalMenuLayout) {
            this.menuLayout = (HnNormalMenuLayout) popupWindow.getContentView();
            return true;
        }
        return false;
    }

    /**
     * Activity contexts give the window's decor view; any other context falls back to the anchor's
     * root view.
     */
    private View getWindowDecorView(View anchorView) {
        Context context = anchorView.getContext();
        View window = null;
        if (context instanceof Activity) {
            window = ((Activity) context).getWindow().getDecorView();
        }
        if (window != null) {
            return window;
        }

        return anchorView.getRootView();
    }

    @Override
    public void show() {
        this.show(false);
    }

    @Override
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * Returns the parent item that opened the sub menu, not the view passed to setAnchorView.
     */
    @Override
    public View getAnchorView() {
        return this.parentItemView;
    }

    @Override
    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * The anchor must be non-null. Re-setting the same anchor returns early and leaves its
     * listener in place.
     */
    @Override
    public void setAnchorView(View anchor) {
        if (this.anchorView == anchor) {
            return;
        }

        anchor.setOnApplyWindowInsetsListener(null);
        anchorView = anchor;
        // 新的 anchor 设置监听
        anchorView.setOnApplyWindowInsetsListener(windowInsetsListener);
    }
}
