/*
 * Static presence checks against a VariableStore: each has method returns false for a null store,
 * otherwise true as soon as one of its keys maps to a non-null value. The || chains short-circuit,
 * so lookups stop at the first present key and later keys are never queried. isSystemVar works on
 * the key alone, testing membership in DataVariables.SYS_VAR_ARRAY. No state is kept between
 * calls.
 */
package unnamed;

import android.text.TextUtils;

import com.quadetia.variable.VariableStore;

import java.util.Arrays;

public class VariableChecks {

    public static boolean hasWeekMinute(VariableStore variableStore) {
        // A missing store counts as having none of the variables rather than throwing.
        if (variableStore == null) {
            return false;
        }
        // Presence means getVariable returned non-null; e.g. with only "minute" defined,
        // "day_of_week" yields null, "minute" is found and the two system.time keys are never
        // looked up.
        return variableStore.getVariable("day_of_week") != null
                || variableStore.getVariable("minute") != null
                || variableStore.getVariable("system.time.min1") != null
                || variableStore.getVariable("system.time.min2") != null;
    }

    public static boolean hasYMD(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        // Date checks cover both the separate year/month/date keys and the combined system.date
        // key; any one suffices.
        return variableStore.getVariable("year") != null
                || variableStore.getVariable("month") != null
                || variableStore.getVariable("date") != null
                || variableStore.getVariable("system.date") != null;
    }

    public static boolean hasSysTime(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable("time_sys") != null;
    }

    public static boolean hasLunarYMD(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        // Lunar date parts only; festival data is checked separately by hasFestivalVar.
        return variableStore.getVariable("lunarYear") != null
                || variableStore.getVariable("lunarMonth") != null
                || variableStore.getVariable("lunarDay") != null;
    }

    public static boolean hasStep(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable("steps_value") != null;
    }

    public static boolean hasFestivalVar(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable("festival") != null
                || variableStore.getVariable("festivalName") != null
                || variableStore.getVariable("is_work_day") != null;
    }

    public static boolean hasHour(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        // Six hour-related keys including the am/pm marker; e.g. a store defining only hour12
        // still returns true.
        return variableStore.getVariable("hour") != null
                || variableStore.getVariable("hour24") != null
                || variableStore.getVariable("hour12") != null
                || variableStore.getVariable("system.time.ampm") != null
                || variableStore.getVariable("system.time.hour1") != null
                || variableStore.getVariable("system.time.hour2") != null;
    }

    /**
     * Single-key checks like this one are equivalent to hasVar with that key.
     */
    public static boolean hasMusicActive(VariableStore variableStore){
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable("music_active") != null;
    }
    public static boolean hasMediaStattus(VariableStore variableStore){
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable("media_play_status") != null;
    }

    public static boolean hasSecond(VariableStore variableStore){
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable("second") != null;
    }

    /**
     * Whether any system/device data variable (version, storage, vibration, flashlight,
     * rotation, device time, CPU, dark mode) is present.
     */
    public static boolean hasSystemData(VariableStore variableStore) {
        if (variableStore == null) {
            return false;
        }
        // Up to twelve lookups when none is present; the first non-null value stops the chain.
        return variableStore.getVariable("systemVersion") != null
                || variableStore.getVariable("storageFree") != null ||
                variableStore.getVariable("storageFreeNum") != null ||
                variableStore.getVariable("storageTotal") != null ||
                variableStore.getVariable("storageTotalNum") != null ||
                variableStore.getVariable("vibration") != null ||
                variableStore.getVariable("flashlight") != null ||
                variableStore.getVariable("automaticRotary") != null ||
                variableStore.getVariable("deviceTime") != null ||
                variableStore.getVariable("processCpuRate") != null ||
                variableStore.getVariable("processCpuFree") != null ||
                variableStore.getVariable("darkMode") != null;
    }

    /**
     * General form of the checks above for a caller-chosen key.
     */
    public static boolean hasVar(VariableStore variableStore, String key) {
        if (variableStore == null) {
            return false;
        }
        return variableStore.getVariable(key) != null;
    }

    public static boolean isSystemVar(String key) {
        // TextUtils.isEmpty treats null and an empty string alike, so both return false without
        // touching the array.
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        // Arrays.asList wraps the array without copying, and contains scans it linearly with
        // equals, so matching is exact and case-sensitive.
        return Arrays.asList(DataVariables.SYS_VAR_ARRAY).contains(key);
    }
}
