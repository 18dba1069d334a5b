package com.hihonor.uikit.hneventbadge.internal;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import unnamed.StringBuilderHelper;

/** Mutable badge rendering state shared by renderer strategies. */
public final class BadgeState {
    public int mode;

    public int count;

    public int maxNumber;

    public String text;

    public Drawable icon;

    public Paint backgroundPaint;

    public TextPaint textPaint;

    public float density;

    public int dotDiameterPx;

    public int badgeHeightDp;

    /**
     * The result rounds to the nearest px. Density is 0 until it is set, so every dp value
     * converts to 0 px before that. For example, 16dp at density 2.75 gives 44 px.
     */
    public int dpToPx(int dp) {
        return Math.round(dp * density);
    }

    /**
     * Formats count text, adding the plus sign when count exceeds maxNumber.
     *
     * @return formatted count label text
     */
    public String getDisplayCountText() {
        // Only a count above maxNumber takes the plus-sign branch; count 150 with max 99 does.
        // Count 99 shows "99", and zero or negative counts print as-is.
        int displayNumber = Math.min(count, maxNumber);
        if (count > maxNumber) {
            return StringBuilderHelper.concat(new StringBuilder(), maxNumber, "+");
        }
        return String.valueOf(displayNumber);
    }
}
