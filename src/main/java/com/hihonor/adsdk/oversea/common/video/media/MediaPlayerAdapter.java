package com.hihonor.adsdk.oversea.common.video.media;

import android.content.Context;

import com.hihonor.adsdk.oversea.common.video.IPlayer;
import com.hihonor.adsdk.oversea.common.video.PlayerAdapter;
import com.hihonor.adsdk.oversea.common.video.avplayer.AvVideoPlayer;

/**
 * The adapter VideoPlayerManager hands out: a PlayerAdapter over the SDK's ad video player.
 */
public class MediaPlayerAdapter extends PlayerAdapter {
    public MediaPlayerAdapter(Context context) {
        super(context);
    }

    /**
     * Runs inside PlayerAdapter's constructor, so it reads only the context the base has set.
     */
    @Override
    protected IPlayer createPlayer() {
        return new AvVideoPlayer(context);
    }
}
