package com.hihonor.android.thememanager.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.bumptech.glide.Glide
import com.hihonor.android.arch.room.base.AppDatabase
import com.hihonor.android.thememanager.BuildConfig
import com.hihonor.android.thememanager.DialogManager
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.account.AccountChangeHelper
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ads.oversea.EuropeCmpManager
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.moduleimpl.AmsDBImpl
import com.hihonor.android.thememanager.ams.moduleimpl.AmsGrsImpl
import com.hihonor.android.thememanager.ams.moduleimpl.AmsJwtImpl
import com.hihonor.android.thememanager.ams.moduleimpl.AmsLocalImpl
import com.hihonor.android.thememanager.analytics.helper.AmsAnalyticsHelper
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.app.other.AppSingleMaker
import com.hihonor.android.thememanager.app.startup.ThemeInitializer
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.capability.impl.AppInfoProvider
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.library.util.xlog.XlogUtils
import com.hihonor.android.thememanager.logic.link.other.RouterManager
import com.hihonor.android.thememanager.push.PushManager
import com.hihonor.android.thememanager.riskmanagement.RiskInfoManager
import com.hihonor.android.thememanager.theme.apply.ThemeAssetsProviderHelper
import commoninterface.AmsOperationService
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AmsOperationManager
import unnamed.CrashHandler
import unnamed.HonorIdTracker
import unnamed.IoTaskExecutor
import unnamed.LogUtil2
import unnamed.ReportManager

/**
 * The application: sets the process-wide instance, registers the lifecycle trackers and runs the
 * start-up hooks of the app's modules.
 */
class ThemeManagerApp : Application(), AppExtendEvents {

    private val lifecycleObserver = ThemeAppLifecycleObserver()

    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Components that are running (true) and the last time each one was touched. */
    private val activeModules = ConcurrentHashMap<String, Boolean>()
    private val moduleTouchTimes = ConcurrentHashMap<String, Long>()

    private var appCreateTime = SystemClock.elapsedRealtime()

    @JvmField
    var amsService: AmsOperationService = AmsOperationManager

    @get:JvmName("getRoomDatabase")
    val room: AppDatabase by lazy { getAppDatabase() }

    /** Milliseconds that onCreate took; cleared once the first deep-link report carried it. */
    var createUseTime: Long = 0L

    /** Milliseconds since the application was created, i.e. how long the logo has shown. */
    val showLogoTime: Long
        get() = SystemClock.elapsedRealtime() - appCreateTime

    var isFirstStart = true
        private set

    @get:JvmName("getCurrentActivityValue")
    val currentActivity: Activity?
        get() = ActivityMgr.getTopActivity()

    @get:JvmName("getAppStartModeValue")
    val appStartMode: String
        get() = lifecycleObserver.startMode

    @get:JvmName("getAppInForeground")
    val isAppInForeground: Boolean
        get() = lifecycleObserver.isForeground

    override fun onCreate() {
        super.onCreate()
        appCreateTime = SystemClock.elapsedRealtime()
        app = this
        val mainProcess = getProcessName().let { it.isNullOrEmpty() || it == packageName }
        LogUtil2.info(TAG, "onCreate mainProcess=$mainProcess")

        CrashHandler.getInstance().init()
        XlogUtils.initialize(BuildConfig.BUILD_TYPE)
        ActivityMgr.init(this)
        DialogManager.init(this)
        ThemeInitializer().create(this)
        IoTaskExecutor.init()
        ReportManager.getInstance().init(this)
        HonorIdTracker.getInstance().init(this)
        amsService.initAmsModule(
            this, AMS_APP_ID, AmsJwtImpl(), AmsLocalImpl(), AmsDBImpl(), AmsGrsImpl(), AmsAnalyticsHelper
        )
        RouterManager.init(this)
        if (mainProcess) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
            AdStrategy.init()
            EuropeCmpManager.init(this)
            AppliedResManager.getInstance().init(TAG)
            AppInfoProvider.init(this, mainProcess)
            PushManager.initPush(this)
            AccountManager.initAccountInfo(this)
            appScope.launch {
                RiskInfoManager.initRiskSdkWithOaid(this@ThemeManagerApp)
                ThemeAssetsProviderHelper.initCapabilities(this@ThemeManagerApp)
            }
            appScope.launch { appInit() }
        }
        createUseTime = SystemClock.elapsedRealtime() - appCreateTime
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Glide.get(this).trimMemory(level)
    }

    fun getRoom(): AppDatabase = room

    fun getAmsService(): AmsOperationService = amsService

    fun getCurrentActivity(): Activity? = currentActivity

    fun getAppStartMode(): String = appStartMode

    fun isAppInForeground(): Boolean = isAppInForeground

    /** True while the app is in the foreground with a page other than the splash on top. */
    fun otherPageIsForeground(): Boolean =
        isAppInForeground && ActivityMgr.getTopActivity().let { it != null && it !is PageActivity }

    fun setIsFirstStart(first: Boolean) {
        isFirstStart = first
    }

    fun setActiveModule(name: String, active: Boolean) {
        if (active) activeModules[name] = true else activeModules.remove(name)
        moduleTouchTimes[name] = SystemClock.elapsedRealtime()
    }

    fun touchActiveModule(name: String) {
        moduleTouchTimes[name] = SystemClock.elapsedRealtime()
    }

    fun checkReportResourceUsages() {
        AnalyticsEventReporter.getInstance().checkReportResourceUsages()
    }

    fun refreshAppInfoAfterSignIn() {
        AppInfoProvider.refreshAppInfo(this)
    }

    fun initThemeDataBase() {
        ThemeInitializer().initThemeDataBase(this)
    }

    companion object {
        private const val TAG = "ThemeManagerApp"
        private const val AMS_APP_ID = BuildConfig.APPLICATION_ID
        private const val ROOM_DB_NAME = "theme_room.db"

        @get:JvmName("getAppValue")
        @set:JvmName("setAppValue")
        var app: ThemeManagerApp by AppSingleMaker()

        val instance: ThemeManagerApp
            get() = app

        val appContext: Context
            get() = app

        @JvmStatic
        @Volatile
        var hasCheckLogin = false

        @JvmStatic
        @Volatile
        var sIsColdStart = true

        @JvmStatic
        fun getApp(): ThemeManagerApp = app

        /**
         * The start-up login and GRS check; providers and services that arrive before the UI wait
         * for it through hasCheckLogin.
         */
        @JvmStatic
        suspend fun appInit() {
            withContext(Dispatchers.IO) {
                checkLoginAndUserId()
                GrsHelper.initGrs(app, AccountChangeHelper.readGrsIssueCountryCode(), "ThemeManagerApp.appInit")
                app.amsService.updateAmsSdkGrsUrl()
            }
            hasCheckLogin = true
        }

        @JvmStatic
        fun checkLoginAndUserId() {
            if (AccountManager.hasLoginAccount(app)) {
                LogUtil2.info(TAG, "checkLoginAndUserId: logged in, has userId=${!AccountManager.getUserId().isNullOrEmpty()}")
                AccountManager.initAccountInfo(app)
            }
        }

        @JvmStatic
        fun getAppDatabase(): AppDatabase =
            Room.databaseBuilder(app, AppDatabase::class.java, ROOM_DB_NAME)
                .addMigrations(
                    AppDatabase.MIGRATION_2_3, AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5,
                    AppDatabase.MIGRATION_5_6, AppDatabase.MIGRATION_6_7, AppDatabase.MIGRATION_7_8,
                    AppDatabase.MIGRATION_8_9, AppDatabase.MIGRATION_9_10, AppDatabase.MIGRATION_10_11
                )
                .build()
    }
}
