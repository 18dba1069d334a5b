package com.hihonor.gamecenter.attributionsdk.picturetextgw.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.HnGW;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseExpressGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.BaseGWImpl;
import com.hihonor.gamecenter.attributionsdk.base.api.PictureTextExpressGW;
import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

import unnamed.GWViewFactory;

/**
 * The type Picture text express gw.
 */
public class PictureTextExpressGWImpl extends BaseExpressGWImpl implements
        PictureTextExpressGW {

    public Activity activity;

    /**
     * Instantiates a new Picture text express gw.
     *
     * @param hnInfo   the hn info
     * @param activity the activity
     */
    public PictureTextExpressGWImpl(@NonNull BaseHnInfo hnInfo, Activity activity) {
        // Passes a null view so that getExpressGWView builds one lazily. The activity is stored
        // only after the super constructor has run.
        this(null, hnInfo);
        this.activity = activity;
    }

    /**
     * Instantiates a new Picture text express gw.
     *
     * @param gwView the gw view
     * @param hnInfo the hn info
     */
    public PictureTextExpressGWImpl(@Nullable BaseGWView gwView, @NonNull BaseHnInfo hnInfo) {
        super(gwView, hnInfo);
    }

    @Override
    public View getExpressGWView() {
        // The view is built only once and only for render type 0. Other render types get whatever
        // view the superclass holds.
        if (baseGWView == null && mRenderType == 0) {
            // Falls back to the SDK context when no activity was given
            Context context = activity == null ? HnGW.get().getContext() : activity;
            // The view is built from a fresh BaseGWImpl wrapping the same hnInfo.
            baseGWView = GWViewFactory.create(context, new BaseGWImpl(hnInfo));
        }
        return super.getExpressGWView();
    }

    @Override
    public void release() {
        super.release();
        // Drops the activity reference on release. A later lazy build would fall back to the SDK
        // context.
        activity = null;
    }
}
