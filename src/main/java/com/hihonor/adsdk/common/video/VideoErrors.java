/*
 * Maps a player error code to its log message.
 */
package com.hihonor.adsdk.common.video;

/**
 * The messages of the players' error codes (VideoConstants' 30052..30054).
 */
public final class VideoErrors {
    private VideoErrors() {
    }

    public static String getMessage(int code) {
        switch (code) {
            case 30052:
                return "player init error.";
            case 30053:
                return "video url is empty or player is null.";
            case 30054:
                return "set data source error.";
            // Any other code keeps its number, e.g. 30060 gives "unknown video error 30060.".
            default:
                return "unknown video error " + code + ".";
        }
    }
}
