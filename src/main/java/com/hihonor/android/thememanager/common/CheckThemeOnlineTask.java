/*
 * Checks in the background whether the applied theme is still current by asking the server for
 * themes that match its title and designer. doInBackground first records whether the check could
 * run at all, then fetches and converts the theme list and passes it to dealUpdate. Only when
 * dealUpdate shows no update prompt does dealNoUpdate compare the theme with the default theme
 * info. Both paths call ThemeChangeHelper.cutThemeFeature before showing a dialog or notification:
 * mode 1 carries the server entry, and mode 2 carries none.
 */
package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

import unnamed.HitopHelper;
import unnamed.LogUtil2;
import unnamed.NetWorkUtil;
import unnamed.ThemeChangeHelper;

@NBSInstrumented
public class CheckThemeOnlineTask extends AsyncTask<Void, Void, Void> {
    private static final int PAGE_LENGTH = 20;
    private static final int RECONNECT_DELAY = 3000;
    private static final int RECONNECT_TIMES = 5;
    private static final String TAG = "CheckThemeOnline";
    public transient NBSRunnableInspect nbsHandler;
    private Context mContext;
    /**
     * Theme under check: its title becomes the search keyword, its designer a request filter, and
     * the instance itself is matched against the server list through indexOf.
     */
    private ThemeInfo mCurrentInfo;

    public CheckThemeOnlineTask(ThemeInfo current) {
        this.nbsHandler = new NBSRunnableInspect();
        // The context comes from ThemeManagerApp.getApp() rather than from the caller, so the
        // constructor needs only the theme.
        this.mContext = ThemeManagerApp.getApp();
        this.mCurrentInfo = current;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Every return path below calls sufRunMethod before leaving, so that each preRunMethod
        // call has a matching sufRunMethod call.
        NBSRunnableInstrumentation.preRunMethod(this);
        if (!NetWorkUtil.isNetworkAvailable(this.mContext)) {
            LogUtil2.info(TAG, "No Network!");
            // The flag is set to true when there is no network, and it stays true until a later
            // run finds the network available and clears it on the next branch.
            ThemeHelper.saveTaskStatus(this.mContext, "ota_check_uncompleted", true);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        LogUtil2.info(TAG, "Network available");
        ThemeHelper.saveTaskStatus(this.mContext, "ota_check_uncompleted", false);
        Bundle bundle = buildRequestParams(this.mCurrentInfo.title);
        // bundleBuildTopBean may return another GetResBaseBodyBean subtype; only a
        // GetThemeBodyBean is kept, and any other type sends null to getThemeList.
        GetResBaseBodyBean bean = HitopHelper.bundleBuildTopBean(bundle, 1);
        GetThemeBodyBean topBean = bean instanceof GetThemeBodyBean ? (GetThemeBodyBean) bean : null;
        GetThemeRspBean responseBodyBean = NetHelper.INSTANCE.getThemeList(topBean, null, Const.Cache.CACHE_ELSE_NET);
        // A null response gives a null list, which dealUpdate handles the same way as an empty
        // one.
        List list = responseBodyBean != null ? HitopHelper.handThemeDataFromBean(responseBodyBean) : null;
        // A true result means an update prompt was shown. A false result (empty list, theme not
        // found, or server copy not newer) falls through to dealNoUpdate, so that check still
        // runs.
        if (dealUpdate(list)) {
            NBSRunnableInstrumentation.sufRunMethod(this);
            return null;
        }
        dealNoUpdate();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return null;
    }

    /**
     * Asks for the first page only: cursor 0 with 20 results, for resource type 1, narrowed by
     * keyword and designer.
     */
    private Bundle buildRequestParams(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putInt("resType", 1);
        bundle.putInt("pageSize", 20);
        bundle.putString("rankListType", "4");
        bundle.putString("designer", this.mCurrentInfo.getDesigner());
        bundle.putString("keyWord", keyWord);
        bundle.putInt("chargeflag", -1);
        bundle.putInt("cursor", 0);
        return bundle;
    }

    private void dealNoUpdate() {
        ThemeInfo cloud = ThemeHelper.getDefaultThemeInfo(this.mContext);
        // A result of 0 is logged as a match. Any other value removes the theme feature and
        // prompts in mode 2 with no server entry.
        if (ResInitHelper.INSTANCE.prepareInfoVersion(this.mCurrentInfo, cloud, 2) == 0) {
            LogUtil2.info(TAG, "The current theme version match the phone version");
        } else {
            ThemeChangeHelper.cutThemeFeature();
            ThemeChangeHelper.showDialogOrNotification(this.mContext, 2, null);
        }
    }

    private boolean dealUpdate(List<ThemeInfo> list) {
        // A null list counts as 0 entries, so no update is reported.
        int count = list == null ? 0 : list.size();
        if (count <= 0) {
            LogUtil2.info(TAG, "No find the theme name on server");
            return false;
        }
        // The match depends on ThemeInfo.equals, and the first equal entry wins.
        int index = list.indexOf(this.mCurrentInfo);
        if (index < 0) {
            LogUtil2.info(TAG, "No find the theme on server");
            return false;
        }
        ThemeInfo cloud = list.get(index);
        // Only a negative comparison result leads to the update prompt. For example, 0 or 1
        // returns false, and the caller then falls through to dealNoUpdate.
        if (ResInitHelper.INSTANCE.prepareInfoVersion(this.mCurrentInfo, cloud, 3) >= 0) {
            LogUtil2.info(TAG, "The current theme is the latest version on server");
            return false;
        }
        ThemeChangeHelper.cutThemeFeature();
        ThemeChangeHelper.showDialogOrNotification(this.mContext, 1, cloud);
        return true;
    }
}
