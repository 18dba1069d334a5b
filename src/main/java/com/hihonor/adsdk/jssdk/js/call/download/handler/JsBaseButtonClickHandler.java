/*
 * Common base for ad button handlers called from JS. setBaseAd binds the ad to a
 * DownloadButtonState created on first use. triggerClick passes a report type to that controller,
 * so clicks do nothing until setBaseAd has run. getAppStatus, setDownStatus and release are empty
 * hooks that subclasses override.
 */
package com.hihonor.adsdk.jssdk.js.call.download.handler;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.AdButtonBase;
import com.hihonor.adsdk.base.widget.base.DownloadButtonState;
import com.hihonor.adsdk.jssdk.js.base.IRelease;
import com.hihonor.adsdk.jssdk.js.base.NativeCallJsListener;

public abstract class JsBaseButtonClickHandler implements IRelease {
    protected BaseAd mBaseAd;
    protected AdButtonBase mBaseViewController;

    protected NativeCallJsListener mNativeCallJsListener;

    public abstract void onClick();

    public void getAppStatus(BaseAd baseAd, NativeCallJsListener nativeCallJsListener) {
    }

    public void setDownStatus(int downStatus) {

    }

    @Override
    public void release() {
    }

    public void setBaseAd(BaseAd baseAd) {
        mBaseAd = baseAd;
        // Created only once; later calls rebind the same controller to the new ad.
        if (mBaseViewController == null) {
            mBaseViewController = new DownloadButtonState();
        }
        mBaseViewController.bindAd(baseAd);
    }

    public void setNativeCallJsListener(NativeCallJsListener nativeCallJsListener) {
        mNativeCallJsListener = nativeCallJsListener;
    }

    public void triggerClick(int reportType) {
        if (mBaseViewController != null) {
            mBaseViewController.handleClick(reportType);
        }
    }
}
