/*
 * Locates views around an ad. For most ad types it walks up the parent chain from a target view to
 * the nearest BaseAdView; for ad type 4 it returns the target's root view. It also offers a parent
 * ViewGroup lookup that tolerates null.
 */
package com.hihonor.adsdk.base.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.base.BaseAdView;
import com.hihonor.adsdk.common.log.AdLogger;

public class ViewUtil {
    private static final String VIEW_TAG = "ViewUtil";

    public static View findAdViewAncestor(View targetView, BaseAd baseAd) {
        if (baseAd == null) {
            AdLogger.warn(VIEW_TAG, "baseAd is null");
            return null;
        }
        // ad type 4 is handled as a reward ad
        if (baseAd.getAdType() == 4) {
            return getRewardRootView(targetView);
        }
        // The walk checks the target itself first. It stops with null when the view has no parent,
        // or at the first parent that is not a View, such as the top of an attached hierarchy.
        View currentView = targetView;
        while (currentView != null) {
            AdLogger.debug(VIEW_TAG, (Object) ("current view is " + currentView));
            if (currentView instanceof BaseAdView) {
                return currentView;
            }

            ViewParent parent = currentView.getParent();
            if (parent instanceof View) {
                currentView = (View) parent;
            } else {
                return null;
            }
        }
        return null;
    }

    @Nullable
    public static ViewGroup getParentViewGroup(View view) {
        if (view == null) {
            return null;
        }
        // Returns null for a detached view and for a parent that is not a ViewGroup.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            return (ViewGroup) parent;
        }
        return null;
    }

    private static View getRewardRootView(View targetView) {
        AdLogger.debug(VIEW_TAG, (Object) ("reward targetView is " + targetView));
        return targetView != null ? targetView.getRootView() : null;
    }
}
