/*
 * Declares how an ad view receives a close-flag view and a dislike item listener, and how it is
 * released.
 */
package com.hihonor.adsdk.oversea.base.widget.base;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.callback.DislikeItemClickListener;

@Keep
public interface IAdView {

    void setAdCloseView(AdFlagCloseView adCloseView);

    void setDislikeItemClickListener(DislikeItemClickListener listener);

    void release();
}
