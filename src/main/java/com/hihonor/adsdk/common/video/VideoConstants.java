/*
 * Shared integer constants: three codes numbered 30052 to 30054, and idle, playing and done
 * states.
 */
package com.hihonor.adsdk.common.video;

public interface VideoConstants {

    int CODE_A = 30052;

    int CODE_B = 30053;

    int CODE_C = 30054;

    // 空闲中
    int STATE_IDLE = 0;
    
    // 播放中
    int STATE_PLAYING = 0x00000001;

    // 播放完成
    int STATE_DONE = 0x00000002;
}
