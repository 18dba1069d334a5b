/*
 * Loads a list of wallpaper entries off the main thread from the network helper, choosing either
 * the live-wallpaper or the static-wallpaper request from the loader's bundle. HitopHelper turns
 * the bundle into a request body, and the same bundle goes to the parser along with the response.
 * Both requests use the cache-else-network policy. A null response or any thrown error yields null
 * instead of a list.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.android.thememanager.common.Const;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean;

import java.util.List;

import unnamed.AsyncLoader;
import unnamed.HitopHelper;
import unnamed.MiscHelper;

public class OnlineWallPaperLoader extends AsyncLoader<List<WallPaperInfo>> {
    @Override
    public List<WallPaperInfo> loadInBackground() {
        // Bundle.getInt returns 0 for a missing key, so a bundle with neither key takes the static
        // path.
        int bodyType = this.mBundle.getInt("type");
        int categoryType = this.mBundle.getInt("category_type");
        try {
            // Either condition alone selects the live path; for example type 1 with category_type
            // 5 still goes live.
            if (3 == bodyType || 5 == categoryType) {
                // The number passed to bundleBuildTopBean goes with the body type cast here: 5
                // with GetLiveWallpaperBodyBean, and 2 with GetWallpaperBodyBean on the static
                // path.
                GetLiveWallpaperRspBean liveWallpaper = NetHelper.INSTANCE.getLiveWallpaper(
                        (GetLiveWallpaperBodyBean) HitopHelper.bundleBuildTopBean(this.mBundle, 5), null,
                        Const.Cache.CACHE_ELSE_NET);
                if (liveWallpaper != null) {
                    return WallPaperInfo.parseLiveWallPaperList(liveWallpaper, this.mBundle);
                }
                return null;
            }
            GetWallpaperRspBean wallpaperInfo = NetHelper.INSTANCE.getWallpaperInfo(
                    (GetWallpaperBodyBean) HitopHelper.bundleBuildTopBean(this.mBundle, 2), null,
                    Const.Cache.CACHE_ELSE_NET);
            if (wallpaperInfo != null) {
                return WallPaperInfo.parseWallPaperList(wallpaperInfo, this.mBundle);
            }
            return null;
        } catch (Throwable e) {
            MiscHelper.logThrowable(e, new StringBuilder("loadInBackground e = "), "AsyncLoader");
            return null;
        }
    }

    public OnlineWallPaperLoader(Context context, Bundle bundle) {
        super(context, bundle);
    }
}
