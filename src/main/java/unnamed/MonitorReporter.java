/*
 * Sends a device monitoring event described by an Intent: the event id and a parameter map come
 * from its extras, then android.util.IMonitor is reached through reflection to open an event
 * stream, set each parameter on it, send it and close it. A per-id counter kept in preferences
 * stops further sends of an id once it reaches 2. The string constants name the reflected classes
 * and methods and the parameter keys used with each event id.
 */
package unnamed;

import android.content.Intent;

import com.hihonor.android.thememanager.HiStatImpl;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MonitorReporter {
    public static final String APK_VERSION = "APK_Version";
    public static final String E907031001_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031001_CURRENTVERSION_VARCHAR = "currentVersion";
    public static final String E907031002_ACCOUNTSTATUS_VARCHAR = "accountStatus";
    public static final String E907031002_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031002_PRODUCTID_VARCHAR = "productId";
    public static final String E907031002_REASON_VARCHAR = "reason";
    public static final String E907031003_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031003_DOWNLOADURL_VARCHAR = "downloadUrl";
    public static final String E907031003_ID_VARCHAR = "id";
    public static final String E907031003_ISPAYED_BIT = "isPayed";
    public static final String E907031003_REASON_VARCHAR = "reason";
    public static final String E907031003_RIGHT_VARCHAR = "right";
    public static final String E907031004_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031004_ERROR_VARCHAR = "error";
    public static final String E907031004_INTERFACENAME_VARCHAR = "interfaceName";
    public static final String E907031005_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031005_ISCONFIGNOONLINE_BIT = "isConfigNoOnline";
    public static final String E907031005_ISLOCAL_BIT = "isLocal";
    public static final String E907031005_ISOCODE_VARCHAR = "isoCode";
    public static final String E907031005_ISSUPPORTONLINETHEME_BIT = "isSupportOnlineTheme";
    public static final String E907031005_REGION_VARCHAR = "region";
    public static final String E907031006_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031006_DBCOUNT_VARCHAR = "dbCount ";
    public static final String E907031006_INSTALLEDTHEMES_VARCHAR = "installedThemes";
    public static final String E907031006_JSON_VARCHAR = "json";
    public static final String E907031007_APK_VERSION_VARCHAR = "APK_Version";
    public static final String E907031007_ERROR_VARCHAR = "error";
    public static final String E907031007_THEMEINFO_VARCHAR = "themeinfo";
    /**
     * The event ids match the prefixes of the key constants above, so
     * EVENT_ID_THEME_DOWNLOAD_ERROR, 907031003, goes with the E907031003 keys.
     */
    public static final int EVENT_ID_THEME_DOWNLOAD_ERROR = 907031003;
    public static final int EVENT_ID_THEME_JSON_ERROR = 907031004;
    public static final int EVENT_ID_THEME_NOT_MATCH = 907031001;
    public static final int EVENT_ID_THEME_NO_ONLINE = 907031005;
    public static final int EVENT_ID_THEME_ORDER_ERROR = 907031002;
    public static final int EVENT_ID_THEME_PREVIEW_FAIL = 907031007;
    public static final int EVENT_ID_THEME_RED_POINT = 907031006;
    /**
     * The nested EventStream class is named in binary form with $, which Class.forName requires.
     */
    public static final String IMONITOR = "android.util.IMonitor";
    public static final String IMONITOR_EVENT_STREAM = "android.util.IMonitor$EventStream";
    public static final String METHOD_CLOSE_STREAM = "closeEventStream";
    public static final String METHOD_OPEN_STREAM = "openEventStream";
    public static final String METHOD_SEND_EVENT = "sendEvent";
    public static final String METHOD_SET_PARAM = "setParam";

    private MonitorReporter() {
    }

    /**
     * Does nothing when no stream was opened or the close method was not found, so it can run from
     * a finally block after any failure; every exception is logged and swallowed. The Class object
     * is passed as receiver, which Method.invoke ignores for a static method.
     */
    private static <T> void closeEventStream(Class<?> cls, Method method, T t) {
        if (t != null && method != null) {
            try {
                method.invoke(cls, t);
            } catch (IllegalAccessException e) {
                LogUtil2.error("MonitorKeys", "closeEventStream IllegalAccessException:");
            } catch (IllegalArgumentException e) {
                LogUtil2.error("MonitorKeys", "closeEventStream IllegalArgumentException:");
            } catch (InvocationTargetException e) {
                LogUtil2.error("MonitorKeys", "closeEventStream InvocationTargetException:");
            } catch (Exception e) {
                LogUtil2.error("MonitorKeys", "closeEventStream Exception");
            }
        }
    }

    /**
     * Calls setParam once per entry, picking the overload by the value's runtime type: Integer
     * uses setParam(String, int), String uses (String, String), Boolean uses (String, Boolean).
     * Values of any other type are skipped without a log.
     */
    private static <T, E> void invokeSetParam(T t, Map<String, E> map, Class<?> cls) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        for (Map.Entry<String, E> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A null value becomes the string "null" through String.valueOf(Object) and so goes
            // through the String overload.
            if (value == null) {
                value = java.lang.String.valueOf(value);
            }
            if (value instanceof Integer) {
                // Integer.TYPE selects the primitive int parameter; invoke unboxes the Integer
                // value to match it.
                cls.getDeclaredMethod(METHOD_SET_PARAM, String.class, Integer.TYPE).invoke(t, key, value);
            } else if (value instanceof String) {
                cls.getDeclaredMethod(METHOD_SET_PARAM, String.class, String.class).invoke(t, key, value);
            } else if (value instanceof Boolean) {
                cls.getDeclaredMethod(METHOD_SET_PARAM, String.class, Boolean.class).invoke(t, key, value);
            }
        }
    }

    /**
     * Takes the event id from the "id" extra and the parameters from the "infoSave" extra; a null
     * intent, a missing id, a spent counter or a missing map each end the call early.
     */
    public static void startMonitor(Intent intent) {
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        // -1 stands for an absent id extra and ends the call.
        int intExtra = safeIntent.getIntExtra("id", -1);
        if (intExtra == -1) {
            return;
        }
        String valueOf = String.valueOf(intExtra);
        // The counter key is the id as text in the "monitor" preferences: with id 907031003 and a
        // stored 1 the event is sent and 2 is written, after which later calls return here.
        long readLong = PreferenceUtils.readLong(valueOf, "monitor");
        if (readLong >= 2) {
            return;
        }
        // Whatever was opened so far is closed again on every path
        Class<?> monitorClass = null;
        Method closeMethod = null;
        Object eventStream = null;
        try {
            Serializable serializableExtra = safeIntent.getSerializableExtra("infoSave");
            // An extra of any other type counts as absent; returning here still runs the finally
            // block, which does nothing because no stream exists yet.
            HashMap hashMap = serializableExtra instanceof HashMap ? (HashMap) serializableExtra : null;
            if (hashMap == null) {
                return;
            }
            monitorClass = Class.forName(IMONITOR);
            Class<?> eventStreamClass = Class.forName(IMONITOR_EVENT_STREAM);
            Method openMethod = monitorClass.getDeclaredMethod(METHOD_OPEN_STREAM, Integer.TYPE);
            // Both methods are resolved before a stream is opened, so a missing close method fails
            // before there is anything to close.
            closeMethod = monitorClass.getDeclaredMethod(METHOD_CLOSE_STREAM, eventStreamClass);
            eventStream = openMethod.invoke(monitorClass, Integer.valueOf(intExtra));
            // A null stream skips the send and leaves the counter unchanged.
            if (eventStream != null) {
                invokeSetParam(eventStream, hashMap, eventStreamClass);
                monitorClass.getDeclaredMethod(METHOD_SEND_EVENT, eventStreamClass).invoke(monitorClass, eventStream);
                // The counter only rises after sendEvent returns normally; an exception from
                // setParam or sendEvent leaves it as it was, so a later call tries again.
                PreferenceUtils.writeLong(valueOf, readLong + 1, "monitor");
                HiStatImpl.setAlarmClock(ThemeManagerApp.getApp(), "monitor");
            }
        } catch (ClassNotFoundException e) {
            LogUtil2.error("MonitorKeys", "startMonitor Class.forName catch ClassNotFoundException");
        } catch (NoSuchMethodException | SecurityException e) {
            LogUtil2.error("MonitorKeys", "startMonitor getDeclaredMethod catch : " + e.getClass());
        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e2) {
            LogUtil2.error("MonitorKeys", "startMonitor invoke method catch : " + e2.getClass());
        } catch (Exception e3) {
            LogUtil2.error("MonitorKeys", " Exception startMonitor : " + e3.getClass());
        } finally {
            closeEventStream(monitorClass, closeMethod, eventStream);
        }
    }
}
