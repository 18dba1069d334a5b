/*
 * Holds the string keys for the variables this program reads, and groups them into lookup arrays.
 * Keys match by their string value, not by constant name, so two constants with equal text name
 * the same variable. SYS_VAR_ARRAY lists most keys, SYS_DATA_VAR_ARRAY is a twelve-key subset of
 * it, and MAYBE_RECURSION_PARAS holds five bare property names. The class has only constants and
 * no behaviour.
 */
package unnamed;

public class DataVariables {
    /**
     * Unlike most keys, this one, VAR_SYS_DATE and the VAR_TIME_HOUR and VAR_TIME_MIN keys carry a
     * dotted system. prefix, and that prefix is part of the value that must match.
     */
    public static final String VAR_AMPM = "system.time.ampm";
    public static final String VAR_AUTO_ROTARY_VALUE = "automaticRotaryValue";
    public static final String VAR_BATTERY_LEVEL = "battery_level";
    public static final String VAR_BATTERY_STATE = "battery_state";
    /**
     * This key, VAR_POINT_COUNT and VAR_SMS_UNREAD_COUNT are absent from SYS_VAR_ARRAY, so a
     * lookup over that array will not find them.
     */
    public static final String VAR_CALL_MISSED_COUNT = "call_missed_count";
    public static final String VAR_DATE = "date";
    public static final String VAR_DAY_OF_WEEK = "day_of_week";
    public static final String VAR_DEVICE_POLLING_TIME = "pollingTime";
    public static final String VAR_DEVICE_TIME = "deviceTime";
    public static final String VAR_DISPLAY_HEIGHT = "display_height";
    public static final String VAR_DISPLAY_WIDTH = "display_width";
    /**
     * The nine VAR_D_ constants start with a dot and appear in none of the arrays below;
     * MAYBE_RECURSION_PARAS uses the visibility one with its dot removed.
     */
    public static final String VAR_D_ACTUAL_H = ".actual_h";
    public static final String VAR_D_ACTUAL_W = ".actual_w";
    public static final String VAR_D_ACTUAL_X = ".actual_x";
    public static final String VAR_D_ACTUAL_Y = ".actual_y";
    public static final String VAR_D_BMP_HEIGHT = ".bmp_height";
    public static final String VAR_D_BMP_WIDTH = ".bmp_width";
    public static final String VAR_D_TEXT_HEIGHT = ".text_height";
    public static final String VAR_D_TEXT_WIDTH = ".text_width";
    public static final String VAR_D_VISIBILITY = ".visibility";
    public static final String VAR_FESTIVAL = "festival";
    public static final String VAR_FESTIVAL_NAME = "festivalName";
    public static final String VAR_FLASHLIGHT_VALUE = "flashlightValue";
    /**
     * The stored value is flashlight, while VAR_FLASHLIGHT_VALUE holds the longer flashlightValue;
     * both are in SYS_VAR_ARRAY, but only this one is in SYS_DATA_VAR_ARRAY.
     */
    public static final String VAR_FLASH_STATE = "flashlight";
    public static final String VAR_HOUR = "hour";
    public static final String VAR_HOUR12 = "hour12";
    public static final String VAR_HOUR24 = "hour24";
    public static final String VAR_IS_HOUR12 = "ishour12";
    public static final String VAR_IS_WORK_DAY = "is_work_day";
    public static final String VAR_LUNAR_DAY = "lunarDay";
    public static final String VAR_LUNAR_MONTH = "lunarMonth";
    public static final String VAR_LUNAR_YEAR = "lunarYear";
    public static final String VAR_MEDIA_PLAY_DURATION = "musicPlayDuration";
    public static final String VAR_MEDIA_PLAY_SECOND = "musicPlaySecond";
    public static final String VAR_MEDIA_PROGRESS = "musicProgress";
    public static final String VAR_MEDIA_STATUS = "media_play_status";
    public static final String VAR_MEDIA_SUBTITLE = "media_subtitle";
    public static final String VAR_MEDIA_TITLE = "media_title";
    public static final String VAR_MEDIA_TOTAL_DURATION = "musicTotalDuration";
    public static final String VAR_MEDIA_TOTAL_SECOND = "musicTotalSecond";
    public static final String VAR_MINUTE = "minute";
    public static final String VAR_MONTH = "month";
    public static final String VAR_MUSIC_ACTIVE = "music_active";
    public static final String VAR_POINT_COUNT = "point_count";
    public static final String VAR_PROCESS_CPU_FREE = "processCpuFree";
    public static final String VAR_PROCESS_CPU_RATE = "processCpuRate";
    public static final String VAR_ROTARY = "automaticRotary";
    public static final String VAR_SCREEN_HEIGHT = "screen_height";
    public static final String VAR_SCREEN_WIDTH = "screen_width";
    public static final String VAR_SECOND = "second";
    public static final String VAR_SMS_UNREAD_COUNT = "sms_unread_count";
    /**
     * Despite the constant name, the stored key is vibration, so match data against that text.
     */
    public static final String VAR_SOUND_MODE = "vibration";
    public static final String VAR_STEP = "steps_value";
    public static final String VAR_STORAGE_FREE = "storageFree";
    public static final String VAR_STORAGE_FREE_NUM = "storageFreeNum";
    public static final String VAR_STORAGE_TOTAL = "storageTotal";
    public static final String VAR_STORAGE_TOTAL_NUM = "storageTotalNum";
    public static final String VAR_SYSTEM_VERSION = "systemVersion";
    public static final String VAR_SYS_DARK_MODE = "darkMode";
    public static final String VAR_SYS_DATE = "system.date";
    public static final String VAR_TIME = "time";
    public static final String VAR_TIME_HOUR1 = "system.time.hour1";
    public static final String VAR_TIME_HOUR2 = "system.time.hour2";
    public static final String VAR_TIME_MIN1 = "system.time.min1";
    public static final String VAR_TIME_MIN2 = "system.time.min2";
    public static final String VAR_TIME_SYS = "time_sys";
    public static final String VAR_TOUCH_BEGIN_TIME = "touch_begin_time";
    public static final String VAR_TOUCH_BEGIN_X = "touch_begin_x";
    public static final String VAR_TOUCH_BEGIN_Y = "touch_begin_y";
    public static final String VAR_TOUCH_PRESSURE = "touch_pressure";
    public static final String VAR_TOUCH_X = "touch_x";
    public static final String VAR_TOUCH_Y = "touch_y";
    public static final String VAR_YEAR = "year";
    /**
     * Twelve keys, and each is also in SYS_VAR_ARRAY. VAR_AUTO_ROTARY_VALUE, VAR_FLASHLIGHT_VALUE,
     * VAR_DEVICE_POLLING_TIME and VAR_STEP are in the full array but not here.
     */
    public static final String[] SYS_DATA_VAR_ARRAY = {VAR_SYSTEM_VERSION, VAR_STORAGE_FREE, VAR_STORAGE_FREE_NUM, VAR_STORAGE_TOTAL, VAR_STORAGE_TOTAL_NUM, VAR_SOUND_MODE, VAR_FLASH_STATE, VAR_ROTARY, VAR_DEVICE_TIME, VAR_PROCESS_CPU_RATE, VAR_PROCESS_CPU_FREE, VAR_SYS_DARK_MODE};
    /**
     * The last entry is computed once at class load as .visibility minus its first character,
     * which gives visibility; changing VAR_D_VISIBILITY's value changes this entry too.
     */
    public static final String[] MAYBE_RECURSION_PARAS = {"x", "y", "width", "height", VAR_D_VISIBILITY.substring(1)};
    /**
     * Sixty-one entries in a fixed order. Five are written as literals (year, month, date, hour,
     * minute) equal to VAR_YEAR, VAR_MONTH, VAR_DATE, VAR_HOUR and VAR_MINUTE, so editing those
     * constants will not update this array; change both places.
     */
    public static final String[] SYS_VAR_ARRAY = {VAR_TOUCH_X, VAR_TOUCH_Y, VAR_TOUCH_BEGIN_X, VAR_TOUCH_BEGIN_Y, VAR_TOUCH_BEGIN_TIME, VAR_TOUCH_PRESSURE, VAR_TIME, VAR_IS_HOUR12, VAR_TIME_SYS, VAR_SYS_DATE, VAR_AMPM, VAR_TIME_HOUR1, VAR_TIME_HOUR2, VAR_TIME_MIN1, VAR_TIME_MIN2, VAR_LUNAR_YEAR, VAR_LUNAR_MONTH, VAR_LUNAR_DAY, "year", "month", "date", "hour", VAR_DAY_OF_WEEK, VAR_HOUR12, VAR_HOUR24, "minute", VAR_SECOND, VAR_FESTIVAL, VAR_FESTIVAL_NAME, VAR_IS_WORK_DAY, VAR_MUSIC_ACTIVE, VAR_MEDIA_STATUS, VAR_MEDIA_PLAY_DURATION, VAR_MEDIA_PLAY_SECOND, VAR_MEDIA_TITLE, VAR_MEDIA_SUBTITLE, VAR_MEDIA_TOTAL_DURATION, VAR_MEDIA_TOTAL_SECOND, VAR_MEDIA_PROGRESS, VAR_BATTERY_LEVEL, VAR_BATTERY_STATE, VAR_SCREEN_WIDTH, VAR_SCREEN_HEIGHT, VAR_DISPLAY_WIDTH, VAR_DISPLAY_HEIGHT, VAR_SYSTEM_VERSION, VAR_STORAGE_FREE, VAR_STORAGE_FREE_NUM, VAR_STORAGE_TOTAL, VAR_STORAGE_TOTAL_NUM, VAR_SOUND_MODE, VAR_FLASH_STATE, VAR_ROTARY, VAR_DEVICE_TIME, VAR_PROCESS_CPU_RATE, VAR_PROCESS_CPU_FREE, VAR_AUTO_ROTARY_VALUE, VAR_FLASHLIGHT_VALUE, VAR_DEVICE_POLLING_TIME, VAR_SYS_DARK_MODE, VAR_STEP};
}
