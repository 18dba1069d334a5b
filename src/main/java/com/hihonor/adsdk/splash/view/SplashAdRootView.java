/*
 * Root view for a splash ad. setAd binds a SplashExpressAdImpl and requests a new layout, and
 * startThirdPage makes the inherited openThirdPage call public.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.core.view.AdRootView;
import com.hihonor.adsdk.splash.SplashExpressAdImpl;

@Keep
public final class SplashAdRootView extends AdRootView<SplashExpressAdImpl> {

    public SplashAdRootView(Context context) {
        super(context);
    }

    public SplashAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViewConfig() {
        // Overrides the base view setting so that configEnabled is false for every splash root
        // view.
        configEnabled = false;
    }

    /**
     * 设置广告
     *
     * @param ad 广告数据
     **/
    public void setAd(SplashExpressAd ad) {
        // Other SplashExpressAd implementations are ignored, with no rebinding and no relayout.
        if (ad instanceof SplashExpressAdImpl) {
            bindRootAd((SplashExpressAdImpl) ad);
            requestLayout();
        }
    }

    /**
     * 打开三方宣传页
     *
     * @param view 触发点击的view
     * @param clickType 点击类型
     **/
    public void startThirdPage(View view, int clickType) {
        openThirdPage(view, clickType);
    }
}
