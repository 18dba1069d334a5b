/*
 * Builds a horizontal row in code: the ad flag text, a 16 dp close icon, and a GradientDrawable
 * background that starts transparent. setBaseAd binds the ad and shows or hides the row by the
 * ad's flag. setDislikeItemClickListener sets who hears a close. A tap on the icon goes to
 * onCloseClick, which tells the dislike listener first and then the bound ad's listener. The
 * styling setters change either the flag text or the one background drawable this view keeps.
 */
package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * The ad flag ("Ad") of an ad view with its close button: a click on the close button tells the
 * dislike listener (a close without a picked reason) and the bound ad's listener that the ad was
 * closed. The flag hides itself when the ad says so (adFlag 0).
 */
public class AdFlagCloseView extends LinearLayout {
    private static final String TAG = "AdFlagCloseView";

    private final TextView flagView;

    private final ImageView closeView;

    /**
     * One drawable is kept and changed by each background setter. A color and a corner radius set
     * in separate calls therefore both stay in effect.
     */
    private final GradientDrawable background = new GradientDrawable();

    private BaseAd baseAd;

    private DislikeItemClickListener dislikeListener;

    public AdFlagCloseView(Context context) {
        this(context, null);
    }

    public AdFlagCloseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdFlagCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        flagView = new TextView(context);
        flagView.setText(R.string.honor_ads_ad_flag);
        flagView.setTextSize(10);
        addView(flagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        closeView = new ImageView(context);
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // The 16 dp size is converted to pixels with the screen density; for example, density 3.0
        // gives 48 px.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        addView(closeView, new LayoutParams(size, size));
        // The lambda hands this row and the tapped icon to the static handler, which reads the
        // listener and ad from the row at click time.
        closeView.setOnClickListener(v -> onCloseClick(this, v));
        background.setColor(Color.TRANSPARENT);
        setBackground(background);
    }

    public static void onCloseClick(AdFlagCloseView view, View clicked) {
        AdLogger.info(TAG, "onCloseClick");
        // The dislike listener is told even when no ad is bound; the ad's listener is told only
        // when an ad is bound.
        if (view.dislikeListener != null) {
            // Position 0 with a null item is how a close with no chosen reason is reported.
            view.dislikeListener.onFeedItemClick(0, null, clicked);
        }
        BaseAd ad = view.baseAd;
        if (ad == null) {
            return;
        }
        AdListener listener = ad.getAdListener();
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public void setBaseAd(BaseAd baseAd) {
        this.baseAd = baseAd;
        if (baseAd != null) {
            // A null ad leaves the visibility unchanged, and any flag other than 0 shows the row.
            setVisibility(baseAd.getAdFlag() == 0 ? GONE : VISIBLE);
        }
    }

    public void setDislikeItemClickListener(DislikeItemClickListener listener) {
        this.dislikeListener = listener;
    }

    public void setAdFlagText(CharSequence text) {
        flagView.setText(text);
    }

    public void setAdFlagTextColor(int color) {
        flagView.setTextColor(color);
    }

    public void setAdFlagTextSize(int unit, float size) {
        flagView.setTextSize(unit, size);
    }

    public void setBgColor(int color) {
        background.setColor(color);
        // Setting the kept drawable again makes it the background even if another call to
        // setBackground replaced it.
        setBackground(background);
    }

    public void setRectCornerRadius(float radius) {
        // Only the radius changes; the color set earlier stays.
        background.setCornerRadius(radius);
        setBackground(background);
    }

    /**
     * Sets both color and radius in one call, with one setBackground at the end.
     */
    public void setBgColorWithRadius(int color, float radius) {
        background.setColor(color);
        background.setCornerRadius(radius);
        setBackground(background);
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }
}
