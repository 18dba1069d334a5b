package com.hihonor.adsdk.base.callback;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.DislikeInfo;

/**
 * Told when the user closes an ad (the dislike choice shows, a reason is picked, or it is
 * cancelled).
 */
public interface DislikeItemClickListener {
    void onShow();

    void onFeedItemClick(int position, @Nullable DislikeInfo dislikeInfo, @Nullable View view);

    void onCancel();
}
