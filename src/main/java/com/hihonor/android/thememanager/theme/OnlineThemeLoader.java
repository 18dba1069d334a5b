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

/**
 * Loads one page of online resources. The resource type in the bundle picks which request bean is
 * built and which list call is made.
 */
public class OnlineThemeLoader extends AsyncLoader<List<ThemeInfo>> {
    private static final int DEFAULT_VALUE = -1;

    public OnlineThemeLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }

    @Override // unnamed.AsyncLoader
    public List<ThemeInfo> loadInBackground() {
        GetThemeRspBean bean;
        // With no arguments there is nothing to request, and callers receive null.
        if (this.mBundle == null) {
            return null;
        }
        // A missing key reads as 0, which matches no special case and falls through to the theme
        // request.
        int extraResType = this.mBundle.getInt("resType");
        int extraClassiFication = this.mBundle.getInt("category_type");
        // Branches are tried in order and the first match wins. Resource type and category are
        // ORed in each test, e.g. resType 90 with category 3 takes this first branch.
        if (6 == extraResType || 3 == extraClassiFication) {
            GetResBaseBodyBean baseBean = HitopHelper.bundleBuildTopBean(this.mBundle, 3);
            // A bean of the wrong subclass is treated like a failed build, and the result becomes
            // null.
            if (baseBean == null || !(baseBean instanceof GetAodBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getAodList((GetAodBodyBean) baseBean, null, Const.Cache.CACHE_ELSE_NET);
            }
        } else if (90 == extraResType || 90 == extraClassiFication) {
            GetResBaseBodyBean baseBean2 = HitopHelper.bundleBuildTopBean(this.mBundle, 90);
            if (baseBean2 == null || !(baseBean2 instanceof GetWidgetBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getWidgetList((GetWidgetBodyBean) baseBean2, null, Const.Cache.CACHE_ELSE_NET);
            }
        } else if (91 == extraResType || 91 == extraClassiFication) {
            GetResBaseBodyBean baseBean3 = HitopHelper.bundleBuildTopBean(this.mBundle, 91);
            if (baseBean3 == null || !(baseBean3 instanceof GetIconBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getIconList((GetIconBodyBean) baseBean3, null, Const.Cache.CACHE_ELSE_NET);
            }
        } else {
            GetResBaseBodyBean baseBean4 = HitopHelper.bundleBuildTopBean(this.mBundle, 1);
            if (baseBean4 == null || !(baseBean4 instanceof GetThemeBodyBean)) {
                bean = null;
            } else {
                bean = NetHelper.INSTANCE.getThemeList((GetThemeBodyBean) baseBean4, null, Const.Cache.CACHE_ELSE_NET);
            }
        }
        // Null from any branch, whether the bean build or the network call, yields a null list.
        if (bean != null) {
            return HitopHelper.handThemeDataFromBean(bean);
        }
        return null;
    }
}
