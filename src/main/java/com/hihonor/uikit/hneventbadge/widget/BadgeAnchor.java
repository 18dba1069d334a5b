/*
 * Computes a badge's rectangle from an anchor point and a badge size, using one of three rules
 * chosen by an integer type: an externally supplied rectangle, centred on the anchor, or
 * vertically centred beside it.
 */
package com.hihonor.uikit.hneventbadge.widget;

import android.graphics.Rect;

/**
 * 角标锚点布局 helper，根据锚点坐标和角标尺寸计算角标 bounds。
 */
final class BadgeAnchor {
    private BadgeAnchor() {
    }

    /**
     * Passes no external rectangle, so type 99 falls back to a rectangle whose top-left corner is
     * the anchor.
     */
    static Rect computeBounds(int left, int top, int width, int height, int anchorType, boolean rtl) {
        return computeBounds(left, top, width, height, anchorType, rtl, null);
    }

    /** anchorType 为 99 时优先使用外部传入的 badgeRect。 */
    static Rect computeBounds(int left, int top, int width, int height, int anchorType, boolean rtl,
                              Rect badgeRect) {
        Rect bounds;
        if (anchorType == 99) {
            bounds = badgeRect != null ? new Rect(badgeRect)
                    : new Rect(left, top, left + width, top + height);
        } else if (anchorType != 2 && anchorType != 1) {
            // 以锚点为中心
            int boundsLeft = left - width / 2;
            int boundsTop = top - height / 2;
            bounds = new Rect(boundsLeft, boundsTop, boundsLeft + width, boundsTop + height);
        } else {
            // 垂直方向以锚点居中；RTL 时角标位于锚点左侧
            int boundsTop = top - height / 2;
            // With width 10 and anchor left 50, RTL gives left 40 so the badge ends at the anchor;
            // otherwise it spans 50 to 60.
            int boundsLeft = rtl ? left - width : left;
            bounds = new Rect(boundsLeft, boundsTop, boundsLeft + width, boundsTop + height);
        }
        return bounds;
    }
}
