/*
 * Sets up shared app state once per process: it stores the Application and module finder, hands
 * the context to ContextUtil and ModuleSharedComponents, works out the process name and logs
 * launch details. The private initialize(processName) then sets up logging and gives the "bathmos"
 * process its own WebView data directory. It also installs the shared logger and creates AppImp.
 * Some processes get extra steps: a codec capability test in "data" and activity tracking in
 * "bathmos". The public initialize must run first, because getApp and the lateinit fields fail
 * before it.
 */
package com.wx.desktop.app

import android.app.Application
import android.os.Build
import android.webkit.WebView

import com.quamerel.app.logger.QuamerelLogger
import com.quamerel.app.logger.DataSource2
import com.quamerel.app.logger.LoggerManager
import com.quamerel.diagnosis.DiagnosisPanel
import com.bumptech.glide.Glide
import com.misadex.modulecomponent.AppInterface
import com.misadex.modulecomponent.ModuleApiFinder
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.launch

import unnamed.ProcessChecker
import unnamed.ProcessKillMonitor

class AppInterfaceImpl : AppInterface {
    private lateinit var application: Application
    private lateinit var moduleApiFinder: ModuleApiFinder
    /**
     * Set to true only as the last step of the public initialize, so an exception partway through
     * leaves it false and isInitialized keeps reporting false.
     */
    private var initialized = false

    override fun initialize(
        app: Application,
        finder: ModuleApiFinder,
        from: String
    ) {
        DataSource2.i(TAG,"initialize called from:${from}, initialized=${initialized}")
        this.application = app
        this.moduleApiFinder = finder

        ContextUtil.setContext(app)
        ModuleSharedComponents.appContext = application

        Constant.LOCAL_DEBUG = false
        Constant.setAppVersionCode(200800000)

        // A call from "SdkInitContentProvider" is treated as the main process and named "main"
        // without asking ProcessChecker; any other source looks up the real process name.
        val name = if ("SdkInitContentProvider" == from) {
            "main"
        } else {
            ProcessChecker.getProcessName(application)
        }
        // first() throws on an empty string, so the process name must have at least one character;
        // for example "bathmos" stores "b".
        DataSource2.processNameFirstChar = name.first().toString()
        DataSource2.i(
            TAG,
            "APP_LAUNCH process=$name, NAME=1.0.8.301, code=200800000, buildTime=2026-08-17 15:55:01, commitId=dfd681027, DEBUG:false, LOCAL_DEBUG:${Constant.LOCAL_DEBUG}"
        )
        DataSource2.i(
            TAG,
            "APP_LAUNCH os brand=${Build.BRAND}, model=${Build.MODEL} ver=${Build.VERSION.SDK_INT}"
        )

        // Runs after ContextUtil and ModuleSharedComponents have the context, so the per-process
        // setup below can use them.
        initialize(name)

        ProcessKillMonitor.reportProcessKilledEvent(application)

        initialized = true
    }

    /**
     * Order matters here: the logger is set up first so later steps log through it, and the
     * WebView data directory suffix must be set before any WebView is used in this process, which
     * Android enforces.
     */
    private fun initialize(processName: String) {
        DataSource2.i(TAG,"initialize $processName")

        // 日志初始化
        initLogger(processName)

        // bathmos 进程使用独立的 WebView 数据目录
        if (processName == "bathmos") {
            WebView.setDataDirectorySuffix(processName)
            // Any exception from enabling WebView debugging is caught and ignored, so setup
            // continues either way.
            try {
                WebView.setWebContentsDebuggingEnabled(Constant.LOCAL_DEBUG)
            } catch (e: Exception) {
            }
        }

        val diag = DiagnosisPanel()
        ModuleSharedComponents.initialize(application, QuamerelLogger(diag), null)

        // The finder is assigned before the instance is passed to ContextUtil.setAppAndInitApp, so
        // it is already set when ContextUtil receives the object.
        AppImp(application, processName).apply {
            moduleApiFinder = this@AppInterfaceImpl.moduleApiFinder
            ContextUtil.setAppAndInitApp(this)

            when (processName) {
                "data" -> {
                    // The codec test is launched on ioScope only when testedAlready() is false, so
                    // the main thread does not wait on it.
                    MediaCodecCapabilityTester(this@AppInterfaceImpl.application).let { tester ->
                        if (!tester.testedAlready()) {
                            ioScope.launch {
                                tester.startTest()
                            }
                        }
                    }
                }
                "bathmos" -> {
                    // 注册 ActivityLifecycleCallbacks
                    val callbacks = DesktopActivityLifecycleCallbacks.register(this@AppInterfaceImpl.application)
                    // Gives the app object the same callbacks instance that register() attached to
                    // the Application.
                    ContextUtil.getApp().setAppLifecycleCallbacks(callbacks)
                }
            }
        }
    }

    /**
     * The log level is fixed at INFO. Only in a release environment is output encrypted with the
     * embedded public key. Only the "data" process schedules deleteOldLogsDelayed(15), once the
     * manager reports it is initialized.
     */
    private fun initLogger(processName: String) {
        val logLevel = LoggerManager.Level.INFO
        DataSource2.i(
            TAG,
            "initLog LOG_SWITCH=false" +
                    " DEBUG=false" +
                    " isEnvRelease=${ModuleSharedComponents.isEnvRelease()}" +
                    " logLevel=$logLevel"
        )

        LoggerManager.Builder(application)
            .enableLogcat(true)
            .level(logLevel)
            .rootFolder("log")
            .processName(processName)
            .apply {
                if (ModuleSharedComponents.isEnvRelease()) {
                    encryptWithPublicKey(
                        "308201a2300d06092a864886f70d01010105000382018f003082018a0282018100c49cb8f6f07782ce2ffd6f5ab9b3bd87fb3a3ccfbf6247ef8701884b01281e9dccb6c6883a4ab9151d711d4b489572601613e6d0f3e5f35a2956048457978da4530e2840bab97554d1e7e6fe9c787f556412b5d63cfe0aa9b44fb16b95373dd84517b4ef5d9bc00e8d25d9812813116fae0d479b22736910815c337ef05e56ce9b8fca5472837c7173864049012051cb2f32ac095c53798e84bbe16c6b024655f56eaea2d40442514f5e6d558240c03a4551145fde31265e43982b64560b55a38f86f2467f50313fb30dc99a377dadacac27b56e860ce27406abe3b03214068e0f1808e39011f2728b1b4b72c386dff91b7ba6a1772e54f24db6b61886af0e862b45d4327a4fd970a01a8079fda17e0727b4ef3aef1cb210acac482d405d9d8d2ea1262d9c1b7c67dec30dd548dbb201fc5a1b6b78411d0be656deb83ee25d73cacb5680692c0635c6f807ac14b8ba5889921f024377599621d4cbef51f979cf3998e308ac900c153ada69ad6c4c8d36bf7a9d3774fadb45944c607403dd64cf0203010001"
                    )
                }
                if (processName == "data") {
                    // data 进程初始化日志后清理旧日志
                    onInitialized { manager -> manager.deleteOldLogsDelayed(15) }
                }
            }
            .build()
    }

    /**
     * Throws UninitializedPropertyAccessException if called before initialize has set application.
     */
    override fun getApp(): Application {
        return application
    }

    override fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * Clears only Glide's in-memory cache; its disk cache is left as it is.
     */
    override fun onLowMemory() {
        Glide.get(application).clearMemory()
    }
}
private const val TAG = "AppInterface"
