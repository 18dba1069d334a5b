package com.hihonor.adsdk.base.widget.download;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.gamecenter.attributionsdk.base.widget.download.IProgressConvert;

import unnamed.ClickDispatcher;

/**
 * The action button of an ad (download, open, view): a frame holding the SDK's text view, which
 * shows the ad's button text in the idle look; a click tells the ad's listener and opens the ad (its
 * deeplink, else its landing page), showing the start look and then the done look once something
 * opened it.
 */
public class HnDownloadButton extends FrameLayout {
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

    private final HwTextView textView;

    /**
     * 0 while the ad's action has not been taken (the idle look), 1 once the button opened it.
     */
    private int state;

    /**
     * Turns a progress into the text the button shows for it; this button opens the ad instead of
     * downloading it, so it shows no progress of its own.
     */
    private IProgressConvert progressConvert;

    /**
     * The media's own listener of a click on the button, told before the button opens the ad.
     */
    private OnClickListener mediaClickListener;

    public HnDownloadButton(Context context) {
        this(context, null);
    }

    public HnDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new HwTextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        startColor = textView.getCurrentTextColor();
        doneColor = textView.getCurrentTextColor();
        super.setOnClickListener(new ClickDispatcher(this, 25));
    }

    /** The click hub's entry (ClickDispatcher case 25): the media hears the click, then the ad opens. */
    public static void onDownloadButtonClick(HnDownloadButton button, View view) {
        if (button.mediaClickListener != null) {
            button.mediaClickListener.onClick(view);
        }
        button.onButtonClick();
    }

    /**
     * The media's listener hears each click; the button still opens the ad.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        mediaClickListener = listener;
    }

    public int getState() {
        return state;
    }

    public void setProgressConvert(IProgressConvert progressConvert) {
        this.progressConvert = progressConvert;
    }

    public void setBaseAd(BaseAd baseAd) {
        this.baseAd = baseAd;
        if (baseAd != null && !TextUtils.isEmpty(baseAd.getButtonText())) {
            textView.setText(baseAd.getButtonText());
        } else {
            textView.setText(null);
        }
        state = 0;
        showIdle();
    }

    public void setBaseAd(BaseAd baseAd, int adScene) {
        this.adScene = adScene;
        setBaseAd(baseAd);
    }

    /**
     * Drops the bound ad and its text (a recycled list item binds its own ad next).
     */
    public void clear() {
        baseAd = null;
        adScene = 0;
        textView.setText(null);
        state = 0;
        showIdle();
    }

    /**
     * The widest the button's text may grow, in pixels.
     */
    public void setMaxWidth(int maxPixels) {
        textView.setMaxWidth(maxPixels);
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
        if (idleBackground != null) {
            setBackground(idleBackground);
        }
        if (idleColor != null) {
            textView.setTextColor(idleColor);
        }
    }

    private void onButtonClick() {
        BaseAd ad = baseAd;
        if (ad == null) {
            AdLogger.warn(TAG, "onButtonClick, no ad bound");
            return;
        }
        AdListener listener = ad.getAdListener();
        if (listener != null) {
            listener.onAdClicked();
        }
        textView.setTextColor(startColor);
        if (BaseAdView.open(getContext(), ad.getDeeplinkUrl()) || BaseAdView.open(getContext(), ad.getLandingPageUrl())) {
            if (doneBackground != null) {
                setBackground(doneBackground);
            }
            textView.setTextColor(doneColor);
            state = 1;
        } else {
            showIdle();
        }
    }
}
