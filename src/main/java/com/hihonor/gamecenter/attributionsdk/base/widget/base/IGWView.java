/*
 * Contract for a view that can release the resources it holds.
 */
package com.hihonor.gamecenter.attributionsdk.base.widget.base;

import androidx.annotation.Keep;

@Keep
public interface IGWView {
    /**
     * 释放资源。
     */
    void release();
}
