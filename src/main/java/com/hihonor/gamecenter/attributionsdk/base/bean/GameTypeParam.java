/*
 * Serializable pair of a package name and an integer game type, both set by the constructor and
 * replaceable through setters; the class declares no getters.
 */
package com.hihonor.gamecenter.attributionsdk.base.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class GameTypeParam implements Serializable {
    private int gameType;
    private String packageName;

    public GameTypeParam(String packageName, int gameType) {
        this.packageName = packageName;
        this.gameType = gameType;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
