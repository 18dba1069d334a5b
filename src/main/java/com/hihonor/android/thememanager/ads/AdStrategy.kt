/*
 * Decides whether cold-start splash, hot-start splash, home page and detail page ads may be shown,
 * and keeps the counters and configs those decisions rest on. Server ad rules become SplashConfig
 * and HotSplashConfig objects held in memory under mLock and mirrored as JSON in PreferenceUtils,
 * so they survive restarts and are reloaded by init or lazily on first read. Each launch bumps a
 * counter through updateSplashTimes or updateHotSplashTimes. The isNeedShow methods compare that
 * counter with a target derived from the last shown round and the configured interval, and the
 * update…ShowRecord methods record the round once an ad is shown. Cold counters reset when the
 * last stamped time falls on another day, and hot counters reset when the stored yyyyMMdd value
 * changes. An account change resets both, clears cached ads and refetches the rules in the
 * background.
 */
package com.hihonor.android.thememanager.ads

import android.text.TextUtils
import unnamed.LogConcatHelper
import com.hihonor.android.arch.utils.MagicVersionUtils
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.account.AccountObserver
import com.hihonor.android.thememanager.ads.cache.CpDetailAdCacheManager
import com.hihonor.android.thememanager.ads.cache.DetailAdConfigCacheManager
import com.hihonor.android.thememanager.ads.cache.GoogleDetailAdCacheManager
import com.hihonor.android.thememanager.ads.data.AdRuleResponse
import com.hihonor.android.thememanager.ads.data.HotSplashConfig
import com.hihonor.android.thememanager.ads.data.SplashConfig
import com.hihonor.android.thememanager.ads.loader.OverseaInterstitialAdLoader
import com.hihonor.android.thememanager.ads.oversea.AdStrategyFactory
import com.hihonor.android.thememanager.ads.oversea.CpAdStrategy
import com.hihonor.android.thememanager.ads.oversea.CpBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.ads.oversea.GoogleBannerAdCachePool
import com.hihonor.android.thememanager.ads.oversea.NativeAdStrategy
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleInterstitialAdLoader
import com.hihonor.android.thememanager.ads.overseaLoader.GoogleOpenAdLoader
import com.hihonor.android.thememanager.aimagic.entity.domain.OverSeaADRuleData
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.logic.HotStartPage.HotStartCoordinator
import com.hihonor.android.thememanager.utils.GsonUtils
import java.util.Calendar
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.CodeSwitchAdapter
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.MiscHelper
import unnamed.PreferenceUtils
import com.blankj.utilcode.util.ProcessUtils
import unnamed.StartupTracker
import unnamed.VipOrderPayManager

/**
 * 广告展示策略管理类
 */
object AdStrategy {
    private const val TAG = "AdStrategy"

    /**
     * 系统参数存储-冷启动广告间隔
     */
    private const val SP_SPLASH_TIMES = "splash_times"

    /**
     * 系统参数存储-上次冷启动广告间隔
     */
    private const val SP_LAST_SHOW_AD_SPLASH_TIMES = "last_show_ad_splash_times"

    /**
     * 系统参数存储-上次发出冷启动广告请求时间
     */
    private const val SP_LAST_SHOW_SPLASH_TIME = "last_show_splash_time"

    /**
     * 系统参数存储-冷启动广告配置
     */
    private const val SP_SPLASH_AD_CONFIG = "splash_ad_config"

    /**
     * 系统参数存储-冷启动timeout
     */
    private const val SP_SPLASH_AD_TIMEOUT = "splash_ad_timeout"

    /**
     * 系统参数存储-热启动广告间隔
     */
    private const val SP_HOTSPLASH_TIMES = "hotsplash_times"

    /**
     * 系统参数存储-上次热启动广告间隔
     */
    private const val SP_LAST_SHOW_AD_HOTSPLASH_TIMES = "last_show_ad_hotsplash_times"

    /**
     * 系统参数存储-上次发出热启动广告请求时间
     */
    private const val SP_LAST_SHOW_HOTSPLASH_TIME = "last_show_hotsplash_time"

    /**
     * 系统参数存储-热启动广告配置
     */
    private const val SP_SPLASH_HOT_AD_CONFIG = "splash_hot_ad_config"

    /**
     * 系统参数存储-热启动timeout
     */
    private const val SP_SPLASH_HOT_AD_TIMEOUT = "splash_hot_ad_timeout"
    /**
     * Preference key holding the oversea native ad rule JSON read by initOverSeaADRuleLocalConfig;
     * nothing in this object writes it.
     */
    private const val SP_OVERSEA_AD_RULE_CONFIG = "OVERSEA_AD_RULE_CONFIG"

    /**
     * 系统参数存储-热启动广告今日曝光次数
     */
    private const val SP_HOTSPLASH_EXPOSURE_COUNT = "hotsplash_exposure_count"

    /**
     * 系统参数存储-计数对应的日期(yyyyMMdd)，跨天判断用
     */
    private const val SP_HOTSPLASH_DAY = "hotsplash_day"

    /**
     * 系统参数存储-账号变化导致热广配置失效
     */
    private const val SP_HOT_AD_INVALID_BY_ACCOUNT = "hot_ad_invalid_by_account"

    /**
     * 系统参数存储-冷启后热启广告配置已预拉取
     */
    private const val SP_HOT_PREFETCH_DONE = "hot_prefetch_done"

    /**
     * In-memory copy of the oversea rule, filled lazily by the overSeaAdRuleLocalConfig getter and
     * cleared by resetOverAdRuleCache so the next read goes back to preferences.
     */
    private var mOverseaAdRule: OverSeaADRuleData? = null

    /**
     * 冷启广告配置
     */
    private var mLocalSplashConfig: SplashConfig? = null

    /**
     * 热启广告配置
     */
    private var mLocalHotSplashConfig: HotSplashConfig? = null

    /**
     * 同步对象
     */
    private var mLock = Any()

    /**
     * 账号切换，请求广告信息
     */
    private var mAccountObserver: AccountObserver = object : AccountObserver {
        // Only a real change of user triggers a reset: the stored account_user_id is compared
        // ignoring case, and two null IDs count as equal, so a repeated login of the same user
        // keeps counters and cached ads.
        override fun onLoginSuccess(
            accountName: String?,
            userId: String?,
            token: String?,
            deviceType: String?,
            siteId: Int
        ) {
            val oldUserId = PreferenceUtils.readStringWithDefault("account_user_id", null)
            if (!oldUserId.equals(userId, ignoreCase = true)) {
                LogConcatHelper.log("onAccountChanged:", oldUserId, ":", userId, TAG)
                onAccountChanged(userId)
            }
        }

        // Logging out always resets, with a null user ID stored as the new account.
        override fun onLoginOut(accountName: String?) {
            LogUtil2.info(TAG, "onLoginOut")
            onAccountChanged(null)
        }

        override fun onLoginError(error: Int) {
        }

        override fun onLoginRetry() {
        }
    }
    /**
     * When a VIP payment finishes, the cold splash rule is requested again, whatever resultCode
     * and result report.
     */
    private var mVipPayListener: VipOrderPayManager.VipPayListener = object : VipOrderPayManager.VipPayListener {
        override fun onVipPayFaile(faileCode: Int) {
        }

        override fun onVipPayedFinish(resultCode: Int, result: Boolean) {
            LogUtil2.info(TAG, "onVipPayedFinish")
            getAdvertisementRule()
        }
    }

    private var isAdConfigReady = false
    /**
     * Request source created on first use; every rule fetch in this object goes through this
     * single instance.
     */
    internal val mAdSource: AdsRequestSource by lazy { createAdsRequestSource() }
    private fun createAdsRequestSource(): AdsRequestSource {
        return AdsRequestSource()
    }

    /**
     * 获取AD区域ID
     *
     * @return AD区域ID
     */
    @JvmStatic
    fun getCountryAreaGroupId(): String? {
        // Reads only the in-memory cold config, which init loads from preferences; before init or
        // after an account change it is null until a new config is stored, so null is returned.
        val adsConfig = getSplashLocalConfig()
        return if (adsConfig?.countryAreaGroupId != null) {
            adsConfig.countryAreaGroupId
        } else {
            LogUtil2.warn(TAG, "countryAreaGroupId is null")
            null
        }
    }

    /**
     * 获取热启动AD区域ID
     *
     * @return 热启动AD区域ID
     */
    @JvmStatic
    fun getHotCountryAreaGroupId(): String? {
        // Unlike the cold variant, this read can load the hot config from preferences when memory
        // is empty.
        val adsConfig = getSplashHotAdLocalConfig()
        return if (adsConfig?.countryAreaGroupId != null) {
            adsConfig.countryAreaGroupId
        } else {
            LogUtil2.warn(TAG, "countryAreaGroupId is null")
            null
        }
    }

    /**
     * 初始化,把开屏广告配置拉到
     */
    fun init() {
        // Outside the main process the cold config is not loaded here and no account or payment
        // listener is registered.
        if (!ProcessUtils.isMainProcess()) {
            LogUtil2.info(TAG, "not main process")
            return
        }
        initLocalSplashConfig()
        AccountManager.registerAccountObserver(mAccountObserver)
        VipOrderPayManager.getInstance().registerOnVipPayListener(mVipPayListener)
    }

    /**
     * 热启动时处理：跨天重置计数，清除账号切换导致的失效标记
     */
    fun onHotStart() {
        if (!ProcessUtils.isMainProcess()) {
            LogUtil2.info(TAG, "onHotStart not main process")
            return
        }
        // Day rollover is checked first so the exposure count and round counters are already zero
        // for the first hot-ad decision of a new day.
        checkHotSplashSameDay()
        // The flag set by onAccountChanged is read only here and cleared on the next hot start.
        if (PreferenceUtils.getBoolean(SP_HOT_AD_INVALID_BY_ACCOUNT, false)) {
            LogUtil2.info(TAG, "hot splash config invalid by account change")
            PreferenceUtils.writeBoolean(SP_HOT_AD_INVALID_BY_ACCOUNT, false)
        }
        LogUtil2.info(TAG, "onHotStart begin")
    }

    /**
     * 获取需要请求当前开屏广告的真正数字
     *
     * @return 需要请求当前开屏广告的真正数字
     */
    private fun getNeedSplashTimes(): Int {
        // Target launch count for the next cold ad: adStartIndex (default 1) while no show is
        // recorded, else last shown round plus interval plus one. With adStartIndex 3 and interval
        // 2, the first ad needs launch 3; once round 3 is recorded, the next needs 3 + 2 + 1 = 6.
        synchronized(mLock) {
            val interval = mLocalSplashConfig?.adStartIndex ?: 1
            val show_splash_interval = mLocalSplashConfig?.interval ?: 0
            val last_show_times = PreferenceUtils.getInt(SP_LAST_SHOW_AD_SPLASH_TIMES, 0)
            val curren_play_times = PreferenceUtils.getInt(SP_SPLASH_TIMES, 0)
            return if (last_show_times != 0) {
                last_show_times + show_splash_interval + 1
            } else {
                interval
            }
        }
    }

    /**
     * 获取需要请求当前热启开屏广告的真正数字
     *
     * @return 需要请求当前热启开屏广告的真正数字
     */
    private fun getNeedHotSplashTimes(): Int {
        // Same rule for hot starts, but the first target is fixed at 1 with no start index: with
        // hotAdInterval 2 and a show recorded at round 1, the next target is 4.
        synchronized(mLock) {
            val show_hot_splash_interval = mLocalHotSplashConfig?.hotAdInterval ?: 0
            val last_show_times = PreferenceUtils.getInt(SP_LAST_SHOW_AD_HOTSPLASH_TIMES, 0)
            return if (last_show_times != 0) {
                last_show_times + show_hot_splash_interval + 1
            } else {
                1
            }
        }
    }

    /**
     * 判断是否允许开屏广告
     *
     * @return 是否允许开屏广告
     */
    fun isNeedShowSplashAd(
        isNormalProcess: Boolean = true,
        splashConfig: SplashConfig?
    ): Boolean {
        // Gates shared by every isNeedShow method, in this order: minors, Europe without consent
        // from EuropeCmpManager, then the in-app global switch.
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "splash ad blocked: europe minor")
            return false
        }

        // 欧洲未获UMP授权，不请求广告
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "splash ad blocked: UMP not consented")
            return false
        }

        // 检查应用内总开关
        if (!isGlobalAdSwitchEnable()) {
            LogUtil2.info(TAG, "ad global switch closed")
            return false
        }
        // In China the cold ad is considered even when coldSwitch is false; elsewhere a non-null
        // config whose coldSwitch is not false is required. A null config still ends in false
        // inside the lock, and adSwitch false blocks in both regions.
        if (GrsHelper.isChina() || (splashConfig != null && splashConfig.coldSwitch != false)) {
            synchronized(mLock) {
                val splashConfig = splashConfig ?: run {
                    LogUtil2.info(TAG, "splash ad switch closed")
                    return false
                }
                if (splashConfig.adSwitch == false) {
                    LogUtil2.info(TAG, "splash ad switch closed")
                    return false
                }
            }
            // Non-normal launches skip the round check and need only the switches.
            if (isNormalProcess) {
                val defaultTimes = 1
                // Defaults to 1 when never written, while updateSplashTimes counts up from 0.
                val currentTimes = PreferenceUtils.getInt(SP_SPLASH_TIMES, defaultTimes)
                LogHelper.logWithInt(currentTimes, "currentSplashTimes:", TAG)
                val needTimes = getNeedSplashTimes()
                LogHelper.logWithInt(needTimes, "needSplashTimes:", TAG)
                // A missed round is realigned. With target 6 and current 7, 6 is stored as the
                // last shown round and the target becomes 9, so the ad waits for launch 9 instead
                // of never matching 6 again before the day resets.
                if (currentTimes > needTimes) {
                    PreferenceUtils.writeInt(SP_LAST_SHOW_AD_SPLASH_TIMES, needTimes)
                }
                val needSplashTimes = getNeedSplashTimes()
                // Only an exact match shows the ad; launches between targets return false.
                if (currentTimes != needSplashTimes) {
                    MiscHelper.logInts("splash ad interval not meet:", currentTimes, ":", needSplashTimes, TAG)
                    return false
                }
            }
            LogUtil2.info(TAG, "can show splash ad")
            return true
        }
        return false
    }

    /**
     * 判断是否允许热启开屏广告
     *
     * @return 是否允许热启开屏广告
     */
    fun isNeedShowHotSplashAd(
        isNormalProcess: Boolean = true,
        hotsplashConfig: HotSplashConfig?
    ): Boolean {
        // Same three gates as the cold check, in the same order.
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "hot splash ad blocked: europe minor")
            return false
        }

        // 欧洲未获UMP授权，不请求广告
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "hot splash ad blocked: UMP not consented")
            return false
        }

        // 检查应用内总开关
        if (!isGlobalAdSwitchEnable()) {
            LogUtil2.info(TAG, "ad global switch closed")
            return false
        }
        // isBlockedByStartupScene returns true when the scene allows the ad, so its negation here
        // blocks. A null config or hotadSwitch false also blocks, while a null hotadSwitch does
        // not.
        synchronized(mLock) {
            // 若返回热启广告配置为null or SWITCH 关闭情况下
            if (hotsplashConfig == null || hotsplashConfig.hotadSwitch == false ||
                !isBlockedByStartupScene(hotsplashConfig)
            ) {
                LogUtil2.info(TAG, "hotsplash ad switch closed")
                return false
            }
        }

        /**
         * 新增：上一次冷热启状态判断
         */
        if (HotStartCoordinator.getLastStarMode() == "1") {
            // Reached when HotStartCoordinator reports "1" as the last start mode: the ad is
            // allowed without the daily exposure cap or the round check below.
            LogUtil2.info(TAG, "last startmode is cold can show hotsplash ad")
            return true
        }

        // 检查今日曝光上限
        val maxExposure = hotsplashConfig?.hotMaxExposureNum ?: 0
        // A cap of 0 or a missing hotMaxExposureNum means no daily limit. Otherwise the count kept
        // by updateHotSplashExposureCount, zeroed at day change, must stay below it: cap 3 allows
        // counts 0 to 2.
        if (maxExposure > 0) {
            val exposureCount = PreferenceUtils.getInt(SP_HOTSPLASH_EXPOSURE_COUNT, 0)
            MiscHelper.logInts("hotSplash exposure check: current=", exposureCount, ", max=", maxExposure, TAG)
            if (exposureCount >= maxExposure) {
                LogUtil2.info(TAG, "hotSplash max exposure reached, skip")
                return false
            }
        }

        if (isNormalProcess) {
            val defaultTimes = 1
            // Defaults to 1 when never written, which matches the first hot target of 1.
            val currentTimes = PreferenceUtils.getInt(SP_HOTSPLASH_TIMES, defaultTimes)
            val needTimes = getNeedHotSplashTimes()
            MiscHelper.logInts("hotSplash check: current=", currentTimes, ", need=", needTimes, TAG)

            // On missed rounds the current launch becomes the last shown round, so the new target
            // is current plus interval plus one and this launch returns false for any non-negative
            // interval. With target 4, interval 2 and current 6, the new target is 9.
            if (currentTimes > needTimes) {
                LogUtil2.warn(TAG, "hotSplash round missed, move to next round")
                PreferenceUtils.writeInt(SP_LAST_SHOW_AD_HOTSPLASH_TIMES, currentTimes)
                val updatedNeedTimes = getNeedHotSplashTimes()
                LogHelper.logWithInt(updatedNeedTimes, "hotSplash next round need=", TAG)
                if (currentTimes != updatedNeedTimes) {
                    return false
                }
            }

            // Below target waits; equal to target falls through and allows the ad.
            if (currentTimes < needTimes) {
                return false
            }
        }
        LogUtil2.info(TAG, "can show hotsplash ad")
        return true
    }

    /**
     * 判断热启开屏广告是否被拦截
     *
     * @param hotsplashConfig 开屏广告配置
     * @return 是否被拦截
     */
    fun isHotSplashAdBlocked(hotsplashConfig: HotSplashConfig?): Boolean {
        // Mirrors the switch and scene gates of isNeedShowHotSplashAd with the result inverted,
        // but checks neither start mode, exposure cap nor rounds, so false here does not mean an
        // ad will be shown.
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "hot splash ad blocked: europe minor")
            return true
        }

        // 欧洲未获UMP授权，不请求广告
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "hot splash ad blocked: UMP not consented")
            return true
        }

        // 检查应用内总开关
        if (!isGlobalAdSwitchEnable()) {
            LogUtil2.info(TAG, "ad global switch closed")
            return true
        }
        synchronized(mLock) {
            // 若返回热启广告配置为null or SWITCH 关闭情况下
            if (hotsplashConfig == null || hotsplashConfig.hotadSwitch == false ||
                !isBlockedByStartupScene(hotsplashConfig)
            ) {
                LogUtil2.info(TAG, "hotsplash ad switch closed")
                return true
            }
        }
        return false
    }

    /**
     * 判断首页广告区域是否允许展示
     *
     * @return 是否允许展示
     */
    fun isNeedShowHomePageAd(adSwitch: Boolean?): Boolean {
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "homepage ad blocked: europe minor")
            return false
        }

        // 欧洲未获UMP授权，不请求广告
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "homepage ad blocked: UMP not consented")
            return false
        }

        // 检查应用内总开关
        if (!isGlobalAdSwitchEnable()) {
            LogUtil2.info(TAG, "ad global switch closed")
            return false
        }
        // Only an explicit true allows the ad; a null switch counts as closed.
        if (adSwitch == true) {
            LogUtil2.info(TAG, "can show homepage ad")
            return true
        } else {
            LogUtil2.info(TAG, "homepage ad switch closed")
        }
        return false
    }

    /**
     * 判断详情页广告区域是否允许展示
     *
     * @return 是否允许展示
     */
    fun isNeedShowDetailOverseaAd(adSwitch: Boolean?): Boolean {
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "detailoversea ad blocked: europe minor")
            return false
        }

        // 欧洲未获UMP授权，不请求广告
        if (GrsHelper.getAreaCountryGroup() == Const.AREA.EUROPE && !EuropeCmpManager.canRequestAds()) {
            LogUtil2.info(TAG, "detailoversea ad blocked: UMP not consented")
            return false
        }

        // 检查应用内总开关
        if (!isGlobalAdSwitchEnable()) {
            LogUtil2.info(TAG, "ad global switch closed")
            return false
        }

        // As for the home page, a null switch counts as closed.
        if (adSwitch == true) {
            LogUtil2.info(TAG, "can show detailoversea ad")
            return true
        } else {
            LogUtil2.info(TAG, "detailoversea ad switch closed")
        }
        return false
    }

    /**
     * 根据启动场景判断是否允许热启广告
     *
     * @return true 允许，false 拦截
     */
    private fun isBlockedByStartupScene(hotsplashConfig: HotSplashConfig?): Boolean {
        // osVersionSwitch false turns the scene check off and allows; a null config or null switch
        // goes on to the version and start-package checks.
        if (hotsplashConfig?.osVersionSwitch == false) {
            LogUtil2.info(TAG, "osVersionSwitch=false allow")
            return true
        }
        // Below the OS version tested by MagicVersionUtils the hot ad is blocked whenever the
        // scene check is on.
        if (!MagicVersionUtils.aboveMagicOS_9_0) {
            LogUtil2.info(TAG, "MagicOS < 9 block")
            return false
        }
        val startPkg = StartupTracker.getInstance().getStartFromPackage()
        LogHelper.logConcat("startPkg:", startPkg, TAG)
        // Allowed only when StartupTracker recorded a non-empty package the app was launched from.
        if (startPkg != null && !startPkg.isEmpty()) {
            LogUtil2.info(TAG, "startPkg valid allow")
            return true
        } else {
            LogUtil2.info(TAG, "startPkg empty block")
            return false
        }
    }

    /**
     * 更新开屏广告播放时间、播放次数等信息
     */
    fun updateSplashShowRecord(isNormalProcess: Boolean = true) {
        LogUtil2.info(TAG, "updateSplashShowRecord")
        // The show time is written for every caller, the round record only for normal launches.
        PreferenceUtils.writeLong(SP_LAST_SHOW_SPLASH_TIME, System.currentTimeMillis())
        if (isNormalProcess) {
            updateShowSplashAdTimes()
        }
    }

    /**
     * 更新 热启开屏播放时间、播放次数等信息
     */
    fun updateHotSplashShowRecord(isNormalProcess: Boolean = true) {
        LogUtil2.info(TAG, "updateSplashShowRecord")
        PreferenceUtils.writeLong(SP_LAST_SHOW_HOTSPLASH_TIME, System.currentTimeMillis())
        if (isNormalProcess) {
            // Normal launches both close the current round for getNeedHotSplashTimes and add one
            // to today's exposure count read by the cap check.
            updateHotSplashShowRecordAdTimes()
            updateHotSplashExposureCount()
        }
    }

    /**
     * 更新开屏广告播放次数轮次信息
     */
    fun updateSplashTimes() {
        // Runs before the increment so a counter left from another day is zeroed first and this
        // launch counts as 1.
        checkSplashSameDay()
        val defaultTimes = 1
        val currentValue = PreferenceUtils.getInt(SP_SPLASH_TIMES, 0)
        val newValue = currentValue + defaultTimes
        LogUtil2.debug(TAG, "updateSplashTimes before write, value=$newValue")
        PreferenceUtils.writeInt(SP_SPLASH_TIMES, newValue)
        // Stamps the key read by checkSplashSameDay on every counted launch, not only on shows, so
        // the day check follows the latest launch.
        PreferenceUtils.writeLong(SP_LAST_SHOW_SPLASH_TIME, System.currentTimeMillis())
        // In China each counted cold launch also refetches the cold rule in the background.
        if (GrsHelper.isChina()) {
            getAdvertisementRule()
        }
    }

    /**
     * 更新热开屏广告播放次数轮次信息
     */
    fun updateHotSplashTimes() {
        // Hot counters reset by the stored day integer, so the time written below does not drive
        // the day reset.
        checkHotSplashSameDay()
        val defaultTimes = 1
        val currentValue = PreferenceUtils.getInt(SP_HOTSPLASH_TIMES, 0)
        val newValue = currentValue + defaultTimes
        LogUtil2.debug(TAG, "updateSplashTimes before write, value=$newValue")
        PreferenceUtils.writeInt(SP_HOTSPLASH_TIMES, newValue)
        PreferenceUtils.writeLong(SP_LAST_SHOW_HOTSPLASH_TIME, System.currentTimeMillis())
    }

    /**
     * 获取开屏广告配置
     *
     * @return 广告配置
     */
    fun getSplashLocalConfig(): SplashConfig? {
        synchronized(mLock) {
            LogUtil2.info(TAG, "getSplashLocalConfig:" + mLocalSplashConfig)
            return mLocalSplashConfig
        }
    }

    /**
     * 获取热开屏广告配置
     *
     * @return 广告配置
     */
    fun getSplashHotAdLocalConfig(): HotSplashConfig? {
        synchronized(mLock) {
            // Lazy load under mLock; when preferences hold no config it stays null and the load is
            // retried on each call.
            if (null == mLocalHotSplashConfig) {
                LogUtil2.info(TAG, "hot splash config null, init from SP")
                initHotLocalSplashConfig()
            }
            LogUtil2.info(TAG, "getHotSplashLocalConfig:" + mLocalHotSplashConfig)
            return mLocalHotSplashConfig
        }
    }

    val overSeaAdRuleLocalConfig: OverSeaADRuleData?
        /**
         * 获取Native海外广告配置
         *
         * @return Native海外广告配置
         */
        get() {
            // Unlike the splash getters, this read takes no lock.
            if (mOverseaAdRule == null) {
                // 首次进入读本地SP
                LogUtil2.info(TAG, "over sea adRule null, init from SP")
                initOverSeaADRuleLocalConfig()
            }
            LogUtil2.info(TAG, "getOverSeaAdRuleLocalConfig:" + mOverseaAdRule)
            return mOverseaAdRule
        }

    /**
     * Dropping the memory copy makes the next getter call reload from preferences.
     */
    fun resetOverAdRuleCache() {
        LogUtil2.info(TAG, "resetOverAdRule memory Cache")
        mOverseaAdRule = null
    }

    /**
     * 获取冷启广告id
     *
     * @return 广告id
     */
    fun getSplashAdId(): String? {
        synchronized(mLock) {
            val adId = mLocalSplashConfig?.adId ?: return null
            return adId
        }
    }

    /**
     * 获取冷启广告timeout配置
     *
     * @return 广告timeout
     */
    fun getSplashAppOpenAdTimeout(): Int {
        synchronized(mLock) {
            // Falls back to the stored timeout when there is no config or its adTimeout is null.
            val adTimeout =
                mLocalSplashConfig?.adTimeout ?: PreferenceUtils.getInt(SP_SPLASH_AD_TIMEOUT, 0)
            LogUtil2.info(TAG, "getSplashAppOpenAdTimeout:$adTimeout")
            // Valid range is 1 to 6; anything else, including the 0 default, becomes 6: 4 stays 4,
            // while 0 and 9 both give 6.
            return if (adTimeout <= 6 && adTimeout > 0) {
                adTimeout
            } else {
                6
            }
        }
    }

    /**
     * 获取热启广告timeout配置
     *
     * @return 广告timeout
     */
    fun getSplashHotOpenAdTimeout(): Int {
        synchronized(mLock) {
            val adTimeout =
                mLocalHotSplashConfig?.hotAdTimeout ?: PreferenceUtils.getInt(SP_SPLASH_HOT_AD_TIMEOUT, 0)
            LogUtil2.info(TAG, "getSplashAppOpenAdTimeout:$adTimeout")
            return if (adTimeout <= 6 && adTimeout > 0) {
                adTimeout
            } else {
                6
            }
        }
    }

    /**
     * 更新冷启动广告config
     *
     * @param adRuleResponse 配置信息
     */
    fun updateLocalSplashConfig(adRuleResponse: AdRuleResponse?) {
        // A null response leaves memory and preferences untouched.
        if (adRuleResponse == null) {
            return
        }

        // adSwitch comes from hitAdvertisement; the other fields come only from the first entity,
        // and an empty or null list leaves them at SplashConfig defaults while the config is still
        // stored.
        val newSplashConfig = SplashConfig()
        newSplashConfig.adSwitch = adRuleResponse.hitAdvertisement
        run {
            val entityList = adRuleResponse.advertisementEntityList ?: return@run
            if (entityList.isEmpty()) {
                return@run
            }
            val entity = entityList[0]
            newSplashConfig.adId = entity?.adId
            newSplashConfig.interval = entity?.adInterval
            newSplashConfig.adStartIndex = entity?.adStartIndex
            newSplashConfig.adTimeout = entity?.adTimeout
            newSplashConfig.countryAreaGroupId = entity?.countryAreaGroupId
            newSplashConfig.coldSwitch = entity?.coldSwitch
            newSplashConfig.coldAdStyle = entity?.coldAdStyle
            newSplashConfig.interstitialPositionId = entity?.interstitialPositionId
            // Missing position sources are stored as 0 rather than null.
            newSplashConfig.interstitialPositionIdSource = entity?.interstitialPositionIdSource ?: 0
            newSplashConfig.adPositionIdSource = entity?.adPositionIdSource ?: 0
        }

        synchronized(mLock) {
            val oldTimeout = mLocalSplashConfig?.adTimeout
            val newTimeout = newSplashConfig.adTimeout
            // The timeout key is written only on change; a null new timeout is stored as 0, which
            // getSplashAppOpenAdTimeout then turns into 6.
            if (oldTimeout != newTimeout) {
                PreferenceUtils.writeInt(SP_SPLASH_AD_TIMEOUT, newTimeout ?: 0)
            }
            // Comparison uses SplashConfig's equality; an unchanged config neither resets counters
            // nor rewrites preferences.
            if (mLocalSplashConfig != newSplashConfig) {
                LogUtil2.info(TAG, "config changes need reset rules")
                // Outside China only a change in interval or adStartIndex restarts counting, the
                // two fields getNeedSplashTimes uses; in China any change restarts it.
                if (!GrsHelper.isChina()) {
                    if (mLocalSplashConfig?.interval != newSplashConfig.interval) {
                        LogUtil2.info(TAG, "config changes need resetSplashRules")
                        resetSplashRules()
                    } else if (mLocalSplashConfig?.adStartIndex != newSplashConfig.adStartIndex) {
                        LogUtil2.info(TAG, "config changes need resetSplashRules")
                        resetSplashRules()
                    }
                } else {
                    LogUtil2.info(TAG, "config changes need resetSplashRules")
                    resetSplashRules()
                }
                // Memory and the JSON copy read back by initLocalSplashConfig are replaced
                // together inside the lock.
                mLocalSplashConfig = newSplashConfig
                val json = GsonUtils.toJson(newSplashConfig)
                PreferenceUtils.writeString(SP_SPLASH_AD_CONFIG, json)
            }
        }
    }

    /**
     * 跨天清理，冷启广告
     */
    private fun checkSplashSameDay() {
        // Compares against the last counted launch or show; the 0 left by a reset counts as
        // another day, and resetting then only rewrites zeros.
        val lastTime = PreferenceUtils.readLong(SP_LAST_SHOW_SPLASH_TIME, 0)
        if (!isSameDay(System.currentTimeMillis(), lastTime)) {
            resetSplashRules()
        }
    }

    /**
     * 判断两个时间戳是否在同一天，任一时间无效时视为不同天
     */
    private fun isSameDay(time1: Long, time2: Long): Boolean {
        // Non-positive stamps never match, so a missing or reset time always counts as a new day.
        if (time1 <= 0 || time2 <= 0) {
            return false
        }
        val calendar1 = Calendar.getInstance()
        calendar1.timeInMillis = time1
        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = time2
        // Year and day-of-year are read in the default time zone that Calendar.getInstance uses.
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
            calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * 跨天清理，热开屏广告
     */
    private fun checkHotSplashSameDay() {
        val today = getTodayInt()
        // The default 0 never equals a real date, so the first check resets the counters and
        // stores today.
        val lastDay = PreferenceUtils.getInt(SP_HOTSPLASH_DAY, 0)
        if (lastDay != today) {
            MiscHelper.logInts("new day detected, reset hot splash counters. lastDay=", lastDay, ", today=", today, TAG)
            resetHotSplashCountersOnly()
            PreferenceUtils.writeInt(SP_HOTSPLASH_DAY, today)
        }
    }

    /**
     * 以整数形式获取当天日期(yyyyMMdd)
     */
    private fun getTodayInt(): Int {
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH is zero-based, hence the +1; the sum packs the date as yyyyMMdd, so day 5
        // of the third month gives year * 10000 + 305.
        return year * 10000 + month * 100 + day
    }

    /**
     * 跨天清理，重置冷启广告
     */
    private fun resetSplashRules() {
        // Zeroing the last shown round makes getNeedSplashTimes fall back to adStartIndex, so
        // counting starts over.
        PreferenceUtils.writeInt(SP_SPLASH_TIMES, 0)
        PreferenceUtils.writeInt(SP_LAST_SHOW_AD_SPLASH_TIMES, 0)
        PreferenceUtils.writeLong(SP_LAST_SHOW_SPLASH_TIME, 0)
        LogUtil2.info(TAG, "resetSplashRules")
    }

    /**
     * 跨天清理，重置热启广告（保留开关配置数据）
     */
    private fun resetHotSplashCountersOnly() {
        LogUtil2.info(TAG, "resetHotSplashRules")
        // Only counters and the exposure count are cleared; the hot config in memory and
        // preferences stays.
        PreferenceUtils.writeInt(SP_HOTSPLASH_TIMES, 0)
        PreferenceUtils.writeInt(SP_LAST_SHOW_AD_HOTSPLASH_TIMES, 0)
        PreferenceUtils.writeLong(SP_LAST_SHOW_HOTSPLASH_TIME, 0)
        PreferenceUtils.writeInt(SP_HOTSPLASH_EXPOSURE_COUNT, 0)
    }

    /**
     * 热开屏广告曝光次数加一
     */
    private fun updateHotSplashExposureCount() {
        // Feeds the hotMaxExposureNum cap; resetHotSplashCountersOnly sets it back to 0 at day
        // change or account change.
        val oldCount = PreferenceUtils.getInt(SP_HOTSPLASH_EXPOSURE_COUNT, 0)
        val newCount = oldCount + 1
        PreferenceUtils.writeInt(SP_HOTSPLASH_EXPOSURE_COUNT, newCount)
        ErrorLogger4.appendIntAndLog(
            StringBuilder("updateHotSplashExposureCount: ").append(oldCount).append(" -> "),
            TAG,
            newCount
        )
    }

    /**
     * 更新开屏广告播放次数信息
     */
    private fun updateShowSplashAdTimes() {
        val defaultTimes = 0
        val curPlaySplashTimes = PreferenceUtils.getInt(SP_SPLASH_TIMES, defaultTimes)
        // A 0 counter means the rules were just reset, so no round is recorded and the next target
        // stays at adStartIndex.
        if (curPlaySplashTimes == defaultTimes) {
            LogUtil2.info(TAG, "HasResetConfig no need update")
            return
        }
        LogUtil2.info(TAG, "updateShowSplashAdTimes")
        PreferenceUtils.writeInt(SP_LAST_SHOW_AD_SPLASH_TIMES, curPlaySplashTimes)
    }

    /**
     * 更新热开屏广告播放次数信息
     */
    fun updateHotSplashShowRecordAdTimes() {
        val defaultTimes = 0
        val curPlaySplashTimes = PreferenceUtils.getInt(SP_HOTSPLASH_TIMES, defaultTimes)
        // Same guard for hot starts: a reset counter keeps the next hot target at 1.
        if (curPlaySplashTimes == defaultTimes) {
            LogUtil2.info(TAG, "HotSplash reset, skip record")
            return
        }
        LogUtil2.info(TAG, "updateHotSplashShowRecordAdTimes:$curPlaySplashTimes")
        PreferenceUtils.writeInt(SP_LAST_SHOW_AD_HOTSPLASH_TIMES, curPlaySplashTimes)
    }

    /**
     * 更新热启动广告config
     *
     * @param adRuleResponse 配置信息
     */
    fun updateHotStartSplashConfig(adRuleResponse: AdRuleResponse?) {
        // Unlike the cold update, a changed hot config resets no counters.
        if (adRuleResponse == null) {
            return
        }
        val newHotSplashConfig = HotSplashConfig()
        // osVersionSwitch comes from the response itself, while the other fields, including
        // hotadSwitch from hotSwitch, come from the first entity or keep HotSplashConfig defaults
        // when there is none.
        newHotSplashConfig.osVersionSwitch = adRuleResponse.osVersionSwitch
        val entityList = adRuleResponse.advertisementEntityList
        if (entityList != null && !entityList.isEmpty()) {
            val entity = entityList[0]
            newHotSplashConfig.adId = entity?.adId
            newHotSplashConfig.hotAdInterval = entity?.hotAdInterval
            newHotSplashConfig.hotSurvivalTime = entity?.hotSurvivalTime
            newHotSplashConfig.hotMaxExposureNum = entity?.hotMaxExposureNum
            newHotSplashConfig.hotAdTimeout = entity?.hotAdTimeout
            newHotSplashConfig.countryAreaGroupId = entity?.countryAreaGroupId
            newHotSplashConfig.hotadSwitch = entity?.hotSwitch
            newHotSplashConfig.hotInterstitialFlag = entity?.hotInterstitialFlag
            newHotSplashConfig.adPositionIdSource = entity?.adPositionIdSource ?: 0
        }
        synchronized(mLock) {
            val oldHotAdTimeout = mLocalHotSplashConfig?.hotAdTimeout
            val newHotAdTimeout = newHotSplashConfig.hotAdTimeout
            // As for the cold config: the timeout key is written only on change, with null stored
            // as 0.
            if (oldHotAdTimeout != newHotAdTimeout) {
                PreferenceUtils.writeInt(SP_SPLASH_HOT_AD_TIMEOUT, newHotAdTimeout ?: 0)
            }
            if (mLocalHotSplashConfig != newHotSplashConfig) {
                LogUtil2.info(TAG, "hot splash config changed, update memory + SP")
                mLocalHotSplashConfig = newHotSplashConfig
                val json = GsonUtils.toJson(newHotSplashConfig)
                PreferenceUtils.writeString(SP_SPLASH_HOT_AD_CONFIG, json)
            }
        }
    }

    /**
     * 初始化冷启动广告config
     */
    private fun initLocalSplashConfig() {
        // TextUtils.isEmpty skips both null and the empty string written by onAccountChanged,
        // leaving memory as it was.
        val configJson = PreferenceUtils.readStringWithDefault(SP_SPLASH_AD_CONFIG, null)
        if (!TextUtils.isEmpty(configJson)) {
            synchronized(mLock) {
                mLocalSplashConfig = GsonUtils.fromJson(configJson, SplashConfig::class.java)
                LogUtil2.info(TAG, "intLocalSplashConfig:" + mLocalSplashConfig)
            }
        }
    }

    /**
     * 初始化热启广告config
     */
    private fun initHotLocalSplashConfig() {
        val configJson = PreferenceUtils.readStringWithDefault(SP_SPLASH_HOT_AD_CONFIG, null)
        if (!TextUtils.isEmpty(configJson)) {
            synchronized(mLock) {
                mLocalHotSplashConfig = GsonUtils.fromJson(configJson, HotSplashConfig::class.java)
                LogUtil2.info(TAG, "intHotLocalSplashConfig:" + mLocalHotSplashConfig)
            }
        } else {
            LogUtil2.info(TAG, "intHotLocalSplashConfig: config is null (no cached config)")
        }
    }

    /**
     * 初始化Over海外广告规则
     */
    private fun initOverSeaADRuleLocalConfig() {
        // Starts from an empty OverSeaADRuleData: if parsing throws, that empty object is cached
        // and the getter stops rereading preferences.
        var ruleData = OverSeaADRuleData()
        try {
            val configJson = PreferenceUtils.readStringWithDefault(SP_OVERSEA_AD_RULE_CONFIG, "")
            if (TextUtils.isEmpty(configJson)) {
                LogUtil2.info(TAG, "initOverSeaADRuleLocalConfig is empty")
                // Returning here skips the assignment below, so mOverseaAdRule stays null and each
                // getter call reads preferences again.
                return
            }
            ruleData = GsonUtils.fromJson(configJson, OverSeaADRuleData::class.java)
            LogUtil2.info(TAG, "initOverSeaADRuleLocalConfig spStr:$configJson")
            LogUtil2.info(TAG, "initOverSeaADRuleLocalConfig ruleData:$ruleData")
        } catch (e: Exception) {
            ErrorLogger.logConcat("initOverSeaADRuleLocalConfig error:", e.message, TAG)
        }
        mOverseaAdRule = ruleData
    }

    /**
     * 账号切换时的处理
     *
     * @param userId account userId
     */
    private fun onAccountChanged(userId: String?) {
        CodeSwitchAdapter.debugConcat("onAccountChanged:", userId, TAG)
        // Ads cached for the previous account are dropped from the open, interstitial and banner
        // caches first.
        GoogleOpenAdLoader.clearAllCache()
        GoogleInterstitialAdLoader.clearAllGoogleInterstitialAdCache()
        OverseaInterstitialAdLoader.clearAllCache()
        GoogleBannerAdCachePool.clearAll()
        CpBannerAdCachePool.clearAll()

        // 1. 保存新账号ID
        PreferenceUtils.writeString("account_user_id", userId)

        // 2. 重置冷启计数与配置
        resetSplashRules()
        // An empty string rather than a removed key; the init methods treat it as no config.
        PreferenceUtils.writeString(SP_SPLASH_AD_CONFIG, "")
        synchronized(mLock) {
            mLocalSplashConfig = null
        }

        // 3. 重置热启配置、计数，并标记配置失效、预拉取未完成
        PreferenceUtils.writeString(SP_SPLASH_HOT_AD_CONFIG, "")
        synchronized(mLock) {
            mLocalHotSplashConfig = null
        }
        resetHotSplashCountersOnly()
        // The prefetch flag is cleared so prefetchHotSplashConfigAfterColdStart may fetch again
        // for the new account.
        PreferenceUtils.writeBoolean(SP_HOT_AD_INVALID_BY_ACCOUNT, true)
        PreferenceUtils.writeBoolean(SP_HOT_PREFETCH_DONE, false)

        // 4. 重新拉取冷启与热启广告配置
        getAdvertisementRule()
        // Both fetches start only after memory and preferences are cleared, and each returns at
        // once when AgreeRepo.isNeedStopNet is true, leaving both configs empty until a later
        // fetch.
        getHotAdRule()
    }

    /**
     * 应用内广告总开关是否打开
     *
     * @return 总开关状态
     */
    private fun isGlobalAdSwitchEnable(): Boolean {
        // The key defaults to false, so all ads stay blocked until something writes true.
        return PreferenceUtils.getBoolean("ader_show_global_switch", false)
    }

    suspend fun fetchHotAdRule(): AdRuleResponse? {
        // Suspending form of getHotAdRule that hands the response to the caller; it returns null
        // without a request when networking is stopped.
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.error(TAG, "fetchHotAdRule need net")
            return null
        }
        return mAdSource.getAdvertisementRule(
            0, null, null, null, 1
        )
    }

    /**
     * 获取开屏广告配置
     */
    fun getAdvertisementRule() {
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.error(TAG, "getAdvertisementRule need net")
            return
        }
        // Launched on GlobalScope; the response is discarded here.
        GlobalScope.launch {
            mAdSource.getAdvertisementRule(
                0,
                null,
                null,
                null,
                0
            )
        }
    }

    /**
     * Same cold request as getAdvertisementRule, but awaited by the caller instead of launched.
     */
    suspend fun getAdvertisementRuleSuspend() {
        LogUtil2.info(TAG, "getAdvertisementRuleSuspend start")
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.error(TAG, "getAdvertisementRuleSuspend need net")
            return
        }
        mAdSource.getAdvertisementRule(
            0,
            null,
            null,
            null,
            0
        )
    }

    /**
     * 获取热开屏广告配置
     */
    fun getHotAdRule() {
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.error(TAG, "getAdvertisementRule need net")
            return
        }
        // Same request with final argument 1, the value also passed by fetchHotAdRule and
        // prefetchHotSplashConfigAfterColdStart.
        GlobalScope.launch {
            mAdSource.getAdvertisementRule(
                0,
                null,
                null,
                null,
                1
            )
        }
    }

    /**
     * 缓存广告配置并预加载详情页广告
     *
     * @param adId 广告id
     * @param response 广告配置响应
     * @param strategy native 广告策略
     */
    internal suspend fun preloadDetailAdInternal(
        adId: String,
        response: AdRuleResponse,
        strategy: NativeAdStrategy
    ) {
        // The response is cached before either preload starts.
        DetailAdConfigCacheManager.cacheAdConfig(response)

        // CpAdStrategy goes to CpDetailAdCacheManager; any other NativeAdStrategy goes to
        // GoogleDetailAdCacheManager with the application context.
        if (strategy is CpAdStrategy) {
            LogUtil2.info(
                TAG,
                "preloadDetailAdInternal: start preload cp ad for $adId, resourceTypeMap=${response.resourceTypeMap}"
            )
            CpDetailAdCacheManager.preloadDetailAd(adId)
        } else {
            LogUtil2.info(
                TAG,
                "preloadDetailAdInternal: start preload google ad for $adId, resourceTypeMap=${response.resourceTypeMap}"
            )
            val context = ThemeManagerApp.getApp()
            GoogleDetailAdCacheManager.preloadDetailAd(adId, context)
        }
    }

    /**
     * 冷启后预加载详情页广告
     */
    fun prefetchDetailAdAfterColdStart() {
        // Skipped outside the main process, in China, when networking is stopped, or for minors;
        // only after all four checks is a background request made.
        if (!ProcessUtils.isMainProcess()) {
            LogUtil2.info(TAG, "prefetchDetailAd not main process")
            return
        }
        if (GrsHelper.isChina()) {
            LogUtil2.info(TAG, "prefetchDetailAd skip china")
            return
        }
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.warn(TAG, "prefetchDetailAd need stop net")
            return
        }
        if (AccountManager.isOverseaMinor()) {
            LogUtil2.info(TAG, "prefetchDetailAdAfterColdStart ad blocked: minor")
            return
        }
        LogUtil2.info(TAG, "prefetchDetailAd start")
        GlobalScope.launch {
            try {
                // Request with first argument 5 and no final argument, unlike the splash requests.
                val adRuleRespon = mAdSource.getAdvertisementRule(5, null, null, null)
                if (adRuleRespon == null || !adRuleRespon.isSuccess) {
                    LogUtil2.warn(TAG, "prefetchDetailAd failed: result null or not success")
                    return@launch
                }
                if (adRuleRespon.hitAdvertisement != true) {
                    LogUtil2.info(TAG, "prefetchDetailAd: ad not hit")
                    return@launch
                }

                val advertisementEntity =
                    adRuleRespon.advertisementEntityList?.firstOrNull()
                if (advertisementEntity == null) {
                    LogUtil2.warn(TAG, "prefetchDetailAd failed: adConfig null")
                    return@launch
                }

                // 仅当 adLoadType 为 2 时执行预加载
                if (advertisementEntity.adLoadType != 2) {
                    LogUtil2.info(
                        TAG,
                        "prefetchDetailAd: adLoadType=${advertisementEntity.adLoadType}, no need preload"
                    )
                    return@launch
                }

                // Reached only for a successful, hit response whose first entity has adLoadType 2;
                // the factory returns the strategy and ad id, and a blank id ends the prefetch.
                val strategyPair = AdStrategyFactory.createNativeStrategy(advertisementEntity)
                val (strategy, adId) = strategyPair

                if (adId.isNullOrBlank()) {
                    return@launch
                }

                LogUtil2.info(
                    TAG,
                    "prefetchDetailAd: start preload for adId=$adId, resourceTypeMap=${adRuleRespon.resourceTypeMap}"
                )

                preloadDetailAdInternal(adId, adRuleRespon, strategy)
            } catch (e: Exception) {
                ErrorLogger.logConcat("prefetchDetailAd error: ", e.message, TAG)
            }
        }
    }

    /**
     * 冷启后预拉热启开屏广告配置（获取是否有热开屏广告）
     */
    fun prefetchHotSplashConfigAfterColdStart() {
        // Unlike the detail prefetch, this one makes no minor check.
        if (!ProcessUtils.isMainProcess()) {
            LogUtil2.info(TAG, "prefetchHotSplashConfig not main process")
            return
        }
        if (GrsHelper.isChina()) {
            LogUtil2.info(TAG, "prefetchHotSplashConfig skip china")
            return
        }
        if (AgreeRepo.isNeedStopNet()) {
            LogUtil2.warn(TAG, "prefetchHotSplashConfig need stop net")
            return
        }
        LogUtil2.info(TAG, "prefetchHotSplashConfig start")
        // Checked before launching, so the request repeats until one success per account; the flag
        // is set only after a successful response and cleared by onAccountChanged.
        val prefetchDone = PreferenceUtils.getBoolean(SP_HOT_PREFETCH_DONE, false)
        if (prefetchDone) {
            LogUtil2.info(TAG, "hot prefetch already done")
            return
        }

        GlobalScope.launch {
            try {
                // Beyond the success check, the response is not used here.
                val adRuleRespon = mAdSource.getAdvertisementRule(0, null, null, null, 1)
                if (adRuleRespon == null || !adRuleRespon.isSuccess) {
                    LogUtil2.warn(TAG, "prefetchHotSplashConfig failed: result null or not success")
                    return@launch
                }
                PreferenceUtils.writeBoolean(SP_HOT_PREFETCH_DONE, true)
                LogUtil2.info(TAG, "prefetchHotSplashConfig success")
            } catch (e: Exception) {
                ErrorLogger.logConcat("prefetchHotSplashConfig error: ", e.message, TAG)
            }
        }
    }
}
