// Stand-in for the game-center attribution SDK's played quick-game record
// (com.hihonor.gamecenter.attributionsdk.quickgame): the game's package and its play time.
package com.hihonor.gamecenter.attributionsdk.quickgame;

public class PlayedQuickGameItem {
    public String package_name;
    public long play_time;

    public PlayedQuickGameItem(String packageName, long playTime) {
        this.package_name = packageName;
        this.play_time = playTime;
    }
}
