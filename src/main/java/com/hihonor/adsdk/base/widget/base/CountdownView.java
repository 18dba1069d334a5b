package com.hihonor.adsdk.base.widget.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.callback.AdListener;

import unnamed.ClickDispatcher;

/**
 * The skip countdown of an ad: once an ad is bound it counts the set seconds down, one a second,
 * showing what is left; a click skips the ad (the ad's listener hears onAdSkip with the time shown so
 * far, in ms).
 */
public class CountdownView extends TextView {
    private static final int DEFAULT_COUNTDOWN = 5;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = this::onTick;

    private int countdown = DEFAULT_COUNTDOWN;

    private int remaining;

    private long startTime;

    private BaseAd baseAd;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new ClickDispatcher(this, 12));
    }

    /** The click hub's entry (ClickDispatcher case 12): a tap skips the ad. */
    public static void onCountdownClick(CountdownView countdownView, View view) {
        countdownView.skip();
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public void bindAd(BaseAd ad) {
        baseAd = ad;
        handler.removeCallbacks(tick);
        remaining = countdown;
        startTime = SystemClock.elapsedRealtime();
        show();
        handler.postDelayed(tick, 1000L);
    }

    private void onTick() {
        if (remaining <= 0) {
            return;
        }
        remaining--;
        show();
        if (remaining > 0) {
            handler.postDelayed(tick, 1000L);
        }
    }

    private void show() {
        setText(getResources().getString(R.string.honor_ads_skip_countdown, remaining));
    }

    private void skip() {
        handler.removeCallbacks(tick);
        AdListener listener = baseAd == null ? null : baseAd.getAdListener();
        if (listener != null) {
            listener.onAdSkip((int) (SystemClock.elapsedRealtime() - startTime));
        }
    }

    public void unregister() {
        handler.removeCallbacks(tick);
    }
}
