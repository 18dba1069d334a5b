/*
 * Builds request parameters and request body beans for the hitop resource service, and turns its
 * response beans into the item models (ThemeInfo, WallPaperInfo, FontInfo, MagicBabyInfo and
 * others) that lists display. On the request side, updateBundle writes paging, category, rank and
 * charge-flag keys into a Bundle, and bundleBuildTopBean reads those keys back into the body bean
 * that getGetResBaseBodyBean picks for a resource type. The buildChargeFlag and updateResRequest
 * variants fill or adjust that bean. On the response side, each handler first requires result code
 * "0" and a non-empty resource list, then maps every entry through convertThemeBeanToThemeInfo or
 * a type-specific parser and copies the response's cursors, currency and algorithm ids onto each
 * item. All methods are static and keep no state of their own, but they read app-wide singletons
 * such as AppliedResManager, IncentiveCommonManager and the pay checks in isSupportPayed.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.apply.resource.AppliedResManager;
import com.hihonor.android.thememanager.apply.resource.AppliedResource;
import com.hihonor.android.thememanager.common.FontInfo;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.MagicBabyInfo;
import com.hihonor.android.thememanager.common.MagicLockScreenInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.common.utils.MagicLockScreenUtils;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.grs.GrsHelper;
import com.hihonor.android.thememanager.hitop.entity.res.GetAodBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetFontBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetFontRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetIconBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetLiveWallpaperRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicBabyRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicCustomBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMagicLockScreenRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetMultiResourceRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetPresetThemeBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetRecommendMultiResBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetRingToneBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetRingToneRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetVideoRingtoneBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWallpaperRspBean;
import com.hihonor.android.thememanager.hitop.entity.res.GetWidgetBodyBean;
import com.hihonor.android.thememanager.hitop.entity.res.RecommendMultiResourceResultVo;
import com.hihonor.android.thememanager.hitop.mate.HotRankVo;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;
import com.hihonor.android.thememanager.search.entity.RingToneBean;
import com.hihonor.android.thememanager.theme.LightThemeInfo;
import com.hihonor.android.thememanager.utils.ThemeTitleUtils;
import com.hihonor.iap.sdk.utils.IapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * hitop帮助类
 */
public class HitopHelper {

    private static final String TAG = "HitopHelper";

    /**
     * 根据排行榜类型构建chargeFlag
     */
    public static void buildChargeFlag(GetResBaseBodyBean baseBodyBean) {
        // A null bean is left alone and nothing is logged.
        if (baseBodyBean == null) {
            return;
        }
        // The flag stays at -1 when the rank type is not 3, 2 or 7, or when reading the rank type
        // throws.
        int chargeFlag = -1;
        try {
            String rankListType = String.valueOf(baseBodyBean.getRankListType());
            // The rank type is compared as text after String.valueOf: "3" picks branch 0, "2" and
            // "7" pick branches 1 and 2, and any other value, such as "5", goes to default. For
            // example, rank type 7 gives c = 2 and a charge flag of 1.
            char c = (rankListType = rankListType).equals("3") ? (char) 0 : rankListType.equals("2") ? (char) 1 : rankListType.equals("7") ? (char) 2 : (char) 65535;
            switch (c) {
                case 0:
                    chargeFlag = 0;
                    break;
                case 1:
                case 2:
                    chargeFlag = 1;
                    break;
                default:
                    LogUtil2.info(TAG, "use default flag");
            }
        } catch (RuntimeException e) {
            // A RuntimeException while reading the rank type is logged, and the method goes on
            // with the -1 flag, so the override below and the setter still run.
            LogHelper.logException(e, new StringBuilder("buildChargeFlag causeException : "), TAG);
        }

        // Without local pay support, a bean with no hitop id is forced to flag 0 whatever its rank
        // type. For example, rank type 2 would give 1 but ends as 0 here. A bean that carries a
        // hitop id keeps the rank-based flag.
        if (!IncentiveCommonManager.INSTANCE.isSupportLocalPay() && TextUtils.isEmpty(baseBodyBean.getHitopId())) {
            chargeFlag = 0;
        }
        // The caller's bean is changed in place; nothing is returned.
        baseBodyBean.setChargeFlag(chargeFlag);
        LogUtil2.info(TAG, "buildChargeFlag getResBaseBodyBean : " + baseBodyBean.toString());
    }

    /**
     * 处理主题信息的数据
     */
    public static List<ThemeInfo> handThemeDataFromBean(GetThemeRspBean rspBean) {
        // Delegates with usePreset set to true, so local-resource entries that have a default
        // title may be replaced by a matching preset theme from the device.
        return handThemeDataFromBean(rspBean, true);
    }

    /**
     * 处理主题信息的数据，usePreset为true时优先使用同标题的预置主题
     */
    public static List<ThemeInfo> handThemeDataFromBean(GetThemeRspBean rspBean, boolean usePreset) {
        // The result is always a new list and never null; failure cases return it empty.
        ArrayList<ThemeInfo> themeList = new ArrayList<>();
        // Only a response whose result code is exactly "0" and whose resource list is non-empty is
        // converted. A null bean, any other code, or an empty list all give the empty list.
        if (rspBean == null || !TextUtils.equals(rspBean.getResultCode(), "0") || CollectionUtils.isEmpty(rspBean.getResourceList())) {
            LogUtil2.info(TAG, "handThemeDataFromBean  null");
            return themeList;
        }
        // Entries are handled one at a time, in response order, by addThemeItem. That method
        // catches its own exceptions, so a bad entry is dropped while the rest still convert.
        rspBean.getResourceList().forEach(themeBean -> addThemeItem(usePreset, rspBean, themeList, themeBean));
        LogUtil2.info(TAG, "handThemeDataFromBean  themeList size " + themeList.size());
        return themeList;
    }

    /**
     * 更新hitop请求参数
     */
    public static Bundle updateBundle(Bundle bundle, int resType, String categoryId, int[] data, String rankType) {
        // The data array must hold at least three values. Its first value is replaced by resType,
        // and data[2] becomes the charge flag in the overload below. The hitop id is passed as 0,
        // so no "id" key is written.
        return updateBundle(bundle, new int[]{resType, data[0], data[1]}, String.valueOf(categoryId), rankType, 0L);
    }

    /**
     * Builds a new ThemeInfo from one server theme bean. isMulti only changes which cover preview
     * ThemeHelper chooses. Some steps depend on earlier ones: the file name needs the subtype, the
     * file path needs the file name, and the target needs the service id and the string res type.
     * Keep them in this order.
     */
    private static ThemeInfo convertThemeBeanToThemeInfo(GetThemeRspBean.ThemeBean themeBean, List<ThemeInfo> list, boolean isMulti) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.setAodType(themeBean.getAodType());
        // Both prices go through ThemeHelper.parsePrice before they are stored on the item.
        themeInfo.setPrice(ThemeHelper.parsePrice(themeBean.getPrice()));
        themeInfo.setActualPrice(ThemeHelper.parsePrice(themeBean.getActualPrice()));
        themeInfo.setProductId(themeBean.getProductId());
        themeInfo.setAppId(themeBean.getResId());
        themeInfo.setBriefInfo(themeBean.getBriefInfo());
        themeInfo.setHashCodeValue(themeBean.getHash());
        themeInfo.setDownloadCount(themeBean.getDownloadCount());
        themeInfo.setDesigner(themeBean.getDesignerName());
        themeInfo.setDesignerId(themeBean.getDesignerId());
        themeInfo.setTitle(themeBean.getTitle());
        themeInfo.setCNTitle(themeBean.getTitle());
        // Integer.parseInt throws NumberFormatException when the hitop id is missing or not
        // numeric. addThemeItem, fillRecommendMultiItem and the placeholder path of
        // fillRecommendSlot catch it, log it, and leave the item out.
        themeInfo.setServiceId(Integer.parseInt(themeBean.getHitopId()));
        themeInfo.setSize(themeBean.getSize());
        themeInfo.setVersion(themeBean.getVersion());
        themeInfo.setDownloadUrl(themeBean.getFileUrl());
        themeInfo.onlineResType = themeBean.getResType();
        themeInfo.setVipOnly(themeBean.getVipOnly());
        themeInfo.setTagList(themeBean.getTagList());
        HotRankVo hotRankVo = themeBean.getHotRankVo();
        if (hotRankVo != null) {
            themeInfo.setRankId(hotRankVo.getRankId());
            themeInfo.setRanking(hotRankVo.getRanking());
            // A missing rank type becomes 0, so the setter never receives null.
            themeInfo.setRankType(hotRankVo.getRankType() != null ? hotRankVo.getRankType() : 0);
            themeInfo.setRankName(hotRankVo.getRankName());
            themeInfo.setRankNum(hotRankVo.getRankNum());
            themeInfo.setRankView(hotRankVo.getRankView());
        }
        // Only the value 1 marks the theme as specially encrypted; 0 or any other value leaves it
        // unmarked.
        themeInfo.setSpecialEncrypt(themeBean.getIsSpecialEncrypt() == 1);
        themeInfo.setNoNeedLogin(themeBean.isNoNeedLogin());
        // Types 3, 90 and 91 copy the type into both the resc type and the subtype, and type 90
        // also takes the widget card list. Every other type, 1 included, becomes resc type 1 with
        // subtype 0 and receives the live engine package, minimum version and title.
        if (3 == themeBean.getResType()) {
            themeInfo.setRescType(3);
            themeInfo.setSubType(3);
        } else if (90 == themeBean.getResType()) {
            themeInfo.setRescType(90);
            themeInfo.setSubType(90);
            themeInfo.setOnlineWidgetCardInfoList(themeBean.getWidgetCardList());
        } else if (91 == themeBean.getResType()) {
            themeInfo.setRescType(91);
            themeInfo.setSubType(91);
        } else {
            themeInfo.setRescType(1);
            themeInfo.setSubType(0);
            themeInfo.setLivePackageName(themeBean.getLiveEnginePackageName());
            themeInfo.setLiveMinVersion(themeBean.getLiveEngineMinVer());
            themeInfo.setLiveTitle(themeBean.getLiveEngineName());
        }
        GetThemeRspBean.SpriteInfo spriteInfo = themeBean.getSpriteInfo();
        // Sprite fields are copied only when the bean carries sprite info and the sprite feature
        // is enabled for the app. A parsed sprite id of zero or below is not stored, but the
        // preview and deep link fields are still copied.
        if (spriteInfo != null && ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp())) {
            LogUtil2.info(TAG, "convertThemeBeanToThemeInfo has sprite data " + themeBean.getTitle() + "spriteId:=" + spriteInfo.getHitopId());
            if (!TextUtils.isEmpty(spriteInfo.getHitopId())) {
                int spriteHitopId = CommonUtil2.parseInt(spriteInfo.getHitopId());
                if (spriteHitopId > 0) {
                    themeInfo.setSpriteHitopId(spriteHitopId);
                }
            }
            themeInfo.setPreviewPendantUrl(spriteInfo.getPreviewPendantUrl());
            themeInfo.setPreviewFrameUrl(spriteInfo.getPreviewFrameUrl());
            themeInfo.setHomeDeepLink(spriteInfo.getHomeDeepLink());
        }
        // Preview URLs are only assigned when the list is non-empty, so an empty server list keeps
        // the new ThemeInfo's own value.
        if (!CollectionUtils.isEmpty(themeBean.getPreviewFilesUrl())) {
            themeInfo.onlinePreviewUrls = themeBean.getPreviewFilesUrl();
        }
        // The file name is the text after the last "/" in the download URL. For example,
        // ".../pkg/a1.hnt" gives "a1.hnt". A URL with no slash gives lastIndexOf -1, so the whole
        // URL is used. A URL that ends in "/" gives an empty name, which falls back to resId plus
        // ".hnt".
        String urlFileName = "";
        if (!TextUtils.isEmpty(themeInfo.getDownloadUrl())) {
            int lastIndexOf = themeInfo.getDownloadUrl().lastIndexOf("/");
            String downloadUrl = themeInfo.getDownloadUrl();
            urlFileName = downloadUrl.substring(lastIndexOf + 1);
        }
        String fileName = TextUtils.isEmpty(urlFileName) ? themeBean.getResId() + ".hnt" : urlFileName;
        // setCurFileName takes the subtype, so it must run after the type branch above. The file
        // path is then built from the stored file name, the encryption flag and whether the item
        // needs payment.
        themeInfo.setCurFileName(fileName, themeInfo.getSubType());
        themeInfo.setFilePath(ThemeHelper.generateDownloadItemPath(themeInfo.isSpecialEncrypt(), themeInfo.getFileName(), themeInfo.isNeedPayItem()));
        themeInfo.setCoverUrl(ThemeHelper.getCoverPreview(themeInfo, isMulti));
        themeInfo.setDefaulItem();
        // The current-applied mark reflects AppliedResManager at conversion time; it is not
        // refreshed afterwards by this class.
        if (AppliedResManager.Companion.getInstance().isApplied(themeInfo)) {
            themeInfo.setCurrent();
        } else {
            themeInfo.clearCurrent();
        }
        // The algorithm-recommend flag becomes "1" or "0" through getResRecommendType.
        themeInfo.setResRecommendType(getResRecommendType(themeBean.isAlgoRecommend()));
        themeInfo.setOrderStatus(themeBean.getStatus());
        themeInfo.setResType(String.valueOf(themeBean.getResType()));
        // themeInfoToTarget reads the service id and the string res type, which are only set on
        // the lines above, so this call must come after them.
        themeInfo.setTarget(themeInfoToTarget(themeInfo));
        // Status 4 together with a non-empty hitop id attaches a time-limited incentive record
        // that holds that id and the bean's expire time.
        if (themeBean.getStatus() == 4 && !TextUtils.isEmpty(themeBean.getHitopId())) {
            themeInfo.setTimeLimitIncentiveInfo(new TimeLimitIncentiveInfo(themeBean.getHitopId(), themeBean.getExpireTime()));
        }
        themeInfo.setLocalResourceFlag(themeBean.getLocalResourceFlag());
        themeInfo.setDefaultTitle(themeBean.getDefaultTitle());
        return themeInfo;
    }

    /**
     * 更新请求参数bundle
     */
    public static Bundle updateBundle(Bundle bundle, int[] data, String categoryId, String rankType, long hitopId) {
        // A null bundle gives a fresh Bundle. Otherwise the caller's bundle is modified and the
        // same instance is returned.
        Bundle resBundle = bundle == null ? new Bundle() : bundle;
        int resType = data[0];
        // A category id that is empty or equal to "0" is not written, so any earlier value in a
        // reused bundle stays.
        if (!TextUtils.isEmpty(categoryId) && !TextUtils.equals(categoryId, "0")) {
            resBundle.putString("categoryId", categoryId);
        }
        if (!TextUtils.isEmpty(rankType)) {
            resBundle.putString("rankListType", rankType);
        }
        // A hitop id of 0 means "none", and no "id" key is written.
        if (hitopId != 0) {
            resBundle.putLong("id", hitopId);
        }
        // The page size is always written from ThemeHelper's pagination length and overwrites any
        // earlier value.
        resBundle.putInt("pageSize", ThemeHelper.getThemePaginationLength());

        // data[2] is the charge flag. A flag other than -1 is always written as is. -1 is kept
        // only when paying is supported and otherwise becomes 0. For example, data[2] = -1 on a
        // device without pay support writes chargeflag 0, while data[2] = 1 writes 1 in every
        // case.
        int chargeFLag = data[2];
        if (chargeFLag != -1 || isSupportPayed()) {
            resBundle.putInt("chargeflag", chargeFLag);
        } else {
            resBundle.putInt("chargeflag", 0);
        }
        resBundle.putInt("resType", resType);
        return resBundle;
    }

    /**
     * 根据是否支持支持支付，更改chargeflag
     */
    public static void buildChargeFlag(GetResBaseBodyBean baseBodyBean, int flag) {
        // A null bean is left untouched.
        if (baseBodyBean == null) {
            return;
        }
        // The requested flag is kept when paying is supported or the bean already has a hitop id,
        // and is replaced by 0 otherwise. The one-argument overload instead checks
        // IncentiveCommonManager's local pay support.
        if (isSupportPayed() || !TextUtils.isEmpty(baseBodyBean.getHitopId())) {
            baseBodyBean.setChargeFlag(flag);
        } else {
            baseBodyBean.setChargeFlag(0);
        }
    }

    /**
     * 将算法推荐的资源项加入列表
     */
    public static void appendRecommendMultiItem(RecommendMultiResourceResultVo recommendMultiVo, GetRecommendMultiResBean recommendMultiResBean, String fullResType, SlotList slotList, ArrayList onlineList, GetThemeRspBean.ThemeBean theme) {
        // Public entry point that passes everything straight through to fillRecommendMultiItem,
        // which catches and logs conversion failures.
        fillRecommendMultiItem(recommendMultiVo, recommendMultiResBean, fullResType, slotList, onlineList, theme);
    }

    /**
     * 判断是否为大主题
     */
    public static void addBigThemeMark(ThemeInfo themeInfo) {
        // Reads the theme's description from its package path through LightThemeInfo. The theme is
        // marked BIG_THEME only when the banner-show value equals "true" exactly; otherwise its
        // local type is left unchanged.
        LightThemeInfo lightThemeInfo = new LightThemeInfo(themeInfo.packagePath);
        ThemeInfo themeInfo2 = lightThemeInfo.getThemeInfoByDescription();
        if (themeInfo2 != null && Boolean.TRUE.toString().equals(themeInfo2.getThemeBannerShow())) {
            themeInfo.setLocalType(LocalType.BIG_THEME);
        }
    }

    /**
     * 将多资源项转换后加入列表
     */
    public static void appendMultiResourceItem(GetMultiResourceRspBean rspBean, ArrayList onlineList, GetMultiResourceRspBean.MultiResourceBean resourceBean) {
        // Passes through to addMultiResourceItem, which adds at most one item and nothing for
        // unsupported resource types.
        addMultiResourceItem(rspBean, onlineList, resourceBean);
    }

    /**
     * 将槽位按推荐数据转换后加入列表
     */
    public static void appendRecommendSlot(SlotList slotList, GetRecommendMultiResBean recommendMultiResBean, Map themeMap, ArrayList onlineList, ArrayList onlineResultList, Slot slot) {
        // The raw Map is handed to a parameter typed Map<Integer, ItemInfo>; fillRecommendSlot
        // puts Integer positions and ThemeInfo values into it.
        fillRecommendSlot(slotList, recommendMultiResBean, themeMap, onlineList, onlineResultList, slot);
    }

    /**
     * 将槽位转换为列表项并加入列表
     */
    public static void appendSlotItem(SlotList slotList, ArrayList onlineList, Slot slot) {
        // Passes through to fillSlotItem, which builds the item only from the slot's own fields.
        fillSlotItem(slotList, onlineList, slot);
    }

    /**
     * bundleBuildToMap：资源请求参数转成map
     */
    public static HashMap<String, String> bundleBuildToMap(Bundle bundle) {
        // A null bundle gives an empty map. Every value is turned into text with String.valueOf,
        // so an int page size of 20 becomes "20" and a null value becomes "null".
        HashMap<String, String> singleParam = new HashMap<>();
        if (bundle == null) {
            return singleParam;
        }
        for (String key : bundle.keySet()) {
            singleParam.put(key, String.valueOf(bundle.get(key)));
        }
        return singleParam;
    }

    /**
     * bundleBuildTopBean：传入bundle解析出请求body bean
     */
    public static GetResBaseBodyBean bundleBuildTopBean(Bundle resBundle, int type) {
        // Returns null when the bundle is null or when getGetResBaseBodyBean has no body bean for
        // the given type.
        if (resBundle == null) {
            return null;
        }
        GetResBaseBodyBean baseBodyBean = getGetResBaseBodyBean(type);
        if (baseBodyBean == null) {
            LogUtil2.info(TAG, "bundleBuildTopBean : getResBaseBodyBean = null");
            return null;
        }
        // Each optional string key is copied only when non-empty, so absent keys leave the bean's
        // own defaults in place.
        String collectionId = resBundle.getString("collectionId");
        String rankListType = resBundle.getString("rankListType");
        String keyWord = resBundle.getString("keyWord");
        String categoryId = resBundle.getString("categoryId");
        String showRanking = resBundle.getString("showRanking");
        if (!TextUtils.isEmpty(collectionId)) {
            baseBodyBean.setCollectionId(collectionId);
        }
        // The rank key also brings the AI cursor, the personal-recommend flag and the device udid.
        // A rank text that MathUtils3.parseInt cannot read is given -1 as its default.
        if (!TextUtils.isEmpty(rankListType)) {
            baseBodyBean.setRankListType(MathUtils3.parseInt(rankListType, -1));
            // Bundle.getInt returns 0 for an absent key, so a missing AI cursor is sent as "0".
            baseBodyBean.setAiCursor(String.valueOf(resBundle.getInt("aiCursor")));
            baseBodyBean.setPersonalRecommendFlag(resBundle.getString("personalRecommendFlag"));
            baseBodyBean.setUdid(MobileInfo.getUdId());
        }
        if (!TextUtils.isEmpty(keyWord)) {
            baseBodyBean.setKeyWord(keyWord);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            baseBodyBean.setCategoryId(categoryId);
        }
        if (!TextUtils.isEmpty(showRanking)) {
            baseBodyBean.setShowRanking(MathUtils3.parseInt(showRanking, 0));
        }
        // The type argument, not any bundle key, sets the bean's res type.
        baseBodyBean.setResType(type);
        // Cursor and page size are always set. An absent key gives "0", for example when the
        // bundle did not go through updateBundle.
        baseBodyBean.setCursor(String.valueOf(resBundle.getInt("cursor")));
        baseBodyBean.setPageSize(String.valueOf(resBundle.getInt("pageSize")));
        LogUtil2.info(TAG, "bundleBuildTopBean : getResBaseBodyBean " + baseBodyBean.toString());
        return baseBodyBean;
    }

    /**
     * Maps isSupportPayed to a flag: 1 when paying is supported, 0 otherwise.
     */
    public static int checkChargeFlag() {
        return isSupportPayed() ? 1 : 0;
    }

    /**
     * 填充 多资源列表项
     */
    private static void fillRecommendMultiItem(RecommendMultiResourceResultVo recommendMultiVo, GetRecommendMultiResBean recommendMultiResBean, String fullResType, SlotList slotList, ArrayList onlineList, GetThemeRspBean.ThemeBean theme) {
        // Each recommended theme is converted with isMulti false. Its paging, currency and
        // algorithm fields are then overwritten from the recommendation result, and its slot id is
        // set to the given fullResType. Any exception, such as a non-numeric hitop id, is logged
        // and the item is left out.
        try {
            ItemInfo themeInfo1 = convertThemeBeanToThemeInfo(theme, null, false);
            themeInfo1.setCursor(recommendMultiVo.getCursor());
            themeInfo1.setRankCursor(recommendMultiVo.getRankCursor());
            themeInfo1.setPageNum(recommendMultiVo.getPageNum());
            themeInfo1.setAlgoTraceId(String.valueOf(recommendMultiResBean.getAlgoTraceId()));
            themeInfo1.setSymbol(recommendMultiVo.getSymbol());
            themeInfo1.setCurrency(recommendMultiVo.getCurrency());
            themeInfo1.setSlotId(fullResType);
            themeInfo1.setAlgoId(recommendMultiVo.getAlgoId());
            // Items built from real recommended resources are marked "0", which tells them apart
            // from placeholder slot cards.
            themeInfo1.setIsPlaceholCard("0");
            themeInfo1.setSlotType(slotList.getSlotType());
            onlineList.add(themeInfo1);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("handThemeDataFromBean causeException : "), TAG);
        }
    }

    /**
     * Only the five codes 1000 to 1004 count as multi; every other code, such as "1" or "2",
     * counts as a single resource.
     */
    private static Boolean isSingleRes(String resType) {
        switch (resType) {
            case "1000":
            case "1001":
            case "1002":
            case "1003":
            case "1004":
                return false;
            default:
                return true;
        }
    }

    /**
     * 获取支付支持(IAP支持&线上支付支持&非AM群组)
     */
    public static boolean isSupportPayed() {
        // All three checks run on every call and nothing is cached, so the answer can change as
        // the IAP state or the AgreeRepo settings change.
        boolean isIapSupport = IapUtil.isIAPCoreSupport(ThemeManagerApp.getApp());
        boolean isSupportPayLocal = AgreeRepo.isPayedSupportOnline();
        boolean isAMGroup = AgreeRepo.isAMGroup();
        // The value logged as device support is the inverse of the AM group check, which is the
        // third condition of the result.
        MiscHelper.logBoolean(new StringBuilder("isSupportPayed : iapSupport = ").append(isIapSupport).append(" systemParamsSupport = ").append(isSupportPayLocal).append(" deviceSupport = "), !isAMGroup, TAG);
        // Paying counts as supported only when IAP core is supported, online pay is enabled, and
        // the device is not in the AM group; any one failing gives false.
        return isIapSupport && isSupportPayLocal && !isAMGroup;
    }

    /**
     * 将槽位转换为列表项并加入列表
     */
    private static void fillSlotItem(SlotList slotList, ArrayList onlineList, Slot slot) {
        // The item comes only from the slot's own fields, with no lookup in the recommendation
        // maps. The placeholder flag is then forced to "0", over the slot's value that
        // slotToThemeInfo copied.
        ItemInfo themeInfo = slotToThemeInfo(slot);
        themeInfo.setSlotType(slotList.getSlotType());
        themeInfo.setIsPlaceholCard("0");
        onlineList.add(themeInfo);
    }

    /**
     * 填充推荐槽位
     */
    private static void fillRecommendSlot(SlotList slotList, GetRecommendMultiResBean recommendMultiResBean, Map<Integer, ItemInfo> themeMap, ArrayList onlineList, ArrayList onlineResultList, Slot slot) {
        // Places one slot in one of three outcomes: a positioned replacement in themeMap, a direct
        // entry in onlineList, or a set of expanded recommended resources in onlineResultList.
        // handRecommendMultiDataFromBean later merges the three.
        ThemeInfo themeInfo1;
        String slotResType = slot.getResType();
        // The position is 0 when the slot has no numeric replace position; only values above 0
        // count as a position.
        int pos = getReplaceTargetPos(slot);
        // A placeholder card ("1") or a slot with a positive position yields one item. Any other
        // slot has its whole recommended resource list expanded in the else branch.
        if ("1".equals(slot.isPlaceholCard()) || pos > 0) {
            // For a single-resource slot, the item is the first resource of
            // slotsResourceMap[slotId]["slotResourceMap"][targetId]. Multi codes 1000 to 1004
            // instead become a link item built from the slot.
            if (isSingleRes(slotResType)) {
                Map<String, Map<String, Map<String, RecommendMultiResourceResultVo>>> sorceMaterialResultMap = recommendMultiResBean.getSlotsResourceMap();
                String slotId = slotList.getSlotId();
                String targetId = slot.getTargetId();
                // Stays null when the slot id, the target id or the resource map is missing.
                themeInfo1 = null;
                if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(targetId) && sorceMaterialResultMap != null) {
                    try {
                        Map<String, Map<String, RecommendMultiResourceResultVo>> slotResourceMapList = sorceMaterialResultMap.get(slotId);
                        Map<String, RecommendMultiResourceResultVo> slotResourceMap = slotResourceMapList.get("slotResourceMap");
                        RecommendMultiResourceResultVo result = slotResourceMap.get(targetId);
                        ThemeInfo themeInfo2 = convertThemeBeanToThemeInfo(result.getResourceList().get(0), null, false);
                        themeInfo2.setSlotId(slotId);
                        themeInfo2.setAlgoId(result.getAlgoId());
                        themeInfo2.setIsPlaceholCard(slot.isPlaceholCard());
                        themeInfo2.setSlotType(slotList.getSlotType());
                        themeInfo1 = themeInfo2;
                    } catch (Exception e) {
                        MiscHelper.logException(e, new StringBuilder("fillRecommendSlot causeException : "), TAG);
                        return;
                    }
                }

            } else {
                themeInfo1 = slotToThemeInfo(slot);
                themeInfo1.setSlotType(slotList.getSlotType());
                themeInfo1.setSlotId(slotList.getSlotId());

            }
            // A positive position stores the item in themeMap under that position, so a later slot
            // with the same position replaces it. Without a position, the item is appended to
            // onlineList in slot order.
            if (pos > 0) {
                themeMap.put(pos, themeInfo1);
            } else {
                onlineList.add(themeInfo1);
            }
        } else {
            // For a slot that is not a placeholder and has no position, every resource under its
            // target is appended to onlineResultList through fillRecommendMultiItem, with the slot
            // list's id as the slot id.
            Map<String, Map<String, Map<String, RecommendMultiResourceResultVo>>> sorceMaterialResultMap = recommendMultiResBean.getSlotsResourceMap();
            String slotId = slotList.getSlotId();
            String targetId = slot.getTargetId();
            if (!TextUtils.isEmpty(slotId) && !TextUtils.isEmpty(targetId) && sorceMaterialResultMap != null) {
                Map<String, Map<String, RecommendMultiResourceResultVo>> slotResourceMapList = sorceMaterialResultMap.get(slotId);
                Map<String, RecommendMultiResourceResultVo> slotResourceMap = slotResourceMapList.get("slotResourceMap");
                RecommendMultiResourceResultVo result = slotResourceMap.get(targetId);
                result.getResourceList().forEach(theme -> fillRecommendMultiItem(result, recommendMultiResBean, slotId, slotList, onlineResultList, theme));
            }
        }
    }

    /**
     * Parses the slot's replace position. Empty or non-numeric text gives 0, and the bad value is
     * logged. A negative number is returned unchanged, and the caller treats it like 0 because it
     * checks pos > 0.
     */
    private static int getReplaceTargetPos(Slot slot) {
        try {
            String replaceTargetPoStr = slot.getReplaceTargetPos();
            if (!TextUtils.isEmpty(replaceTargetPoStr)) {
                return Integer.parseInt(replaceTargetPoStr);
            }
        } catch (Exception e) {
            LogUtil2.info(TAG, "getReplaceTargetPos " + slot.getReplaceTargetPos());
        }
        return 0;
    }

    /**
     * 获取推荐类型
     */
    public static String getResRecommendType(boolean isRecommend) {
        // Encodes the algorithm-recommend flag as "1" for true and "0" for false.
        return isRecommend ? "1" : "0";
    }

    /**
     * 根据ids 构造资源请求body BEAN
     */
    public static GetResBaseBodyBean getResRequestFromHitopIds(String hitopIdList, int resType) {
        // The body bean always comes from getGetResBaseBodyBean(2), which is a
        // GetWallpaperBodyBean, and its res type is set to 2.
        GetResBaseBodyBean resBaseBodyBean = getGetResBaseBodyBean(2);
        if (resBaseBodyBean == null) {
            LogUtil2.info(TAG, "getResRequestFromHitopIds getResBaseBodyBean is null");
            return null;
        }
        // A null or empty id list gives null, even though a bean was already created above. The
        // list is stored as the caller passed it, with no splitting or checking.
        if (hitopIdList == null || hitopIdList.isEmpty()) {
            LogUtil2.info(TAG, "getResRequestFromHitopIds hitopIdList is null or empty");
            return null;
        }
        resBaseBodyBean.setHitopIdList(hitopIdList);
        resBaseBodyBean.setResType(2);
        resBaseBodyBean.setPageSize(String.valueOf(resType));
        return resBaseBodyBean;
    }

    /**
     * handMagicBabyDataFromBean
     */
    public static List<MagicBabyInfo> handMagicBabyDataFromBean(GetMagicBabyRspBean rspBean) {
        List<MagicBabyInfo> magicBabyInfoList = new ArrayList<>();
        // Same response check as the theme handler: a code other than "0", or an empty list, gives
        // a new empty list.
        if (rspBean == null || !TextUtils.equals(rspBean.getResultCode(), "0") || CollectionUtils.isEmpty(rspBean.getResourceList())) {
            LogUtil2.info(TAG, "handMagicBabyDataFromBean  null");
            return magicBabyInfoList;
        }
        // All conversion is done by MagicBabyInfo.parseMagicBabyInfoList, which is passed null as
        // its second argument.
        List<MagicBabyInfo> magicBabyInfoList1 = MagicBabyInfo.parseMagicBabyInfoList(rspBean, null);
        LogUtil2.info(TAG, "handMagicBabyDataFromBean  magicBabyInfoList size " + magicBabyInfoList1.size());
        return magicBabyInfoList1;
    }

    /**
     * handRecommendMultiDataFromBean
     */
    public static List<ThemeInfo> handRecommendMultiDataFromBean(GetRecommendMultiResBean recommendMultiResBean, int themePageNum) {
        // themeList1 gathers direct slot items in response order, and themeList2 gathers expanded
        // recommended resources. The map holds positioned replacements that are later written into
        // themeList2.
        ArrayList<ThemeInfo> themeList1 = new ArrayList<>();
        ArrayList<ThemeInfo> themeList2 = new ArrayList<>();
        Map<Integer, ItemInfo> map = new HashMap<>();
        if (recommendMultiResBean == null || !TextUtils.equals(recommendMultiResBean.getResultCode(), "0") || CollectionUtils.isEmpty(recommendMultiResBean.getResourceList())) {
            LogUtil2.info(TAG, "handThemeDataFromBean  null");
            return themeList1;
        }

        recommendMultiResBean.getResourceList().forEach(slotList -> {
            // SlotList.onSlotType turns the slot type into a code. Code 6 adds each slot directly
            // as a link item, and every other code goes through fillRecommendSlot. A slot list
            // with a null list is skipped through Optional.
            if (SlotList.onSlotType(slotList.getSlotType(), false) == 6) {
                Optional.ofNullable(slotList.getList()).ifPresent(slots -> slots.forEach(slot -> fillSlotItem(slotList, themeList1, slot)));
            } else {
                Optional.ofNullable(slotList.getList()).ifPresent(slots -> slots.forEach(slot -> fillRecommendSlot(slotList, recommendMultiResBean, map, themeList1, themeList2, slot)));
            }
        });
        // Positioned replacements are applied only when there are expanded resources; otherwise
        // every entry in the map is dropped. themePageNum must not be zero here, because the %
        // below would throw ArithmeticException.
        if (themeList2.size() > 0) {
            for (Integer pos : map.keySet()) {
                // The index in themeList2 is (pos - 2) modulo themePageNum. With themePageNum 20,
                // pos 7 maps to index 5 and pos 25 maps to index 3. The check below skips any
                // index below 0 or at or beyond the current size.
                int onlineListPos = ((pos - 2) % themePageNum);
                ItemInfo itemInfo1 = map.get(pos);
                // The replacement takes over the cursor, page number, symbol, rank cursor and
                // algorithm id of the item it displaces, then takes its index. When two positions
                // give the same index, such as 7 and 27 with a page of 20, whichever comes later
                // in the HashMap's unspecified order wins. It then copies its paging fields from
                // the first replacement.
                if (itemInfo1 != null && onlineListPos >= 0 && onlineListPos < themeList2.size()) {
                    itemInfo1.setCursor(themeList2.get(onlineListPos).getCursor());
                    itemInfo1.setPageNum(themeList2.get(onlineListPos).getPageNum());
                    itemInfo1.setSymbol(themeList2.get(onlineListPos).getSymbol());
                    itemInfo1.setRankCursor(themeList2.get(onlineListPos).getRankCursor());
                    itemInfo1.setAlgoId(themeList2.get(onlineListPos).getAlgoId());
                    themeList2.set(onlineListPos, (ThemeInfo) itemInfo1);
                }
            }
        }
        // The final order is direct slot items first, then the recommended list with its
        // replacements in place.
        themeList1.addAll(themeList2);
        LogUtil2.info(TAG, "handThemeDataFromBean  themeList size " + themeList1.size());
        return themeList1;
    }

    /**
     * 将魔法锁屏返回数据转换为魔法锁屏信息列表
     */
    public static List<MagicLockScreenInfo> handleMagicLockScreenInfo(GetMagicLockScreenRspBean rspBean) {
        LogUtil2.info(TAG, "handleMagicLockScreenInfo()");
        // The result is always a new list; a null bean, a code other than "0" or an empty list
        // leaves it empty.
        List<MagicLockScreenInfo> magicLockScreenInfos = new ArrayList<>();
        if (rspBean == null || !TextUtils.equals(rspBean.getResultCode(), "0") || CollectionUtils.isEmpty(rspBean.getResourceList())) {
            LogUtil2.info(TAG, "handleMagicLockScreenInfo  magicLockScreenRspBean is null or empty");
            return magicLockScreenInfos;
        }
        for (GetMagicLockScreenRspBean.MagicLockScreenBean magicLockScreenBean : rspBean.getResourceList()) {
            // Each server bean is converted by MagicLockScreenUtils in response order, one item
            // per bean.
            MagicLockScreenInfo magicLockScreenInfo = MagicLockScreenUtils.INSTANCE.toMagicLockScreenInfo(magicLockScreenBean);
            magicLockScreenInfos.add(magicLockScreenInfo);
        }
        return magicLockScreenInfos;
    }

    /**
     * Converts each entry through addMultiResourceItem into a new list. Unsupported types and some
     * preset-title matches add nothing, so the result can be shorter than the response. This loop
     * has no exception handling of its own.
     */
    public static List<ItemInfo> handleMultiDataFromBean(GetMultiResourceRspBean multiResourceRspBean) {
        ArrayList<ItemInfo> onlineList = new ArrayList<>();
        if (multiResourceRspBean == null || !TextUtils.equals(multiResourceRspBean.getResultCode(), "0") || CollectionUtils.isEmpty(multiResourceRspBean.getResourceList())) {
            LogUtil2.info(TAG, "handleMultiDataFromBean null");
            return onlineList;
        }
        multiResourceRspBean.getResourceList().forEach(itemBean -> addMultiResourceItem(multiResourceRspBean, onlineList, itemBean));
        return onlineList;
    }

    /**
     * 返回码为0且列表非空时直接返回资源列表，否则返回空列表
     */
    public static List<RingToneBean> handleRingToneFromBean(GetRingToneRspBean ringToneRspBean) {
        List<RingToneBean> onlineList = new ArrayList<>();
        // A null bean, a code other than "0" or an empty list gives a new empty list.
        if (ringToneRspBean == null || !TextUtils.equals(ringToneRspBean.getResultCode(), "0") || CollectionUtils.isEmpty(ringToneRspBean.getResourceList())) {
            LogUtil2.info(TAG, "handleMultiDataFromBean null");
            return onlineList;
        }
        return ringToneRspBean.getResourceList();
    }

    /**
     * 将主题项转换后加入列表，本地资源且有默认标题时优先使用可用封面的预置主题
     */
    private static void addThemeItem(boolean usePreset, GetThemeRspBean rspBean, List<ThemeInfo> themeList, GetThemeRspBean.ThemeBean themeBean) {
        try {
            ThemeInfo themeInfo = null;
            // The preset lookup runs only when the server marks the entry as a local resource
            // (flag 1), gives a default title, and the caller asked for presets.
            if (themeBean.getLocalResourceFlag() == 1 && !TextUtils.isEmpty(themeBean.getDefaultTitle()) && usePreset) {
                List<ThemeInfo> presetThemesList = ThemeHelper.getPresetThemesByTitle(ThemeManagerApp.getApp(), themeBean.getDefaultTitle());
                if (presetThemesList != null && !presetThemesList.isEmpty()) {
                    // Only the first preset theme with that title is considered.
                    ThemeInfo presetThemes = presetThemesList.get(0);
                    AppliedResource appliedResource = AppliedResManager.Companion.getInstance().getCurrentThemeRes();
                    // The preset is compared with the currently applied theme resource before use,
                    // so its applied state matches the device.
                    AppliedResManager.Companion.getInstance().setThemeEqual(appliedResource, presetThemes);
                    addBigThemeMark(presetThemes);
                    // The cover path falls back to oldCoverPathUpdate when it is empty or the file
                    // is missing. If both are empty, the preset is not used and the server bean is
                    // converted instead.
                    String imagePath = presetThemes.getCoverPath();
                    if (imagePath.isEmpty() || !new File(imagePath).exists()) {
                        imagePath = presetThemes.oldCoverPathUpdate;
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        themeInfo = presetThemes;
                    }
                    // The favourite service id comes from the server hitop id; a non-numeric id
                    // throws here, and the whole entry is dropped by the catch below. The title is
                    // localised with the system locale.
                    presetThemes.setFavServiceId(Integer.parseInt(themeBean.getHitopId()));
                    presetThemes.title = presetThemes.getTitle(Resources.getSystem().getConfiguration().locale);
                }
            }
            // The server bean is converted whenever no usable preset was found.
            if (themeInfo == null) {
                themeInfo = convertThemeBeanToThemeInfo(themeBean, null, false);
            }
            // The response's cursors, algorithm ids and currency are put on the chosen item,
            // whether it is the preset or the converted one.
            themeInfo.setCursor(rspBean.getCursor());
            themeInfo.setAiCursor(rspBean.getAiCursor());
            themeInfo.setAlgoId(rspBean.getAlgoId());
            themeInfo.setAlgoTraceId(String.valueOf(rspBean.getAlgoTraceId()));
            themeInfo.setSymbol(rspBean.getSymbol());
            themeInfo.setCurrency(rspBean.getCurrency());
            themeList.add(themeInfo);
            // Sprite fields are filled here only when the item's sprite id is still below zero. An
            // id already set during conversion is kept, and a preset theme gets the server's
            // sprite fields only if its own id is below zero.
            GetThemeRspBean.SpriteInfo spriteInfo = themeBean.getSpriteInfo();
            if (spriteInfo != null && ElfSupportChecker.isSupportElfEnabled(ThemeManagerApp.getApp())) {
                LogUtil2.info(TAG, "handThemeDataFromBean has sprite data");
                LogUtil2.info(TAG, "handThemeDataFromBean title=" + themeBean.getTitle());
                if (themeInfo.getSpriteHitopId() < 0) {
                    if (!TextUtils.isEmpty(spriteInfo.getHitopId())) {
                        int spriteHitopId = CommonUtil2.parseInt(spriteInfo.getHitopId());
                        if (spriteHitopId > 0) {
                            themeInfo.setSpriteHitopId(spriteHitopId);
                        }
                    }
                    themeInfo.setPreviewPendantUrl(spriteInfo.getPreviewPendantUrl());
                    themeInfo.setPreviewFrameUrl(spriteInfo.getPreviewFrameUrl());
                    themeInfo.setHomeDeepLink(spriteInfo.getHomeDeepLink());
                }
            }
        } catch (Exception e) {
            // Any exception drops only this entry, and the message is logged with the
            // handThemeDataFromBean prefix.
            MiscHelper.logException(e, new StringBuilder("handThemeDataFromBean causeException : "), TAG);
        }
    }

    /**
     * Converts one multi-resource entry by its resource type: themes, AOD, widgets and icons (1,
     * 3, 90, 91), static wallpapers (2), fonts (4), live wallpapers (5) and magic baby (94). Each
     * item gets the response's paging and currency fields plus its trial and browse data. Any
     * other type adds nothing.
     */
    private static void addMultiResourceItem(GetMultiResourceRspBean multiResourceRspBean, ArrayList onlineList, GetMultiResourceRspBean.MultiResourceBean itemBean) {
        // 将统一列表项转成对应旧的item
        int resourceType = itemBean.getResType();
        // Set only on the skip path below; when true, the entry is not added.
        boolean isSingleTheme = false;
        switch (resourceType) {
            case 1:
            case 3:
            case 90:
            case 91:
                ThemeInfo themeInfo = null;
                // Preset replacement is tried only for type 1 entries with local flag 1 and a
                // default title.
                if (resourceType == 1 && itemBean.getLocalResourceFlag() == 1 && !TextUtils.isEmpty(itemBean.getDefaultTitle())) {
                    List<ThemeInfo> presetThemesList = ThemeHelper.getPresetThemesByTitle(ThemeManagerApp.getApp(), itemBean.getDefaultTitle());
                    if (presetThemesList != null && !presetThemesList.isEmpty()) {
                        ThemeInfo presetThemes = presetThemesList.get(0);
                        AppliedResource appliedResource = AppliedResManager.Companion.getInstance().getCurrentThemeRes();
                        AppliedResManager.Companion.getInstance().setThemeEqual(appliedResource, presetThemes);
                        addBigThemeMark(presetThemes);
                        String imagePath = presetThemes.getCoverPath();
                        // Same cover fallback as in addThemeItem, but it checks the file through
                        // CommonUtils2.fileExists. An empty result keeps themeInfo null, so the
                        // server bean is converted instead.
                        if (imagePath.isEmpty() || !CommonUtils2.fileExists(imagePath)) {
                            imagePath = presetThemes.oldCoverPathUpdate;
                        }
                        if (!TextUtils.isEmpty(imagePath)) {
                            themeInfo = presetThemes;
                        }
                    } else if (ThemeTitleUtils.getThemeTitle().contains(itemBean.getDefaultTitle())) {
                        // 没有预置主题但标题已在主题标题中时不加入列表
                        isSingleTheme = true;
                    }
                }
                // Only a type 1 local entry with no preset, whose default title is among
                // ThemeTitleUtils' titles, sets this flag, and that entry adds nothing.
                if (isSingleTheme) {
                    break;
                }
                // Only server-converted themes (isMulti true) get the response's paging and
                // algorithm fields; a preset theme keeps its own values.
                if (themeInfo == null) {
                    themeInfo = convertThemeBeanToThemeInfo(new GetThemeRspBean.ThemeBean(itemBean), null, true);
                    themeInfo.setCursor(multiResourceRspBean.getCursor());
                    themeInfo.setAiCursor(multiResourceRspBean.getAiCursor());
                    themeInfo.setAlgoId(multiResourceRspBean.getAlgoId());
                    themeInfo.setAlgoTraceId(String.valueOf(multiResourceRspBean.getAlgoTraceId()));
                    themeInfo.setSymbol(multiResourceRspBean.getSymbol());
                    themeInfo.setCurrency(multiResourceRspBean.getCurrency());
                    themeInfo.setRankCursor(multiResourceRspBean.getRankCursor());
                    themeInfo.setPageNum(multiResourceRspBean.getPageNum());
                }
                // Trial and browse data are applied to presets and converted themes alike.
                setTrialHistoryFields(themeInfo, itemBean);
                setBrowseTime(themeInfo, itemBean);
                onlineList.add(themeInfo);
                break;
            case 2:
                // The multi entry is wrapped as a static wallpaper bean so that the wallpaper
                // parser can read it.
                GetWallpaperRspBean.StaticWallpaperBean staticWallpaperBean = new GetWallpaperRspBean.StaticWallpaperBean(itemBean);
                ItemInfo wallPaperInfo = WallPaperInfo.parseSingleWallPaperInfo(staticWallpaperBean);
                wallPaperInfo.setCursor(multiResourceRspBean.getCursor());
                wallPaperInfo.setSymbol(multiResourceRspBean.getSymbol());
                wallPaperInfo.setCurrency(multiResourceRspBean.getCurrency());
                wallPaperInfo.setRankCursor(multiResourceRspBean.getRankCursor());
                wallPaperInfo.setPageNum(multiResourceRspBean.getPageNum());
                wallPaperInfo.setAlgoId(multiResourceRspBean.getAlgoId());
                wallPaperInfo.setResRecommendType(getResRecommendType(staticWallpaperBean.isAlgoRecommend()));
                setTrialHistoryFields(wallPaperInfo, itemBean);
                setBrowseTime(wallPaperInfo, itemBean);
                onlineList.add(wallPaperInfo);
                break;
            case 4:
                // The current font module is queried for each font entry and later marks the font
                // that is currently applied.
                ModuleInfo moduleInfo = FontHelper.queryCurrentFontModule(ThemeManagerApp.getApp());
                GetFontRspBean.FontBean fontBean = new GetFontRspBean.FontBean(itemBean);
                FontInfo fontInfo = FontInfo.parseSingleFontInfo(fontBean);
                fontInfo.setSymbol(multiResourceRspBean.getSymbol());
                fontInfo.setCurrency(multiResourceRspBean.getCurrency());
                fontInfo.setCursor(multiResourceRspBean.getCursor());
                // The font icon path is looked up by the parsed service id, so it must come after
                // parsing.
                fontInfo.setFontIconPath(FontHelper.getFontIconPath(fontInfo.serviceId));
                fontInfo.setRankCursor(multiResourceRspBean.getRankCursor());
                fontInfo.setPageNum(multiResourceRspBean.getPageNum());
                fontInfo.setAlgoId(multiResourceRspBean.getAlgoId());
                if (FontHelper.isCurrentAppliedFont(fontInfo, moduleInfo)) {
                    fontInfo.setCurrent();
                }
                fontInfo.setResRecommendType(getResRecommendType(fontBean.isAlgoRecommend()));
                setTrialHistoryFields(fontInfo, itemBean);
                setBrowseTime(fontInfo, itemBean);
                onlineList.add(fontInfo);
                break;
            case 5:
                // Live wallpapers follow the same steps as static ones, with a live wallpaper bean
                // as the wrapper.
                GetLiveWallpaperRspBean.LiveWallpaperBean liveWallpaperBean = new GetLiveWallpaperRspBean.LiveWallpaperBean(itemBean);
                ItemInfo wallPaperInfo1 = WallPaperInfo.parseSingleWallPaperInfo(liveWallpaperBean);
                wallPaperInfo1.setSymbol(multiResourceRspBean.getSymbol());
                wallPaperInfo1.setCurrency(multiResourceRspBean.getCurrency());
                wallPaperInfo1.setCursor(multiResourceRspBean.getCursor());
                wallPaperInfo1.setRankCursor(multiResourceRspBean.getRankCursor());
                wallPaperInfo1.setPageNum(multiResourceRspBean.getPageNum());
                wallPaperInfo1.setAlgoId(multiResourceRspBean.getAlgoId());
                wallPaperInfo1.setResRecommendType(getResRecommendType(liveWallpaperBean.isAlgoRecommend()));
                setTrialHistoryFields(wallPaperInfo1, itemBean);
                setBrowseTime(wallPaperInfo1, itemBean);
                onlineList.add(wallPaperInfo1);
                break;
            case 94:
                // Magic baby entries are wrapped and parsed by MagicBabyInfo, then get the same
                // paging and trial fields.
                GetMagicBabyRspBean.StaticMagicBabyBean magicBabyBean = new GetMagicBabyRspBean.StaticMagicBabyBean(itemBean);
                ItemInfo magicBabyInfo = MagicBabyInfo.parseSingleMagicBabyInfo(magicBabyBean);
                magicBabyInfo.setSymbol(multiResourceRspBean.getSymbol());
                magicBabyInfo.setCurrency(multiResourceRspBean.getCurrency());
                magicBabyInfo.setCursor(multiResourceRspBean.getCursor());
                magicBabyInfo.setRankCursor(multiResourceRspBean.getRankCursor());
                magicBabyInfo.setPageNum(multiResourceRspBean.getPageNum());
                magicBabyInfo.setAlgoId(multiResourceRspBean.getAlgoId());
                magicBabyInfo.setResRecommendType(getResRecommendType(magicBabyBean.isAlgoRecommend()));
                setTrialHistoryFields(magicBabyInfo, itemBean);
                setBrowseTime(magicBabyInfo, itemBean);
                onlineList.add(magicBabyInfo);
                break;
            // Any other type, such as 92 or 95, adds no item.
            default:
                break;
        }
    }

    private static void setBrowseTime(ItemInfo item, GetMultiResourceRspBean.MultiResourceBean itemBean) {
        // A null item or bean, or an empty browse time, leaves the item unchanged.
        if (item == null || itemBean == null) {
            return;
        }
        String browseTimeStr = itemBean.getBrowseTime();
        if (TextUtils.isEmpty(browseTimeStr)) {
            return;
        }
        try {
            // Non-numeric text is logged, and the browse time keeps its previous value.
            item.setBrowseTime(Long.parseLong(browseTimeStr));
        } catch (NumberFormatException e) {
            ErrorLogger.logError("setBrowseTime parse trialTime error: ", browseTimeStr, TAG);
        }
    }

    private static void setTrialHistoryFields(ItemInfo item, GetMultiResourceRspBean.MultiResourceBean itemBean) {
        // Null arguments leave the item unchanged.
        if (item == null || itemBean == null) {
            return;
        }
        // The trial time and the availability flag are parsed separately, so bad text in one still
        // lets the other be set.
        String trialTimeStr = itemBean.getTrialTime();
        if (!TextUtils.isEmpty(trialTimeStr)) {
            try {
                item.setTrialTime(Long.parseLong(trialTimeStr));
            } catch (NumberFormatException e) {
                ErrorLogger.logError("setTrialHistoryFields parse trialTime error: ", trialTimeStr, TAG);
            }
        }
        // Availability is parsed as an int; empty text skips it, and unparsable text is logged and
        // skipped.
        String isAvailableStr = itemBean.getIsVailable();
        if (!TextUtils.isEmpty(isAvailableStr)) {
            try {
                item.setIsAvailable(Integer.parseInt(isAvailableStr));
            } catch (NumberFormatException e) {
                ErrorLogger.logError("setTrialHistoryFields parse isAvailable error: ", isAvailableStr, TAG);
            }
        }
    }

    /**
     * Builds the link target for a slot. A non-empty target URL wins: type "1003" prefixes it with
     * a string resource and "url=", and any other type returns it unchanged. Without a URL, a
     * query is built with remoteType chosen by the slot's type.
     */
    private static String slotToTarget(Slot slot) {
        String targetUrl = slot.getTargetUrl();
        if (!TextUtils.isEmpty(targetUrl)) {
            return "1003".equals(slot.getResType()) ? ThemeHelper.getString(2132017773) + "url=" + targetUrl : targetUrl;
        }

        String targetId = slot.getTargetId();
        String targetType = slot.getTargetType();
        String title = slot.getTitle();
        String fulledId = slot.getResType();
        // Type 1000 gives remoteType 1001, 1001 gives 1002, 1002 gives 1003, and any other type
        // gives 1004. Only 1000 and 1002 add a title. For example, type "1001" with target type
        // "2" and id "77" gives the prefix plus "remoteType=1002&resType=2&id=77".
        switch (fulledId) {
            case "1000":
                return StringBuilderHelper.appendAndBuild(new StringBuilder().append(ThemeHelper.getString(2132017773)).append("remoteType=1001&resType=").append(targetType).append("&id="), targetId, "&title=", title);
            case "1001":
                return ThemeHelper.getString(2132017773) + "remoteType=1002&resType=" + targetType + "&id=" + targetId;
            case "1002":
                return StringBuilderHelper.appendAndBuild(new StringBuilder().append(ThemeHelper.getString(2132017773)).append("remoteType=1003&resType=").append(targetType).append("&id="), targetId, "&title=", title);
            default:
                return ThemeHelper.getString(2132017773) + "remoteType=1004&resType=" + targetType + "&id=" + targetId;
        }
    }

    /**
     * Builds a link-only ThemeInfo from a slot: title, URLs, cover and target come from the slot,
     * brief and designer are empty, and no price or service id is set.
     */
    private static ThemeInfo slotToThemeInfo(Slot slot) {
        ThemeInfo themeInfo = new ThemeInfo();
        themeInfo.setTitle(slot.getTitle());
        themeInfo.setTargetUrl(slot.getTargetUrl());
        themeInfo.setCoverUrl(slot.getPreview());
        themeInfo.setBriefInfo("");
        themeInfo.setIsPlaceholCard(slot.isPlaceholCard());
        themeInfo.setDesigner("");
        themeInfo.setResType(slot.getResType());
        themeInfo.setTargetType(slot.getTargetType());
        themeInfo.setTargetId(slot.getTargetId());
        themeInfo.setTarget(slotToTarget(slot));
        return themeInfo;
    }

    /**
     * Always uses remoteType 1004. For example, service id 123 with res type "1" gives the prefix
     * plus "remoteType=1004&resType=1&id=123".
     */
    private static String themeInfoToTarget(ThemeInfo themeInfo) {
        int id = themeInfo.getServiceId();
        String resType = themeInfo.getResType();
        return ThemeHelper.getString(2132017773) + "remoteType=1004&resType=" + resType + "&id=" + id;
    }

    /**
     * 更新资源请求BEAN
     */
    public static GetResBaseBodyBean updateResRequest(int resType, String rankListType, String collectionId, String categoryId, String keyWord, long id) {
        // Returns null when getGetResBaseBodyBean has no body bean for the type; none of the
        // filters are applied in that case.
        GetResBaseBodyBean resBaseBodyBean = getGetResBaseBodyBean(resType);
        if (resBaseBodyBean == null) {
            LogUtil2.info(TAG, "updateResRequest getResBaseBodyBean is null");
            return null;
        }
        if (!TextUtils.isEmpty(collectionId)) {
            resBaseBodyBean.setCollectionId(collectionId);
        }
        if (!TextUtils.isEmpty(rankListType)) {
            // Unparsable rank text is given -1 as its default through MathUtils3.parseInt.
            resBaseBodyBean.setRankListType(MathUtils3.parseInt(rankListType, -1));
        }
        if (!TextUtils.isEmpty(keyWord)) {
            resBaseBodyBean.setKeyWord(keyWord);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            resBaseBodyBean.setCategoryId(categoryId);
        }
        // Only a positive id is written as the hitop id; the wrappers below pass -1 to leave it
        // unset.
        if (id > 0) {
            resBaseBodyBean.setHitopId(String.valueOf(id));
        }
        return resBaseBodyBean;
    }

    /**
     * 根据分类id 更新资源列表请求body
     */
    public static GetResBaseBodyBean updateResRequestFromCategory(int resType, String categoryId) {
        // Only the category filter is set; -1 leaves the hitop id unset.
        return updateResRequest(resType, null, null, categoryId, null, -1L);
    }
    /**
     * 根据collect 更新列表请求body
     */
    public static GetResBaseBodyBean updateResRequestFromCollect(int resType, String collectionId) {
        // Only the collection filter is set.
        return updateResRequest(resType, null, collectionId, null, null, -1L);
    }

    /**
     * Sets only the hitop id; an id of 0 or below leaves the request without one.
     */
    public static GetResBaseBodyBean updateResRequestFromHitopId(int resType, long hitopid) {
        return updateResRequest(resType, null, null, null, null, hitopid);
    }

    /**
     * 根据关键字查询 更新资源列表请求body
     */
    public static GetResBaseBodyBean updateResRequestFromKeyWord(int resType, String keyWord) {
        // Only the keyword filter is set.
        return updateResRequest(resType, null, null, null, keyWord, -1L);
    }

    /**
     * 根据排行榜查询 更新资源列表请求body
     */
    public static GetResBaseBodyBean updateResRequestFromRank(int resType, String rankListType) {
        // Only the rank filter is set.
        return updateResRequest(resType, rankListType, null, null, null, -1L);
    }

    public static String getBaseUrl() {
        // Uses the URL that GrsHelper returns for the "BASEURL" key, and falls back to a string
        // resource when that lookup gives an empty value.
        String url = GrsHelper.INSTANCE.getGrsUrl("BASEURL");
        return TextUtils.isEmpty(url) ? ThemeHelper.getString(2132019506) : url;
    }

    /**
     * Picks the request body class by resource type and returns a new instance on each call. Known
     * single types map to their own bean, the codes 1005 to 1009 and 1017 to 1020 share
     * GetMultiResourceBodyBean, and any other type gives null. For example, 1007 gives a
     * multi-resource bean and 93 gives null.
     */
    @Nullable
    public static GetResBaseBodyBean getGetResBaseBodyBean(int resType) {
        GetResBaseBodyBean getResBaseBodyBean;
        switch (resType) {
            case 1:
                getResBaseBodyBean = new GetThemeBodyBean();
                break;
            case 2:
                getResBaseBodyBean = new GetWallpaperBodyBean();
                break;
            case 3:
                getResBaseBodyBean = new GetAodBodyBean();
                break;
            case 4:
                getResBaseBodyBean = new GetFontBodyBean();
                break;
            case 5:
                getResBaseBodyBean = new GetLiveWallpaperBodyBean();
                break;
            case 90:
                getResBaseBodyBean = new GetWidgetBodyBean();
                break;
            case 91:
                getResBaseBodyBean = new GetIconBodyBean();
                break;
            case 92:
                getResBaseBodyBean = new GetMagicLockScreenBodyBean();
                break;
            case 94:
                getResBaseBodyBean = new GetMagicBabyBodyBean();
                break;
            case 95:
                getResBaseBodyBean = new GetRingToneBodyBean();
                break;
            case 96:
                getResBaseBodyBean = new GetVideoRingtoneBodyBean();
                break;
            case 104:
                getResBaseBodyBean = new GetPresetThemeBodyBean();
                break;
            case 105:
                getResBaseBodyBean = new GetMagicCustomBodyBean();
                break;
            default:
                // The nested switches only fall through to the multi-resource bean for the listed
                // codes; any other type returns null before the assignment below.
                switch (resType) {
                    case 1017:
                    case 1018:
                    case 1019:
                    case 1020:
                        break;
                    default:
                        switch (resType) {
                            case 1005:
                            case 1006:
                            case 1007:
                            case 1008:
                            case 1009:
                                break;
                            default:
                                return null;
                        }
                }
                getResBaseBodyBean = new GetMultiResourceBodyBean();
        }
        return getResBaseBodyBean;
    }
}
