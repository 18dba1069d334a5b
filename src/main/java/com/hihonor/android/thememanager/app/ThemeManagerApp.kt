package com.hihonor.android.thememanager.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.room.Room
import com.bumptech.glide.Glide
import com.hihonor.android.arch.room.base.AppDatabase
import com.hihonor.android.thememanager.PageActivity
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ads.AdStrategy
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.EmptyActivityLifecycleCallback
import com.hihonor.android.thememanager.ams.moduleimpl.AmsDBImpl
import com.hihonor.android.thememanager.ams.moduleimpl.AmsGrsImpl
import com.hihonor.android.thememanager.ams.moduleimpl.AmsJwtImpl
import com.hihonor.android.thememanager.ams.moduleimpl.AmsLocalImpl
import com.hihonor.android.thememanager.analytics.helper.AmsAnalyticsHelper
import com.hihonor.android.thememanager.app.other.AppSingleMaker
import com.hihonor.android.thememanager.app.startup.ThemeInitializer
import com.hihonor.android.thememanager.gamecenter.GameCenterUtils
import com.hihonor.android.thememanager.apply.resource.AppliedResManager
import com.hihonor.android.thememanager.capability.impl.AppInfoProvider
import com.hihonor.android.thememanager.dialog.DialogManager
import com.hihonor.android.thememanager.logic.link.other.RouterManager
import com.hihonor.android.thememanager.push.PushManager
import commoninterface.AmsOperationService
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.AmsOperationManager
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.hihonor.android.thememanager.capability.impl.ThemeAbilityService
import unnamed.AppInfoProvider2
import unnamed.DispatchRunnable4
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.TingYunSdkManager

/**
 * The application: sets the process-wide instance, runs the start-up hooks of the app's modules
 * (the deep-link router, the activity stack, the agreement (AMS) module, the dialogs) and holds the
 * Room database.
 */
open class ThemeManagerApp : Application(), AppExtendEvents {

    /** The agreement (AMS) module; Java callers read the field. */
    @JvmField
    val amsService: AmsOperationService = AmsOperationManager

    private val lifecycleObserver = ThemeAppLifecycleObserver()

    /** "1" when the app came to the foreground on the splash page (cold start), "2" otherwise. */
    @get:JvmName("appStartModeValue")
    val appStartMode: String
        get() = lifecycleObserver.startMode

    fun getAppStartMode(): String = lifecycleObserver.startMode

    @get:JvmName("appInForegroundValue")
    val isAppInForeground: Boolean
        get() = lifecycleObserver.isForeground

    fun isAppInForeground(): Boolean = lifecycleObserver.isForeground

    /** Whether the app is in front with another page than the splash page on top. */
    fun otherPageIsForeground(): Boolean =
        lifecycleObserver.isForeground && ActivityMgr.getTopActivity().let { it != null && it !is PageActivity }

    fun initThemeDataBase() {
        ThemeInitializer().initThemeDataBase(this)
    }

    /** After the user signed the agreements: the modules that waited for it come up. */
    fun refreshAppInfoAfterSignIn() {
        amsService.updateAmsSdkGrsUrl()
        PushManager.initPush(this)
    }

    /** Components that are running (true) and the last time each one was touched. */
    private val activeModules = ConcurrentHashMap<String, Boolean>()
    private val moduleTouchTimes = ConcurrentHashMap<String, Long>()

    private var appCreateTime = SystemClock.elapsedRealtime()

    @get:JvmName("getRoomDatabase")
    val room: AppDatabase by lazy { getAppDatabase() }

    /** Milliseconds that onCreate took; cleared once the first deep-link report carried it. */
    var createUseTime: Long = 0L

    /** Milliseconds since the application was created, i.e. how long the logo has shown. */
    val showLogoTime: Long
        get() = SystemClock.elapsedRealtime() - appCreateTime

    var isFirstStart = true
        private set

    private var currentActivityRef: WeakReference<Activity>? = null

    /** The activity created or resumed last that is not destroyed yet, or null. */
    val currentActivity: Activity?
        get() = currentActivityRef?.get()

    override fun onCreate() {
        super.onCreate()
        appCreateTime = SystemClock.elapsedRealtime()
        app = this
        val mainProcess = getProcessName().let { it.isNullOrEmpty() || it == packageName }
        LogUtil2.info(TAG, "onCreate mainProcess=$mainProcess")
        RouterManager.init(this)
        ActivityMgr.init(this)
        // The theme app's abilities the desktop-character module calls (task wall sheet, account, device info), in each process.
        ThemeAbilityManager.init(ThemeAbilityService())
        if (mainProcess) {
            // The game-center SDK, whose config the deep links and the pet preview update later.
            GameCenterUtils.doInit(this)
        }
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        amsService.initAmsModule(
            this, AppInfoProvider2.getAppId(), AmsJwtImpl(), AmsLocalImpl(), AmsDBImpl(), AmsGrsImpl(),
            AmsAnalyticsHelper
        )
        DialogManager.init(this)
        AdStrategy.init()
        AppliedResManager.getInstance().init(TAG)
        AppInfoProvider.init(this, mainProcess)
        MainThreadPoster.post(DispatchRunnable4(15))
        registerActivityLifecycleCallbacks(object : EmptyActivityLifecycleCallback() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                currentActivityRef = WeakReference(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivityRef?.get() === activity) {
                    currentActivityRef = null
                }
            }
        })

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

    companion object {
        private const val TAG = "ThemeManagerApp"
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
         * Start-up work for a caller that arrives before any screen (a provider or service call
         * through ServerManager): the account's login state is checked once; ends with hasCheckLogin.
         */
        @JvmStatic
        suspend fun appInit() {
            withContext(Dispatchers.IO) {
                AccountManager.hasLoginAccount(app)
            }
            hasCheckLogin = true
        }

        /**
         * The start-up login check (run on the worker thread from onCreate): the account's login
         * state is read once, the signed-in user's id becomes the APM agent's user, and
         * hasCheckLogin tells the callers waiting on it that the check is done.
         */
        @JvmStatic
        fun checkLoginAndUserId() {
            if (AccountManager.hasLoginAccount(app)) {
                TingYunSdkManager.setUserIdentifier(AccountManager.getUserId())
            }
            hasCheckLogin = true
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
