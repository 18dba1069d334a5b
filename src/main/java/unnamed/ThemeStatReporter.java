/*
 * Static helpers that log statistics, gated by one shared flag. canStat starts true, and
 * checkCanStat and setCanStat read and write it under the class lock. onStatR, onStatE and onEvent
 * run their try block only while the flag allows it, and any exception or error they catch is
 * logged and turns the flag off for later calls. initHiAnalytics starts the analytics setup
 * through MainThreadPoster. It does not read or change the flag.
 */
package unnamed;

import android.content.Context;

import com.hihonor.android.thememanager.common.ThemeHelper;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;

public class ThemeStatReporter {
    public static final int TYPE_OP = 0;
    /**
     * Static and shared across all callers. Only setCanStat writes it, and it is false after any
     * caught failure.
     */
    private static boolean canStat = true;

    private ThemeStatReporter() {
    }

    /**
     * A static synchronized method already holds the ThemeStatReporter.class monitor. The inner
     * synchronized block re-enters that same lock, which Java allows.
     */
    private static synchronized boolean checkCanStat() {
        boolean result;
        synchronized (ThemeStatReporter.class) {
            result = canStat;
        }
        return result;
    }

    private static synchronized void setCanStat(boolean enabled) {
        synchronized (ThemeStatReporter.class) {
            canStat = enabled;
        }
    }

    public static void onStatR(Context context) {
        // Proceeds when the flag is true, or when ThemeHelper.canOnlineCheck() returns false. In
        // the second case the block runs even after the flag was turned off, and setCanStat(true)
        // then turns it back on.
        if (checkCanStat() || !ThemeHelper.canOnlineCheck()) {
            try {
                setCanStat(true);
            } catch (IllegalArgumentException unused) {
                LogUtil2.error("HwThemeStat", "onStatR catch IllegalArgumentException");
                setCanStat(false);
            } catch (Exception e) {
                LogUtil2.error("HwThemeStat", "onStatR catch : " + e.getClass());
                setCanStat(false);
            } catch (Error unused2) {
                LogUtil2.error("HwThemeStat", "onStatR Error ");
                setCanStat(false);
            }
        }
    }

    public static void onStatE(Context context, String str, String str2) {
        // Gated only on the flag, without the online-check fallback that onStatR uses.
        if (checkCanStat()) {
            try {
                setCanStat(true);
            } catch (IllegalArgumentException unused) {
                LogUtil2.error("HwThemeStat", "onStatE catch IllegalArgumentException");
                setCanStat(false);
            } catch (Exception e) {
                LogUtil2.error("HwThemeStat", "onStatE catch : " + e.getClass());
                setCanStat(false);
            } catch (Error unused2) {
                LogUtil2.error("HwThemeStat", "onStatE Error ");
                setCanStat(false);
            }
        }
    }

    public static void initHiAnalytics() {
        try {
            // Only exceptions thrown by submit itself are caught below. Failures later inside run
            // are not caught by this method.
            MainThreadPoster.submit(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public void run() {
                    // The pre and post NBS calls wrap the init. If init throws, sufRunMethod is
                    // not reached.
                    NBSRunnableInstrumentation.preRunMethod(this);
                    AnalyticsUtils.getInstance().init();
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            });
        } catch (IllegalArgumentException unused) {
            // A failure here is logged only. Unlike in the stat methods, canStat is left
            // unchanged, and an Error is not caught.
            LogUtil2.error("HwThemeStat", "initHiAnalytics catch IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error("HwThemeStat", "initHiAnalytics catch " + e.getClass());
        }
    }

    public static void onEvent(int i, String str, LinkedHashMap<String, String> linkedHashMap) {
        // Same flag gate and failure handling as onStatE, so one failure here also stops later
        // onStatR, onStatE and onEvent calls.
        if (checkCanStat()) {
            try {
                setCanStat(true);
            } catch (IllegalArgumentException unused) {
                LogUtil2.error("HwThemeStat", "onEvent catch IllegalArgumentException");
                setCanStat(false);
            } catch (Exception e) {
                LogUtil2.error("HwThemeStat", "onEvent catch : " + e.getClass());
                setCanStat(false);
            } catch (Error unused2) {
                LogUtil2.error("HwThemeStat", "onEvent Error ");
                setCanStat(false);
            }
        }
    }
}
