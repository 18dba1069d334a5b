package com.hihonor.uikit.hneventbadge.internal;

import android.graphics.Color;

/**
 * Default metrics and style constants for the badge.
 */
final class BadgeDefaults {
    /**
     * This class is not instantiable. All dp values are converted with the density stored in
     * BadgeState.
     */
    private BadgeDefaults() {
    }

    /** Max-width cap for text mode in dp; the measured width is clamped to it. */
    static final int TEXT_MAX_WIDTH_DP = 42;

    /** Height of the rounded-rectangle number/text badge in dp. */
    static final int BADGE_HEIGHT_DP = 16;

    static final int SINGLE_DIGIT_WIDTH_DP = 16;

    /** Default dot diameter (dp). */
    static final int DOT_DIAMETER_DEFAULT_DP = 6;

    /** Medium dot diameter: used for icon sizes in (32, 48]. */
    static final int DOT_DIAMETER_MEDIUM_DP = 8;

    /** Large dot diameter: used for icon sizes above 48. */
    static final int DOT_DIAMETER_LARGE_DP = 10;

    /** Small dot diameter for small icons. */
    static final int DOT_DIAMETER_SMALL_ICON_DP = 6;

    /** Upper bound for the small icon threshold; see setDotDiameterByIconSize. */
    static final int ICON_SIZE_SMALL_MAX_DP = 32;

    /** Upper bound for the medium icon threshold; see setDotDiameterByIconSize. */
    static final int ICON_SIZE_MEDIUM_MAX_DP = 48;

    /** Badge width for one-digit counts. */
    static final int COUNT_ONE_DIGIT_WIDTH_DP = 16;

    /** Badge width for two-digit counts. */
    static final int COUNT_TWO_DIGIT_WIDTH_DP = 24;

    /** Badge width for longer counts. */
    static final int COUNT_THREE_DIGIT_WIDTH_DP = 30;

    /** Minimum badge width for one-character text badges. */
    static final int TEXT_ONE_CHAR_WIDTH_DP = 22;

    /** Minimum badge width for two-character text badges. */
    static final int TEXT_TWO_CHAR_WIDTH_DP = 32;

    /** Minimum badge width for longer text badges. */
    static final int TEXT_THREE_CHAR_WIDTH_DP = 42;

    /** Default horizontal offset for non-icon anchors. Sign is flipped in RTL. */
    static final int DEFAULT_OFFSET_X_DP = 2;

    /** Default vertical offset for the icon anchor. */
    static final int DEFAULT_OFFSET_Y_DP = 2;

    /**
     * This is applied by EventBadgeCore's constructor. Counts above it take the plus-sign form.
     */
    static final int DEFAULT_MAX_NUMBER = 99;

    /** Text size as a fraction of the badge height. */
    static final float TEXT_SIZE_RATIO = 0.6f;

    static final float SECONDARY_RATIO = 0.2f;

    /** Font family for badge text. */
    static final String TYPEFACE_FAMILY = "sans-serif-medium";

    /**
     * This matches the literal that EventBadgeCore starts from. Edit both together.
     */
    static final int DEFAULT_BACKGROUND_COLOR = 0xFFFA2A2D;

    /**
     * This is applied in EventBadgeCore's constructor. EventBadgeDataProxy.from copies a text
     * color only when one is set.
     */
    static final int DEFAULT_TEXT_COLOR = Color.WHITE;
}
