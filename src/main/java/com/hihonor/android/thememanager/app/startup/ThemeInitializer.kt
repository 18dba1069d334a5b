/*
 * Runs the app's startup work through androidx.startup. create installs the bundled BouncyCastle
 * provider, calls BaseBundle.setShouldDefuse by reflection, and moves the theme database into
 * device-encrypted storage when needed. It then registers SIM-state and user-added receivers and
 * starts the environment, GRS, SDK, LoadSir, theme service, config, Rx plugin and screen ring rect
 * in a fixed order. Last, it gives WebView a per-process data directory. Failures in the
 * reflection and database steps are only logged, so startup goes on.
 */
package com.hihonor.android.thememanager.app.startup

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteClosable
import android.os.Process
import android.util.Log
import android.webkit.WebView
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.loadsir.LoadSirManager
import com.hihonor.android.thememanger.broadcast.BroadcastCenter
import java.io.File
import java.lang.reflect.InvocationTargetException
import java.security.Security
import org.bouncycastle.jce.provider.BouncyCastleProvider
import unnamed.DatabaseMover
import unnamed.UiHelper
import androidx.startup.Initializer
import unnamed.Logger
import unnamed.SdkInitializer
import unnamed.ThemeConfig
import unnamed.ThemeEnv
import unnamed.ThemeService

class ThemeInitializer : Initializer<Unit> {
    /**
     * Set once by its register method. The null check there stops a second registration from this
     * instance.
     */
    private var mSimReceiver: BroadcastCenter? = null
    private var mUserAddedReceiver: BroadcastCenter? = null

    private val TAG = "ThemeInitializer"

    override fun create(context: Context) {
        // The JCA addProvider call does nothing when a provider named "BC" is already installed,
        // so the old one is removed first to make sure the bundled provider is used.
        Security.removeProvider("BC")
        Security.addProvider(BouncyCastleProvider())

        setShouldDefuse()

        // Runs before ThemeEnv.init and the other steps, so the database move is done before any
        // later step in create.
        initThemeDataBase(context)
        ThemeEnv.init(context);
        //监听sim卡启用或禁用
        registerSimStageChange(context)
        //监听用户添加
        registerUserAdded(context)

        //初始化GRS
        GrsHelper.initGrs(context, null)
        //初始化SDK
        SdkInitializer.initSdk()
        //初始化LOAD_SIR
        LoadSirManager.initLoadSir()
        //初始化主题服务
        ThemeService.getInstance().init()
        //初始化主题配置
        ThemeConfig.getInstance().init(context)
        //初始化Rximpl插件
        Box.initRxJavaPlugin()
        //初始化屏幕边框
        UiHelper.setRingRect(UiHelper.getDisplaySafeInsets())

        val processName = getProcessName(context)
        //设置webview的缓存路径
        if (!(processName == null || "com.hihonor.android.thememanager" == processName)) {
            WebView.setDataDirectorySuffix(processName)
        }

        Log.e("xxx", "ThemeInitializer");
    }

    /**
     * Finds the entry whose pid equals this process's pid. It returns null if the service is not
     * an ActivityManager or no entry matches.
     */
    private fun getProcessName(context: Context): String? {
        if (context.getSystemService(Context.ACTIVITY_SERVICE) is ActivityManager) {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (runningAppProcessInfo in activityManager.runningAppProcesses) {
                if (runningAppProcessInfo.pid == Process.myPid()) {
                    return runningAppProcessInfo.processName
                }
            }
        }
        return null
    }

    private fun registerSimStageChange(context: Context) {
        if (mSimReceiver == null) {
            mSimReceiver = BroadcastCenter()
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.SIM_STATE_CHANGED")
            context.registerReceiver(mSimReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        }
    }

    private fun registerUserAdded(context: Context) {
        if (mUserAddedReceiver == null) {
            mUserAddedReceiver = BroadcastCenter()
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.intent.action.USER_ADDED")
            context.registerReceiver(mUserAddedReceiver, intentFilter, Context.RECEIVER_EXPORTED)
        }
    }

    private fun setShouldDefuse() {
        try {
            // BaseBundle.setShouldDefuse is not public API, so it is looked up by name. Each
            // reflection failure is logged and create continues.
            val aClass = Class.forName("android.os.BaseBundle")
            val method = aClass.getMethod("setShouldDefuse", Boolean::class.java)
            // The method is static, so the receiver passed to invoke is ignored.
            method.invoke(aClass, true)
        } catch (e: ClassNotFoundException) {
            Logger.error(TAG, "ClassNotFoundException in setShouldDefuse")
        } catch (e: NoSuchMethodException) {
            Logger.error(TAG, "NoSuchMethodException in setShouldDefuse")
        } catch (e: InvocationTargetException) {
            Logger.error(TAG, "InvocationTargetException in setShouldDefuse")
        } catch (e: IllegalAccessException) {
            Logger.error(TAG, "IllegalAccessException in setShouldDefuse")
        } catch (e: Exception) {
            Logger.logException(e, StringBuilder("setShouldDefuse ExceptionClass is "), TAG)
        }
    }

    /**
     * Synchronized on this instance, so two calls cannot run the move at the same time.
     */
    @Synchronized
    fun initThemeDataBase(context: Context) {
        var sQLiteDatabase: SQLiteClosable? = null
        // For example, the database path is .../databases/themedb. file2 is the databases
        // directory and file3 is the app data directory above it.
        val databasePath = context.getDatabasePath("themedb")
        var file2: File? = null
        if (databasePath != null) {
            file2 = databasePath.parentFile
        }
        var file3: File? = null
        if (file2 != null) {
            file3 = file2.parentFile
        }
        try {
            val databasePath2 = context.getDatabasePath("themedb")
            // The move happens only when the app data directory exists but no themedb file is at
            // the credential-storage path.
            if (file3 != null && file3.exists() && (databasePath2 == null || !databasePath2.exists())) {
                val deviceEncryptedContext = DatabaseMover.getDeviceEncryptedContext(context)
                if (deviceEncryptedContext != null) {
                    // Opens or creates themedb in device-encrypted storage before the
                    // DatabaseMover calls. The handle is closed in finally, even if a mover call
                    // throws.
                    sQLiteDatabase = deviceEncryptedContext.openOrCreateDatabase(
                        "themedb", 0, null
                    )
                    DatabaseMover.moveDataBaseToDe(deviceEncryptedContext, "themedb")
                    DatabaseMover.moveDataBase(deviceEncryptedContext, "themedb")
                }
            }
        } catch (e: SQLiteCantOpenDatabaseException) {
            Logger.error(TAG, "initThemeDataBase SQLiteCantOpenDatabaseException")
        } catch (e: Exception) {
            Logger.error(TAG, "initThemeDataBase Exception")
        } finally {
            sQLiteDatabase?.close()
        }
    }

    /**
     * Has no prerequisite initializers, so androidx.startup can run it without first running
     * others.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf()
    }
}
