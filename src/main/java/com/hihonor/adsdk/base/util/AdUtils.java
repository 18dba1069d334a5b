package com.hihonor.adsdk.base.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.BaseAdImpl;
import com.hihonor.adsdk.base.bean.ExpandAsset;
import com.hihonor.adsdk.base.bean.Img;
import com.hihonor.adsdk.base.bean.Video;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.bean.DynamicTemplateInfo;
import com.hihonor.adsdk.base.bean.TrackUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Null-safe accessors of the ad beans, the counterpart of the oversea BaseAdInfoUtils for this SDK's
 * own BaseAd and BaseAdInfo.
 */
public class AdUtils {
    private AdUtils() {
    }

    public static String getAdId(BaseAd baseAd) {
        return baseAd == null ? "" : baseAd.getAdId();
    }

    public static String getAdUnitId(BaseAd baseAd) {
        return baseAd == null ? "" : baseAd.getAdUnitId();
    }

    public static String getRequestId(BaseAd baseAd) {
        return baseAd == null ? "" : baseAd.getRequestId();
    }

    public static String getAdRequestId(BaseAd baseAd) {
        return getRequestId(baseAd);
    }

    /**
     * Falls back to the first ad's request id when the response has none.
     */
    public static String getRequestId(BaseAdInfoResp resp) {
        if (resp == null) {
            return "";
        }
        String requestId = resp.getRequestId();
        if (TextUtils.isEmpty(requestId) && resp.getList() != null && !resp.getList().isEmpty()
                && resp.getList().get(0) != null) {
            return resp.getList().get(0).getAdRequestId();
        }
        return requestId;
    }

    /**
     * The ad units a response answers (what the cache reports its save under): the response's own
     * unit id, else the distinct unit ids of its ads comma-joined (as the overseas twin's
     * resolveAdUnitIds); "" for none.
     */
    public static String getResponseId(BaseAdInfoResp resp) {
        if (resp == null) {
            return "";
        }
        if (!TextUtils.isEmpty(resp.getAdUnitId())) {
            return resp.getAdUnitId();
        }
        return TextUtils.join(",", collectAdUnitIds(resp.getList()));
    }

    @Nullable
    public static String getAppPackage(BaseAd baseAd) {
        return baseAd == null ? null : baseAd.getAppPackage();
    }

    /**
     * The position (ad unit) the ad fills; the key under which its position's events are published.
     */
    public static String getPositionId(BaseAd baseAd) {
        return getAdUnitId(baseAd);
    }

    /**
     * Whether the ad is a BU (own business) ad, as 1 or 0. The ad info carries no such flag here,
     * so every ad counts as 0.
     */
    public static int getBuAdsFlag(BaseAdInfo baseAdInfo) {
        return 0;
    }

    public static String getTemplateId(BaseAd baseAd) {
        return baseAd == null ? "" : String.valueOf(baseAd.getCreativeTemplateId());
    }

    /**
     * The id of the ad's dynamic template (the one the server sends with the ad); "" when it has none.
     */
    public static String getDynamicTemplateId(BaseAd baseAd) {
        BaseAdInfo info = baseAd instanceof BaseAdImpl ? ((BaseAdImpl) baseAd).getBaseAdInfo() : null;
        DynamicTemplateInfo template = info == null ? null : info.getDynamicTemplate();
        return template == null || template.getTemplateId() == null ? "" : template.getTemplateId();
    }

    /**
     * Promotion purpose 4 is the game reservation (it gets the reserve click handler).
     */
    public static boolean isReserveAd(BaseAd baseAd) {
        return baseAd != null && baseAd.getPromotionPurpose() == 4;
    }

    public static boolean isDownloadAd(BaseAd baseAd) {
        return PromotionUtil.isDownloadPromotion(baseAd);
    }

    /**
     * j is a timestamp in seconds.
     */
    public static boolean isExpired(long j) {
        return j * 1000 < System.currentTimeMillis();
    }

    /**
     * Request id, unit id and ad id joined: one key per shown ad.
     */
    public static String getAdKey(BaseAd baseAd) {
        if (baseAd == null) {
            return "";
        }
        return baseAd.getRequestId() + baseAd.getAdUnitId() + baseAd.getAdId();
    }

    public static String getExposureKey(BaseAd baseAd) {
        return getAdKey(baseAd);
    }

    /**
     * The same field order as getAdKey, so a key of an info and of its ad are equal.
     */
    public static String getUniqueId(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return "";
        }
        return baseAdInfo.getAdRequestId() + baseAdInfo.getAdUnitId() + baseAdInfo.getAdId();
    }

    public static String getLogInfo(BaseAd baseAd) {
        if (baseAd == null) {
            return "null";
        }
        return "adUnitId=" + baseAd.getAdUnitId() + ", adId=" + baseAd.getAdId() + ", requestId="
                + baseAd.getRequestId();
    }

    /**
     * The common track urls, which are called for every event of the ad (show, click, close).
     */
    @Nullable
    public static List<String> getTrackUrls(BaseAdInfo baseAdInfo) {
        if (baseAdInfo == null) {
            return null;
        }
        TrackUrl trackUrl = baseAdInfo.getTrackUrl();
        return trackUrl == null ? null : trackUrl.getCommons();
    }

    @Nullable
    public static List<String> getClickMonitors(BaseAdInfo baseAdInfo) {
        return getTrackUrls(baseAdInfo);
    }

    @Nullable
    public static List<String> getCloseMonitors(BaseAdInfo baseAdInfo) {
        return getTrackUrls(baseAdInfo);
    }

    @Nullable
    public static List<String> getTrackingUrls(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }
        TrackUrl trackUrl = baseAd.getTrackUrl();
        return trackUrl == null ? null : trackUrl.getCommons();
    }

    /**
     * The urls called when the ad's app (or game) could not be started.
     */
    @Nullable
    public static List<String> getDpFailUrls(BaseAd baseAd) {
        if (baseAd == null) {
            return null;
        }
        TrackUrl trackUrl = baseAd.getTrackUrl();
        return trackUrl == null ? null : trackUrl.getDpFail();
    }

    /**
     * A new ad of the same info (so the same ad key), slot, position and cache flag, without the
     * original's listener: what is handed on to other processes.
     */
    public static BaseAd copyAd(BaseAd baseAd) {
        if (!(baseAd instanceof BaseAdImpl)) {
            return baseAd;
        }
        BaseAdImpl copy = new BaseAdImpl(((BaseAdImpl) baseAd).getBaseAdInfo());
        copy.setAdSlot(baseAd.getAdSlot());
        copy.setItemPosition(baseAd.getItemPosition());
        copy.setCachedData(baseAd.isCachedData());
        return copy;
    }

    /**
     * Never null; ads with an empty unit id are skipped.
     */
    public static Set<String> collectAdUnitIds(List<BaseAdInfo> list) {
        HashSet<String> ids = new HashSet<>();
        if (list != null) {
            for (BaseAdInfo info : list) {
                if (info != null && !TextUtils.isEmpty(info.getAdUnitId())) {
                    ids.add(info.getAdUnitId());
                }
            }
        }
        return ids;
    }

    /**
     * Never null; ads with an empty unit id are dropped, each group keeps the input order.
     */
    public static HashMap<String, List<BaseAdInfo>> groupByUnitId(List<BaseAdInfo> list) {
        HashMap<String, List<BaseAdInfo>> map = new HashMap<>();
        if (list != null) {
            for (BaseAdInfo info : list) {
                if (info != null && !TextUtils.isEmpty(info.getAdUnitId())) {
                    List<BaseAdInfo> group = map.get(info.getAdUnitId());
                    if (group == null) {
                        group = new ArrayList<>();
                        map.put(info.getAdUnitId(), group);
                    }
                    group.add(info);
                }
            }
        }
        return map;
    }

    /**
     * The ad's asset for an unfolded big screen: its expand image, null when it has none.
     */
    @Nullable
    public static Img getExpandImage(BaseAd baseAd) {
        ExpandAsset asset = getExpandAsset(baseAd);
        return asset == null ? null : asset.getExpandImage();
    }

    /**
     * The ad's video for an unfolded big screen, null when it has none.
     */
    @Nullable
    public static Video getExpandVideo(BaseAd baseAd) {
        ExpandAsset asset = getExpandAsset(baseAd);
        return asset == null ? null : asset.getExpandVideo();
    }

    @Nullable
    private static ExpandAsset getExpandAsset(BaseAd baseAd) {
        if (!(baseAd instanceof BaseAdImpl) || ((BaseAdImpl) baseAd).getBaseAdInfo() == null) {
            return null;
        }
        return ((BaseAdImpl) baseAd).getBaseAdInfo().getExpandAsset();
    }
}
