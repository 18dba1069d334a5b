/*
 * Runs analytics work in the background: callers hand an intent to enqueueWork, and onHandleWork
 * reads its "actionType" extra and passes one of the MSG_ codes to statData, which picks the
 * handler. The event path (statInfoE) turns a HashMap extra into a key=value string and sends it
 * through ThemeStatReporter. It may then save that string and set an alarm through HiStatImpl, and
 * may send an R report. statCurrentInfoR sends a plain string, and the monitor path hands the
 * intent to MonitorReporter. These reports go out only when HiStatImpl.isUserSwitch returns true.
 * onCreate marks the module active and starts analytics before any work runs, and onDestroy clears
 * the mark.
 */
package com.hihonor.android.thememanager.analytics;

import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.ThemeJobIntentService;

import com.hihonor.android.thememanager.HiStatImpl;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.LogHelper;
import unnamed.LogUtil2;
import unnamed.MonitorReporter;
import unnamed.ThemeStatReporter;

public class StatService extends ThemeJobIntentService {
    /**
     * Codes passed from onHandleWork to statData; each is chosen by exactly one actionType string.
     */
    public static final int MSG_STAT_C = 2;
    public static final int MSG_STAT_R = 3;
    public static final int MSG_MONITOR = 4;
    public static final int DELAY_TIME_STOP = 5 * 1000;

    public static void enqueueWork(Context context, Intent work) {
        // All work for this service shares job id 1001, since JobIntentService expects one id per
        // service class.
        JobIntentService.enqueueWork(context, StatService.class, 1001, work);
    }

    @Override
    protected final void onHandleWork(@NonNull Intent intent) {
        if (intent == null) {
            LogUtil2.debug("StatService", "download intent is null");
            return;
        }
        // Starts as an empty string so that a failed read matches no action; the constant-first
        // equals checks below also return false when the extra is absent and the read gives null,
        // so unknown or missing actions are dropped without any report.
        String action = "";
        try {
            action = intent.getStringExtra("actionType");
        } catch (BadParcelableException e) {
            LogUtil2.error("StatService", "StatService BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error("StatService", "StatService Exception");
        }
        if ("com.hihonor.thememanager.THEME_STAT_E".equals(action)) {
            statData(intent, MSG_STAT_C);
        } else if ("com.hihonor.thememanager.THEME_STAT_R".equals(action)) {
            statData(intent, MSG_STAT_R);
        } else if ("com.hihonor.thememanager.THEME_MONITOR".equals(action)) {
            statData(intent, MSG_MONITOR);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), true);
        // onCreate runs before any onHandleWork call, so analytics is set up before the first
        // report is sent.
        ThemeStatReporter.initHiAnalytics();
    }

    @Override
    public void onDestroy() {
        ThemeManagerApp.getApp().setActiveModule(getClass().getName(), false);
        super.onDestroy();
    }

    /**
     * Sends the R report only when the "report" extra is true; a missing extra or a failed read
     * counts as false.
     */
    private void isNeedR(Intent intent) {
        try {
            boolean report = intent.getBooleanExtra("report", false);
            if (report) {
                statInfoR();
            }
        } catch (BadParcelableException e) {
            LogUtil2.error("StatService", "statEInfo BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error("StatService", "statEInfo Exception");
        }
    }

    /**
     * When a type is given, the whole map, including its "action" entry, goes out as a typed event
     * and info is not used; otherwise only act and the flattened info string are sent.
     */
    private void startOnEvent(int type, HashMap<String, String> map, String info, String act) {
        if (!HiStatImpl.isUserSwitch(this)) {
            return;
        }
        // -1 means no analytics type was given: report as a plain E statistic
        if (type != -1) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                linkedHashMap.put(entry.getKey(), entry.getValue());
            }
            ThemeStatReporter.onEvent(type, act, linkedHashMap);
        } else {
            ThemeStatReporter.onStatE(this, act, info);
        }
    }

    private void statData(Intent intent, int type) {
        switch (type) {
            case MSG_STAT_C:
                statInfoE(intent);
                break;
            case MSG_STAT_R:
                statCurrentInfoR(intent);
                break;
            case MSG_MONITOR:
                MonitorReporter.startMonitor(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns early, skipping the infoSave and report steps, when the "value" extra is not a
     * HashMap or has no "action". An IllegalArgumentException is logged and execution carries on
     * to the infoSave step with whatever map was read. Any other exception ends the method, such
     * as a ClassCastException from a non-String "action".
     */
    private void statInfoE(Intent intent) {
        if (intent == null) {
            return;
        }
        String info = "";
        HashMap map = null;
        try {
            Serializable obj = intent.getSerializableExtra("value");
            if (obj instanceof HashMap) {
                map = (HashMap<String, String>) obj;
            }
            if (map == null) {
                return;
            }
            String act = (String) map.get("action");
            if (act == null) {
                return;
            }
            info = getInfoFromMap(map);
            // An absent extra gives -1, which routes the report to onStatE.
            int type =
                intent.getIntExtra("analytics_type", -1);
            startOnEvent(type, map, info, act);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("StatService", "get statEInfo catch IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error("StatService",
                "get statEInfo catch : " + e.getClass());
            return;
        }
        boolean inFoSave;
        try {
            inFoSave = intent.getBooleanExtra("infoSave", false);
        } catch (BadParcelableException e) {
            inFoSave = false;
            LogUtil2.error("StatService", "statEInfo BadParcelableException");
        } catch (Exception e) {
            inFoSave = false;
            LogUtil2.error("StatService", "statEInfo Exception");
        }
        if (inFoSave) {
            if (map == null) {
                return;
            }
            // The "t" entry keys both the saved info and the alarm; it is null when the map lacks
            // it.
            String context = (String) map.get("t");
            HiStatImpl.saveCurrentInfo(this, context, info);
            HiStatImpl.setAlarmManager(this, context);
        }
        // Runs whether or not info was saved.
        isNeedR(intent);
    }

    /**
     * Flattens the map into key=value pairs joined by '&', skipping "action" and writing empty or
     * "null" values as empty. A "no_prefix" key discards everything built so far and ends the
     * loop, so the result is just its value: "x" becomes "x&" and then "x". Pair order follows the
     * map's iteration order, which a HashMap does not sort.
     */
    private String getInfoFromMap(HashMap<String, String> map) {
        String noPrefix = "no_prefix";
        StringBuilder info = new StringBuilder(10);
        if (map == null) {
            return info.toString();
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if ("action".equals(key)) {
                continue;
            }
            if (TextUtils.isEmpty(value) || "null".equals(value)) {
                value = "";
            }
            if (noPrefix.equals(key)) {
                info = new StringBuilder(value.length() + 1);
                info.append(value).append("&");
                break;
            }
            LogHelper.appendAll(info, key, "=", value, "&");
        }
        // Drops the trailing '&'. A lone "&", from an empty no_prefix value, has length 1 and is
        // returned as is, and a map with nothing but "action" gives an empty string.
        if (info.length() > 1) {
            return info.substring(0, info.length() - 1);
        }
        return info.toString();
    }

    private void statInfoR() {
        if (!HiStatImpl.isUserSwitch(this)) {
            return;
        }
        ThemeStatReporter.onStatR(this);
    }

    /**
     * Reads "value" as a String here, whereas statInfoE reads the same key as a HashMap; a null or
     * unreadable value sends nothing.
     */
    private void statCurrentInfoR(Intent intent) {
        if (intent == null) {
            return;
        }
        String info = null;
        try {
            info = intent.getStringExtra("value");
        } catch (BadParcelableException e) {
            LogUtil2.error("StatService",
                "statRCurrentInfo BadParcelableException");
        } catch (Exception e) {
            LogUtil2.error("StatService", "statRCurrentInfo Exception");
        }
        if (info == null) {
            return;
        }
        try {
            if (!HiStatImpl.isUserSwitch(this)) {
                return;
            }
            ThemeStatReporter.onStatE(this, "CurrentInfo", info);
        } catch (IllegalArgumentException e) {
            LogUtil2.error("StatService",
                "statRCurrentInfo catch IllegalArgumentException");
        } catch (Exception e) {
            LogUtil2.error("StatService",
                "statRCurrentInfo catch : " + e.getClass());
        }
    }
}
