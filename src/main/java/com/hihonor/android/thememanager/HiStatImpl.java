/*
 * Records usage counters, keeps the latest current-state values, and hands statistics to
 * StatService as queued intents. recordCount stores per-module counts as JSON strings in the
 * "analyse" preference store, keyed by action, and then checkIfUpload decides whether to flush:
 * once more than a day has passed since the stored creation time, or the store file reaches 8 KB,
 * uploadAnalyse sends each stored action and clears the store. Every send path builds an Intent
 * whose "actionType" extra names one of three broadcast actions and passes it to
 * StatService.enqueueWork. Alarms aim a PendingIntent at an AlarmReceiver component, and
 * getCurrentInfo and saveCurrentInfo share the class lock over the status preferences.
 */
package com.hihonor.android.thememanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.content.ContextEx;
import com.hihonor.android.thememanager.analytics.StatService;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentAdapter;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.MobileInfo;
import unnamed.PreferenceUtils;

public class HiStatImpl implements IDcService {
    public static final String ACTION_STAT_R = "com.hihonor.thememanager.THEME_STAT_R"; // 上报现行信息等信息的广播

    public static final String ACTION_STAT_C = "com.hihonor.thememanager.THEME_STAT_E"; // 上报统计信息时的广播

    public static final String ACTION_MONITOR = "com.hihonor.thememanager.THEME_MONITOR"; // 上报用户行为的广播

    public static final int MAX_FILE_SIZE = 8 * 1024; // >8k报送

    private static final String BROWSE_SUFFIX = "_browse";

    private static final String CLICK_SUFFIX = "_click";

    private static final String CREATE_TIME = "time_create";

    private static final String CURRENT_INFO_STR = "currentInfo_";

    private static final String ID_STR = "id";

    /**
     * Lazily created singleton returned by getInstance.
     */
    private static HiStatImpl sStatManager;

    public static final String TAG = "HiStatImpl";

    /**
     * Together with ALARM_MINI, gives the daily alarm time of 23:59 used by setAlarmClock.
     */
    private static final int ALARM_HOUR = 23;

    private static final int ALARM_MINI = 59;

    /**
     * Sends the two pipe-separated actions and the count record, then removes the "analyse" store;
     * removal comes last because each upload reads that store first, and the creation time checked
     * by checkIfUpload is kept in the same store.
     */
    public void uploadAnalyse() {
        uploadAnalyse(HiStatAgent.ACTION_ADCLICK);
        uploadAnalyse(HiStatAgent.ACTION_CATEGORY_CLICK);
        uploadCountRecord(HiStatAgent.ACTION_COUNT_RECORD);
        PreferenceUtils.removeAll(ThemeManagerApp.getApp(), "analyse");
    }

    /**
     * Each '|'-separated segment becomes its own message: a stored "x|y" yields two cSimpleInfo
     * calls, each carrying the action and one segment under PREFIX_COUNT, neither reported nor
     * saved. The pattern is escaped because String.split takes a regular expression, where a bare
     * | matches the empty string.
     */
    private void uploadAnalyse(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String analyseInfo = PreferenceUtils.readString(action, "analyse");
        String[] analyseArray;

        if (TextUtils.isEmpty(analyseInfo)) {
            return;
        } else {
            analyseArray = analyseInfo.split("\\|");
        }
        for (int i = 0; i < analyseArray.length; i++) {
            HashMap<String, String> para = new HashMap<String, String>();
            para.put(HiStatAgent.ACTION, action);
            para.put(HiStatAgent.PREFIX_COUNT, analyseArray[i]);
            cSimpleInfo(ThemeManagerApp.getApp(), para, false, false);
        }
    }

    private HiStatImpl() {
    }

    /**
     * The first call stores the current time as the creation time; each call re-arms the daily
     * alarm, then uploads if more than 86,400,000 ms have passed since that time or the store file
     * is full.
     */
    private void checkIfUpload() {
        long time = PreferenceUtils.readLong(CREATE_TIME, "analyse");
        if (time == 0) {
            time = System.currentTimeMillis();
            PreferenceUtils.writeLong(CREATE_TIME, time, "analyse");
        }
        setAlarmClock(ThemeManagerApp.getApp(), "analyse");
        if ((System.currentTimeMillis() - time > HiStatAgent.TIME_DISPLAY)
                || isFileFull()) {
            uploadAnalyse();
        }
    }

    /**
     * Returns "" for an empty key, a null preference object or a key never saved; values live
     * under "currentInfo_" plus the key.
     */
    public static synchronized String getCurrentInfo(Context context, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        SharedPreferences sp = PreferenceUtils.getSharedPreferences(context,
                HiStatAgent.STATUS_FILE);
        String result =  "";
        if (sp == null) {
            return result;
        }
        if (sp.contains(CURRENT_INFO_STR + key)) {
            result = sp.getString(CURRENT_INFO_STR + key, "");
        }
        return result;
    }

    /**
     * Adds fields to the caller's map and returns that same map, not a copy; "u" is always "2",
     * and "i" is set to "1.0" only when the caller has not supplied one.
     */
    private static HashMap<String, String> getExtraInfo(HashMap<String, String> value) {
        value.put("u", String.valueOf(HiStatAgent.USER_TYPE));
        value.put("mcc", MobileInfo.getMcc());
        value.put("mnc", MobileInfo.getMnc());

        if (!value.containsKey("i")) {
            value.put("i", HiStatAgent.INTERFACE_VERSION);
        }

        return value;
    }

    public static synchronized HiStatImpl getInstance() {
        if (sStatManager == null) {
            sStatManager = new HiStatImpl();
        }
        return sStatManager;
    }

    /**
     * The component and request code 0 are fixed, so a later call with the same action yields a
     * matching PendingIntent, which lets the cancel in setAlarmClock or setAlarmManager remove the
     * alarm set earlier for that action.
     */
    private static PendingIntent getStatPendingIntent(Context cx, String action) {
        Intent intent = new Intent();
        intent.setClassName(cx, "com.hihonor.android.thememanager.stat.AlarmReceiver");
        intent.setAction(action);
        return PendingIntent.getBroadcast(cx, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * True once the "analyse" preference file exists and holds at least 8,192 bytes.
     */
    private boolean isFileFull() {
        File f = ContextEx.getSharedPrefsFile(ThemeManagerApp.getApp(), "analyse");
        if (null != f && f.exists() && (f.length() >= MAX_FILE_SIZE)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the secure setting equals 1; a missing setting reads as -1 and a null context
     * gives false.
     */
    public static boolean isUserSwitch(Context context) {
        if (null != context && Settings.Secure.getInt(
                context.getContentResolver(), "user_experience_involved",
                -1) == 1) {
            return true;
        }
        return false;
    }

    /**
     * commit writes synchronously, and the class lock shared with getCurrentInfo keeps a read from
     * overlapping this write.
     */
    public static synchronized void saveCurrentInfo(Context context, String key,
            String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = PreferenceUtils.getSharedPreferences(context,
                HiStatAgent.STATUS_FILE);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(CURRENT_INFO_STR + key, value);
        editor.commit();
    }

    /**
     * Cancels any earlier alarm for the action, then repeats every day starting at 23:59 today,
     * keeping the current seconds; AlarmManager.RTC does not wake a sleeping device. Any Throwable
     * is logged rather than thrown.
     */
    public static void setAlarmClock(Context context, String action) {
        if ((action == null) || (context == null)) {
            return;
        }
        try {
            PendingIntent pendingIntent = getStatPendingIntent(context,
                    action);
            AlarmManager am = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            am.cancel(pendingIntent);
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            c.set(Calendar.HOUR_OF_DAY, ALARM_HOUR);
            c.set(Calendar.MINUTE, ALARM_MINI);
            am.setRepeating(AlarmManager.RTC,
                    c.getTimeInMillis(), HiStatAgent.TIME_DISPLAY,
                    pendingIntent);
        } catch (Throwable ex) {
            MiscHelper.logThrowable(ex, new StringBuilder("setAlarmClock e = "), TAG);
        }
    }

    /**
     * One-shot variant: replaces any pending alarm for the action with a single one 24 hours from
     * now; unlike setAlarmClock it catches no exceptions.
     */
    public static void setAlarmManager(Context context, String action) {
        if ((action == null) || (context == null)) {
            return;
        }
        PendingIntent pendingIntent = getStatPendingIntent(context, action);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        am.cancel(pendingIntent);
        am.set(AlarmManager.RTC, System.currentTimeMillis() + HiStatAgent.TIME_DISPLAY,
                pendingIntent);
    }

    /**
     * Turns the stored JSON counts into "key:count" pairs joined by commas, e.g.
     * {"o=fonts":3,"o=icons":1} becomes "o=fonts:3,o=icons:1", in the object's iteration order.
     */
    private void uploadCountRecord(String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String countInfo = PreferenceUtils.readString(action, "analyse");
        if (TextUtils.isEmpty(countInfo)) {
            return;
        }
        try {
            JSONObject json;
            StringBuilder sb = new StringBuilder();
            json = new JSONObject(countInfo);
            Iterator it = json.keys();
            while(it.hasNext()){
                String fileName = it.next().toString();
                int count = json.optInt(fileName);
                sb.append(fileName).append(":").append(count).append(",");
            }
            // Drops the trailing comma; an empty object leaves sb empty, so the raw "{}" is sent.
            if (sb.length() > 1) {
                countInfo = sb.substring(0, sb.length() - 1);
            }
        } catch (JSONException e) {
            LogUtil2.error("HwLog", LogUtil2.printException(e));
        } catch (Exception e) {
            LogUtil2.error("HwLog", "uploadCountRecord Exception");
        }
        HashMap<String, String> para = new HashMap<String, String>();
        para.put(HiStatAgent.ACTION, action);
        para.put(HiStatAgent.PREFIX_COUNT, countInfo);
        cSimpleInfo(ThemeManagerApp.getApp(), para, false, false);
    }

    @Override
    public void cInfo(Context context, HashMap<String, String> value, boolean needReport,
            boolean isSaveInfo) {
        // Null or empty maps are dropped before getExtraInfo, which would otherwise add fields to
        // them.
        if (value == null || value.isEmpty()) {
            return;
        }
        HashMap<String, String> newInfo = getExtraInfo(value);
        cSimpleInfo(context, newInfo, needReport, isSaveInfo);
    }

    @Override
    public void cSimpleInfo(Context context, HashMap<String, String> value, boolean needReport,
            boolean isSaveInfo) {
        // The map travels as a Serializable extra under "value", next to the report and save
        // flags, for StatService to handle.
        Intent intent = new Intent();
        intent.putExtra("actionType", ACTION_STAT_C);
        intent.putExtra(HiStatAgent.R_INFO, value);
        intent.putExtra(HiStatAgent.NEED_R, needReport);
        intent.putExtra(HiStatAgent.SAVE_INFO, isSaveInfo);
        StatService.enqueueWork(context, intent);
    }

    @Override
    public void newInfo(Context context, int analyticsType, HashMap<String, String> value,
            boolean needReport, boolean isSaveInfo) {
        // Same intent as cSimpleInfo plus the analytics type, and without the extra fields that
        // getExtraInfo adds.
        Intent intent = new Intent();
        intent.putExtra(HiStatAgent.ANALYTICS_TYPE, analyticsType);
        intent.putExtra("actionType", ACTION_STAT_C);
        intent.putExtra(HiStatAgent.R_INFO, value);
        intent.putExtra(HiStatAgent.NEED_R, needReport);
        intent.putExtra(HiStatAgent.SAVE_INFO, isSaveInfo);
        StatService.enqueueWork(context, intent);
    }

    @Override
    public void recordCount(String act, String moduleName, boolean needIncrement,
            int defValue) {
        if (TextUtils.isEmpty(act) || TextUtils.isEmpty(moduleName)) {
            return;
        }
        // Counts are keyed "o=" plus the module name, e.g. "o=fonts".
        String key = ComponentAdapter.concatStrings("o=", moduleName);
        String countInfo = PreferenceUtils.readString(act, "analyse");
        JSONObject json;
        try {
            // With no stored string a new object is started; a stored string that is not valid
            // JSON throws, so nothing is written, though checkIfUpload still runs.
            if (countInfo == null) {
                json = new JSONObject();
            } else {
                json = new JSONObject(countInfo);
            }
            // optInt gives 0 for a missing key, so the first increment stores 1; otherwise
            // defValue replaces any earlier count.
            if (needIncrement) {
                int count = json.optInt(key);
                json.put(key, count + 1);
            } else {
                json.put(key, defValue);
            }
            PreferenceUtils.writeString(act, json.toString(), "analyse");
        } catch (JSONException e) {
            LogUtil2.error("HwLog", LogUtil2.printException(e));
        }
        // Runs after every call, even when the JSON step failed, so each recorded count can re-arm
        // the alarm and trigger an upload.
        checkIfUpload();
    }

    @Override
    public void startMonitor(Context context, int clickType, HashMap<String, Object> value) {
        Intent intent = new Intent();
        intent.putExtra("actionType", ACTION_MONITOR);
        // The click type goes under "id" and the map under the SAVE_INFO key "infoSave", not under
        // "value" as in the other send methods.
        intent.putExtra(ID_STR, clickType);
        intent.putExtra(HiStatAgent.SAVE_INFO, value);
        StatService.enqueueWork(context, intent);
    }

    public void statRCurrentInfo(Context context, String info,
            boolean needReport, boolean saveInfo) {
        // A null string is ignored; unlike the map senders, the info is passed as a plain string
        // under "value" with ACTION_STAT_R.
        if (info == null) {
            return;
        }
        Intent intent4StatR = new Intent();
        intent4StatR.putExtra("actionType", ACTION_STAT_R);
        intent4StatR.putExtra(HiStatAgent.R_INFO, info);
        intent4StatR.putExtra(HiStatAgent.NEED_R, needReport);
        intent4StatR.putExtra(HiStatAgent.SAVE_INFO, saveInfo);
        StatService.enqueueWork(context, intent4StatR);
    }
}
