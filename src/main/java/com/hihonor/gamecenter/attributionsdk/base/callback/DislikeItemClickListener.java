/*
 * Callback for a tap on one dislike option. It gives the option's position; the DislikeInfo and
 * the tapped view may be null.
 */
package com.hihonor.gamecenter.attributionsdk.base.callback;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.bean.DislikeInfo;

@Keep
public interface DislikeItemClickListener {
    void onItemClick(int position, @Nullable DislikeInfo dislikeInfo, @Nullable View view);
}
