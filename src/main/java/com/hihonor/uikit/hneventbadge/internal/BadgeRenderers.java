/*
 * Provides one measure-and-draw strategy per badge mode: dot, count, text and icon. Each measure
 * turns density and default dp sizes from BadgeState into a Size in pixels. Each draw paints from
 * the local origin (0,0) and uses only the rectangle's width and height, so the caller must
 * translate the canvas to the badge's top-left corner first. The count and text renderers reset
 * the shared textPaint size to 0.6 of the height on every call, which changes state that the
 * renderers share.
 */
package com.hihonor.uikit.hneventbadge.internal;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

/**
 * Badge renderer implementations for each display mode.
 */
final class BadgeRenderers {

    private BadgeRenderers() {
    }

    /**
     * Small filled-circle dot renderer. Ignores text/count data and draws a dot with the background paint; its size
     * is the dot diameter.
     */
    static final class DotBadgeRenderer implements BadgeRenderer {
        @Override
        public Size measure(BadgeState state) {
            // A square with sides equal to the dot diameter; count and text are not read.
            return new Size(state.dotDiameterPx, state.dotDiameterPx);
        }

        @Override
        public void draw(Canvas canvas, Rect r, BadgeState state) {
            // Using the smaller side as the diameter keeps the circle inside the rectangle when it
            // is not square.
            canvas.drawCircle(r.width() / 2f, r.height() / 2f, Math.min(r.width(), r.height()) / 2f,
                    state.backgroundPaint);
        }
    }

    /**
     * Numeric renderer: draws a rounded badge label (1-3 characters, e.g. +99).
     */
    static final class CountBadgeRenderer implements BadgeRenderer {
        @Override
        public Size measure(BadgeState state) {
            // Example: with maxNumber 99, a count of 150 gives "99+", which is three characters
            // and so 30dp wide; a count of 7 gives "7", which is 16dp wide.
            String label = state.getDisplayCountText();
            int height = state.dpToPx(state.badgeHeightDp);
            int width;
            // The width depends only on the label's character count, not on the measured text
            // width.
            if (label.length() == 1) {
                width = state.dpToPx(BadgeDefaults.COUNT_ONE_DIGIT_WIDTH_DP);
            } else if (label.length() == 2) {
                width = state.dpToPx(BadgeDefaults.COUNT_TWO_DIGIT_WIDTH_DP);
            } else {
                width = state.dpToPx(BadgeDefaults.COUNT_THREE_DIGIT_WIDTH_DP);
            }
            return new Size(width, height);
        }

        @Override
        public void draw(Canvas canvas, Rect r, BadgeState state) {
            String label = state.getDisplayCountText();
            int badgeW = r.width();
            int badgeH = r.height();

            // A radius of half the height rounds the ends fully; at the default 16dp height, the
            // 16dp one-digit badge is drawn as a circle.
            float cornerRadius = badgeH / 2f;
            RectF container = new RectF(0, 0, badgeW, badgeH);
            canvas.drawRoundRect(container, cornerRadius, cornerRadius, state.backgroundPaint);

            // Overwrites the shared text size on every draw; a 32px-tall badge gets 19.2px text.
            state.textPaint.setTextSize(badgeH * BadgeDefaults.TEXT_SIZE_RATIO);
            Paint.FontMetrics fm = state.textPaint.getFontMetrics();
            // Ascent is negative, so this baseline centres the glyph box vertically. For example,
            // with height 32, ascent -18 and descent 5, the baseline is (32+18-5)/2 = 22.5.
            float textY = (badgeH - fm.ascent - fm.descent) / 2f;
            canvas.drawText(label, badgeW / 2f, textY, state.textPaint);
        }
    }

    /**
     * Text renderer: applies text ellipsize and dynamic width estimation.
     */
    static final class TextBadgeRenderer implements BadgeRenderer {
        @Override
        public Size measure(BadgeState state) {
            int height = state.dpToPx(state.badgeHeightDp);
            // The text size must be set before ellipsize and measureText, because both read it
            // from the paint.
            state.textPaint.setTextSize(height * BadgeDefaults.TEXT_SIZE_RATIO);
            int maxWidthPx = state.dpToPx(BadgeDefaults.TEXT_MAX_WIDTH_DP);
            String rawText = state.text != null ? state.text : "";
            // Text wider than the maximum width is cut at the end and given an ellipsis.
            CharSequence clamped = TextUtils.ellipsize(rawText, state.textPaint, maxWidthPx,
                    TextUtils.TruncateAt.END);
            int measured = Math.round(state.textPaint.measureText(clamped.toString()));
            int minWidth;
            // The minimum width follows the raw character count, before any ellipsis is applied.
            int len = rawText.length();
            if (len <= 1) {
                minWidth = state.dpToPx(BadgeDefaults.TEXT_ONE_CHAR_WIDTH_DP);
            } else if (len == 2) {
                minWidth = state.dpToPx(BadgeDefaults.TEXT_TWO_CHAR_WIDTH_DP);
            } else {
                minWidth = state.dpToPx(BadgeDefaults.TEXT_THREE_CHAR_WIDTH_DP);
            }
            // The three-character minimum equals the maximum (42dp), so text of three or more
            // characters is always exactly 42dp wide. Example at density 2: one character
            // measuring 10px gives max(10,44) = 44, then min(44,84) = 44.
            int width = Math.min(Math.max(measured, minWidth), maxWidthPx);
            return new Size(width, height);
        }

        @Override
        public void draw(Canvas canvas, Rect r, BadgeState state) {
            int badgeW = r.width();
            int badgeH = r.height();

            float cornerRadius = badgeH / 2f;
            RectF container = new RectF(0, 0, badgeW, badgeH);
            canvas.drawRoundRect(container, cornerRadius, cornerRadius, state.backgroundPaint);

            // Empty or null text still draws the background pill.
            if (state.text == null || state.text.isEmpty()) {
                return;
            }

            state.textPaint.setTextSize(badgeH * BadgeDefaults.TEXT_SIZE_RATIO);
            int maxWidth = state.dpToPx(BadgeDefaults.TEXT_MAX_WIDTH_DP);
            CharSequence clamped = TextUtils.ellipsize(state.text, state.textPaint, maxWidth,
                    TextUtils.TruncateAt.END);
            Paint.FontMetrics fm = state.textPaint.getFontMetrics();
            float textY = (badgeH - fm.ascent - fm.descent) / 2f;
            // The x value is the badge centre because the core sets the text alignment to CENTER.
            canvas.drawText(clamped, 0, clamped.length(), badgeW / 2f, textY, state.textPaint);
        }
    }

    /**
     * Icon renderer with a circular backdrop plus the provided drawable.
     */
    static final class IconBadgeRenderer implements BadgeRenderer {
        @Override
        public Size measure(BadgeState state) {
            // A fixed 16dp square, whatever the drawable's own size.
            int size = state.dpToPx(16);
            return new Size(size, size);
        }

        @Override
        public void draw(Canvas canvas, Rect r, BadgeState state) {
            float radius = Math.min(r.width(), r.height()) / 2f;
            canvas.drawCircle(r.width() / 2f, r.height() / 2f, radius, state.backgroundPaint);
            if (state.icon == null) {
                return;
            }
            // The drawable is stretched to fill the whole badge rectangle and painted over the
            // circle.
            state.icon.setBounds(0, 0, r.width(), r.height());
            state.icon.draw(canvas);
        }
    }
}
