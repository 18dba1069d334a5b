/*
 * Loads a list of online themes or related resources in the background, choosing the resource kind
 * from the loader's bundle. The bundle's "resType" and "category_type" values pick one of four
 * request kinds. HitopHelper.bundleBuildTopBean builds the request body for that kind, NetHelper
 * fetches the response with the CACHE_ELSE_NET policy, and HitopHelper.handThemeDataFromBean turns
 * the response into ThemeInfo objects. A missing bundle, a body of the wrong type or a null
 * response yields null.
 */
package com.hihonor.android.thememanager.theme;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetAodBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetIconBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean;

import java.util.List;

import unnamed.AsyncLoader;
import unnamed.HitopHelper;

public class OnlineThemeLoader extends AsyncLoader<List<ThemeInfo>> {
    private static final int DEFAULT_VALUE = -1;

    public OnlineThemeLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override // unnamed.AsyncLoader
    public List<ThemeInfo> loadInBackground() {
        GetThemeRspBean bean;
        if (this.mBundle == null) {
            return null;
        }
        // Bundle.getInt returns 0 for a missing key, so absent values match no explicit branch and
        // fall through to the theme request.
        int extraResType = this.mBundle.getInt("resType");
        int extraClassiFication = this.mBundle.getInt("category_type");
        // Either key can select a branch, and branches are tested in order. For example, resType 6
        // with category_type 90 takes this AOD branch because it is checked first; note that this
        // branch passes kind 3 to bundleBuildTopBean, not 6.
        if (6 == extraResType || 3 == extraClassiFication) {
            GetResBaseBodyBean baseBean = HitopHelper.bundleBuildTopBean(this.mBundle, 3);
            // A body of another subclass is treated like no body, leaving bean null so the method
            // returns null without a network call.
            if (baseBean == null || !(baseBean instanceof GetAodBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getAodList((GetAodBodyBean) baseBean, null, Const.Cache.CACHE_ELSE_NET);
            }
        } else if (90 == extraResType || 90 == extraClassiFication) {
            GetResBaseBodyBean widgetBean = HitopHelper.bundleBuildTopBean(this.mBundle, 90);
            if (widgetBean == null || !(widgetBean instanceof GetWidgetBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getWidgetList((GetWidgetBodyBean) widgetBean, null, Const.Cache.CACHE_ELSE_NET);
            }
        } else if (91 == extraResType || 91 == extraClassiFication) {
            GetResBaseBodyBean iconBean = HitopHelper.bundleBuildTopBean(this.mBundle, 91);
            if (iconBean == null || !(iconBean instanceof GetIconBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getIconList((GetIconBodyBean) iconBean, null, Const.Cache.CACHE_ELSE_NET);
            }
        } else {
            // Every other combination, for example resType 1 with category_type 0, requests the
            // theme list with kind 1.
            GetResBaseBodyBean themeBean = HitopHelper.bundleBuildTopBean(this.mBundle, 1);
            if (themeBean == null || !(themeBean instanceof GetThemeBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getThemeList((GetThemeBodyBean) themeBean, null, Const.Cache.CACHE_ELSE_NET);
            }
        }
        // Only a non-null response is converted; an empty conversion result is returned as is.
        if (bean != null) {
            return HitopHelper.handThemeDataFromBean(bean);
        }
        return null;
    }
}
