/*
 * Serializable holder of one list position, built only through the static setRealPos factory
 * because the constructor is private and the field has no setter.
 */
package com.hihonor.gamecenter.attributionsdk.base.download;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 额外信息
 */
@Keep
public class ExtraInfo implements Serializable {
    private int realPos;

    private ExtraInfo(int realPos) {
        this.realPos = realPos;
    }

    /**
     * 真实位置
     *
     * @param pos 当前位置
     */
    public static ExtraInfo setRealPos(int pos) {
        return new ExtraInfo(pos);
    }

    public int getRealPos() {
        return realPos;
    }
}
