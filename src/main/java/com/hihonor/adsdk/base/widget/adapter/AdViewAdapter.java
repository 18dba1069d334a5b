package com.hihonor.adsdk.base.widget.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.list.holder.AdViewHolder;

/**
 * 广告适配器: makes the view holder of one ad and binds the ad to it (a single-view adapter;
 * twin of the overseas SDK's BaseAdAdapter).
 *
 * @param <VH> the holder type
 */
public abstract class AdViewAdapter<VH extends AdViewHolder> {
    /**
     * 广告数据模型.
     */
    protected final BaseAd ad;

    public AdViewAdapter(@NonNull BaseAd ad) {
        this.ad = ad;
    }

    /**
     * 创建视图.
     */
    public abstract VH createViewHolder(@NonNull Context context);

    /**
     * 绑定视图.
     */
    public abstract void bindViewHolder(@NonNull VH holder);
}
