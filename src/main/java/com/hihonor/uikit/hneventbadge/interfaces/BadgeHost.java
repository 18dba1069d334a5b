package com.hihonor.uikit.hneventbadge.interfaces;

import android.view.View;

/**
 * Optional host hook that supplies the anchor used to position a badge.
 */
public interface BadgeHost {
    /** Automatically resolve the horizontal or vertical coordinate. */
    int ANCHOR_AUTO = Integer.MIN_VALUE;

    /**
     * Returns the anchor view used to position the badge.
     *
     * @return anchor view
     */
    View getBadgeAnchorView();

    /**
     * Returns the anchor type used by the host.
     *
     * @return {@link BadgeAnchors} anchor type
     */
    int getBadgeAnchorType();

    /**
     * Returns the horizontal anchor override.
     *
     * @return {@link #ANCHOR_AUTO} to auto resolve, other values are horizontal positions in px
     */
    default int getBadgeAnchorX() {
        // Integer.MIN_VALUE is reserved to mean "not overridden". A host wanting an explicit
        // horizontal px position returns any other value.
        return ANCHOR_AUTO;
    }

    /**
     * Returns the vertical anchor override.
     *
     * @return {@link #ANCHOR_AUTO} to auto resolve, other values are vertical positions in px
     */
    default int getBadgeAnchorY() {
        // This is the same sentinel rule for the vertical override.
        return ANCHOR_AUTO;
    }
}
