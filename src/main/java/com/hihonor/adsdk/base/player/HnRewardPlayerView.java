package com.hihonor.adsdk.base.player;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The reward video's player view (the templates' AdPlayerView): the base player view under its own
 * log tag.
 */
public class HnRewardPlayerView extends HnBasePlayerView {
    private static final String TAG = "HnRewardPlayerView";

    public HnRewardPlayerView(@NonNull Context context) {
        super(context);
    }

    public HnRewardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HnRewardPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }
}
