/*
 * A failure callback carrying a string code and a message. It has a single method, so a lambda can
 * implement it.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import androidx.annotation.Keep;

@Keep
public interface BaseListener {
    void onFailed(String code, String msg);
}
