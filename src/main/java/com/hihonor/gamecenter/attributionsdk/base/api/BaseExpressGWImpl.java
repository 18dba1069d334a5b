package com.hihonor.gamecenter.attributionsdk.base.api;

import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.gamecenter.attributionsdk.base.bean.BaseHnInfo;
import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;

import unnamed.AppLog;

/**
 * A game that renders itself: the game of one BaseHnInfo with the view the media places (the
 * BaseGWView it was built with, bound to it, or one a subclass builds into baseGWView). Once
 * released no view is handed out any more.
 */
@Keep
public class BaseExpressGWImpl extends BaseGWImpl implements BaseExpressGW {
    private static final String TAG = "BaseExpressGWImpl";

    @Nullable
    protected BaseGWView baseGWView;

    /**
     * 0: the SDK's own view.
     */
    protected int mRenderType;

    /**
     * 0 while the game may be shown, 1 once released.
     */
    protected int expressGWState;

    @SuppressWarnings("unchecked")
    public BaseExpressGWImpl(@Nullable BaseGWView gwView, @NonNull BaseHnInfo hnInfo) {
        super(hnInfo);
        this.baseGWView = gwView;
        if (gwView != null) {
            gwView.bindData(this);
        }
    }

    @Override
    public View getExpressGWView() {
        if (expressGWState != 0) {
            AppLog.d(TAG, "getExpressGWView, gw released");
            return null;
        }
        return baseGWView;
    }

    @Override
    public void setRenderType(int renderType) {
        this.mRenderType = renderType;
    }

    @Override
    public void unUseGW(int visibility, String detailInfo) {
        AppLog.i(TAG, "unUseGW, visibility=" + visibility + ", detailInfo=" + detailInfo);
    }

    @Override
    public void release() {
        expressGWState = 1;
        if (baseGWView != null) {
            baseGWView.release();
            baseGWView = null;
        }
    }
}
