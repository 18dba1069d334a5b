/*
 * Adds a small event badge to a menu item and positions it by hand. ensureBadgeView creates the
 * badge with a fixed dot size, turns off clipping on the item and adds the badge as a child.
 * layoutMenuBadge should be called after that, with the same item. It posts layoutBadgeView to the
 * item's message queue, so the badge is placed using the item's laid-out sizes and on-screen
 * rectangles. The badge goes either just after the icon or near the item's end edge.
 */
package com.hihonor.uikit.hnlistpopupwindow.widget.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.hneventbadge.widget.HnEventBadgeView;

/**
 * 菜单项角标工具类
 */
public final class MenuBadgeUtils {
    private static final int DOT_DIAMETER_DP = 6;
    private static final int END_MARGIN_DP = 24;
    private static final int START_MARGIN_DP = 8;

    private MenuBadgeUtils() {
    }

    private static void layoutBadgeView(HnEventBadgeView badgeView, View iconView, View menuItemView, int badgeStyle) {
        if (badgeView == null || iconView == null || menuItemView == null) {
            return;
        }
        float density = menuItemView.getResources().getDisplayMetrics().density;
        int badgeWidth = badgeView.getBadgeWidthPx();
        int badgeHeight = badgeView.getBadgeHeightPx();

        Rect menuIconRect = new Rect();
        iconView.getGlobalVisibleRect(menuIconRect);
        Rect itemRect = new Rect();
        menuItemView.getGlobalVisibleRect(itemRect);
        // Subtracting the item's global origin turns the icon's screen position into the item's
        // own coordinates. These are the coordinates that badgeView.layout expects, because the
        // badge is a child of the item.
        int iconRight = menuIconRect.right - itemRect.left;
        int iconTop = menuIconRect.top - itemRect.top;

        // Only style 1 anchors the badge to the icon. Every other value aligns it to the item's
        // end. For example, with density 3 and iconRight 100, badgeLeft is 24 + 100 = 124.
        if (badgeStyle == 1) {
            // 角标紧跟在 iconView 右侧，并与其垂直居中
            int badgeLeft = Math.round(density * START_MARGIN_DP) + iconRight;
            int centerY = iconView.getHeight() / 2 + iconTop;
            // Integer halving drops odd pixels. For example, a badge height of 15 gives halfHeight
            // 7, so the badge is laid out 14 pixels tall.
            int halfHeight = badgeHeight / 2;
            badgeView.layout(badgeLeft, centerY - halfHeight, badgeWidth + badgeLeft, centerY + halfHeight);
        } else {
            // 角标靠菜单项末端，并在菜单项中垂直居中
            int badgeRight = menuItemView.getWidth() - Math.round(density * END_MARGIN_DP);
            int centerY = menuItemView.getHeight() / 2;
            int halfHeight = badgeHeight / 2;
            badgeView.layout(badgeRight - badgeWidth, centerY - halfHeight, badgeRight, centerY + halfHeight);
        }
    }

    public static HnEventBadgeView ensureBadgeView(Context context, ViewGroup menuItemView) {
        HnEventBadgeView badgeView = new HnEventBadgeView(context);
        badgeView.setDotDiameterDp(DOT_DIAMETER_DP);
        // Turning off clipping lets the badge draw past the item's padding and bounds.
        menuItemView.setClipChildren(false);
        menuItemView.setClipToPadding(false);
        // 显式添加布局参数
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
        menuItemView.addView(badgeView, lp);
        return badgeView;
    }

    public static void layoutMenuBadge(
            HnEventBadgeView badgeView,
            View iconView,
            View menuItemView,
            int badgeStyle
    ) {
        if (badgeView == null || iconView == null || menuItemView == null) {
            return;
        }
        // Running the positioning later means it reads getWidth, getHeight and
        // getGlobalVisibleRect after the pending layout, not the values from before layout.
        menuItemView.post(() -> layoutBadgeView(badgeView, iconView, menuItemView, badgeStyle));
    }
}
