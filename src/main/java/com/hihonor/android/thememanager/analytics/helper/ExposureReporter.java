/*
 * Sends page, resource, slot, ad and button exposures as analytics events, and keeps per-page and
 * per-resource data that later reports read back. A page report goes through pageEvent: enterPage
 * makes the page current in PageTracker, links its data to the page it came from and records the
 * click that opened it. Then eventOf builds a fresh event from that page data, and send turns it
 * into a map for AnalyticsUtils. Other reports skip enterPage and build their event from the data
 * of the current or a named page. Four concurrent maps hold page data by page name and, by
 * resource id, template types, rank entries and divide-rank fields.
 */
package com.hihonor.android.thememanager.analytics.helper;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.arch.room.mate.AD;
import com.hihonor.android.thememanager.ads.data.HomeAdReportData;
import com.hihonor.android.thememanager.ads.data.SplashAdReportData;
import com.hihonor.android.thememanager.analytics.manager.ModuleManager;
import com.hihonor.android.thememanager.analytics.helper.DetailResHelper.ParentResBean;
import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.TagBean;
import com.hihonor.android.thememanager.logic.category.mate.SortListBean;
import com.hihonor.android.thememanager.logic.recommend.adapter.AiRecommendTabPagerAdapter;
import com.hihonor.android.thememanager.logic.recommend.QuestionnaireReportData;
import com.hihonor.android.thememanager.systemsetting.SystemSettingThemeReportData;
import com.hihonor.android.thememanager.stats.SortRankFromBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AIMagicClickInfo;
import unnamed.AdReportInfo;
import unnamed.AnalyticsUtils;
import unnamed.PageTracker;
import unnamed.TrackUtils;

/**
 * 曝光事件上报: the exposure side of ClickReportHelper. It keeps one AdReportInfo per page name (the
 * page's tab, source and target ids, read back by the click reports) and sends each exposure as an
 * analytics event through AnalyticsUtils, the way ClickReportHelper.reportData sends clicks.
 */
public class ExposureReporter {
    private static final String TAG = "ExposureReporter";

    /** Page exposure event, as PageStats sends it. */
    private static final String EVENT_PAGE_EXPOSURE = "THEME_PV_102";

    /** Resource and slot exposure event; report_event_type "1" marks it as an exposure. */
    private static final String EVENT_RES_EXPOSURE = "THEME_PC_101";

    /**
     * eventOf sets this on resource exposures. reportSearchResClick, resLabelExposure and
     * sortFirstLevelExposure then replace it with their own value.
     */
    private static final String REPORT_TYPE_EXPOSURE = "1";

    /**
     * The one shared object, and getInstance returns the same one, so every caller shares the maps
     * below.
     */
    public static final ExposureReporter instance = new ExposureReporter();

    /** Search result page name by resource type. */
    public static final Map<String, String> LIST_SEARCH_DETAIL_PAGE = new HashMap<String, String>() {
        {
            // Keys are resource types as strings, e.g. "4" gives "search_font_result". A type not
            // listed gets null from get.
            put("1", "search_theme_result");
            put("2", "search_wallpaper_result");
            put("3", "search_aod_result");
            put("4", "search_font_result");
            put("5", "search_live_wallpaper_result");
            put("90", "search_widget_result");
            put("91", "search_icon_result");
        }
    };

    /** Recommend page name by menu id, filled as the recommend pages are shown. */
    public static final Map<Integer, String> SLOTTYPE_TO_PAGE = new ConcurrentHashMap<>();

    /**
     * Page data by page name. getExposureData stores a null name under the empty key, and eventOf
     * creates an entry for any page it reads, even one never entered.
     */
    private final Map<String, AdReportInfo> exposureDataCache = new ConcurrentHashMap<>();

    /**
     * Template resource type keyed by product id (from aiMagicPageExposure) or by resource id
     * (from rememberRes). Both kinds of key share this one map.
     */
    private final Map<String, String> templateResTypes = new ConcurrentHashMap<>();

    /**
     * The rank entry a resource was shown or opened from, by resource id. A later report of the
     * same id replaces it.
     */
    private final Map<String, SortRankFromBean> sortRankFromData = new ConcurrentHashMap<>();

    /**
     * Holds only the three divide-rank fields of each shown resource, by resource id, as
     * rememberRes builds them.
     */
    private final Map<String, AdReportInfo> divideRankCache = new ConcurrentHashMap<>();

    public static ExposureReporter getInstance() {
        return instance;
    }

    /** Page name of a main tab: type 1 recommend, 2 sort, 3 rank (see getPageTypeFromCurrentPage). */
    public static String buildMainPage(int id, int type) {
        // Example: id 5 with type 3 gives "rank_5". Any type besides 2 and 3, e.g. 0, gives
        // "recommend_5".
        switch (type) {
            case 2:
                return "sort_" + id;
            case 3:
                return "rank_" + id;
            default:
                return "recommend_" + id;
        }
    }

    public static String buildCouponPageName(int index) {
        // Example: index 2 gives "coupon_page_2".
        return "coupon_page_" + index;
    }

    /** The rank card's module id (first entry) for a resource type and rank type; empty if unknown. */
    public static String[] buildRankMsgFromRankType(String resType, String rankType) {
        // A temporary info object carries the resource type so that ModuleManager can fill in its
        // current module id. Nothing else of it is used.
        AIMagicClickInfo info = new AIMagicClickInfo();
        info.setResType(resType);
        ModuleManager.INSTANCE.buildRankCurrentModule(info, rankType);
        String moduleId = info.getCurrentModuleId();
        // An empty module id gives an empty array, not an array holding one empty entry.
        return TextUtils.isEmpty(moduleId) ? new String[0] : new String[] {moduleId};
    }

    /** The category (sort) card's module id for a resource type, e.g. 1 (theme) gives "2001". */
    public static String buildSortModelFromRes(int resType) {
        return ModuleManager.INSTANCE.findCategoryCurrentModule(String.valueOf(resType), 0);
    }

    /** The page's exposure data, created empty on first use; never null. */
    public AdReportInfo getExposureData(String pageName) {
        // A null page name maps to the empty key, so every null-named page shares one entry.
        String key = pageName == null ? "" : pageName;
        AdReportInfo data = exposureDataCache.get(key);
        if (data == null) {
            data = new AdReportInfo();
            // The new object is stored before it is returned. Later calls, and eventOf, then see
            // this same object and any change made to it.
            exposureDataCache.put(key, data);
        }
        return data;
    }

    /** The page's exposure data, or null when the page was never exposed. */
    public AdReportInfo getSourceData(String pageName) {
        // Unlike getExposureData, this neither maps null to the empty key nor creates an entry, so
        // enterPage can tell when a page was never exposed.
        return pageName == null ? null : exposureDataCache.get(pageName);
    }

    public void saveExposureData(String pageName, AdReportInfo data) {
        // A null name or null data is ignored; an existing entry for the page is replaced.
        if (pageName != null && data != null) {
            exposureDataCache.put(pageName, data);
        }
    }

    public void removeExposureData(String pageName) {
        if (pageName != null) {
            exposureDataCache.remove(pageName);
        }
    }

    public void putTemplateResType(String productId, String templateResType) {
        // Null ids and null types are ignored, so a null can never replace a stored type.
        if (productId != null && templateResType != null) {
            templateResTypes.put(productId, templateResType);
        }
    }

    public String getTemplateResType(String resId) {
        return resId == null ? null : templateResTypes.get(resId);
    }

    /**
     * Filled by resItemExposure and resDetailExposure; null when neither has seen this id.
     */
    public SortRankFromBean getSortRankFromData(String resId) {
        return resId == null ? null : sortRankFromData.get(resId);
    }

    /**
     * Filled by rememberRes when a shown resource had a divide-rank id.
     */
    public AdReportInfo getDivideRankCache(String resId) {
        return resId == null ? null : divideRankCache.get(resId);
    }

    /**
     * Makes pageName the current page. A new page takes the page it was entered from as its source
     * (the previous page's target) and remembers the click that opened it.
     */
    private AdReportInfo enterPage(boolean isNewPage, String pageName, String clickName) {
        // Null becomes "" as in getExposureData, so PageTracker is set to "" for a null page.
        String key = pageName == null ? "" : pageName;
        // This must be read before setPage below. Afterwards the tracker would already name this
        // page, and no source would be linked.
        String fromPage = PageTracker.getInstance().getPage();
        AdReportInfo pageData = getExposureData(key);
        // Linking happens only on a move from another page. Re-entering the current page, or
        // passing isNewPage false, keeps the existing source and click.
        if (isNewPage && !TextUtils.equals(fromPage, key)) {
            // If the previous page has no cached data, the source fields stay as they were, but
            // the click is still recorded.
            AdReportInfo from = getSourceData(fromPage);
            if (from != null) {
                TrackUtils.buildFromClickToExposure(from, pageData, false);
            }
            // The click is stored on the page data itself, so it stays until the page is next
            // entered from another page.
            pageData.setClickFrom(clickName);
        }
        // Once set, a page keeps its target id. The first entry defaults it to the page name, e.g.
        // "my_payed_page".
        if (TextUtils.isEmpty(pageData.getTargetId())) {
            pageData.setTargetId(key);
        }
        PageTracker.getInstance().setPage(key);
        return pageData;
    }

    /** A new event object carrying the page's ids. */
    private AdReportInfo eventOf(String pageName, String action) {
        // Each report gets a new object, so setting fields on the event never changes the cached
        // page data.
        AdReportInfo event = new AdReportInfo();
        // getExposureData creates the page's entry if it is missing, so a page never entered still
        // yields an event, just without linked ids.
        TrackUtils.buildFromPageToClickOrExposure(getExposureData(pageName), event, true);
        event.setAction(action);
        // Only resource exposures get the type marker; page exposures go out without it.
        if (EVENT_RES_EXPOSURE.equals(action)) {
            event.setReportEventType(REPORT_TYPE_EXPOSURE);
        }
        return event;
    }

    /** Sends the event under its action code; nothing is sent without one. */
    private void send(AdReportInfo event) {
        // An event whose action is null or empty is dropped without a trace, e.g. aiMagicView
        // called with a null event id.
        if (event == null || TextUtils.isEmpty(event.getAction())) {
            return;
        }
        // TrackUtils.transBean2Map turns the event's fields into the argument map, and
        // LinkedHashMap keeps the order it produces.
        LinkedHashMap<String, String> dataArgs = TrackUtils.transBean2Map(event);
        AnalyticsUtils.getInstance().onEvent(0, event.getAction(), dataArgs);
    }

    private void pageEvent(boolean isNewPage, String pageName, String clickName, Function1<AdReportInfo, Unit> builder) {
        // Entering first updates the page data that eventOf reads, so the event carries the source
        // and click just linked.
        enterPage(isNewPage, pageName, clickName);
        AdReportInfo event = eventOf(pageName, EVENT_PAGE_EXPOSURE);
        // The builder runs after the page ids are copied in, so the fields it sets, such as a
        // resource id, go out as it set them. A null builder adds nothing.
        if (builder != null) {
            builder.invoke(event);
        }
        send(event);
    }

    private void pageEvent(String pageName, String clickName) {
        // Short form for page reports that always count as entering a new page.
        pageEvent(true, pageName, clickName, null);
    }

    public void commonPageExposure(boolean isNewPage, String pageName, String clickName) {
        pageEvent(isNewPage, pageName, clickName, null);
    }

    public void commonPageExposure(boolean isNewPage, String pageName, String clickName, Function1<AdReportInfo, Unit> builder) {
        pageEvent(isNewPage, pageName, clickName, builder);
    }

    public void browsePageExposure(boolean isNewPage, String pageName, String clickName) {
        pageEvent(isNewPage, pageName, clickName, null);
    }

    /** A main tab page became visible: it is the current page and the last main page. */
    public void mainPageExposure(String pageName) {
        // Recorded before the exposure is sent. The click passed on is whatever PageTracker holds
        // when this runs.
        PageTracker.getInstance().setCurrentMainPage(pageName);
        pageEvent(true, pageName, PageTracker.getInstance().getClick(), null);
    }

    public void recommendMainPageExposure(String pageName, int menuId) {
        // The latest page name for a menu id replaces any earlier one, and it is stored before the
        // exposure is sent.
        SLOTTYPE_TO_PAGE.put(menuId, pageName);
        mainPageExposure(pageName);
    }

    /** A tab of the AI recommend resource list became visible. */
    public void multiResTabPageExposure(String clickName, AiRecommendTabPagerAdapter.AIRecommendTab tab) {
        // A null tab sends nothing and leaves the current page unchanged.
        if (tab != null) {
            pageEvent(tab.getTabPageName(), clickName);
        }
    }

    public void msgPageExposure(String pageName) {
        pageEvent(pageName, "msg_click");
    }

    /** The my-creation page shows, entered by the last click. */
    public void myCreationPageExposure(String pageName) {
        pageEvent(pageName, PageTracker.getInstance().getClick());
    }

    public void myPayedPageExposure() {
        pageEvent("my_payed_page", "main_me_click");
    }

    public void searchPageExposure(String pageName) {
        pageEvent(pageName, "search_bar_click");
    }

    public void searchPageTabExposure(String pageName) {
        pageEvent(pageName, "search_tab_click");
    }

    public void commonResListPageExposure(int categoryType) {
        // Example: categoryType 3 gives the page "res_list_page_3".
        pageEvent("res_list_page_" + categoryType, PageTracker.getInstance().getClick());
    }

    public void commonSettingResListPageExposure(int categoryType) {
        pageEvent("setting_res_list_page_" + categoryType, PageTracker.getInstance().getClick());
    }

    public void designerPageExposure(String designerId) {
        // The designer id goes on the event only; the cached page data keeps the ids that
        // enterPage gave it.
        pageEvent(true, "designer_page", "designer_click", event -> {
            event.setDesignerId(designerId);
            return Unit.INSTANCE;
        });
    }

    /** The designer page is closed: its data must not be the source of the next designer page. */
    public void clearDesignerCacheExposure(String designerId) {
        // getSourceData is used so that a designer page never shown gets no entry created.
        AdReportInfo data = getSourceData("designer_page");
        // Example: with stored designer "d1", closing "d2" keeps the data. Closing "d1", or data
        // with no designer id, removes it.
        if (data != null && (TextUtils.isEmpty(data.getDesignerId()) || TextUtils.equals(data.getDesignerId(), designerId))) {
            removeExposureData("designer_page");
        }
    }

    public void magazinePageExposure(String pageName, String imageId, String clickName) {
        pageEvent(true, pageName, clickName, event -> {
            event.setImageId(imageId);
            return Unit.INSTANCE;
        });
    }

    /**
     * An ad on a magazine page was seen: reported under that page with the image, the page source
     * ("01", "270.01", "270.02" as magazineAdClick maps them) and the ad id.
     */
    public void magazineAdExposure(String pageName, String imageId, String position, String adId) {
        // There is no enterPage call: the ad is reported with pageName's data, but that page does
        // not become current.
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        event.setImageId(imageId);
        event.setAdsId(adId);
        // Any other position, null included, leaves the page source unset.
        if ("01".equals(position)) {
            event.setPageSource("0");
        } else if ("270.01".equals(position)) {
            event.setPageSource("1");
        } else if ("270.02".equals(position)) {
            event.setPageSource("2");
        }
        send(event);
    }

    public void goldCoinAdPageExposure(String enterType, String userType) {
        // Passes a fixed page name; goldCoinJoinH5AdPageExposure does the same with its own name.
        goldCoinH5AdPageExposure(enterType, userType, "gold_coin_ad");
    }

    public void goldCoinH5AdPageExposure(String enterType, String userType, String pageName) {
        pageEvent(true, pageName, PageTracker.getInstance().getClick(), event -> {
            event.setEnterFrom(enterType);
            event.userType = userType;
            return Unit.INSTANCE;
        });
    }

    public void goldCoinJoinH5AdPageExposure(String enterType, String userType) {
        goldCoinH5AdPageExposure(enterType, userType, "gold_coin_join_h5_ad");
    }

    public void npsExposure(String url) {
        // Reported under whichever page PageTracker holds at that moment, with the fixed module id
        // "2000".
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setJumpUrl(url);
        event.setModuleId("2000");
        send(event);
    }

    public void amsAgreementExposure() {
        // An empty click name is what this page records when it is entered from another page.
        pageEvent("ams_agreement_page", "");
    }

    public void ringAuthorizationDialogExposure() {
        // With isNewPage false the dialog becomes the current page, but no source page is linked
        // and no click is recorded.
        pageEvent(false, "ring_authorization_dialog", "", null);
    }

    public void spreadPageExposure(String exitType, Long exposureTime) {
        // Sent with the spread page's data without entering that page. A null exposure time goes
        // out as "0".
        AdReportInfo event = eventOf("spread_page", EVENT_PAGE_EXPOSURE);
        event.setExitType(exitType);
        event.setExposureTime(String.valueOf(exposureTime == null ? 0L : exposureTime));
        send(event);
    }

    /** One resource shown on pageName. */
    public void normalResExposure(AIMagicClickInfo info, String pageName) {
        if (info == null) {
            return;
        }
        // The page ids come first; the info then adds its statistics, sell-point data, screen
        // page, keyword and display mode.
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        AIMagicClickInfo.buildStaInfoFromReportBean(info, event, 1);
        AIMagicClickInfo.buildSellPointData(info, event);
        event.setScreenPage(info.getScreenPage());
        event.setSearchContent(info.getKeyword());
        event.setDisplayMode(info.getDisplayMode());
        // Remembered before sending, so later click and detail reports of this resource can find
        // its template type and divide rank.
        rememberRes(info);
        send(event);
    }

    /** Keeps what a later click or detail report of this resource reads back. */
    private void rememberRes(AIMagicClickInfo info) {
        String resId = info.getResId();
        // Without a resource id there is no key, so nothing is kept.
        if (TextUtils.isEmpty(resId)) {
            return;
        }
        if (!TextUtils.isEmpty(info.getTemplateResType())) {
            templateResTypes.put(resId, info.getTemplateResType());
        }
        if (!TextUtils.isEmpty(info.getDivideRankId())) {
            // A new object for each resource, with only the divide-rank fields filled. A later
            // exposure of the same resource replaces it.
            AdReportInfo rank = new AdReportInfo();
            rank.divideRankId = info.getDivideRankId();
            rank.divideRankPosition = info.getDivideRankPosition();
            rank.divideRankName = info.getDivideRankName();
            divideRankCache.put(resId, rank);
        }
    }

    public void normalResBrowseExposure(AIMagicClickInfo info, String pageName) {
        normalResExposure(info, pageName);
    }

    public void normalResExposureForSearchProposal(AIMagicClickInfo info, String pageName) {
        normalResExposure(info, pageName);
    }

    public void normalLandingPageExposure(AIMagicClickInfo info, String pageName, String from) {
        if (info != null) {
            // The from value overwrites the info's screen page, so the caller's object is changed
            // too.
            info.setScreenPage(from);
        }
        normalResExposure(info, pageName);
    }

    public void aiMagicThemeItem(AIMagicClickInfo info, int type) {
        normalResExposure(info, PageTracker.getInstance().getPage());
    }

    public void dialogWindowExposure(String dialogType, AIMagicClickInfo info) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setDialogType(dialogType);
        AIMagicClickInfo.buildStaInfoFromReportBean(info, event, 1);
        send(event);
    }

    public void resItemExposure(AIMagicClickInfo info, int type, String moduleId, SortRankFromBean rankBean) {
        if (info == null) {
            return;
        }
        // An empty moduleId leaves the info's own module id in place.
        if (!TextUtils.isEmpty(moduleId)) {
            info.setModuleId(moduleId);
        }
        // The rank entry is kept only for resources that have an id, for later reads by
        // getSortRankFromData.
        if (rankBean != null && !TextUtils.isEmpty(info.getResId())) {
            sortRankFromData.put(info.getResId(), rankBean);
        }
        // The caller's info object has already been changed in place by this point.
        normalResExposure(info, PageTracker.getInstance().getPage());
    }

    /**
     * A resource detail page: its page data holds the resource, and the entry (rank or tag) it
     * came from is kept for the download and apply reports.
     */
    public void resDetailExposure(int serviceId, String pageName, String moduleId, SortRankFromBean rankBean,
        long startTime, long endTime, Object itemInfo, boolean isSpecial, Boolean hasLock, String clickFrom) {
        String resId = String.valueOf(serviceId);
        // The resource id is written into the page data itself, not only onto the event, so later
        // reports built from this page carry it.
        AdReportInfo pageData = enterPage(true, pageName, clickFrom);
        pageData.setResId(resId);
        if (rankBean != null) {
            sortRankFromData.put(resId, rankBean);
        }
        AdReportInfo event = eventOf(pageName, EVENT_PAGE_EXPOSURE);
        event.setResId(resId);
        event.setModuleId(moduleId);
        event.setClickFrom(clickFrom);
        // Dwell time goes out only when the start is set and the end is later. E.g. start 1000 and
        // end 3500 give "2500"; otherwise the field stays unset.
        if (endTime > startTime && startTime > 0) {
            event.setExposureTime(String.valueOf(endTime - startTime));
        }
        // Null leaves the switch state unset; true and false go out as "true" and "false".
        if (hasLock != null) {
            event.setSwitchState(String.valueOf(hasLock));
        }
        send(event);
    }

    /**
     * The magic baby's detail page: the resource, the sprite home page it came from (module) and
     * whether it is on lock-screen bypass.
     */
    public void resMagicBabyDetailExposure(int serviceId, String pageName, String hitopId, String spriteHomePageId,
        boolean isTrial, Boolean hasLock) {
        String resId = String.valueOf(serviceId);
        // No click name is given, so a source page can still be linked but the recorded click is
        // null.
        AdReportInfo pageData = enterPage(true, pageName, null);
        pageData.setResId(resId);
        AdReportInfo event = eventOf(pageName, EVENT_PAGE_EXPOSURE);
        event.setResId(resId);
        // The event's target id is the hitop id, in place of the page's own target.
        event.setTargetId(hitopId);
        event.setModuleId(spriteHomePageId);
        if (hasLock != null) {
            event.setSwitchState(String.valueOf(hasLock));
        }
        send(event);
    }

    public void divideRankPageExposure(String rankPageTag, long startTime, long endTime, boolean isLeave) {
        // The page is entered only on arrival. The leave report reuses its data without changing
        // the current page.
        if (!isLeave) {
            enterPage(true, rankPageTag, PageTracker.getInstance().getClick());
        }
        AdReportInfo event = eventOf(rankPageTag, EVENT_PAGE_EXPOSURE);
        event.setTargetId(rankPageTag);
        if (isLeave) {
            // Example: start 2000 and end 9000 give "7000".
            event.setExposureTime(String.valueOf(endTime - startTime));
        }
        send(event);
    }

    public void rankDetailPageExposure(int rankType, String tabId, int position) {
        // Example: rankType 2 gives the page name "261.2".
        String pageName = "261." + rankType;
        enterPage(true, pageName, PageTracker.getInstance().getClick());
        AdReportInfo event = eventOf(pageName, EVENT_PAGE_EXPOSURE);
        event.setTabId(tabId);
        event.setTabposition(String.valueOf(position));
        send(event);
    }

    public void rankPageDepthExposure(String pageName, String positions) {
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        event.setSlidDepthPosition(positions);
        send(event);
    }

    public void keywordTouchADEntrance(String searchType) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setSearchType(searchType);
        event.setKeywordTouchEntranceClickType("1");
        send(event);
    }

    public void keywordTouchShowWelfareCenterEntrance(String searchType) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setSearchType(searchType);
        event.setKeywordTouchEntranceClickType("2");
        send(event);
    }

    public void searchPageTabModuleExposure(String pageName, String moduleId) {
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        event.setModuleId(moduleId);
        send(event);
    }

    public void reportSearchResExposure(String pageName, String moduleId, String resId, String artificialId, String position) {
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        event.setModuleId(moduleId);
        event.setResId(resId);
        event.setAlgoId(artificialId);
        event.setPosition(position);
        send(event);
    }

    public void reportSearchResClick(String pageName, String moduleId, String resId, String artificialId) {
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        // This replaces the exposure marker that eventOf set, so the click goes out under the
        // resource exposure action with report type "2".
        event.setReportEventType("2");
        event.setModuleId(moduleId);
        event.setResId(resId);
        event.setAlgoId(artificialId);
        send(event);
    }

    public void sharePageExposure(String channelIds, String serverId) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setShareChannelID(channelIds);
        event.setResId(serverId);
        send(event);
    }

    public void freeToGetButtonExposure(String resType, String resId) {
        buttonExposure(resType, resId, "free_to_get");
    }

    public void getCoinsButtonExposure(String resType, String resId) {
        buttonExposure(resType, resId, "get_coins");
    }

    public void watchVideoButtonExposure(String resType, String resId) {
        buttonExposure(resType, resId, "watch_video");
    }

    /**
     * Shared body of the button reports; the button's name goes into clickBtnContent.
     */
    private void buttonExposure(String resType, String resId, String button) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setResType(resType);
        event.setResId(resId);
        event.setClickBtnContent(button);
        send(event);
    }

    public void freeToReceiveBottomExposure(String resType, String resId, String adType, String taskType) {
        // Called without reward fields, so no show text is set.
        freeToReceiveBottomExposure(resType, resId, adType, taskType, null, null);
    }

    public void freeToReceiveBottomExposure(String resType, String resId, String adType, String taskType,
        String rewardDays, String rewardDaysUnit) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setResType(resType);
        event.setResId(resId);
        event.adTypeForFree = adType;
        event.setFreeReceiveTaskModelType(taskType);
        if (rewardDays != null) {
            // Example: "7" and "days" give "7days", and a null unit gives just "7". Null days sets
            // nothing.
            event.setShowText(rewardDays + (rewardDaysUnit == null ? "" : rewardDaysUnit));
        }
        send(event);
    }

    public void detailPageGoldCoinExchangeExposure(String resId, String buttonType, String userType, String groupId) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setResId(resId);
        event.setClickType(buttonType);
        event.userType = userType;
        event.setModuleId(groupId);
        send(event);
    }

    /** The trial-end dialog of resId was shown; eventType tells which of the preview's dialogs ("6" or "7"). */
    public void tryOutEndDialogShow(String eventType, String resId) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setResId(resId);
        event.setEventType(eventType);
        send(event);
    }

    /** Sends a point given as key-value pairs, e.g. ("a", 1, "b", 2), as ClickReportHelper.pointClick does. */
    public void pointExposure(String pointName, Object... statements) {
        // Passed on unchanged, so the point goes out through the click helper and not through
        // send.
        ClickReportHelper.getInstance().pointClick(pointName, statements);
    }

    /** Sends a point whose action the caller set, with the current page's ids. */
    public void uploadExposurePointWithSource(AdReportInfo data) {
        if (data != null) {
            // The caller's own object is filled with the current page's ids and sent. Its action
            // must already be set, or send drops it.
            TrackUtils.buildFromPageToClickOrExposure(getExposureData(PageTracker.getInstance().getPage()), data, false);
            send(data);
        }
    }

    public void uploadDialogExposurePointWithSource(AdReportInfo data) {
        uploadExposurePointWithSource(data);
    }

    public void uploadExposurePoint(AdReportInfo data) {
        send(data);
    }

    public void uploadVipPoint(AdReportInfo data, String clickName) {
        if (data != null) {
            // The click name is set before the page ids are merged in.
            data.setClickFrom(clickName);
            uploadExposurePointWithSource(data);
        }
    }

    public void uploadVipResSavedPoint(AdReportInfo data, String clickName) {
        uploadVipPoint(data, clickName);
    }

    /** Sends an exposure built elsewhere; with isNewPage its ids come from the current page first. */
    public void reportExposure(AdReportInfo data, boolean isNewPage) {
        if (data != null && isNewPage) {
            // With isNewPage false the data is sent exactly as the caller built it.
            TrackUtils.buildFromPageToClickOrExposure(getExposureData(PageTracker.getInstance().getPage()), data, true);
        }
        send(data);
    }

    /** Reports each fully shown row of the lists as a resource of pageName. */
    public void mainRecommendPageResShowExposure(String pageName, RecyclerView... lists) {
        for (RecyclerView list : lists) {
            mainSortRankResShowExposure(pageName, list);
        }
    }

    public void mainSortRankResShowExposure(String pageName, RecyclerView list) {
        // Only a LinearLayoutManager, GridLayoutManager included, gives the visible range; any
        // other manager reports nothing.
        if (list == null || !(list.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // Both return NO_POSITION (-1) when no item is fully visible. First is raised to 0 and,
        // with last at -1, the loop does not run. E.g. first 2 and last 5 check positions 2 to 5.
        int first = manager.findFirstCompletelyVisibleItemPosition();
        int last = manager.findLastCompletelyVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last; i++) {
            // A position may have no laid-out view. Only views tagged with an AIMagicClickInfo are
            // reported, and they are sent again on every call.
            View view = manager.findViewByPosition(i);
            Object tag = view == null ? null : view.getTag(com.hihonor.android.thememanager.R.id.tag_resource_info);
            if (tag instanceof AIMagicClickInfo) {
                normalResExposure((AIMagicClickInfo) tag, pageName);
            }
        }
    }

    public void newRankPageExposure(int type, int position, String mainPage, List<?> tabs) {
        AdReportInfo event = eventOf(mainPage, EVENT_PAGE_EXPOSURE);
        event.setResType(String.valueOf(type));
        event.setTabposition(String.valueOf(position));
        // A null tab list counts as 0.
        event.setTotalCount(String.valueOf(tabs == null ? 0 : tabs.size()));
        send(event);
    }

    public void sortFirstPageExposure(int type, int position, String mainPage, String firstLevelTagId, String firstLevelTagName) {
        AdReportInfo event = eventOf(mainPage, EVENT_PAGE_EXPOSURE);
        event.setResType(String.valueOf(type));
        event.setTabposition(String.valueOf(position));
        event.setTabId(firstLevelTagId);
        event.setTabName(firstLevelTagName);
        send(event);
    }

    /** The slot form of an operation ad, for the slot exposure and click reports. */
    public Slot transAd2Slot(AD ad) {
        // The result is never null: a null ad gives an empty slot.
        Slot slot = new Slot();
        if (ad != null) {
            slot.setTargetId(ad.getTargetId());
            slot.setResType(ad.getResType());
            slot.setTargetType(ad.getTargetType());
            slot.setTargetUrl(ad.getTargetUrl());
            slot.setPreview(ad.getPreview());
            slot.setTitle(ad.getSlotTitle());
        }
        return slot;
    }

    /** A slot of type slotType shown on the current page. */
    private void slotExposure(Slot slot, int slotType, Integer redCount) {
        if (slot == null) {
            return;
        }
        // The slot is turned into click info first, so the shared statistics builder fills the
        // event as it does for a resource exposure.
        AIMagicClickInfo info = new AIMagicClickInfo();
        AIMagicClickInfo.buildFromSlot(info, slot, slotType);
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        AIMagicClickInfo.buildStaInfoFromReportBean(info, event, 1);
        event.setSlotType(String.valueOf(slotType));
        event.setSlotTitle(info.getSlotName());
        event.setWaterFallId(slot.getWaterFallId());
        event.setWaterFallName(slot.getWaterFallName());
        // Only the search form and the second waterfall form pass a red count; the others leave it
        // unset.
        if (redCount != null) {
            event.setRedCount(redCount);
        }
        send(event);
    }

    public void adExposure(Slot slot, int slotType) {
        slotExposure(slot, slotType, null);
    }

    public void adDialogExposure(Slot slot, int slotType) {
        slotExposure(slot, slotType, null);
    }

    public void searchExposure(Slot slot, int slotType, int redCount) {
        slotExposure(slot, slotType, redCount);
    }

    public void waterFallExposure(Slot slot, int slotType) {
        slotExposure(slot, slotType, null);
    }

    public void waterFallExposure(Slot slot, int slotType, int redCount) {
        slotExposure(slot, slotType, redCount);
    }

    /** The spread (full screen) operation ad of the start page. */
    public void spreadAdExposure(AD ad) {
        if (ad != null) {
            // Reported as slot type 100 under the current page; a null ad sends nothing.
            slotExposure(transAd2Slot(ad), 100, null);
        }
    }

    /**
     * Shared body of the splash, app-open and home ad reports. A null displayType or position is
     * passed on to the event as null.
     */
    private void adEvent(String adId, String adSelfId, String slotType, String displayType, String position) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setAdSlotId(adId);
        event.setAdId(adSelfId);
        event.setSlotType(slotType);
        event.setAdDisplayType(displayType);
        event.setPosition(position);
        send(event);
    }

    public void splashAdExposure(SplashAdReportData data) {
        if (data != null) {
            // Fixed slot type "1017", with no display type and no position.
            adEvent(data.getAdId(), data.getAdSelfId(), "1017", null, null);
        }
    }

    /** An app-open (1021) or interstitial (1023) ad shown at start. */
    public void AppOpenAdExposure(SplashAdReportData data, int slotType) {
        if (data != null) {
            // slotType goes out as its decimal string, e.g. 1021 gives "1021".
            adEvent(data.getAdId(), data.getAdSelfId(), String.valueOf(slotType), null, null);
        }
    }

    public void homeAdExposure(HomeAdReportData data) {
        if (data != null) {
            // Display type and position are turned into strings, e.g. position 3 gives "3".
            adEvent(data.getAdId(), data.getAdSelfId(), "1016", String.valueOf(data.getAdDisplayType()),
                String.valueOf(data.getPosition()));
        }
    }

    public void questDataExposure(QuestionnaireReportData data) {
        if (data != null) {
            AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
            event.setModuleId("1020");
            event.setPosition(String.valueOf(data.getPosition()));
            send(event);
        }
    }

    public void systemSettingThemePageExposure(SystemSettingThemeReportData data) {
        if (data != null) {
            // A null data object sends nothing and leaves the current page unchanged.
            pageEvent(true, "system_setting_theme_page", PageTracker.getInstance().getClick(), event -> {
                event.setAppPage(data.getAppPage());
                event.setShowText(data.getDescription());
                event.setSwitchState(String.valueOf(data.getButtonsExposure()));
                return Unit.INSTANCE;
            });
        }
    }

    public void resLabelExposure(TagBean tag, int position, String reportType) {
        if (tag == null) {
            return;
        }
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        // The caller's reportType replaces the exposure marker that eventOf set.
        event.setReportEventType(reportType);
        event.setTabId(tag.getTagId());
        event.setTabName(tag.getTagName());
        event.setPosition(String.valueOf(position));
        send(event);
    }

    public void sortFirstLevelExposure(SortListBean item, String pageName, String reportType, int resType, int position) {
        if (item == null) {
            return;
        }
        // Unlike resLabelExposure, this uses the named page and not the current one.
        AdReportInfo event = eventOf(pageName, EVENT_RES_EXPOSURE);
        event.setReportEventType(reportType);
        event.setResType(String.valueOf(resType));
        event.setTabId(item.getFirstLevelTagId());
        event.setTabName(item.getFirstLevelTagName());
        event.setPosition(String.valueOf(position));
        send(event);
    }

    public void myDownloadPageExposure(String resType, boolean fromOtherPage) {
        pageEvent(true, "my_download_page", "main_me_click", event -> {
            event.setResType(resType);
            // Page source is "1" when entered from another page and "0" otherwise.
            event.setPageSource(fromOtherPage ? "1" : "0");
            return Unit.INSTANCE;
        });
    }

    public void oneClickToDownloadAllButtonExposure(String resType, String resId) {
        buttonExposure(resType, resId, "one_click_download_all");
    }

    public void searchSlotBubbleGuide(String position) {
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), EVENT_RES_EXPOSURE);
        event.setShowBubbleViewPosition(position);
        send(event);
    }

    public void widgetDetailChooseExposure(String serviceId, String widgetName, String widgetCategory, int widgetSizeType,
        ParentResBean parentRes) {
        pageEvent(true, "widget_detail", PageTracker.getInstance().getClick(), event -> {
            event.setResId(serviceId);
            event.setWidgetName(widgetName);
            event.setModuleName(widgetCategory);
            event.setWidgetSize(widgetSizeType);
            // Without a parent resource the three parent fields stay unset.
            if (parentRes != null) {
                event.setParentResId(parentRes.getParentResId());
                event.setParentResTitle(parentRes.getParentResTitle());
                event.setParentResType(parentRes.getParentResType());
            }
            return Unit.INSTANCE;
        });
    }

    /** An AI creation view shown, sent under its own event id. */
    public void aiMagicView(String eventId, String templateHitopId) {
        // eventId becomes the action, so eventOf adds the exposure marker only when it equals
        // THEME_PC_101. A null or empty id sends nothing.
        AdReportInfo event = eventOf(PageTracker.getInstance().getPage(), eventId);
        event.templateHitopId = templateHitopId;
        send(event);
    }

    /** An AI creation page shown, with the task and template it is about. */
    public void aiMagicPageExposure(String pageName, String from, String status, String taskId, String productId,
        String templateResId, String genResType, String templateTitle, String templateHitopId, String needInputFile,
        String genResSubType, String templateResType) {
        // The template fields go on the event only; the page data gets just the source and click
        // from enterPage.
        pageEvent(true, pageName, PageTracker.getInstance().getClick(), event -> {
            event.setEnterFrom(from);
            event.geneResultStatus = status;
            event.taskId = taskId;
            event.productId = productId;
            event.templateResId = templateResId;
            event.genResType = genResType;
            event.setResTitle(templateTitle);
            event.templateHitopId = templateHitopId;
            event.needInputFile = needInputFile;
            event.genResSubType = genResSubType;
            event.templateResType = templateResType;
            return Unit.INSTANCE;
        });
        // Stored after the exposure and keyed by product id. An empty product id keeps nothing,
        // and putTemplateResType ignores a null type.
        if (!TextUtils.isEmpty(productId)) {
            putTemplateResType(productId, templateResType);
        }
    }
}
