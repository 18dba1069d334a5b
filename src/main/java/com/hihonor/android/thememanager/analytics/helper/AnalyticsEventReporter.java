/*
 * Builds and sends analytics events: app opens, resource actions such as download, apply, pay,
 * collect and sprite events, incentive ad clicks, VIP payment and redeem, login, switch changes,
 * and a once-a-day report of the theme, font, wallpapers, icons, AOD and widgets in use. Most
 * public methods fill a fresh AdReportInfo, copy context from the page exposure cache in
 * ExposureReporter and the click cache in ClickReportHelper, set an action code, and end in
 * reportData. reportData merges the fields of the last app-open report, held in the static
 * lastOpenData, into each report it sends. Usage reporting runs on a background executor and is
 * gated by a stored timestamp so it runs at most once per calendar day.
 */
package com.hihonor.android.thememanager.analytics.helper;

import android.text.TextUtils;

import com.hihonor.android.arch.room.mate.ApplyWidgetInfoEntity;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.analytics.utils.ResourceUsagesUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.WallPaperInfo;
import com.hihonor.android.thememanager.common.ModuleInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.detail.model.DetailModel;
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager;
import com.hihonor.android.thememanager.incentive.data.IncentiveVideoTaskInfo;
import com.hihonor.android.thememanager.incentive.request.IncentiveBaseRequestHelper;
import com.hihonor.android.thememanager.stats.SortRankFromBean;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetApplyHelper;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.android.thememanager.vip.manager.VipManager;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import kotlin.Triple;

import unnamed.AdReportInfo;
import unnamed.PageTracker;
import unnamed.TrackUtils;
import unnamed.StringUtils;
import unnamed.AnalyticsUtils;
import unnamed.MainThreadPoster;
import unnamed.LogUtil2;
import unnamed.LogHelper;
import unnamed.GoldCoinAdRequest2;
import unnamed.ExceptionLogger2;
import unnamed.PreferenceUtils;
import unnamed.AodSettings;
import unnamed.CancellableTask;
import unnamed.CallOptions;
import unnamed.ModuleInfoHelper;
import unnamed.AIMagicClickInfo;

public class AnalyticsEventReporter {
    /**
     * Action codes set through setAction; reportData drops any report whose action is empty. Some
     * methods below pass the same codes as string literals instead of these constants.
     */
    public static final String THEME_E_100 = "THEME_E_100";

    public static final String THEME_E_101 = "THEME_E_101";

    public static final String THEME_E_102 = "THEME_E_102";

    public static final String THEME_E_103 = "THEME_E_103";

    public static final String THEME_E_104 = "THEME_E_104";

    public static final String THEME_E_201 = "THEME_E_201";

    public static final String THEME_E_202 = "THEME_E_202";

    public static final String THEME_E_203 = "THEME_E_203";

    public static final String THEME_E_204 = "THEME_E_204";

    public static final String THEME_E_205 = "THEME_E_205";

    public static final String THEME_E_206 = "THEME_E_206";

    public static final String THEME_E_207 = "THEME_E_207";

    public static final String THEME_E_209 = "THEME_E_209";

    public static final String THEME_E_210 = "THEME_E_210";

    /**
     * Most recent app-open report, shared by all callers for the life of the process. reportData
     * copies its open type, open source and market tracking into each later report. While it is
     * null, nothing is copied.
     */
    private static AdReportInfo lastOpenData = null;

    static {
        new HashMap();
    }

    /**
     * Queries the installed wallpapers once and matches that list separately against the current
     * home and lock-screen entries, so one query serves both modules.
     */
    private void doReportWallPaper() {
        List<WallPaperInfo> allWallPapers = ResourceUsagesUtils.queryAllWallPapers();
        doReportWallPaper(allWallPapers, ModuleInfoHelper.queryCurrentUse("home_wallpaper"), "home_wallpaper");
        doReportWallPaper(allWallPapers, ModuleInfoHelper.queryCurrentUse("unlock_wallpaper"), "unlock_wallpaper");
    }

    /**
     * Short form with an empty deeplink package, an empty trace id, and null open type and
     * tracking. An empty pageId falls back to the tracked current page in the full overload.
     */
    public void appOpenEvent(String pageId, String openFrom) {
        appOpenEvent(pageId, "", "", openFrom, null, null);
    }

    /**
     * A non-empty payMsg overrides the download outcome: it is sent as the message with code 30000
     * whatever isSuccess is. Otherwise isSuccess picks 0/success or -1/failed. The event type is
     * "4" in DIY mode and "0" otherwise. For example, isSuccess=false with payMsg "x" sends code
     * 30000 with message "x".
     */
    public void downloadEvent(AIMagicClickInfo resInfo, boolean isSuccess, String payMsg, boolean isDiyMode) {
        String resultMsg;
        String resultCode;
        if (TextUtils.isEmpty(payMsg)) {
            if (isSuccess) {
                resultCode = "0";
                resultMsg = "success";
            } else {
                resultCode = "-1";
                resultMsg = "failed";
            }
        } else {
            resultCode = "30000";
            resultMsg = payMsg;
        }
        resEvent(resInfo, isDiyMode ? "4" : "0", resultCode, resultMsg);
    }

    /**
     * Sends a resource event with no order id or price and the try-use flag off.
     */
    public void resEvent(AIMagicClickInfo resInfo, String eventType, String resultCode, String resultMsg) {
        resEvent(resInfo, eventType, resultCode, resultMsg, null, null);
    }

    /**
     * Maps the boolean result to code 0/success or -1/failed and passes the caller's event type
     * through unchanged.
     */
    public void spriteEventWithEventType(AIMagicClickInfo resInfo, String eventType, boolean resultState) {
        String resultCode;
        String resultMsg;
        if (resultState) {
            resultCode = "0";
            resultMsg = "success";
        } else {
            resultCode = "-1";
            resultMsg = "failed";
        }
        resEvent(resInfo, eventType, resultCode, resultMsg);
    }

    /**
     * Full app-open report. Only the target id is taken from the page's exposure data.
     */
    public void appOpenEvent(String fromPageName, String deeplinkPkgName, String traceId, String openFrom, String openType, String marketTracking) {
        if (TextUtils.isEmpty(fromPageName)) {
            fromPageName = PageTracker.getInstance().getPage();
        }
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(fromPageName);
        AdReportInfo adReportInfo = new AdReportInfo();
        adReportInfo.setTargetId(exposureData.getTargetId());
        // A non-empty traceId replaces the deeplink package as the open id. For example, package
        // "a" with trace "t" gives open id "t", and package "a" with an empty trace keeps "a".
        if (!TextUtils.isEmpty(traceId)) {
            deeplinkPkgName = traceId;
        }
        adReportInfo.setOpenId(deeplinkPkgName);
        adReportInfo.setOpenType(openType);
        adReportInfo.setOpenFrom(openFrom);
        adReportInfo.setMarketTracking(marketTracking);
        adReportInfo.setAction("THEME_E_101");
        // Stored before sending, so reports made during the delayed path below already carry this
        // open data through addOpenFromToStat.
        lastOpenData = adReportInfo;
        // Until the local agreement is signed, the report is wrapped in a CallOptions task posted
        // to the main thread 5000 ms later instead of being sent now.
        if (AgreeRepo.isLocalSigned()) {
            reportData(adReportInfo, true);
        } else {
            MainThreadPoster.postDelayedInMainThread(new CallOptions(28, this, adReportInfo), 5000L);
        }
    }

    /**
     * Resource event with no order data that can flag a try-use event.
     */
    public void resEvent(AIMagicClickInfo resInfo, String eventType, String resultCode, String resultMsg, boolean microbabyTryusegroup) {
        resEvent(resInfo, eventType, resultCode, resultMsg, null, null, microbabyTryusegroup);
    }

    /**
     * Resource event with order id and price and the try-use flag off.
     */
    public void resEvent(AIMagicClickInfo resInfo, String eventType, String resultCode, String resultMsg, String orderId, String orderPrice) {
        resEvent(resInfo, eventType, resultCode, resultMsg, orderId, orderPrice, false);
    }

    /**
     * Core resource event builder that every resource-event overload and helper above reaches. It
     * starts from the current page's exposure data, then layers values from resInfo on top. Later
     * non-empty fields overwrite earlier ones, so the order of the blocks below decides which
     * source wins.
     */
    public void resEvent(AIMagicClickInfo resInfo, String eventType, String resultCode, String resultMsg, String orderId, String orderPrice, boolean microbabyTryusegroup) {
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        AdReportInfo adReportInfo = new AdReportInfo();
        // Copies page-level context from the exposure data into the new report before any resource
        // fields are set.
        TrackUtils.buildFromPageToClickOrExposure(exposureData, adReportInfo, true);
        adReportInfo.setResId(resInfo.getResId());
        adReportInfo.setResFileId(resInfo.getResFileId());
        String algoId = resInfo.getAlgoId();
        // Falls back to the page's algorithm id when the resource carries none.
        adReportInfo.setAlgoId(TextUtils.isEmpty(algoId) ? exposureData.getAlgoId() : algoId);
        adReportInfo.setAlgoTraceId(resInfo.getAlgoTraceId());
        adReportInfo.setResRecommendType(resInfo.getResRecommendType());
        adReportInfo.setPosition(exposureData.getPosition());
        adReportInfo.setDiyApplyType(resInfo.getMashType());
        adReportInfo.taskCode = resInfo.getTaskCode();
        adReportInfo.countryAreaGroupId = resInfo.getCountryAreaGroupId();
        // Order id and price are set only when non-empty, so the plain overloads leave these
        // fields untouched.
        if (!TextUtils.isEmpty(orderId)) {
            adReportInfo.setOrderID(orderId);
        }
        if (!TextUtils.isEmpty(orderPrice)) {
            adReportInfo.setOrderPrice(orderPrice);
        }
        // Passes the res type already on the report, which came from the page data copied above,
        // because no res type has been set from resInfo yet.
        ClickReportHelper.getInstance().buildSearchMsg(adReportInfo, resInfo.getKeyword(), adReportInfo.getResType());
        adReportInfo.setEventType(eventType);
        adReportInfo.setAction("THEME_E_102");
        adReportInfo.setResultCode(resultCode);
        adReportInfo.setResultMsg(resultMsg);
        String spriteId = resInfo.getSpriteId();
        // Stays "0" unless the sprite block or a theme res id below marks the resource as related.
        String isRelated = "0";
        // The sprite block runs only when the sprite id parses as an integer above zero. For
        // example, "12" enters, while "0", "-1" and "abc" skip it.
        if (!TextUtils.isEmpty(spriteId) && isGreaterThanZero(spriteId)) {
            try {
                adReportInfo.spriteResId = spriteId;
                if (!TextUtils.isEmpty(resInfo.getResId())) {
                    isRelated = "1";
                }
                // For event type "10", this parses the mash type and throws on non-numeric text.
                // The catch below swallows that, and fields set before the throw stay on the
                // report.
                String deskTopPendantTag = getDeskTopPendantTag(eventType, resInfo.getMashType());
                if (!TextUtils.isEmpty(deskTopPendantTag)) {
                    adReportInfo.switchStatePendant = deskTopPendantTag;
                }
                String state = resInfo.getState();
                if (!TextUtils.isEmpty(state)) {
                    adReportInfo.spriteApplyState = state;
                }
                adReportInfo.userType = IncentiveCommonManager.INSTANCE.userType();
                // An empty operation source from resInfo falls back to the app-startup value, so
                // this is set whenever the block completes.
                adReportInfo.operationSource = obtainOperationSource(resInfo.getOperationSource());
            } catch (Exception e) {
                // Failures here are logged and do not stop the report; fields assigned before the
                // failure stay set.
                ExceptionLogger2.logException(e, new StringBuilder("resEvent error message:"), "b");
            }
        }
        adReportInfo.isRelated = isRelated;
        String title = resInfo.getTitle();
        String durationMs = resInfo.getTimeMillis();
        String themeType = resInfo.getThemeType();
        if (!TextUtils.isEmpty(title)) {
            adReportInfo.title = title;
        }
        if (!TextUtils.isEmpty(durationMs)) {
            adReportInfo.durationMs = durationMs;
        }
        if (!TextUtils.isEmpty(themeType)) {
            adReportInfo.themeType = themeType;
        }
        if (!TextUtils.isEmpty(resInfo.getTemplateHitopId())) {
            adReportInfo.templateHitopId = resInfo.getTemplateHitopId();
        }
        String orderBizType = resInfo.getOrderIdBiz();
        String resGradeType = resInfo.getResLevel();
        String switchStatePendant = resInfo.getSwitchStatePendant();
        String switchStateWallpaper = resInfo.getSwitchStateWallpaper();
        String switchStateTheme = resInfo.getSwitchStateTheme();
        String themeResId = resInfo.getThemeResId();
        String operationSource = resInfo.getOperationSource();
        String userType = resInfo.getUserType();
        String resChannel = resInfo.getResChannel();
        String resDesignerType = resInfo.getResDesignerType();
        if (!TextUtils.isEmpty(orderBizType)) {
            adReportInfo.orderIdBiz = orderBizType;
        }
        if (!TextUtils.isEmpty(resGradeType)) {
            adReportInfo.resLevel = resGradeType;
        }
        // A non-empty pendant state from resInfo overrides the tag computed in the sprite block.
        if (!TextUtils.isEmpty(switchStatePendant)) {
            adReportInfo.switchStatePendant = switchStatePendant;
        }
        if (!TextUtils.isEmpty(switchStateWallpaper)) {
            adReportInfo.switchStateWallpaper = switchStateWallpaper;
        }
        if (!TextUtils.isEmpty(switchStateTheme)) {
            adReportInfo.switchStateTheme = switchStateTheme;
        }
        // A theme res id marks the event as related even when the sprite block did not run.
        if (!TextUtils.isEmpty(themeResId)) {
            adReportInfo.themeResId = themeResId;
            adReportInfo.isRelated = "1";
        }
        // The operation source from resInfo is used only when the sprite block left none, so the
        // sprite path's value wins.
        if (TextUtils.isEmpty(adReportInfo.operationSource) && !TextUtils.isEmpty(operationSource)) {
            adReportInfo.operationSource = operationSource;
        }
        // A non-empty user type from resInfo replaces the one taken from the incentive manager in
        // the sprite block.
        if (!TextUtils.isEmpty(userType)) {
            adReportInfo.userType = userType;
        }
        if (!TextUtils.isEmpty(resChannel)) {
            adReportInfo.setResChannel(resChannel);
        }
        if (!TextUtils.isEmpty(resDesignerType)) {
            adReportInfo.setResDesignerType(resDesignerType);
        }
        if (!TextUtils.isEmpty(resInfo.getMagicBabyHomePageId())) {
            adReportInfo.setSourceId(resInfo.getMagicBabyHomePageId());
        }
        // The exposure cache holds the rank as report data: id, name and position go over as the triple.
        AdReportInfo divideRank = ExposureReporter.getInstance().getDivideRankCache(resInfo.getResId());
        // A missing cache entry becomes a null triple, which buildDivideRankData ignores.
        buildDivideRankData(divideRank == null ? null : new Triple<>(divideRank.divideRankId, divideRank.divideRankName,
                divideRank.divideRankPosition), adReportInfo);
        SortRankFromBean sortRankFromData = ExposureReporter.getInstance().getSortRankFromData(resInfo.getResId());
        // Adds the sort and rank entry source cached for this resource id, if any.
        ClickReportHelper.getInstance().buildEnterFromBean(adReportInfo, sortRankFromData);
        if (!TextUtils.isEmpty(resInfo.getResId())) {
            // Writes the cached template res type back onto resInfo, not onto the report being
            // sent.
            resInfo.setTemplateResType(ExposureReporter.getInstance().getTemplateResType(resInfo.getResId()));
        }
        // Marks the try-use group only when requested; otherwise the field keeps its default.
        if (microbabyTryusegroup) {
            adReportInfo.isMagicbabyTryuse = "1";
        }
        reportData(adReportInfo, true);
    }

    /**
     * Same result mapping as the three-argument form, but can also flag the try-use group.
     */
    public void spriteEventWithEventType(AIMagicClickInfo resInfo, String eventType, boolean resultState, boolean microbabyTryusegroup) {
        String resultCode;
        String resultMsg;
        if (resultState) {
            resultCode = "0";
            resultMsg = "success";
        } else {
            resultCode = "-1";
            resultMsg = "failed";
        }
        resEvent(resInfo, eventType, resultCode, resultMsg, microbabyTryusegroup);
    }

    /**
     * Matches wallpapers by title against the English display name of the current-use entry,
     * logging each candidate. Only the first match is reported, with its online res type; extra
     * matches are only logged. With no match, it reports a "customize" entry with type "2" and ids
     * -1. A null list returns without any report, while an empty list reports "customize".
     */
    private void doReportWallPaper(List<WallPaperInfo> list, ModuleInfo currentUse, String module) {
        if (list == null) {
            return;
        }
        List arrayList = new ArrayList();
        for (WallPaperInfo info : list) {
            StringBuilder builder = ExceptionLogger2.newMessage(info.serviceId, "doReportWallPaper[", module, "] ", ", ");
            LogHelper.appendParts(builder, info.title, ", ", info.cnTitle, ", ");
            LogHelper.appendParts(builder, info.resId, ", ", info.packageName, ", ");
            LogHelper.appendAndLog(builder, "b", info.onlineResType);
            if (TextUtils.equals(info.title, currentUse.getDisplayNameEn())) {
                arrayList.add(info);
            }
        }
        if (!arrayList.isEmpty()) {
            WallPaperInfo wallPaperInfo = (WallPaperInfo) arrayList.get(0);
            LogUtil2.warn("b", "doReportWallPaper[" + module + "] find wallpaper: " + wallPaperInfo.onlineResType);
            reportResourceUsageEvent(String.valueOf(wallPaperInfo.onlineResType), String.valueOf(wallPaperInfo.serviceId), wallPaperInfo.resId, wallPaperInfo.getTitle(), wallPaperInfo.getCNTitle(), module);
            if (arrayList.size() > 1) {
                LogUtil2.warn("b", "doReportWallPaper[" + module + "] find more wallpaper, size: " + arrayList.size());
                return;
            }
            return;
        }
        LogUtil2.warn("b", "doReportWallPaper[" + module + "] wallPaper is not found, report customize");
        reportResourceUsageEvent("2", String.valueOf(-1), String.valueOf(-1), "customize", "customize", module);
    }

    /**
     * The third argument lands in the payMsg slot of the four-argument form, so a non-empty value
     * is sent as the result message with code 30000. DIY mode is off.
     */
    public void downloadEvent(AIMagicClickInfo resInfo, boolean downloadState, String orderID) {
        downloadEvent(resInfo, downloadState, orderID, false);
    }

    /**
     * Static entry that sends an open report through the given instance, which forwards it to
     * reportData in real time.
     */
    public static void reportOpenEvent(AnalyticsEventReporter analyticsEventReporter, AdReportInfo openInfo) {
        analyticsEventReporter.reportOpenData(openInfo);
    }

    /**
     * Overwrites the three open fields on the report with the stored open data, including null
     * values. When no app open has been recorded yet, the report is left as is.
     */
    public static void addOpenFromToStat(AdReportInfo mReportInfo) {
        AdReportInfo adReportInfo = lastOpenData;
        if (adReportInfo != null) {
            mReportInfo.setOpenType(adReportInfo.getOpenType());
            mReportInfo.setOpenFrom(lastOpenData.getOpenFrom());
            mReportInfo.setMarketTracking(lastOpenData.getMarketTracking());
        }
    }

    public static String checkEnvType() {
        return null;
    }

    /**
     * Reports only when AOD is enabled in settings. An installed AOD counts as in use when it is
     * marked current and its normalized preview path equals the current-use entry's preview path.
     * The first match is reported as type "3" under "Aod"; extra matches are only logged.
     */
    private void doReportAodUsage() {
        if (AodSettings.settingAodEnable()) {
            List<ThemeInfo> list = ThemeInfo.getAodInstallInfo();
            List<ThemeInfo> infoList = new ArrayList<>();
            ModuleInfo moduleInfo = ModuleInfoHelper.queryCurrentUse("aod");
            for (ThemeInfo info : list) {
                LogUtil2.debug("b", "doReportAodUsage " + info.id + "," + info.serviceId + "," + info.resId + "," + info.title + "," + info.getCNTitle() + "," + info.getCoverPath() + "," + info.isCurrent());
                if (info.isCurrent() && TextUtils.equals(ThemeHelper.getNewPreviewPath(info.getPreviewImage("aod")), moduleInfo.getPreviewPath())) {
                    infoList.add(info);
                }
            }
            if (!infoList.isEmpty()) {
                ThemeInfo themeInfo = infoList.get(0);
                reportResourceUsageEvent("3", String.valueOf(themeInfo.serviceId), themeInfo.resId, themeInfo.getTitle(), themeInfo.getCNTitle(), "Aod");
                if (infoList.size() > 1) {
                    LogUtil2.warn("b", "doReportAodUsage curAodThemeInfoLists.size():" + infoList.size());
                    return;
                }
                return;
            }
            LogUtil2.warn("b", "doReportAodUsage curAodThemeInfo is not found");
            return;
        }
        LogUtil2.warn("b", "doReportAodUsage aodEnabled is not Enabled");
    }

    /**
     * Reports the current font as type "4". The usage label comes from an app string resource. A
     * null font info is only logged.
     */
    private void doReportFontUsage() {
        ItemInfo currentFontSource = ResourceUsagesUtils.queryCurrentFontInfo();
        if (currentFontSource != null) {
            LogUtil2.debug("b", "doReportFontUsage " + currentFontSource.title + "," + currentFontSource.resId + "," + currentFontSource.packageName);
            reportResourceUsageEvent("4", String.valueOf(currentFontSource.serviceId), currentFontSource.resId, currentFontSource.title, currentFontSource.cnTitle, ThemeManagerApp.getApp().getResources().getString(2132018421));
            return;
        }
        LogUtil2.warn("b", "doReportFontUsage font info is null, shouldn't be here");
    }

    /**
     * Reports the current icon set as type "91", labelled from an app string resource. A null
     * source is logged as an error and nothing is sent.
     */
    private void doReportIcon() {
        ThemeInfo curIconSource = ResourceUsagesUtils.Companion.getCurrentIcon();
        if (curIconSource != null) {
            LogUtil2.debug("b", "doReportIcon " + curIconSource.getServiceId() + "," + curIconSource.resId + "," + curIconSource.getTitle());
            reportResourceUsageEvent("91", String.valueOf(curIconSource.serviceId), curIconSource.resId, curIconSource.title, curIconSource.getCNTitle(), ThemeManagerApp.getApp().getResources().getString(2132017945));
            return;
        }
        LogUtil2.error("b", "doReportIcon curIconSource is null");
    }

    /**
     * Prefers an installed theme flagged current. If none is flagged, it falls back to
     * ThemeHelper's current theme when that has a non-empty title. Both paths report type "1"
     * under "ThemeInfo"; when neither applies, only a warning is logged.
     */
    private void doReportThemeUsage() {
        List<ThemeInfo> themeInstallInfo = ThemeInfo.getThemeInstallInfo(ThemeManagerApp.getApp());
        ThemeInfo themInfo = ThemeHelper.getCurrentThemeInfo();
        List<ThemeInfo> curThemeInfoLists = new ArrayList<>();
        for (ThemeInfo themInfo2 : themeInstallInfo) {
            LogUtil2.debug("b", "doReportThemeUsage " + themInfo2.id + "," + themInfo2.serviceId + "," + themInfo2.resId + "," + themInfo2.title + "," + themInfo2.getCNTitle() + "," + themInfo2.getCoverPath() + "," + themInfo2.isCurrent());
            if (themInfo2.isCurrent()) {
                curThemeInfoLists.add(themInfo2);
            }
        }
        if (!curThemeInfoLists.isEmpty()) {
            ThemeInfo themeInfo = curThemeInfoLists.get(0);
            reportResourceUsageEvent("1", String.valueOf(themeInfo.serviceId), themeInfo.resId, themeInfo.getTitle(), themeInfo.getCNTitle(), "ThemeInfo");
            if (curThemeInfoLists.size() > 1) {
                LogUtil2.warn("b", "doReportThemeUsage curThemeInfoLists.size():" + curThemeInfoLists.size());
            }
        } else if (!TextUtils.isEmpty(themInfo.title)) {
            reportResourceUsageEvent("1", String.valueOf(themInfo.serviceId), themInfo.resId, themInfo.title, themInfo.getCNTitle(), "ThemeInfo");
        } else {
            LogUtil2.warn("b", "doReportThemeUsage currentThemInfo title is not ok");
        }
    }

    /**
     * Skipped entirely when the launcher lacks theme-provider access. Otherwise it sends one type
     * "90" usage event per applied widget, named "category-name", with null Chinese title and
     * usage label. A null or empty list sends nothing.
     */
    private void doReportWidget() {
        if (!WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.getApp())) {
            LogUtil2.info("b", "doReportWidget not support widget now, return");
            return;
        }
        WidgetApplyHelper widget = WidgetApplyHelper.INSTANCE;
        List<ApplyWidgetInfoEntity> list = widget.getAllApplyWidgetInfo();
        if (list != null && !list.isEmpty()) {
            for (ApplyWidgetInfoEntity item : list) {
                reportResourceUsageEvent("90", String.valueOf(item.getServiceId()), item.getResId(), item.getWidgetCategory() + "-" + item.getWidgetName(), null, null);
            }
        }
    }

    /**
     * Event types "3" and "5" give "1". Event type "10" with a mash type tests bit 8192: for
     * example, "8193" gives 8193 & 8192 = 8192, so "1", and "4" gives "2". Any other case gives
     * "". A non-numeric mash type makes parseInt throw.
     */
    private String getDeskTopPendantTag(String eventType, String mashType) {
        return eventType.equals("3") || eventType.equals("5") ? "1" : (!eventType.equals("10") || TextUtils.isEmpty(mashType)) ? "" : (Integer.parseInt(mashType) & 8192) == 8192 ? "1" : "2";
    }

    /**
     * Returns the one eagerly built instance. Its field is declared further down but is assigned
     * during class initialization, before any call can return.
     */
    public static AnalyticsEventReporter getInstance() {
        return instance;
    }

    /**
     * Non-numeric, empty or out-of-int-range text makes parseInt throw NumberFormatException,
     * which gives false here. For example, "5" gives true, while "0", "-3" and "99999999999" give
     * false.
     */
    private boolean isGreaterThanZero(String value) {
        boolean greater = false;
        try {
            if (Integer.parseInt(value) > 0) {
                greater = true;
            }
            return greater;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Open reports always go out in real time.
     */
    private void reportOpenData(AdReportInfo adReportInfo) {
        reportData(adReportInfo, true);
    }

    /**
     * An empty source falls back to the operation source recorded at app startup.
     */
    private String obtainOperationSource(String source) {
        return TextUtils.isEmpty(source) ? AppStartupStatics.INSTANCE.getOperationSource() : source;
    }

    private static final AnalyticsEventReporter instance = new AnalyticsEventReporter();

    /**
     * Fixes the page to "third_page". fromPageName goes into the deeplink slot, so it becomes the
     * open id unless traceId is non-empty.
     */
    public void appOpenEventExternal(String fromPageName, String traceId, String openFrom, String openType, String marketTracking) {
        appOpenEvent("third_page", fromPageName, traceId, openFrom, openType, marketTracking);
    }

    /**
     * Derives openFrom through getFrom and records the deeplink click before the open report. In
     * the call, deeplinkPageName fills the trace-id slot, so a non-empty page name becomes the
     * open id, and traceId fills the market-tracking slot.
     */
    public void appOpenEventFromExternal(String deeplinkPkgName, String deeplinkPageName, String openType, String entryID, String traceId) {
        String openFrom = getFrom(deeplinkPkgName, openType, entryID);
        ClickReportHelper.getInstance().deeplinkClick(openType);
        appOpenEvent("third_page", deeplinkPkgName, deeplinkPageName, openFrom, openType, traceId);
    }

    public void applyEvent(AIMagicClickInfo resInfo, boolean applyState, String payMsg, boolean isDiyMode) {
        applyEventLog(resInfo, applyState, payMsg, isDiyMode);
    }

    /**
     * Same result mapping as downloadEvent: a non-empty payMsg means code 30000 with that message.
     * The event type is "5" in DIY mode and "3" otherwise.
     */
    public void applyEventLog(AIMagicClickInfo resInfo, boolean applyState, String payMsg, boolean isDiyMode) {
        String resultCode;
        String resultMsg;
        if (TextUtils.isEmpty(payMsg)) {
            if (applyState) {
                resultCode = "0";
                resultMsg = "success";
            } else {
                resultCode = "-1";
                resultMsg = "failed";
            }
        } else {
            resultCode = "30000";
            resultMsg = payMsg;
        }
        resEvent(resInfo, isDiyMode ? "5" : "3", resultCode, resultMsg);
    }

    /**
     * Copies only non-empty parts of the triple of id, name and position. isDivideRank becomes "1"
     * only when an id is present. A null triple or null report changes nothing.
     */
    public void buildDivideRankData(Triple<String, String, String> triple, AdReportInfo reportInfo) {
        if (triple != null && reportInfo != null) {
            if (!TextUtils.isEmpty(triple.getFirst())) {
                reportInfo.divideRankId = triple.getFirst();
                reportInfo.isDivideRank = "1";
            }
            if (!TextUtils.isEmpty(triple.getSecond())) {
                reportInfo.divideRankName = triple.getSecond();
            }
            if (!TextUtils.isEmpty(triple.getThird())) {
                reportInfo.divideRankPosition = triple.getThird();
            }
        }
    }

    /**
     * Moves the stored-date check and the usage queries onto the default background executor. The
     * instrumentation calls wrap the work so the runnable is tracked.
     */
    public void checkReportResourceUsages() {
        CancellableTask.DEFAULT_EXECUTOR.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                AnalyticsEventReporter.this.doCheckReportResourceUsages();
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Page context is copied first, then the "make_gold_coin_click" click context is layered on
     * top and its target and source ids are taken. An empty result code becomes "-1". The detail
     * button group id is null when no incentive data is loaded.
     */
    public void clickDownloadAllBtnEvent(String resId, String resultCode, String resultMsg, DetailResHelper.ParentResBean parentResInfo) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setResId(resId);
        if (TextUtils.isEmpty(resultCode)) {
            resultCode = "-1";
        }
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, mReportInfo, true);
        mReportInfo.setResultCode(resultCode);
        mReportInfo.setResultMsg(resultMsg);
        mReportInfo.adEventType = "3";
        mReportInfo.adReqType = "0";
        mReportInfo.adEventReportId = DetailModel.Companion.getDownloadAdReportEventId();
        mReportInfo.taskId = IncentiveBaseRequestHelper.Companion.getTaskId();
        IncentiveCommonManager companion = IncentiveCommonManager.INSTANCE;
        mReportInfo.detailButtonGroupId = companion.getIncentiveData() != null ? companion.getIncentiveData().getDetailButtonGroupId() : null;
        DetailResHelper.fillParentInfo(mReportInfo, parentResInfo);
        AdReportInfo clickData = ClickReportHelper.getInstance().getClickData("make_gold_coin_click");
        TrackUtils.buildFromClickToExposure(clickData, mReportInfo, true);
        mReportInfo.setTargetId(clickData.getTargetId());
        mReportInfo.setSourceId(clickData.getSourceId());
        mReportInfo.setAction(THEME_E_206);
        reportData(mReportInfo, true);
    }

    /**
     * Mirrors the download-all click, but with request type "1", the video report event id and no
     * page context. Task code and area group come from taskInfo only when it is non-null.
     */
    public void clickWatchVideoBtnEvent(String resId, String resultCode, String resultMsg, IncentiveVideoTaskInfo taskInfo) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setResId(resId);
        if (TextUtils.isEmpty(resultCode)) {
            resultCode = "-1";
        }
        mReportInfo.setResultCode(resultCode);
        mReportInfo.setResultMsg(resultMsg);
        mReportInfo.adEventType = "3";
        mReportInfo.adReqType = "1";
        mReportInfo.adEventReportId = DetailModel.Companion.getVideoAdReportEventId();
        mReportInfo.taskId = IncentiveBaseRequestHelper.Companion.getTaskId();
        IncentiveCommonManager companion = IncentiveCommonManager.INSTANCE;
        mReportInfo.detailButtonGroupId = companion.getIncentiveData() != null ? companion.getIncentiveData().getDetailButtonGroupId() : null;
        if (taskInfo != null) {
            mReportInfo.taskCode = taskInfo.getTaskCode();
            mReportInfo.countryAreaGroupId = taskInfo.getCountryAreaGroupId();
        }
        AdReportInfo clickData = ClickReportHelper.getInstance().getClickData("make_gold_coin_click");
        TrackUtils.buildFromClickToExposure(clickData, mReportInfo, true);
        mReportInfo.setTargetId(clickData.getTargetId());
        mReportInfo.setSourceId(clickData.getSourceId());
        mReportInfo.setAction(THEME_E_206);
        reportData(mReportInfo, true);
    }

    /**
     * Uses the click data of whatever click PageTracker currently holds, not the gold-coin click.
     * The ad event type is "8".
     */
    public void closeIncentiveSlideViewEvent(String resId) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.adEventType = "8";
        mReportInfo.setResId(resId);
        mReportInfo.taskId = IncentiveBaseRequestHelper.Companion.getTaskId();
        AdReportInfo clickData = ClickReportHelper.getInstance().getClickData(PageTracker.getInstance().getClick());
        TrackUtils.buildFromClickToExposure(clickData, mReportInfo, true);
        mReportInfo.setTargetId(clickData.getTargetId());
        mReportInfo.setSourceId(clickData.getSourceId());
        mReportInfo.setAction(THEME_E_206);
        reportData(mReportInfo, true);
    }

    /**
     * Only collectState decides the code, 0 or -1. payMsg is sent as the message as given, even
     * when empty, and the caller picks the event type.
     */
    public void collectEvent(AIMagicClickInfo resInfo, boolean collectState, String payMsg, String eventType) {
        String resultCode;
        if (collectState) {
            resultCode = "0";
        } else {
            resultCode = "-1";
        }
        resEvent(resInfo, eventType, resultCode, payMsg);
    }

    /**
     * Writes mashType into resInfo before sending, so the caller's object keeps it afterwards.
     * Event type "10" lets resEvent derive the pendant tag from it; for example, mashType 8192
     * gives tag "1" when the sprite block runs. A non-empty payMsg means code 30000.
     */
    public void diyApplyEvent(AIMagicClickInfo resInfo, int mashType, boolean applyState, String payMsg) {
        String resultCode;
        if (TextUtils.isEmpty(payMsg)) {
            if (applyState) {
                resultCode = "0";
                payMsg = "success";
            } else {
                resultCode = "-1";
                payMsg = "failed";
            }
        } else {
            resultCode = "30000";
        }
        resInfo.setMashType(String.valueOf(mashType));
        resEvent(resInfo, "10", resultCode, payMsg);
    }

    /**
     * Synchronized, so overlapping background runs take turns, and a later run sees the timestamp
     * the earlier one wrote and returns as the same day. Only the day-of-year fields of the stored
     * time and now are compared.
     */
    public synchronized void doCheckReportResourceUsages() {
        long lastReportTimeStamp = PreferenceUtils.readLong("last_resources_usage_report_time", -1L);
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastReportTimeStamp);
        long timeStamp = System.currentTimeMillis();
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(timeStamp);
        if (now.get(Calendar.DAY_OF_YEAR) == last.get(Calendar.DAY_OF_YEAR)) {
            LogUtil2.debug("b", "doCheckReportResourceUsages is the same day");
            return;
        }
        try {
            doReportResourceUsages();
        } catch (Exception e) {
            LogUtil2.error("b", "doCheckReportResourceUsages exception: " + LogUtil2.printException(e));
            LogUtil2.printException(e);
        }
        // Written even after an exception, so a failed run still counts as today's report and is
        // not retried until the day-of-year changes. The stored time is the time read before
        // reporting began.
        PreferenceUtils.writeLong("last_resources_usage_report_time", timeStamp);
    }

    /**
     * Reports each module in a fixed order. An exception in one module skips all later ones,
     * because only the caller catches it.
     */
    public void doReportResourceUsages() {
        LogUtil2.info("b", "doReportResourceUsages");
        doReportThemeUsage();
        doReportFontUsage();
        doReportWallPaper();
        doReportIcon();
        doReportAodUsage();
        doReportWidget();
    }

    /**
     * Page context first, then the gold-coin click context over it. Free-dialog button type "0"
     * and empty search data are set.
     */
    public void freeToReceiveEvent(String resId) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setResId(resId);
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        TrackUtils.buildFromPageToClickOrExposure(exposureData, mReportInfo, true);
        mReportInfo.adEventType = "3";
        IncentiveCommonManager companion = IncentiveCommonManager.INSTANCE;
        mReportInfo.detailButtonGroupId = companion.getIncentiveData() != null ? companion.getIncentiveData().getDetailButtonGroupId() : null;
        mReportInfo.freedialogButtonType = "0";
        AdReportInfo clickData = ClickReportHelper.getInstance().getClickData("make_gold_coin_click");
        TrackUtils.buildFromClickToExposure(clickData, mReportInfo, true);
        mReportInfo.setTargetId(clickData.getTargetId());
        mReportInfo.setSourceId(clickData.getSourceId());
        mReportInfo.setAction(THEME_E_206);
        ClickReportHelper.getInstance().buildSearchMsg(mReportInfo, null, null);
        reportData(mReportInfo, true);
    }

    /**
     * Maps open type and entry id to a source code, with "0" when nothing matches. For example,
     * "setting" with "1000" gives "10", "shortcut" with "1003" and package "4" gives "5", the same
     * with another package gives "6", and "moreringtone" gives "13" whatever the entry id.
     */
    public String getFrom(String packageName, String openType, String entryID) {
        String from = "0";
        if (StringUtils.equals(openType, "setting")) {
            if (StringUtils.equals("1000", entryID)) {
                from = "10";
            } else if (StringUtils.equals("1003", entryID)) {
                from = "12";
            }
        } else if (StringUtils.equals(openType, "shortcut")) {
            if (StringUtils.equals("1003", entryID)) {
                if (StringUtils.equals("4", packageName)) {
                    from = "5";
                } else {
                    from = "6";
                }
            } else if (StringUtils.equals("1005", entryID)) {
                from = "4";
            } else if (StringUtils.equals("1007", entryID)) {
                from = "7";
            }
        } else if (StringUtils.equals(openType, "moreringtone")) {
            from = "13";
        }
        return from;
    }

    /**
     * Copies the gold-coin ad slot, request, response, show counts and task id from the request
     * into the report.
     */
    public void goldCoinAdReqEvent(GoldCoinAdRequest2 request) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.goldCoinAdSlotId = request.goldCoinAdSlotId;
        mReportInfo.goldCoinAdReqNum = request.goldCoinAdReqNum;
        mReportInfo.goldCoinAdRspCode = request.goldCoinAdRspCode;
        mReportInfo.goldCoinAdRspNum = request.goldCoinAdRspNum;
        mReportInfo.goldCoinAdShowNum = request.goldCoinAdShowNum;
        mReportInfo.goldCoinAdId = request.goldCoinAdId;
        mReportInfo.taskId = request.taskId;
        mReportInfo.setAction(THEME_E_204);
        reportData(mReportInfo, true);
    }

    /**
     * Modifies and sends the caller's own object, not a copy, so the caller sees the new ad fields
     * afterwards. The ad event type is "7" and the request type is "0".
     */
    public void incentiveDownloadStateChangeEvent(AdReportInfo finalReportInfo) {
        AdReportInfo incentiveReportInfo = finalReportInfo;
        incentiveReportInfo.adEventType = "7";
        incentiveReportInfo.adReqType = "0";
        incentiveReportInfo.adEventReportId = DetailModel.Companion.getDownloadAdReportEventId();
        incentiveReportInfo.taskId = IncentiveBaseRequestHelper.Companion.getTaskId();
        AdReportInfo clickData = ClickReportHelper.getInstance().getClickData("make_gold_coin_click");
        TrackUtils.buildFromClickToExposure(clickData, incentiveReportInfo, true);
        incentiveReportInfo.setTargetId(clickData.getTargetId());
        incentiveReportInfo.setSourceId(clickData.getSourceId());
        incentiveReportInfo.setAction(THEME_E_206);
        reportData(incentiveReportInfo, true);
    }

    /**
     * The only report in this class sent with realTime false.
     */
    public void loginEvent(String loginChannel, String isAIDL, String loginType) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setLoginChannel(loginChannel);
        mReportInfo.setIsAidl(isAIDL);
        mReportInfo.setLoginType(loginType);
        mReportInfo.setAction(THEME_E_100);
        reportData(mReportInfo, false);
    }

    /**
     * With an empty payMsg, state 0 gives 0/success, 4 gives 30000/cancel, and any other state
     * gives -1/failed. A non-empty payMsg keeps code -1 with that message. The event type is "2",
     * and order id and price are attached.
     */
    public void payEvent(String orderID, String orderPrice, AIMagicClickInfo resInfo, int payState, String payMsg) {
        String resultCode = "-1";
        if (TextUtils.isEmpty(payMsg)) {
            if (payState == 0) {
                resultCode = "0";
                payMsg = "success";
            } else if (payState == 4) {
                resultCode = "30000";
                payMsg = "cancel";
            } else {
                payMsg = "failed";
            }
        }
        resEvent(resInfo, "2", resultCode, payMsg, orderID, orderPrice);
    }

    /**
     * Carries only the current page's target id besides the action.
     */
    public void recommendRefreshEvent() {
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setTargetId(exposureData.getTargetId());
        mReportInfo.setAction(THEME_E_205);
        reportData(mReportInfo, true);
    }

    /**
     * Null reports and reports without an action are dropped without logging. Otherwise the last
     * open data is merged in and the bean is turned into a map for the analytics call, with
     * realTime passed through.
     */
    public void reportData(AdReportInfo reportInfo, boolean realTime) {
        if (reportInfo != null) {
            String actionId = reportInfo.getAction();
            if (!TextUtils.isEmpty(actionId)) {
                addOpenFromToStat(reportInfo);
                AnalyticsUtils.getInstance().onEvent(0, actionId, TrackUtils.transBean2Map(reportInfo), realTime);
            }
        }
    }

    /**
     * Field mapping is shifted: serviceId is sent as the res id, resId as the res file id, and
     * cnTitle as the show text. The usage label becomes the module name.
     */
    public void reportResourceUsageEvent(String resType, String serviceId, String resId, String title, String cnTitle, String usage) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setAction("THEME_E_104");
        mReportInfo.setResType(resType);
        mReportInfo.setResId(serviceId);
        mReportInfo.setResFileId(resId);
        mReportInfo.setResName(title);
        mReportInfo.setShowText(cnTitle);
        mReportInfo.setModuleName(usage);
        LogUtil2.debug("b", "reportResourceUsageEvent --- info: " + GsonUtils.toJson(mReportInfo));
        reportData(mReportInfo, true);
    }

    /**
     * Uses fixed tab, source and target ids "310.02" instead of copying page context. Only the
     * algorithm id fallback and position come from the page's exposure data. It always sends event
     * type "3" with success.
     */
    public void resCubeEvent(ItemInfo itemInfo) {
        AIMagicClickInfo resInfo = AIMagicClickInfo.buildFromItemInfo(itemInfo);
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setTabId("310.02");
        mReportInfo.setSourceId("310.02");
        mReportInfo.setTargetId("310.02");
        mReportInfo.setResId(resInfo.getResId());
        mReportInfo.setResFileId(resInfo.getResFileId());
        String algoId = resInfo.getAlgoId();
        mReportInfo.setAlgoId(TextUtils.isEmpty(algoId) ? exposureData.getAlgoId() : algoId);
        mReportInfo.setAlgoTraceId(resInfo.getAlgoTraceId());
        mReportInfo.setResRecommendType(resInfo.getResRecommendType());
        mReportInfo.setPosition(exposureData.getPosition());
        mReportInfo.setDiyApplyType(resInfo.getMashType());
        ClickReportHelper.getInstance().buildSearchMsg(mReportInfo, resInfo.getKeyword(), mReportInfo.getResType());
        mReportInfo.setEventType("3");
        mReportInfo.setAction("THEME_E_102");
        mReportInfo.setResultCode("0");
        mReportInfo.setResultMsg("success");
        reportData(mReportInfo, true);
    }

    /**
     * true becomes "1" and false becomes "2".
     */
    public void switchStateEvent(String switchName, boolean switchState) {
        AdReportInfo mReportInfo = new AdReportInfo();
        mReportInfo.setSwitchName(switchName);
        mReportInfo.setSwitchState(switchState ? "1" : "2");
        mReportInfo.setAction("THEME_E_103");
        reportData(mReportInfo, true);
    }

    /**
     * Resource ids come from the cached "vip_inlet_click" click, and the payState mapping matches
     * payEvent: 0 success, 4 cancel with 30000, otherwise -1. A non-empty payMsg keeps code -1.
     */
    public void vipMealPayEvent(int payState, String payMsg, String vipMealCode) {
        String resultCode = "-1";
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        AdReportInfo adPageTrackerClickBean = ClickReportHelper.getInstance().getClickData("vip_inlet_click");
        AdReportInfo mReportInfo = new AdReportInfo();
        TrackUtils.buildFromPageToClickOrExposure(exposureData, mReportInfo, true);
        mReportInfo.setResId(adPageTrackerClickBean.getResId());
        mReportInfo.setResFileId(adPageTrackerClickBean.getResFileId());
        mReportInfo.userType = IncentiveCommonManager.INSTANCE.userType();
        mReportInfo.vipType = VipManager.INSTANCE.getVipState().getVipType();
        mReportInfo.setAction(THEME_E_201);
        if (TextUtils.isEmpty(payMsg)) {
            if (payState == 0) {
                resultCode = "0";
                payMsg = "success";
            } else if (payState == 4) {
                resultCode = "30000";
                payMsg = "cancel";
            } else {
                payMsg = "failed";
            }
        }
        mReportInfo.setVipMealCode(vipMealCode);
        mReportInfo.setResultCode(resultCode);
        mReportInfo.setResultMsg(payMsg);
        reportData(mReportInfo, true);
    }

    /**
     * Passes false to the page-to-click copy, unlike the other events here. The ad id is copied
     * only when the page has one.
     */
    public void vipRedeemEvent(String resultCode, String resultMsg) {
        String curPage = PageTracker.getInstance().getPage();
        AdReportInfo exposureData = ExposureReporter.getInstance().getExposureData(curPage);
        ClickReportHelper.getInstance().getClickData("vip_redeem_click");
        AdReportInfo mReportInfo = new AdReportInfo();
        TrackUtils.buildFromPageToClickOrExposure(exposureData, mReportInfo, false);
        mReportInfo.setAction(THEME_E_202);
        if (!TextUtils.isEmpty(exposureData.getAdId())) {
            mReportInfo.setAdId(exposureData.getAdId());
        }
        mReportInfo.setResultCode(resultCode);
        mReportInfo.setResultMsg(resultMsg);
        reportData(mReportInfo, true);
    }

    /**
     * The result comes from payState alone: 0 gives success, -102 gives cancel with 30000, and
     * anything else gives -1/failed. Operation source "6" and the current user type are written
     * onto resInfo first. In resEvent, that operation source applies only when the sprite block
     * set none.
     */
    public void yaobaoPayEvent(String orderID, String orderPrice, AIMagicClickInfo resInfo, int payState, String payMsg) {
        String resultCode;
        String eventType;
        if (payState == 0) {
            resultCode = "0";
            eventType = "success";
        } else if (payState == -102) {
            resultCode = "30000";
            eventType = "cancel";
        } else {
            resultCode = "-1";
            eventType = "failed";
        }
        resInfo.setOperationSource("6");
        resInfo.setUserType(IncentiveCommonManager.INSTANCE.userType());
        resEvent(resInfo, "2", resultCode, eventType, orderID, orderPrice);
    }
}
