/*
 * Names the six playback states, from INIT through DESTROY and FAIL.
 */
package com.hihonor.android.thememanager.detail.vedio

public enum class PlayStatus(i: Int) {
    INIT(1), PLAYING(2), PAUSE(3), STOP(4), DESTROY(5), FAIL(6)
}
