package com.hihonor.uikit.hneventbadge.internal;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * Mode-specific badge renderer strategy for measure and draw.
 */
interface BadgeRenderer {
    /**
     * Measures the badge dimensions in pixels.
     *
     * @param state current badge state
     * @return measured size
     */
    Size measure(BadgeState state);

    /**
     * Draws the badge within the given rectangle.
     *
     * @param canvas canvas to draw on
     * @param rect   bounds of the badge
     * @param state  current badge state
     */
    void draw(Canvas canvas, Rect rect, BadgeState state);
}
