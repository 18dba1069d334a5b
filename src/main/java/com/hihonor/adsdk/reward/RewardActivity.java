/*
 * Passes a reward ad from the caller to a new activity through a static map, since the ad object
 * cannot travel inside an Intent; the key goes in the Intent and onCreate removes the entry, so
 * each key is used once. The page is built in code, and its countdown runs on a main-thread
 * Handler that ticks once per second. finish() cancels pending ticks and fires the close
 * callbacks, and clearing the ad keeps those callbacks to one round. A page with no ad for its key
 * closes at once.
 */
package com.hihonor.adsdk.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.reward.RewardExpressAd;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.HashMap;
import java.util.Map;

/**
 * The reward video page: it shows the ad (its video's cover or its picture, its title) and counts
 * the play time down; the status listener hears the page open, the reward once the play time is
 * over, and the close. A click on the ad tells the ad's listener and opens its landing page.
 */
public class RewardActivity extends Activity {
    private static final String TAG = "RewardActivity";

    private static final String EXTRA_AD_KEY = "reward_ad_key";

    /** The play time (s) when the ad's video gives none; a video's duration is in seconds. */
    private static final int DEFAULT_PLAY_SECONDS = 15;

    /**
     * Ads waiting for their page. Every access synchronizes on the map itself, and onCreate
     * removes an entry as it takes it.
     */
    private static final Map<String, RewardExpressAdImpl> SHOWING = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private RewardExpressAdImpl ad;

    private TextView countdownView;

    /**
     * Seconds left on the countdown, starting from the video duration truncated by the int cast.
     */
    private int remaining;

    /**
     * Keeps onRewarded to a single call per page.
     */
    private boolean rewarded;

    static void start(@Nullable Activity activity, RewardExpressAdImpl ad) {
        // The identity hash keeps two ad objects with the same ad id apart; for ad id 7 the key is
        // "7@" followed by the object's identity hash.
        String key = ad.getAdId() + "@" + System.identityHashCode(ad);
        synchronized (SHOWING) {
            SHOWING.put(key, ad);
        }
        Context context = activity != null ? activity : HnAds.get().getContext();
        Intent intent = new Intent(context, RewardActivity.class).putExtra(EXTRA_AD_KEY, key);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String key = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_AD_KEY);
        synchronized (SHOWING) {
            // Removing rather than reading drops the map's reference, so only this page holds the
            // ad.
            ad = key == null ? null : SHOWING.remove(key);
        }
        // A missing extra or an already-taken key ends here, for example when the system recreates
        // the page after the entry was removed; finish() then skips the close callbacks because ad
        // is null.
        if (ad == null) {
            AdLogger.warn(TAG, "onCreate, no ad to show");
            finish();
            return;
        }
        setContentView(buildView());
        RewardExpressAd.RewardAdStatusListener listener = ad.getStatusListener();
        if (listener != null) {
            listener.onRewardAdOpened();
        }
        AdListener adListener = ad.getAdListener();
        if (adListener != null) {
            adListener.onAdImpression();
        }
        Video video = ad.getVideo();
        // A missing video, or a duration of zero or less, falls back to 15 seconds.
        remaining = video != null && video.getVideoDuration() > 0 ? (int) video.getVideoDuration() : DEFAULT_PLAY_SECONDS;
        showRemaining();
        // The page first shows the full count, and the first tick comes one second later.
        handler.postDelayed(this::tick, 1000L);
    }

    private FrameLayout buildView() {
        FrameLayout root = new FrameLayout(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Zero height with weight 1 lets the image take all the vertical space the title leaves.
        content.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        TextView title = new TextView(this);
        title.setText(ad.getTitle());
        content.addView(title);
        root.addView(content);
        countdownView = new TextView(this);
        root.addView(countdownView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Video video = ad.getVideo();
        // The video cover comes first, else the ad's first picture; with neither, nothing is
        // loaded and the image stays blank.
        String url = video != null && !TextUtils.isEmpty(video.getCoverUrl()) ? video.getCoverUrl()
            : IpAddressFormatter.getFirstImageUrl(ad.getImages());
        if (!TextUtils.isEmpty(url)) {
            Glide.with(this).load(url).into(image);
        }
        // Only the content takes clicks, not the countdown laid over it.
        content.setOnClickListener(v -> onAdClick());
        return root;
    }

    private void tick() {
        // For a 3-second count the ticks show 2, 1 and 0, and the tick that reaches 0 grants the
        // reward instead of posting another.
        remaining--;
        showRemaining();
        if (remaining > 0) {
            handler.postDelayed(this::tick, 1000L);
            return;
        }
        reward();
    }

    private void showRemaining() {
        // Clamped so the count never shows a negative number.
        countdownView.setText(String.valueOf(Math.max(remaining, 0)));
    }

    /** The ad has played to its end: the media's reward. */
    private void reward() {
        if (rewarded) {
            return;
        }
        rewarded = true;
        RewardExpressAd.RewardAdStatusListener listener = ad.getStatusListener();
        if (listener != null) {
            listener.onRewarded(ad.getRewardItem());
        }
    }

    private void onAdClick() {
        AdListener adListener = ad.getAdListener();
        if (adListener != null) {
            adListener.onAdClicked();
        }
        // The deeplink wins over the landing page when both are set.
        String url = !TextUtils.isEmpty(ad.getDeeplinkUrl()) ? ad.getDeeplinkUrl() : ad.getLandingPageUrl();
        if (!TextUtils.isEmpty(url)) {
            // A URL that no installed app can open only logs a warning; the page stays open.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException e) {
                AdLogger.warn(TAG, "no activity for " + url);
            }
        }
    }

    @Override
    public void finish() {
        // Pending ticks are dropped first, so no reward can arrive after the close callbacks.
        handler.removeCallbacksAndMessages(null);
        if (ad != null) {
            RewardExpressAd.RewardAdStatusListener listener = ad.getStatusListener();
            if (listener != null) {
                listener.onRewardAdClosed();
            }
            AdListener adListener = ad.getAdListener();
            if (adListener != null) {
                adListener.onAdClosed();
            }
            // Clearing ad makes a second finish() call skip the close callbacks.
            ad = null;
        }
        super.finish();
    }
}
