/*
 * Fetches remote system parameters (feature switches and config strings) from a network endpoint
 * and stores them in preferences and helper utilities. buildParamsRequest and
 * buildSystemParamsRequestEntry build requests from prefix/key pairs plus a sign, the device name
 * and a country. NetHelper sends them on an RxJava io thread. Results reach either a
 * ParamPreparedCallback on the main thread or private setters that stay on the io thread.
 * initLocalSystemParams matches every SystemRequestParams constant against the returned list and
 * writes one boolean per constant, then passes each matched param to key-specific setters. A param
 * counts as on only when its status equals PARAM_STATUS; otherwise the setters receive null.
 */
package com.hihonor.android.thememanager.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.hihonor.android.thememanager.account.AccountManager;
import com.hihonor.android.thememanager.ads.AdStrategy;
import com.hihonor.android.thememanager.aimagic.entity.domain.AICreationDto;
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo;
import com.hihonor.android.thememanager.hitop.NetHelper;
import com.hihonor.android.thememanager.hitop.OnlineConfigData;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean.SystemParam;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry;
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamsEntry.KeyParamListBean;
import com.hihonor.android.thememanager.hitop.entity.SystemRequestParams;
import com.hihonor.android.thememanager.logic.link.LinkSecurityHelper;
import com.hihonor.android.thememanager.utils.CacheDurationUtils;
import com.hihonor.android.thememanager.utils.GsonUtils;
import com.hihonor.android.thememanager.utils.NightModeUtils;
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils;
import com.hihonor.android.thememanager.utils.ThemeTitleUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.CollectionUtils;
import unnamed.DispatchAdapter;
import unnamed.TrialBuyHandler;
import io.reactivex.ObservableEmitter;
import unnamed.MiscHelper;
import unnamed.LogUtil2;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import unnamed.PreferenceUtils;
import unnamed.MobileInfo;

public class SystemParamManager {

    /**
     * Receives the param list on success, or null whenever the request, the response or the
     * emission fails, so every implementer has to handle a null argument.
     */
    public interface ParamPreparedCallback {
        void onParamPrepared(List<GetSystemParamRspBean.SystemParam> params);
    }

    /**
     * The constants below are the remote keys matched against each returned param's key, and in
     * several cases also the preference names the values are stored under.
     */
    public static final String BOTTOM_TAB_PREFIX = "BOTTOM_TAB";

    public static final String BOTTOM_TAB_KEY = "BOTTOM_TAB_CONFIG";

    public static final String BOTTOM_TAB_CONFIG = "bottom_tab_config";

    public static final String DESK_CARD = "DESK_CARD";

    public static final String THEME_CARD_DESKTOP = "THEME_CARD_DESKTOP";

    public static final String SUPPORT_ONLINE_KEY = "country_support_online";

    public static final String TRIAL_SUPPORT_ONLINE = "trial_support_online";

    public static final String LIST_TRIAL_SUPPORT_ONLINE = "trial_show_in_list";

    public static final String ICON_SUPPORT_ONLINE_KEY = "icon_support_online";

    public static final String THEME_DEFAULT_TITLE = "theme_default_title";

    public static final String SHOW_DISMISS_NAME_PRICE = "show_dismiss_name_price";

    public static final String MAGIC_BABY_SUPPORT_ONLINE_KEY = "magic_baby_support_online";

    public static final String WIDGET_SUPPORT_ONLINE_KEY = "widget_support_online";

    public static final String THEME_SUPPORT_CUBE = "custom_cube_support"; // 自定义功能，是否为独立资源app

    public static final String THEME_SUPPORT_VIP = "vip_support"; // 是否展示VIP资源

    /**
     * 广告开关
     */
    public static final String SUPPORT_AD_DISPLAY = "ader_show_global_switch";

    public static final String THEME_SUPPORT_PREVIEW_ICONS = "theme_support_preview_icons"; // 是否提供资源是否支持自定义图标解析

    public static final String THEME_SUPPORT_PREVIEW_VALUES = "theme_support_preview_values"; // 提供资源是否支持自定义图标解析

    /**
     * Used as the prefix half of the prefix/key pairs in the targeted requests for cache duration,
     * country support online, default title and dismiss name/price.
     */
    public static final String SUPPORT_ONLINE_KEY_PREFIX = "10001000";

    public static final String THEME_PROVIDER_SWITCH_SUPPORT = "theme_provider_switch_support";

    // 资源刷新
    public static final String RESOURCE_REFRESH = "resource_refresh";

    public static final String RESOURCE_REFRESH_VALUE = "resource_refresh_value";

    public static final String THEME_SUPPORT_MEMBER_CARD = "member_card_support";

    public static final String VIP_REMIND = "VIP_REMIND";

    // 会员充值点开关
    public static final String MEMBER_SELECTION = "MEMBER_SELECTION";

    // 会员充值点开关开
    public static final String MEMBER_SELECTION_SWITCH_SUPPORT = "1";

    /**
     * The remote key checked by setRankCategorySortValue, which parses the value as an int and
     * stores it under MERGE_SORT_POSITION_VALUE.
     */
    public static final String MERGE_SORT_POSITION = "MERGE_SORT_POSITION";

    public static final String MERGE_SORT_POSITION_VALUE = "merge_sort_position_value";

    // 免费领开关
    public static final String FREE_CLAIM_SHOW = "FREE_CLAIM_SHOW";

    // 免费领开关
    public static final String FREE_CLAIM_SHOW_VALUE = "free_claim_show_value";

    // 会员提醒tab
    public static final String VIP_REMIND_TABS = "vip_remind_tabs";

    // 会员提醒略过频次
    public static final String VIP_REMIND_FREQUENCY = "vip_remind_frequency";

    /**
     * Serves both as the remote key that is matched and as the preference name that holds the raw
     * value.
     */
    public static final String THEME_CARD_CONTENT_UPDATE_INTERVAL = "theme_card_update_interval";

    // 缓存时长
    public static final String NET_CACHE_DURATION = "net_cache_duration";

    // 提货券接口开关
    public static final String COUPON_REDEEM_CODE = "redeem_code";

    // 热榜控制开关
    public static final String HOT_RANK_SHOW = "hot_ranking_show_config";

    // 热榜控制开关
    public static final String HOT_RANK_SHOW_VALUE = "hot_ranking_show_config_value";

    // 会话推荐铃声入口控制开关
    public static final String RINGTONE_SETTING_BUTTON_TEXT = "ringtone_setting_button_text";

    public static final String OVERSEA_AD_RULE_CONFIG = "OVERSEA_AD_RULE_CONFIG";

    public static final String OVERSEA_AD_RULE_PARAM = "OVERSEA_AD_RULE_PARA";

    /**
     * Preference name only; setLockScreenGuideValue matches the remote key GUIDE_CONDITION and
     * stores that value under this name.
     */
    public static final String LOCK_SCREEN_GUIDE_CONFIG = "lock_screen_guide";

    /**
     * Sent as the prefix paired with NIGHT_MODE_CHANGE_CACHE in requestDismissThemeTitle, in place
     * of SUPPORT_ONLINE_KEY_PREFIX.
     */
    public static final String NIGHT_MODE_CHANGE_KEY = "night_mode_change";

    public static final String NIGHT_MODE_CHANGE_CACHE = "night_mode_change_cache";

    // 详情广告支持使用官方资源
    public static final String DETAIL_AD_SUPPORT_OFFICIAL_RESOURCE = "detail_ad_support_official_res";

    // 详情广告支持从设置页消除
    public static final String DETAIL_AD_SUPPORT_FROM_SETTING = "detail_ad_support_from_settings";

    public static final String SPATIAL_PHOTO = "spatial_photo";

    public static final String SPATIAL_PHOTO_ENABLE = "spatial_photo_enable";

    public static final String SPATIAL_PHOTO_ENABLE_VALUE = "spatial_photo_enable_value";

    public static final String PUSH_TOKEN_REMIND_TIMES = "push_token_remind_times";

    // 反馈问卷调查显示开关
    public static final String SHOW_FEED_BACK_DIALOG = "show_feed_back_dialog";

    // 反馈问卷集合
    public static final String QUESTIONNAIRE_CONFIG_PREFIX = "questionnaire_config_";

    public static final String CONFIG_PENDANT_PREFIX = "10001300";

    //fling手势速度因子
    public static final String FLING_VELOCITY_FACTOR = "fling_velocity_factor";

    //fling手势速度因子
    public static final String FLING_VELOCITY_FACTOR_VALUE = "fling_velocity_factor_value";

    //反馈问卷权益配置id
    public static final String SUPPORT_QUESTIONNAIRE_PREFIX = "10001200";

    //下载导流引导页开关
    public static final String DOWN_DATAILS_DISPLAY = "download_datails_display";

    //优惠券开关
    public static final String COUPON_SUPPORT = "coupon_support";

    //优惠券开关
    public static final String SUPPORT_COUPON_PREFIX = "10001100";

    //上报间隔
    public static final String GATHER_INTERVAL = "gather_interval";

    //上报间隔
    public static final String GATHER_INTERVAL_VALUE = "gather_interval_value";

    //排行榜
    public static final String RANK_LIST = "RANK_LIST";

    public static final String SEARCH_KEYBOARD_SHOW = "search_keyboard_show";

    public static final String THEME_CHILD_PROTECTION = "themes_children_protection";

    public static final String PAYED_SUPPORT_ONLINE = "payed_support_online";

    public static final String SPRITE_APPLY_NOTICE = "sprite_apply_notice";

    // ICP备案信息
    public static final String THEME_ICP_INFO = "cn_beian";

    public static final String LIVE_WALLPAPER_SUPPORT_ONLINE_KEY = "live_wallpaper_support_online";

    public static final String SPRITE_APPLY_NOTICE_VALUE = "sprite_apply_notice_value";

    public static final String THEME_FAVORITE_DISABLE = "themes_favorite_disable";

    public static final String COOKIE_WHITE_LIST = "cookie_white_list";

    public static final String DEEPLINK_WHITE_LIST = "deeplink_white_list";

    public static final String DEEPLINK_WHITE_LIST_SWITCH = "deeplink_white_list_switch";

    public static final String DEEPLINK_WHITE_LIST_VALUE = "deeplink_white_list_value";

    public static final String PENDANT_DISPLAY_WHITE_LIST = "pendant_display_white_list";

    // 强制禁止图标自定义列表
    public static final String FORBID_ICON_CUSTOM_LIST = "forbid_icon_custom_list";

    // 强制禁止图标自定义列表–值
    public static final String FORBID_ICON_CUSTOM_LIST_VALUE = "forbid_icon_custom_list_value";

    public static final String FORCE_UNBIND_PENDANT_SERVICE = "force_unbind_pendant_service";

    public static final String SUPPORT_MIRROR_END_UNLOCK = "support_mirror_end_unlock";

    public static final String SUPPORT_SUPPER_UNLOCK = "support_super_unlock";

    //是否开启红点显示
    public static final String REDPPINT_SUPPORT_ONLINE_KEY = "redpoint_support_online";

    //是否开启红点显示值
    public static final String REDPPINT_SUPPORT_ONLINE_VALUE = "1";

    public static final String AOD_SUPPORT_ONLINE_KEY = "aod_support_online";

    public static final String MAGIC_BABY_SUPPORT_ONLINE_VALUE = "1";

    //AI创作展示/消除
    public static final String AICREATION_SHOWORHIDE_CONFIG = "AICREATION_SHOWORHIDE_CONFIG";

    //主题详情页面一键换肤推荐展示开关
    public static final String AI_MUL_RECOMMEND_SWITCH = "ai_mul_recommend_switch";

    //主题详情页面一键换肤推荐展示开关
    public static final String AI_MUL_RECOMMEND_SWITCH_SUPPORT = "1";

    public static final String HOT_RANK_SHOW_DETAIL = "hot_ranking_show_detail_config";

    public static final String HOT_RANK_SHOW_DETAIL_VALUE = "hot_ranking_show_detail_config_value";

    public static final String NEW_RANK_LIST = "new_rank_list";

    public static final String THEME_AI_PARAM = "THEME_AI_PARAM";

    public static final String PERSONALIZATION_RECOMMEND = "recommend_popup_remaind_interval";

    public static final String HELP_CONSUMER_SUPPORT_ONLINE = "help_consumer_support_online";

    public static final String RINGTONE_SUPPORT_ONLINE_KEY = "ringtone_support_online";

    public static final String REQUEST_TAG = "SystemParams";

    public static final String TAG = "SystemParamManager";

    /**
     * Status string for a switch that is on. Every status test here compares against it, and
     * several setters also compare the value against it. For example, a SPATIAL_PHOTO_ENABLE value
     * of "1" stores true and "0" stores false.
     */
    public static final String PARAM_STATUS = "1";

    public static final String GUIDE_CONDITION = "guide_condition";

    // 排行榜合并
    public static final String RANK_CATEGORY_MERGE = "RANK_CATEGORY_MERGE";

    // VIP即将到期提醒提示
    public static final String VIP_REMINDER = "vip_reminder";

    // VIP即将过期提醒开关
    public static final String VIP_EXPIRED_REMINDER = "vip_expired_reminder";

    // VIP无广告的组件id
    public static final String VIP_NO_AD = "vip_no_ad";

    // VIP到期显示隐藏
    public static final String VIP_TRIAL_ARRIVED_POP_CONFIG =
            "vip_trial_arrived_pop_config";

    // VIP到期显示隐藏配置值
    public static final String VIP_TRIAL_ARRIVED_POP_VALUE =
            "vip_trial_arrived_pop_value";

    // VIP请求超时配置
    public static final String VIP_TRIAL_ARRIVED_TIME_OUT_CONFIG =
            "vip_trial_arrived_timeout_config";

    // VIP请求超时配置
    public static final String VIP_TRIAL_ARRIVED_TIME_OUT_VALUE =
            "vip_trial_arrived_time_out_value";

    /**
     * Declared volatile so that a thread which sees a non-null reference outside the lock also
     * sees a fully constructed object.
     */
    private static volatile SystemParamManager instance;

    private SystemParamManager() {
    }

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static SystemParamManager getInstance() {
        if (instance == null) {
            synchronized (SystemParamManager.class) {
                if (instance == null) {
                    instance = new SystemParamManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs checkSupportOnline on an io thread and calls cb on the main thread. cb gets a non-empty
     * list, or null after any error, including a successful response whose list is empty. The
     * subscription is not kept, so it cannot be disposed from here.
     */
    @SuppressLint("CheckResult")
    public void isSupportOnline(ParamPreparedCallback cb) {
        Observable.<List<SystemParam>>create(emitter -> checkSupportOnline(emitter))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        systemParamsList -> notifySupportOnline(cb, systemParamsList),
                        throwable -> notifySupportOnlineError(cb, throwable)
                );
    }

    /**
     * Requests every SystemRequestParams key in one call, on io, and delivers on main. RxJava 2
     * map rejects a null result, so a null response from fetchAllSystemParams becomes an error. cb
     * then gets null through notifyAllSystemParamsError, the same as for a network exception.
     */
    @SuppressLint("CheckResult")
    public void getAllSystemParams(ParamPreparedCallback cb) {
        Observable.just(REQUEST_TAG).map(requestTag -> fetchAllSystemParams(requestTag))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        systemParamsList -> notifyAllSystemParams(cb, systemParamsList),
                        throwable -> notifyAllSystemParamsError(cb, throwable)
                );
    }

    /**
     * Returns the response list without consulting isSuccess, unlike requestCacheDuration and
     * requestDismissThemeTitle, which emit an error on an unsuccessful response.
     */
    private static List fetchAllSystemParams(String tag) throws Exception {
        String sign = OnlineConfigData.INSTANCE.requestSign();
        LogUtil2.info(TAG, "getAllSystemParams --- ");
        GetSystemParamRspBean systemParamRspBean = NetHelper.INSTANCE.getSystemParam(
                buildSystemParamsRequestEntry(sign), null, Const.Cache.NET);
        return systemParamRspBean != null ? systemParamRspBean.getList() : null;
    }

    /**
     * Adds one prefix/key entry per SystemRequestParams constant whose key is non-empty, in enum
     * order, then attaches the sign, device name and country.
     */
    public static GetSystemParamsEntry buildSystemParamsRequestEntry(String sign) {
        SystemRequestParams[] values = SystemRequestParams.values();
        List<KeyParamListBean> systemParamRequestList = new ArrayList<>();
        Arrays.stream(values).forEach(systemRequestParams -> {
            addSystemParamEntry(systemParamRequestList, systemRequestParams);
        });

        GetSystemParamsEntry systemParamsEntry = new GetSystemParamsEntry();
        systemParamsEntry.setKeyParamList(systemParamRequestList);
        systemParamsEntry.setSign(sign);
        systemParamsEntry.setDeviceType(MobileInfo.getDeviceName());
        // Prefers the account's service country code. When that is empty, it falls back to
        // MobileInfo's account or ISO code, so the country field is set either way.
        String countryCode = AccountManager.INSTANCE.getServiceCountryCode();
        systemParamsEntry.setCountry(
                TextUtils.isEmpty(countryCode) ? MobileInfo.getAccountIsoCodeOrIsoCode() : countryCode);
        return systemParamsEntry;
    }

    /**
     * Constants with an empty key add nothing, so the server is never asked about them.
     */
    private static void addSystemParamEntry(List<KeyParamListBean> systemParamRequestList,
            SystemRequestParams systemRequestParams) {
        String systemParams = systemRequestParams.getSystemParams();
        if (!TextUtils.isEmpty(systemParams)) {
            KeyParamListBean keyParamListBean = new KeyParamListBean();
            keyParamListBean.setKeyPrefix(systemRequestParams.getSystemParamsPrefix());
            keyParamListBean.setKey(systemParams);
            systemParamRequestList.add(keyParamListBean);
        }
    }

    /**
     * The throwable is neither logged nor passed on; the callback only learns of the failure
     * through the null list.
     */
    private static void notifyAllSystemParamsError(ParamPreparedCallback cb, Throwable throwable)
            throws Exception {
        if (cb != null) {
            cb.onParamPrepared(null);
        }
    }

    private static void notifyAllSystemParams(ParamPreparedCallback cb, List systemParamsList)
            throws Exception {
        if (cb != null) {
            cb.onParamPrepared(systemParamsList);
        }
    }

    /**
     * Requests only NET_CACHE_DURATION and applies it on an io thread without touching the main
     * thread. There is no callback; a failure is only logged, and the previous cache duration
     * stays in effect.
     */
    @SuppressLint("CheckResult")
    public void getCacheDuration() {
        Observable.<List<SystemParam>>create(emitter -> requestCacheDuration(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        SystemParamManager::setCacheDurations,
                        throwable -> reportCacheDurationError(throwable)
                );
    }

    /**
     * Emits the list only when the response is non-null and reports success, otherwise an error.
     * Once onError has fired, RxJava's create emitter drops the later onComplete, so the
     * subscriber sees exactly one terminal event either way.
     */
    public static void requestCacheDuration(ObservableEmitter<List<SystemParam>> emitter)
            throws Exception {
        String sign = OnlineConfigData.INSTANCE.requestSign();
        GetSystemParamRspBean systemParamRspBean = NetHelper.INSTANCE.getSystemParam(
                buildParamsRequest(sign, new String[]{SUPPORT_ONLINE_KEY_PREFIX, NET_CACHE_DURATION}),
                null, Const.Cache.NET);
        if (systemParamRspBean != null && systemParamRspBean.isSuccess()) {
            emitter.onNext(systemParamRspBean.getList());
        } else {
            emitter.onError(new Throwable("getCacheModel is fail"));
        }
        emitter.onComplete();
    }

    /**
     * A null or empty list leaves the current cache duration unchanged and only logs.
     */
    private static void setCacheDurations(List<SystemParam> systemParamList) throws Exception {
        if (!CollectionUtils.isEmpty(systemParamList)) {
            systemParamList.forEach(SystemParamManager::setCacheDurationIfMatched);
        } else {
            LogUtil2.info(TAG, "getCacheDuration is Empty");
        }
    }

    /**
     * Only the NET_CACHE_DURATION entry with status "1" is applied. An entry that is switched off
     * does not reset the duration; it leaves the earlier value in place.
     */
    private static void setCacheDurationIfMatched(SystemParam systemParam) {
        if (systemParam.getKey().equals(NET_CACHE_DURATION)
                && TextUtils.equals(PARAM_STATUS, systemParam.getStatus())) {
            CacheDurationUtils.setCacheDuration(systemParam.getValue());
        }
    }

    private static void reportCacheDurationError(Throwable throwable) throws Exception {
        LogUtil2.error(TAG, "Error in getCacheDuration", throwable);
    }

    /**
     * Fetches the default title, the dismiss name/price setting and the night-mode change cache in
     * one request, then applies them on an io thread through setDismissThemeTitles. A failure only
     * logs, so the previously set values remain.
     */
    @SuppressLint("CheckResult")
    public void getDismissThemeTitle() {
        Observable.<List<SystemParam>>create(emitter -> requestDismissThemeTitle(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        SystemParamManager::setDismissThemeTitles,
                        throwable -> reportDismissThemeTitleError(throwable)
                );
    }

    /**
     * Every param in the list rewrites the same SUPPORT_ONLINE_KEY flag through
     * writeSupportOnlineFlag. A null or empty list writes false, treating a missing answer as not
     * supported.
     */
    public void getIsSupportOnline(List<SystemParam> systemParamList) {
        LogUtil2.info(TAG, "getIsSupportOnline SystemParam ... ");
        if (!CollectionUtils.isEmpty(systemParamList)) {
            systemParamList.forEach(SystemParamManager::writeSupportOnlineFlag);
        } else {
            PreferenceUtils.writeBoolean(SUPPORT_ONLINE_KEY, false);
        }
    }

    /**
     * Visits every SystemRequestParams constant, including those never requested, and applies the
     * returned list to each. Params whose key matches no constant are ignored. List trial support
     * is always switched off afterwards, whatever the list held.
     */
    public void initLocalSystemParams(List<SystemParam> systemParamList) {
        LogUtil2.info(TAG, "initLocalSystemParams start ... ");
        Arrays.asList(SystemRequestParams.values())
                .forEach(systemRequestParams -> {
                    applyLocalSystemParams(systemParamList, systemRequestParams);
                });
        setListTrialSupport();
    }

    /**
     * isSame is an AtomicBoolean because the lambda cannot assign a local variable. It records
     * whether any param carried this constant's key. With no match, or with an empty list, the
     * flag falls back to the opposite of isWhite. For example, a white constant that is missing
     * from the response becomes false, and a non-white one becomes true.
     */
    private void applyLocalSystemParams(List<SystemParam> systemParamList,
            SystemRequestParams systemRequestParams) {
        AtomicBoolean isSame = new AtomicBoolean(false);
        if (!CollectionUtils.isEmpty(systemParamList)) {
            systemParamList.forEach(systemParam -> {
                applyLocalSystemParam(systemRequestParams, isSame, systemParam);
            });
            if (!isSame.get()) {
                LogUtil2.info(TAG,
                        "initLocalSystemParams: different -- key = " + systemRequestParams.getSystemParams());
                // The two calls below clear a stored string to null only when this constant's key
                // is THEME_SUPPORT_PREVIEW_ICONS or RESOURCE_REFRESH respectively. For every other
                // constant they do nothing.
                PreferenceUtils.writeBoolean(systemRequestParams.getSystemParams(), !systemRequestParams.isWhite());

                // 默认提供预览开关解析的资源
                setThemeSupportPreviewValues(systemRequestParams.getSystemParams(), null);
                setResourceRefreshValue(systemRequestParams.getSystemParams(), null);
            }
        } else {
            // Same defaults as the no-match branch, so an empty or null response resets every
            // constant's flag to the opposite of its isWhite.
            LogUtil2.info(TAG,
                    "systemParamList is empty, initLocalSystemParams default to key = "
                            + systemRequestParams.getSystemParams()
                            + " status = " + !systemRequestParams.isWhite());
            PreferenceUtils.writeBoolean(systemRequestParams.getSystemParams(), !systemRequestParams.isWhite());
            // 默认提供预览开关解析的资源
            setThemeSupportPreviewValues(systemRequestParams.getSystemParams(), null);
            setResourceRefreshValue(systemRequestParams.getSystemParams(), null);
        }
    }

    /**
     * Called once per param for each constant and acts only on an exact key match. Status "1"
     * stores isWhite, and any other status stores its opposite. Traced: isWhite true with status
     * "1" gives true, and with status "0" gives false; isWhite false inverts both. If the key
     * appears twice in the list, both calls run and the later param's writes win.
     */
    private void applyLocalSystemParam(SystemRequestParams systemRequestParams,
            AtomicBoolean isSame, SystemParam systemParam) {
        if (TextUtils.equals(systemRequestParams.getSystemParams(), systemParam.getKey())) {
            isSame.set(true);
            LogUtil2.info(TAG, "initLocalSystemParams: same -- key = "
                    + systemRequestParams.getSystemParams() + " status = " + systemParam.getStatus());
            boolean flag =
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemRequestParams.isWhite()
                            : !systemRequestParams.isWhite();
            PreferenceUtils.writeBoolean(systemRequestParams.getSystemParams(), flag);

            // Each setter below receives the value only when the status is "1" and null otherwise,
            // and checks the key itself. The keys they test are all distinct, so at most one of
            // them writes anything for a given param.
            setThemeSupportPreviewValues(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setThemeICPInfo(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setAiMulRecommendSwitch(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setDeeplinkWhiteList(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setGatherIntervalValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setFlingVelocityFactor(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setForbidIconCustomListValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setSpriteApplyHitopIdList(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setOpenMemberSelection(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setMagicBabySupportOnlineValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            // 首页是否展示红点
            setRedpointSupportOnlineValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            // ai创作 展示隐藏
            setAICreationSwitch(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setRankCategorySortValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setFreeClaimShowValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setVipRemindTabs(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setVipRemindFrequency(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setThemeCardUpdateFrequency(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setHotRankShowValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);
            setHotRankDetailValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setRingtoneSettingButtonText(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);
            setOverSeaAdRule(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);
            setLockScreenGuideValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);
            setNightModeChangeCache(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setTrialArrivedPopValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            setTrialArrivedTimeOutValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);
            setSpatialPhotoEnable(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            // 资源提供商开关
            setThemeProviderSupport(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);

            // 资源刷新
            setResourceRefreshValue(systemParam.getKey(),
                    TextUtils.equals(PARAM_STATUS, systemParam.getStatus()) ? systemParam.getValue()
                            : null);
        }
    }

    /**
     * AgreeRepo receives 2 for a successful response and 1 otherwise, before anything is emitted.
     * Success and list emptiness are judged separately, so a successful response with an empty
     * list records 2 yet still reaches the callback as null.
     */
    private static void checkSupportOnline(ObservableEmitter<List<SystemParam>> emitter)
            throws Exception {
        LogUtil2.info(TAG, "isSupportOnline start check");
        String sign = OnlineConfigData.INSTANCE.requestSign();
        GetSystemParamRspBean systemParamRspBean = NetHelper.INSTANCE.getSystemParam(
                buildParamsRequest(sign, new String[]{SUPPORT_ONLINE_KEY_PREFIX, SUPPORT_ONLINE_KEY}),
                null, Const.Cache.NET);
        if (systemParamRspBean != null && systemParamRspBean.isSuccess()) {
            AgreeRepo.checkOnlineThisTime(2);
        } else {
            AgreeRepo.checkOnlineThisTime(1);
        }
        if (systemParamRspBean != null && !CollectionUtils.isEmpty(systemParamRspBean.getList())) {
            LogUtil2.info(TAG, "isSupportOnline check");
            emitter.onNext(systemParamRspBean.getList());
        } else {
            LogUtil2.info(TAG, "isSupportOnline NO");
            emitter.onError(new Throwable("getSystemParamRspBean is Empty"));
        }
        emitter.onComplete();
    }

    private static void notifySupportOnline(
            ParamPreparedCallback cb, List systemParamList) throws Exception {
        if (cb != null) {
            cb.onParamPrepared(systemParamList);
        }
    }

    /**
     * Logs the cause with a message prefix and then hands null to the callback, as
     * notifyAllSystemParamsError does.
     */
    private static void notifySupportOnlineError(ParamPreparedCallback cb, Throwable throwable) throws Exception {
        MiscHelper.logThrowable(throwable, new StringBuilder("isSupportOnline start check causeException : "), TAG);
        if (cb != null) {
            cb.onParamPrepared(null);
        }
    }

    /**
     * Asks for three keys. The third pair uses NIGHT_MODE_CHANGE_KEY as its prefix, while the
     * first two use SUPPORT_ONLINE_KEY_PREFIX.
     */
    private static void requestDismissThemeTitle(ObservableEmitter<List<SystemParam>> emitter)
            throws Exception {
        String sign = OnlineConfigData.INSTANCE.requestSign();
        GetSystemParamRspBean systemParamRspBean =
                NetHelper.INSTANCE.getSystemParam(buildParamsRequest(sign,
                        new String[]{SUPPORT_ONLINE_KEY_PREFIX, THEME_DEFAULT_TITLE},
                        new String[]{SUPPORT_ONLINE_KEY_PREFIX, SHOW_DISMISS_NAME_PRICE},
                        new String[]{NIGHT_MODE_CHANGE_KEY, NIGHT_MODE_CHANGE_CACHE}),
                        null, Const.Cache.NET);
        if (systemParamRspBean != null && systemParamRspBean.isSuccess()) {
            emitter.onNext(systemParamRspBean.getList());
        } else {
            emitter.onError(new Throwable("getDismissThemeTitle is fail"));
        }
        emitter.onComplete();
    }

    /**
     * Writes true only when the param is the country-support key and its status is "1". A param
     * with any other key writes false.
     */
    private static void writeSupportOnlineFlag(SystemParam systemParam) {
        PreferenceUtils.writeBoolean(SUPPORT_ONLINE_KEY,
                TextUtils.equals(systemParam.getKey(), SUPPORT_ONLINE_KEY)
                        && TextUtils.equals(PARAM_STATUS, systemParam.getStatus()));
    }

    /**
     * Each vararg array is read as {prefix, key}, and addKeyParam silently drops arrays of any
     * other length. For example, {"a"} or {"a","b","c"} add nothing, so a call holding only such
     * arrays produces an entry with an empty key list. A null varargs array returns null instead
     * of an entry.
     */
    public static GetSystemParamsEntry buildParamsRequest(String sign, @NotNull String[]... keyParams) {
        if (keyParams == null) {
            return null;
        }
        List<KeyParamListBean> systemParamRequestList = new ArrayList<>();
        Arrays.stream(keyParams).forEach(keyParam -> addKeyParam(keyParam, systemParamRequestList));
        GetSystemParamsEntry systemParamsEntry = new GetSystemParamsEntry();
        systemParamsEntry.setKeyParamList(systemParamRequestList);
        systemParamsEntry.setSign(sign);
        systemParamsEntry.setDeviceType(MobileInfo.getDeviceName());
        String countryCode = AccountManager.INSTANCE.getServiceCountryCode();
        systemParamsEntry.setCountry(
                TextUtils.isEmpty(countryCode) ? MobileInfo.getAccountIsoCodeOrIsoCode() : countryCode);
        return systemParamsEntry;
    }

    /**
     * Same request shape as buildParamsRequest, built from pairs: first is the prefix and second
     * is the key. No length filter is needed because a Pair always has both parts. An empty list
     * returns null rather than an entry with no keys.
     */
    public static GetSystemParamsEntry buildParamsRequest2(String sign,
            @NotNull List<Pair<String, String>> keyParams) {
        if (keyParams.isEmpty()) {
            return null;
        }
        List<KeyParamListBean> systemParamRequestList = new ArrayList<>();
        keyParams.forEach(keyParam -> addPairKeyParam(systemParamRequestList, keyParam));
        GetSystemParamsEntry systemParamsEntry = new GetSystemParamsEntry();
        systemParamsEntry.setKeyParamList(systemParamRequestList);
        systemParamsEntry.setSign(sign);
        systemParamsEntry.setDeviceType(MobileInfo.getDeviceName());
        String countryCode = AccountManager.INSTANCE.getServiceCountryCode();
        systemParamsEntry.setCountry(
                TextUtils.isEmpty(countryCode) ? MobileInfo.getAccountIsoCodeOrIsoCode() : countryCode);
        return systemParamsEntry;
    }

    /**
     * Index 0 goes to the prefix and index 1 to the key; the order must match how the callers
     * build their arrays.
     */
    private static void addKeyParam(String[] keyParam, List<KeyParamListBean> systemParamRequestList) {
        if (keyParam.length == 2) {
            KeyParamListBean listBean = new KeyParamListBean();
            listBean.setKeyPrefix(keyParam[0]);
            listBean.setKey(keyParam[1]);
            systemParamRequestList.add(listBean);
        }
    }

    private static void addPairKeyParam(List<KeyParamListBean> systemParamRequestList, Pair<String, String> keyParam) {
        KeyParamListBean listBean = new KeyParamListBean();
        listBean.setKeyPrefix(keyParam.getFirst());
        listBean.setKey(keyParam.getSecond());
        systemParamRequestList.add(listBean);
    }

    private static void reportDismissThemeTitleError(Throwable throwable) throws Exception {
        LogUtil2.error(TAG, "Error in getDismissThemeTitle", throwable);
    }

    /**
     * All three values start as "" and take the param's value only when its status is "1". A param
     * that is missing or switched off therefore resets its consumer to "". An empty list resets
     * all three. Unlike setNightModeChangeCache, which gets null when switched off, the night-mode
     * cache here receives "".
     */
    private static void setDismissThemeTitles(List<SystemParam> systemParamList)
            throws Exception {
        if (!CollectionUtils.isEmpty(systemParamList)) {
            String defaultTitle = "";
            String showInfo = "";
            String nightModeChangeCache = "";
            for (SystemParam systemParam : systemParamList) {
                if (systemParam.getKey().equals(THEME_DEFAULT_TITLE)) {
                    defaultTitle = TextUtils.equals(PARAM_STATUS, systemParam.getStatus())
                            ? systemParam.getValue() : "";
                } else if (systemParam.getKey().equals(SHOW_DISMISS_NAME_PRICE)) {
                    showInfo = TextUtils.equals(PARAM_STATUS, systemParam.getStatus())
                            ? systemParam.getValue() : "";
                } else if (systemParam.getKey().equals(NIGHT_MODE_CHANGE_CACHE)) {
                    nightModeChangeCache = TextUtils.equals(PARAM_STATUS, systemParam.getStatus())
                            ? systemParam.getValue() : "";
                }
            }
            ThemeTitleUtils.setThemeTitle(defaultTitle);
            ThemeShowInfoUtils.setShowInfo(showInfo);
            NightModeUtils.setNightModeChangeCache(nightModeChangeCache);
        } else {
            LogUtil2.info(TAG, "getDismissThemeTitle is Empty");
            ThemeTitleUtils.setThemeTitle("");
            ThemeShowInfoUtils.setShowInfo("");
            NightModeUtils.setNightModeChangeCache("");
        }
    }

    /**
     * Matches THEME_SUPPORT_PREVIEW_ICONS but stores under THEME_SUPPORT_PREVIEW_VALUES, passing
     * whatever arrives, including null from the no-match and switched-off paths.
     */
    private void setThemeSupportPreviewValues(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, THEME_SUPPORT_PREVIEW_ICONS)) {
            PreferenceUtils.writeString(THEME_SUPPORT_PREVIEW_VALUES, value);
        }
    }

    /**
     * Stores the raw value under the same key it matched, or null when the param's status is not
     * "1".
     */
    private void setThemeICPInfo(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, THEME_ICP_INFO)) {
            PreferenceUtils.writeString(THEME_ICP_INFO, value);
        }
    }

    /**
     * Stores true only for the value "1". A switched-off param arrives as null and stores false;
     * the key and value are logged first.
     */
    private void setAiMulRecommendSwitch(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, AI_MUL_RECOMMEND_SWITCH)) {
            DispatchAdapter.logFiveParts("setAiMulRecommendSwitch ", key, ", ", value, TAG);
            PreferenceUtils.writeBoolean(AI_MUL_RECOMMEND_SWITCH, AI_MUL_RECOMMEND_SWITCH_SUPPORT.equals(value));
        }
    }

    /**
     * Refreshes LinkSecurityHelper's in-memory list before persisting the raw string, so both hold
     * the same value, null included when switched off.
     */
    private void setDeeplinkWhiteList(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, DEEPLINK_WHITE_LIST)) {
            LinkSecurityHelper.refreshWhiteList(value);
            PreferenceUtils.writeString(DEEPLINK_WHITE_LIST_VALUE, value);
        }
    }

    /**
     * Stores the raw interval string; no numeric check is made here.
     */
    private void setGatherIntervalValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, GATHER_INTERVAL)) {
            PreferenceUtils.writeString(GATHER_INTERVAL_VALUE, value);
        }
    }

    /**
     * Stores the factor as a raw string; parsing is left to whoever reads GATHER_INTERVAL_VALUE's
     * sibling key FLING_VELOCITY_FACTOR_VALUE.
     */
    private void setFlingVelocityFactor(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, FLING_VELOCITY_FACTOR)) {
            PreferenceUtils.writeString(FLING_VELOCITY_FACTOR_VALUE, value);
        }
    }

    /**
     * Stores the raw list string under a separate value key, or null when switched off.
     */
    private void setForbidIconCustomListValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, FORBID_ICON_CUSTOM_LIST)) {
            PreferenceUtils.writeString(FORBID_ICON_CUSTOM_LIST_VALUE, value);
        }
    }

    /**
     * Stores true only when the value itself is "1". A switched-off param arrives as null and
     * stores false.
     */
    private void setSpatialPhotoEnable(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, SPATIAL_PHOTO_ENABLE)) {
            PreferenceUtils.writeBoolean(SPATIAL_PHOTO_ENABLE_VALUE, PARAM_STATUS.equals(value));
        }
    }

    /**
     * Same rule as setSpatialPhotoEnable: true only for the value "1", so a switched-off param
     * stores false.
     */
    private void setFreeClaimShowValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, FREE_CLAIM_SHOW)) {
            PreferenceUtils.writeBoolean(FREE_CLAIM_SHOW_VALUE, PARAM_STATUS.equals(value));
        }
    }

    /**
     * Expects a JSON object with a string field menuId; for example {"menuId":"42"} stores "42".
     * Malformed JSON or a missing field throws inside the try and removes the stored entry, the
     * same outcome as an empty or null value.
     */
    private void setHotRankShowValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, HOT_RANK_SHOW)) {
            if (!TextUtils.isEmpty(value)) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    String strMenuid = jsonObject.getString("menuId");
                    PreferenceUtils.writeString(HOT_RANK_SHOW_VALUE, strMenuid);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "setHotRankShowValue err: " + e.getMessage());
                    PreferenceUtils.removeKey(HOT_RANK_SHOW_VALUE, "themename");
                }
            } else {
                PreferenceUtils.removeKey(HOT_RANK_SHOW_VALUE, "themename");
            }
        }
    }

    /**
     * An empty or null value stores false; otherwise the value stores true only if it is "1", so
     * "2" gives false.
     */
    private void setHotRankDetailValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, HOT_RANK_SHOW_DETAIL)) {
            DispatchAdapter.logFiveParts("setHotRankDetailValue ", key, ", ", value, TAG);
            if (!TextUtils.isEmpty(value)) {
                PreferenceUtils.writeBoolean(HOT_RANK_SHOW_DETAIL_VALUE, PARAM_STATUS.equals(value));
            } else {
                PreferenceUtils.writeBoolean(HOT_RANK_SHOW_DETAIL_VALUE, false);
            }
        }
    }

    /**
     * Parses the value into AICreationDto and stores its show/hide flag. If GsonUtils yields null,
     * the method returns without writing, so the earlier flag stays. A parse exception or an empty
     * value stores false instead.
     */
    private void setAICreationSwitch(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, AICREATION_SHOWORHIDE_CONFIG)) {
            DispatchAdapter.logFiveParts("setAICreationSwitch ", key, ", ", value, TAG);
            if (!TextUtils.isEmpty(value)) {
                try {
                    AICreationDto dto = GsonUtils.fromJson(value, AICreationDto.class);
                    if (dto == null) {
                        return;
                    }
                    PreferenceUtils.writeBoolean(AICREATION_SHOWORHIDE_CONFIG, dto.getAiShowOrHide());
                } catch (Exception e) {
                    PreferenceUtils.writeBoolean(AICREATION_SHOWORHIDE_CONFIG, false);
                }
            } else {
                PreferenceUtils.writeBoolean(AICREATION_SHOWORHIDE_CONFIG, false);
            }
        }
    }

    /**
     * Always passes false; no remote param feeds this switch.
     */
    private void setListTrialSupport() {
        TrialBuyHandler.getInstance().setListTrialSupport(false);
    }

    /**
     * True only for MEMBER_SELECTION_SWITCH_SUPPORT ("1"); null from a switched-off param stores
     * false.
     */
    private void setOpenMemberSelection(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, MEMBER_SELECTION)) {
            PreferenceUtils.writeBoolean(MEMBER_SELECTION, MEMBER_SELECTION_SWITCH_SUPPORT.equals(value));
        }
    }

    /**
     * True only for the value "1", stored under the same key the param was matched by.
     */
    private void setMagicBabySupportOnlineValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, MAGIC_BABY_SUPPORT_ONLINE_KEY)) {
            PreferenceUtils.writeBoolean(MAGIC_BABY_SUPPORT_ONLINE_KEY, MAGIC_BABY_SUPPORT_ONLINE_VALUE.equals(value));
        }
    }

    /**
     * Stores the raw tab string under its own key; parsing is left to the readers.
     */
    private void setVipRemindTabs(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, VIP_REMIND_TABS)) {
            PreferenceUtils.writeString(VIP_REMIND_TABS, value);
        }
    }

    /**
     * Stores the raw frequency string unparsed, or null when switched off.
     */
    private void setVipRemindFrequency(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, VIP_REMIND_FREQUENCY)) {
            PreferenceUtils.writeString(VIP_REMIND_FREQUENCY, value);
        }
    }

    /**
     * Also called with null from the no-match path in applyLocalSystemParams, which clears the
     * stored value when RESOURCE_REFRESH was not returned.
     */
    private void setResourceRefreshValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, RESOURCE_REFRESH)) {
            PreferenceUtils.writeString(RESOURCE_REFRESH_VALUE, value);
        }
    }

    /**
     * Stores the interval as a raw string under the matched key.
     */
    private void setThemeCardUpdateFrequency(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, THEME_CARD_CONTENT_UPDATE_INTERVAL)) {
            PreferenceUtils.writeString(THEME_CARD_CONTENT_UPDATE_INTERVAL, value);
        }
    }

    /**
     * Persists the flag and passes the same boolean to LocalRedPointHelper, so the stored and
     * in-memory red-point states agree.
     */
    private void setRedpointSupportOnlineValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, REDPPINT_SUPPORT_ONLINE_KEY)) {
            PreferenceUtils.writeBoolean(REDPPINT_SUPPORT_ONLINE_KEY, REDPPINT_SUPPORT_ONLINE_VALUE.equals(value));
            LocalRedPointHelper.onChangeOnlineStatus(REDPPINT_SUPPORT_ONLINE_VALUE.equals(value));
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input, and both fall
     * back to 1. For example, "3" stores 3, while a switched-off param (null) or "x" stores 1.
     */
    private void setRankCategorySortValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, MERGE_SORT_POSITION)) {
            try {
                PreferenceUtils.writeInt(MERGE_SORT_POSITION_VALUE, Integer.parseInt(value));
            } catch (NumberFormatException exception) {
                PreferenceUtils.writeInt(MERGE_SORT_POSITION_VALUE, 1);
            }
        }
    }

    /**
     * Stores the raw button text; null when switched off.
     */
    private void setRingtoneSettingButtonText(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, RINGTONE_SETTING_BUTTON_TEXT)) {
            PreferenceUtils.writeString(RINGTONE_SETTING_BUTTON_TEXT, value);
        }
    }

    /**
     * An empty or null value returns before anything changes, so the previously stored rule and
     * the ad strategy's cache both survive. Otherwise the cache is reset before the new rule is
     * written, so the next read sees the new rule.
     */
    private void setOverSeaAdRule(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, OVERSEA_AD_RULE_CONFIG)) {
            DispatchAdapter.logFiveParts("setOverSeaAdRule ", key, ", ", value, TAG);
            if (TextUtils.isEmpty(value)) {
                return;
            }
            AdStrategy.INSTANCE.resetOverAdRuleCache();
            PreferenceUtils.writeString(OVERSEA_AD_RULE_CONFIG, value);
        }
    }

    /**
     * Matches GUIDE_CONDITION and stores under LOCK_SCREEN_GUIDE_CONFIG. It tests the value, not
     * the key, for emptiness, so a switched-off param (null) leaves the previously stored guide
     * value unchanged.
     */
    private void setLockScreenGuideValue(String key, String value) {
        if (!TextUtils.isEmpty(value) && TextUtils.equals(key, GUIDE_CONDITION)) {
            PreferenceUtils.writeString(LOCK_SCREEN_GUIDE_CONFIG, value);
        }
    }

    /**
     * Has no empty-key check; TextUtils.equals treats null as unequal. The value passes straight
     * through, null when the status is not "1".
     */
    private void setNightModeChangeCache(String key, String value) {
        if (TextUtils.equals(key, NIGHT_MODE_CHANGE_CACHE)) {
            NightModeUtils.setNightModeChangeCache(value);
        }
    }

    /**
     * Stores the raw value under VIP_TRIAL_ARRIVED_POP_VALUE rather than under the matched key.
     */
    private void setTrialArrivedPopValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, VIP_TRIAL_ARRIVED_POP_CONFIG)) {
            PreferenceUtils.writeString(VIP_TRIAL_ARRIVED_POP_VALUE, value);
        }
    }

    /**
     * Stores the raw timeout string unparsed under its value key.
     */
    private void setTrialArrivedTimeOutValue(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, VIP_TRIAL_ARRIVED_TIME_OUT_CONFIG)) {
            PreferenceUtils.writeString(VIP_TRIAL_ARRIVED_TIME_OUT_VALUE, value);
        }
    }

    /**
     * Stores true only for the value "1", so both a switched-off status and any other value store
     * false.
     */
    private void setThemeProviderSupport(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, THEME_PROVIDER_SWITCH_SUPPORT)) {
            // value is null when the switch status is off
            PreferenceUtils.writeBoolean(THEME_PROVIDER_SWITCH_SUPPORT, PARAM_STATUS.equals(value));
        }
    }

    /**
     * Stores the raw value under SPRITE_APPLY_NOTICE_VALUE; null when the param is switched off.
     */
    private void setSpriteApplyHitopIdList(String key, String value) {
        if (!TextUtils.isEmpty(key) && TextUtils.equals(key, SPRITE_APPLY_NOTICE)) {
            PreferenceUtils.writeString(SPRITE_APPLY_NOTICE_VALUE, value);
        }
    }
}
