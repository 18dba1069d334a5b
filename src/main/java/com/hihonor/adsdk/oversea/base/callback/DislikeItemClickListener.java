package com.hihonor.adsdk.oversea.base.callback;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.DislikeInfo;

/** The "dislike" menu of an ad: shown, a reason picked (its position and info), or cancelled. */
public interface DislikeItemClickListener {
    void onShow();

    void onFeedItemClick(int position, @Nullable DislikeInfo dislikeInfo, @Nullable View view);

    void onCancel();
}
