package com.hihonor.adsdk.oversea.common.video.media;

/**
 * The player type the video reports carry (ad_player_type). This build plays every ad video with
 * its one player, AvVideoPlayer, and EnvInit.setPlayerType can't change it.
 */
public final class MediaPlayerTypes {
    /**
     * The default player's type.
     */
    public static final int TYPE_DEFAULT = 0;

    private MediaPlayerTypes() {
    }

    public static int getPlayerType() {
        return TYPE_DEFAULT;
    }
}
