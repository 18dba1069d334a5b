/*
 * An ad's call-to-action text button. setBaseAd puts the ad's button text on it and applies the
 * idle look. A click reports to the ad's listener and then sets the start color. BaseAdView.open
 * then tries the landing page: on success the button takes the done look, and on failure it goes
 * back to the idle look. Idle setters take effect at once; start and done setters are only used on
 * the next click.
 */
package com.hihonor.adsdk.oversea.base.widget.download;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.callback.AdListener;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * The action button of an ad (download, open, view): shows the ad's button text in the idle look;
 * a click tells the ad's listener and opens the ad's landing page, showing the start look and then
 * the done look once something opened it.
 */
public class HnDownloadButton extends TextView {
    private static final String TAG = "HnDownloadButton";

    private BaseAd baseAd;

    /**
     * Where the button shows (the ad scene the media passes with the ad, e.g. 1 in a list).
     */
    private int adScene;

    private Drawable idleBackground;

    private Drawable doneBackground;

    private ColorStateList idleColor;

    private int startColor;

    private int doneColor;

    public HnDownloadButton(Context context) {
        this(context, null);
    }

    public HnDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // Start and done colors default to the text color at construction, so a click leaves the
        // color unchanged until setStartColor or setDoneColor is called.
        startColor = getCurrentTextColor();
        doneColor = getCurrentTextColor();
        setOnClickListener(v -> onButtonClick());
    }

    public void setBaseAd(BaseAd baseAd) {
        this.baseAd = baseAd;
        // A null ad, or an ad with empty button text, leaves the button blank.
        if (baseAd != null && !TextUtils.isEmpty(baseAd.getButtonText())) {
            setText(baseAd.getButtonText());
        } else {
            setText(null);
        }
        // Binding again resets the look, so a button left in the done look returns to idle.
        showIdle();
    }

    public void setBaseAd(BaseAd baseAd, int adScene) {
        // The scene is stored before the ad is bound, so it is already set when setBaseAd runs.
        this.adScene = adScene;
        setBaseAd(baseAd);
    }

    public BaseAd getBaseAd() {
        return baseAd;
    }

    public int getAdScene() {
        return adScene;
    }

    public void setIdleBackground(Drawable drawable) {
        idleBackground = drawable;
        showIdle();
    }

    public void setIdleColor(int color) {
        setIdleColor(ColorStateList.valueOf(color));
    }

    public void setIdleColor(ColorStateList colors) {
        idleColor = colors;
        showIdle();
    }

    public void setStartColor(int color) {
        startColor = color;
    }

    public void setDoneBackground(Drawable drawable) {
        doneBackground = drawable;
    }

    public void setDoneColor(int color) {
        doneColor = color;
    }

    private void showIdle() {
        // A null idle drawable or color leaves the current one in place. Going back to idle after
        // a done look therefore keeps the done background unless an idle background was set.
        if (idleBackground != null) {
            setBackground(idleBackground);
        }
        if (idleColor != null) {
            setTextColor(idleColor);
        }
    }

    private void onButtonClick() {
        BaseAd ad = baseAd;
        if (ad == null) {
            Logger2.warn(TAG, "onButtonClick, no ad bound");
            return;
        }
        AdListener listener = ad.getAdListener();
        if (listener != null) {
            // The listener hears the click before the open is tried, whether or not the open
            // works.
            listener.onAdClicked();
        }
        setTextColor(startColor);
        // open returns true only after startActivity succeeds. An empty URL or no handling
        // activity gives false.
        if (BaseAdView.open(getContext(), ad.getLandingPageUrl())) {
            if (doneBackground != null) {
                setBackground(doneBackground);
            }
            setTextColor(doneColor);
        } else {
            // If no idle color was set, the start color stays after a failed open.
            showIdle();
        }
    }
}
