/*
 * Contract for an item that supplies its own Android View: callers fetch the view, attach or read
 * a GWListener, set a render type, read request and app details and reservation state, and release
 * it.
 */
package com.hihonor.gamecenter.attributionsdk.base.api;

import android.view.View;

import androidx.annotation.Keep;

import com.hihonor.gamecenter.attributionsdk.base.callback.GWListener;

@Keep
public interface BaseExpressGW {

    View getExpressGWView();

    void setGWListener(GWListener gwListener);

    GWListener getGWListener();

    void release();

    void unUseGW(int visibility, String detailInfo);

    String getTemplateType();

    void setRenderType(int renderType);

    String getRequestId();

    String getIconUrl();

    String getAppName();

    String getAppPackage();

    String getAppVersion();

    boolean isCanReserve();

    String getOrderStatus();
}
