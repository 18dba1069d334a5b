package com.hihonor.adsdk.base.download;

import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

@Keep
public interface OnMarketDetailBtnClickListener {
    /**
     * bundle may be null, so implementations must check it first.
     */
    void onBtnCallback(int downloadStatus, @Nullable Bundle bundle);
}
