// Stand-in for the ads SDK's PlayerVersion (com.hihonor.adsdk.common.video.config): the version of
// the ExoPlayer library the ad videos play on, the player type the video reports carry (1, the
// ExoPlayer), and the switch of the newer player path, which stays off as no config server turns it on.
package com.hihonor.adsdk.common.video.config;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;

public final class PlayerVersion {
    private static final int PLAYER_TYPE_EXO = 1;

    private PlayerVersion() {
    }

    public static int getVersion() {
        return ExoPlayerLibraryInfo.VERSION_INT;
    }

    public static int getPlayerType() {
        return PLAYER_TYPE_EXO;
    }

    public static boolean isEnabled() {
        return false;
    }
}
