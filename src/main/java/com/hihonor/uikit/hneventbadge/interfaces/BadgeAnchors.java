package com.hihonor.uikit.hneventbadge.interfaces;

/** Anchor and pivot constants for badge placement. */
public final class BadgeAnchors {
    /** Anchor to the top-right corner of an icon view. */
    public static final int ANCHOR_ICON_TOP_RIGHT = 0;

    /** Anchor near the right side of a menu. */
    public static final int ANCHOR_MENU_RIGHT = 1;

    /** Anchor near the right side of a text view. */
    public static final int ANCHOR_TEXT_RIGHT = 2;

    /** Custom anchor. */
    public static final int ANCHOR_CUSTOM = 99;

    /** Top-left pivot. */
    public static final int PIVOT_TOP_LEFT = 0;

    /** Top-right pivot. */
    public static final int PIVOT_TOP_RIGHT = 1;

    /** Bottom-left pivot. */
    public static final int PIVOT_BOTTOM_LEFT = 2;

    /** Bottom-right pivot. */
    public static final int PIVOT_BOTTOM_RIGHT = 3;

    /** Center pivot. */
    public static final int PIVOT_CENTER = 4;

    /** Left-center pivot. */
    public static final int PIVOT_LEFT_CENTER = 5;

    /**
     * This class holds constants only. Anchor and pivot values overlap numerically (0 to 2), so an
     * int means whatever the receiving setter expects. Never pass one kind where the other is
     * read.
     */
    private BadgeAnchors() {
    }
}
