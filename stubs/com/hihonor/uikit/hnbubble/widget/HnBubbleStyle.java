// Stand-in for the vendor UI kit's bubble style (com.hihonor.uikit.hnbubble.widget.HnBubbleStyle): where
// the bubble's arrow points, i.e. on which side of its anchor the bubble shows.
package com.hihonor.uikit.hnbubble.widget;

public final class HnBubbleStyle {
    private HnBubbleStyle() {
    }

    /** TOP: the arrow is on top, the bubble shows below the anchor; BOTTOM: above it. */
    public enum ArrowDirection {
        TOP,
        BOTTOM,
        START,
        END
    }
}
