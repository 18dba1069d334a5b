package com.hihonor.adsdk.oversea.reward;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.adsdk.oversea.base.HnAds;
import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.utils.LocaleUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.util.Locale;

/**
 * Layout and text helpers of the reward video page.
 */
public final class ExposureDataManager {
    private static final String TAG = "RewardLayoutHelper";

    /** Window widths (dp) from which the second and the third part of a column spec apply. */
    private static final int MEDIUM_WIDTH_DP = 600;

    private static final int LARGE_WIDTH_DP = 840;

    private ExposureDataManager() {
    }

    /**
     * The time left of the video, mm:ss (h:mm:ss from an hour); position and duration in ms. With
     * position 0 it is the video's length.
     */
    public static String formatTime(long position, long duration) {
        long leftSeconds = Math.max(0L, duration - position) / 1000L;
        long hours = leftSeconds / 3600L;
        long minutes = (leftSeconds % 3600L) / 60L;
        long seconds = leftSeconds % 60L;
        if (hours > 0) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes, seconds);
    }

    /**
     * A tablet, or a foldable opened out: the page puts the picture text in its own block there.
     */
    public static boolean isLargeScreen() {
        return LocaleUtils.isPad(HnAds.get().getContext()) || LocaleUtils.isFoldExpanded();
    }

    /**
     * The label bar of a laid-out page follows the ad: its label shows only with the ad flag, and
     * the close control, shown only with the close flag, closes through closeListener.
     */
    public static void setupAdLayout(BaseAd baseAd, ViewGroup rootLayout, View.OnClickListener closeListener) {
        if (baseAd == null || rootLayout == null) {
            Logger2.info(TAG, "setupAdLayout, ad or root is null");
            return;
        }
        View label = rootLayout.findViewById(R.id.ad_label);
        if (label != null) {
            label.setVisibility(baseAd.getAdFlag() == 0 ? View.GONE : View.VISIBLE);
        }
        View close = rootLayout.findViewById(R.id.ad_video_close);
        if (close != null) {
            close.setVisibility(baseAd.getCloseFlag() == 0 ? View.GONE : View.VISIBLE);
            close.setOnClickListener(closeListener);
        }
    }

    /**
     * Sizes target by a column spec such as "c3m12g12t3-c5m32g12t5-c7m48g12t7": one part for a
     * window under 600 dp, one under 840 dp and one for wider, each cN (columns the view spans),
     * mN (margin, dp), gN (gutter, dp) and tN (columns of the grid). The view gets the width of
     * its columns, at most the window's width less the margins.
     */
    public static void applyColumnSystem(Context context, String spec, int maxWidth, int maxHeight, View target) {
        if (context == null || target == null || spec == null || maxWidth <= 0) {
            Logger2.info(TAG, "applyColumnSystem, nothing to lay out");
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        float widthDp = maxWidth / density;
        String[] parts = spec.split("-");
        int index = widthDp < MEDIUM_WIDTH_DP ? 0 : (widthDp < LARGE_WIDTH_DP ? 1 : 2);
        String part = parts[Math.min(index, parts.length - 1)];
        int columns = readValue(part, 'c');
        int margin = (int) (readValue(part, 'm') * density);
        int gutter = (int) (readValue(part, 'g') * density);
        int total = readValue(part, 't');
        if (columns <= 0 || total <= 0) {
            Logger2.error(TAG, "applyColumnSystem, bad spec: " + spec);
            return;
        }
        int usable = maxWidth - 2 * margin;
        float columnWidth = (usable - (total - 1) * gutter) / (float) total;
        int width = (int) (columnWidth * Math.min(columns, total) + (Math.min(columns, total) - 1) * gutter);
        width = Math.max(0, Math.min(width, usable));
        ViewGroup.LayoutParams params = target.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params.width = width;
        }
        target.setLayoutParams(params);
    }

    private static int readValue(String part, char key) {
        int start = part.indexOf(key);
        if (start < 0) {
            return 0;
        }
        int end = start + 1;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end > start + 1 ? Integer.parseInt(part.substring(start + 1, end)) : 0;
    }
}
