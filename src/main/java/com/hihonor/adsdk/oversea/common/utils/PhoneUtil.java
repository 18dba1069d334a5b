/*
 * Reads the MagicOS version from a system property and the taskbar state from Settings.Secure.
 * getSystemProperty reaches android.os.SystemProperties by reflection and caches each successful
 * read in a shared map, so later version queries return that first value for the life of the
 * process. getMagicVersion keeps the part after an underscore, and isMagicVersionAtLeast compares
 * its leading numeric segment. The two taskbar checks read different keys: one needs both a switch
 * and a pinned flag, the other matches one effective-status value. Failures are logged and become
 * false or a placeholder string instead of propagating.
 */
package com.hihonor.adsdk.oversea.common.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import unnamed.DispatchHelper;

public class PhoneUtil {

    private static final String TAG = "PhoneUtil";
    private static final String MAGIC_VERSION_PROP = "ro.build.version.magic";
    private static final String UNKNOWN_VALUE = "UnKnow";
    private static final String TASKBAR_SWITCH_KEY = "is_taskbar_switch_open";
    private static final String TASKBAR_PINNED_KEY = "is_taskbar_pinned";
    private static final String TASKBAR_EFFECTIVE_STATUS_KEY = "taskbar_effective_status";

    /**
     * Values stored under the Secure taskbar keys; STATE_PINNED is compared only against
     * taskbar_effective_status.
     */
    private static final int STATE_OFF = 0;
    private static final int STATE_ON = 1;
    private static final int STATE_PINNED = 2;
    /**
     * Holds only values that reflection read successfully; it is shared by every caller of
     * getSystemProperty.
     */
    private static final Map<String, String> propertyCache = new SafeMap<>();

    private PhoneUtil() {
    }

    public interface PhoneUtilConstants {
        int MODE_FIRST = 9;
        int MODE_SECOND = 10;
    }

    /**
     * 检查 MagicOS 主版本号是否满足最低要求。
     *
     * @param version 要求的最低版本
     * @return 是否支持 MagicOS 当前版本或更高
     */
    public static boolean isMagicVersionAtLeast(int version) {
        String magicVersion = getMagicVersion();
        Logger2.debug(TAG, (Object) ("checkMagicVersion magicVersion = " + magicVersion));
        if (TextUtils.isEmpty(magicVersion)) {
            return false;
        }

        try {
            // Example: "7.1.0" splits into "7", "1", "0", so the major version is 7, and a
            // required version of 6 gives true.
            String[] versionArr = magicVersion.split("\\.");
            // A string made only of dots splits into an empty array.
            if (versionArr.length == 0) {
                return false;
            }
            // A non-numeric major, such as the "UnKnow" fallback, makes parseInt throw, and the
            // catch turns that into false.
            return Integer.parseInt(versionArr[0]) >= version;
        } catch (Exception e) {
            HonorLogger.logWithThrowable(TAG, null, DispatchHelper.concatException("checkMagicVersion error = ", e),
                    new Object[0]);
            return false;
        }
    }


    public static String getMagicVersion() {
        String magicVersion = getSystemProperty(MAGIC_VERSION_PROP);
        Logger2.debug(TAG, (Object) ("getMagicVersionCompat,by magicVersion :" + magicVersion));
        // Example: "abc_7.0.0" becomes "7.0.0"; a value with no underscore comes back unchanged.
        if (null != magicVersion && magicVersion.contains("_")) {
            String[] spilts = magicVersion.split("_");
            // A value such as "x_" splits into a single element and is kept whole.
            magicVersion = spilts.length > 1 ? spilts[1] : magicVersion;
        }
        return magicVersion;
    }


    /**
     * 判断 Pinned 模式是否开启（通过任务栏开关和 pinned 状态）。
     *
     * @param context 上下文
     * @return true表示开启 pinned 模式
     */
    public static boolean isTaskbarPinnedEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A missing switch key defaults to on, so only an explicit 0 turns it off and any
            // other value counts as on.
            boolean isTaskbar = Settings.Secure.getInt(
                    context.getContentResolver(),
                    TASKBAR_SWITCH_KEY,
                    STATE_ON
            ) != STATE_OFF;

            // The pinned key defaults to off and must be exactly 1.
            boolean isTaskbarPinned = Settings.Secure.getInt(
                    context.getContentResolver(),
                    TASKBAR_PINNED_KEY,
                    STATE_OFF
            ) == STATE_ON;
            return isTaskbar && isTaskbarPinned;
        } catch (Throwable e) {
            Logger2.error(TAG, "isTaskbarPinnedEnabled error is %s", e.getMessage());
            return false;
        }
    }

    private static String getSystemProperty(String key) {
        String value;
        // A cache hit returns without touching reflection.
        if (propertyCache.containsKey(key)) {
            return propertyCache.get(key);
        }

        try {
            // The Class object is passed as the receiver to invoke, which Java ignores when the
            // target method is static.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method getMethod = clz.getDeclaredMethod("get", String.class);
            value = (String) getMethod.invoke(clz, key);
            propertyCache.put(key, value);
        } catch (LinkageError | ClassNotFoundException | NoSuchMethodException
                | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            Logger2.error(TAG, DispatchHelper.concatException("get, reflexion error, Exception: ", e));
            // The fallback is not cached, so the next call tries reflection again.
            value = UNKNOWN_VALUE;
        }

        return value;
    }


    /**
     * Unlike getMagicVersion, no underscore stripping; it reads through the same cache.
     */
    public static String getRawMagicVersion() {
        return getSystemProperty(MAGIC_VERSION_PROP);
    }


    /**
     * 通过 taskbar_effective_status 判断任务栏是否处于固定显示(pinned)状态。
     *
     * @param context 上下文
     * @return true 表示系统返回 pinned 状态。
     */
    public static boolean isTaskbarEffectivelyPinned(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // A missing key defaults to 0 and reads as not pinned; only the value 2 counts, so 1
            // is also not pinned.
            int taskbarEffectiveStatus = Settings.Secure.getInt(
                    context.getContentResolver(),
                    TASKBAR_EFFECTIVE_STATUS_KEY,
                    STATE_OFF
            );
            Logger2.debug(TAG,
                    (Object) ("isTaskbarEffectivePinned taskbarEffectiveStatus " + taskbarEffectiveStatus));
            return taskbarEffectiveStatus == STATE_PINNED;
        } catch (Throwable e) {
            Logger2.error(TAG, "isTaskbarEffectivePinned error is %s", e.getMessage());
            return false;
        }
    }
}
