/*
 * Shared integer codes: three error codes and three player states, where 0 is also what
 * PlayerAdapter.getState returns without a player.
 */
package com.hihonor.adsdk.oversea.common.video;

public interface PlayerConstants {
    public static final int ERROR_CODE_FIRST = 30052;
    public static final int ERROR_CODE_SECOND = 30053;
    public static final int ERROR_CODE_THIRD = 30054;
    public static final int STATE_DONE = 2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 1;
}
