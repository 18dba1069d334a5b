package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.common.ItemInfo;

/**
 * The rest of HttpUtils: a member that needs ItemInfo, which is not in the build yet. It moves
 * into HttpUtils.java when ItemInfo comes into the build (callers: font/OnlineFontPreviewActivity,
 * wallpaper/OnlineWallpaperPreviewLowActivity).
 */
public final class HttpUtils {
    /** A resource on a ranking list (it has a list id and name) shows the ranking tag. */
    public static boolean isNeedShowRankingListTag(ItemInfo itemInfo) {
        return itemInfo != null && !TextUtils.isEmpty(itemInfo.getRankId())
                && !TextUtils.isEmpty(itemInfo.getRankName());
    }
}
