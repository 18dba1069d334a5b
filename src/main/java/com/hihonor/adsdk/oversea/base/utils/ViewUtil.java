/*
 * Finds the view to report for an ad: for ad type 4 it is the root of the given view's hierarchy,
 * otherwise the nearest BaseAdView among the view and its ancestors. A null ad, a null view, or
 * running out of View parents yields null.
 */
package com.hihonor.adsdk.oversea.base.utils;

import android.view.View;
import android.view.ViewParent;

import com.hihonor.adsdk.oversea.base.api.BaseAd;
import com.hihonor.adsdk.oversea.base.widget.base.BaseAdView;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class ViewUtil {
    private static final String TAG = "ViewUtil";

    public static View findAdViewForPrint(View view, BaseAd baseAd) {
        if (baseAd == null) {
            Logger2.warn(TAG, "baseAd is null");
            return null;
        }
        View rootView = view;
        int adtype = baseAd.getAdType();
        // 对激励广告进行特殊处理
        if (adtype == 4) {
            return getRewardRootView(rootView);
        }
        // The climb stops at the first parent that is not a View, such as the null parent of a
        // detached view, so a BaseAdView must be an ancestor to be found.
        while (rootView != null) {
            Logger2.debug(TAG, (Object) ("current view is " + rootView));
            if (rootView instanceof BaseAdView) {
                return rootView;
            }
            ViewParent parent = rootView.getParent();
            if (parent instanceof View) {
                rootView = (View) parent;
            } else {
                return null;
            }
        }
        return null;
    }

    private static View getRewardRootView(View view) {
        Logger2.debug(TAG, (Object) ("reward targetView is " + view));
        return view != null ? view.getRootView() : null;
    }
}
