/*
 * Installs one process-wide handler for uncaught exceptions. getInstance creates that instance
 * lazily. init records the handler already in place and installs this one. On a crash,
 * uncaughtException reports the event, logs a device and stack report, flushes and closes the log
 * and tears down TrialBuyHandler; it then passes the exception to the recorded handler, or kills
 * the process when there was none.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.library.util.xlog.XlogUtils;

/**
 * 全局异常处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built instance.
     */
    private static volatile CrashHandler instance = null;

    /**
     * Handler that was the default before init ran; null until init is called, or when no default
     * was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (null == instance) {
            synchronized (CrashHandler.class) {
                if (null == instance) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the report: device, system, process and current-thread details, then the exception
     * class and message, then one line per stack frame in the form class.method(file:line),
     * between start and end banners.
     */
    private String getThrowableStack(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append("\n-----------------------------出现异常了 start -----------------------------\n");
        sb.append("设备型号:").append(Build.MODEL).append("\n");
        sb.append("设备品牌:").append(Build.BRAND).append("\n");
        sb.append("硬件名称:").append(Build.HARDWARE).append("\n");
        sb.append("硬件制造商:").append(Build.MANUFACTURER).append("\n");
        sb.append("系统版本:").append(Build.VERSION.RELEASE).append("\n");
        sb.append("系统版本号:").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("进程:ProcessId:").append(android.os.Process.myPid()).append("\n");
        sb.append("线程:Thread:").append(Thread.currentThread().getName()).append("\n");
        sb.append("设备型号:").append(Build.MODEL).append("\n\n");
        sb.append("异常类：").append(throwable.getClass().getName()).append("\n");
        // getMessage may be null, in which case StringBuilder appends the text null.
        sb.append("异常信息：").append(throwable.getMessage()).append("\n\n");
        for (StackTraceElement element : throwable.getStackTrace()) {
            sb.append(element.getClassName()).append(".").append(element.getMethodName()).append("(").append(element.getFileName()).append(":").append(element.getLineNumber()).append(")\n");
        }
        sb.append("\n-----------------------------出现异常了 end  -----------------------------\n");
        return sb.toString();
    }

    public void init() {
        // Must be read before setDefaultUncaughtExceptionHandler replaces it, otherwise the
        // previous handler would be lost and could not be chained to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        ThemeEventReporter.crashEvent(e);
        // 记录crash日志
        LogUtil2.error("Crash", getThrowableStack(e));
        // The log is flushed and closed only after the report has been written, so the crash stack
        // is stored before the process goes down.
        XlogUtils.flushCurrProcess(true);
        XlogUtils.close();
        TrialBuyHandler.getInstance().destroy();

        // Chains to the earlier handler so its crash handling still runs; only without one is the
        // process killed here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
