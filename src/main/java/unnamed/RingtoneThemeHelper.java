/*
 * Reads ringtone theme definitions from an XML file found in config directories and stores the
 * current theme in the Secure setting current_ringtone_theme as six fields joined by "&&". It
 * applies a theme by looking up each of its four sound titles in the internal media store.
 * getAllRingtoneThemes parses the file again on every call and feeds getCurrentRingtoneTheme,
 * getDefaultRingtoneTheme and isShowDefault. init stores the default theme only when no theme is
 * recorded and the system default sounds match that theme. Call and message sounds are set per
 * card, and card-2 message work is posted through MainThreadPoster with a delay of 200.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.RingtoneThemeInfo;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.ringtone.LocalRingFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 铃声主题工具类
 *
 */
public class RingtoneThemeHelper {


    public static final int NUM_FIVE = 5;
    public static final int NUM_FOUR = 4;
    /**
     * Kept as strings because they are passed as the is_ringtone, is_alarm and is_notification
     * selection arguments of queryRingUri.
     */
    public static final String NUM_ONE = "1";
    public static final int NUM_SIX = 6;
    public static final int NUM_THREE = 3;
    public static final int NUM_TWO = 2;

    public static final String RINGTONE_THEMES_XML_NAME = "ringtone_themes.xml";
    public static final String NUM_ZERO = "0";
    public static final String PATH_XML = "xml";
    public static final String CURRENT_RINGTONE_THEME = "current_ringtone_theme";
    /**
     * Separates the fields stored in current_ringtone_theme. Field 0 is the theme name, as read by
     * getCurrentRingtoneThemeName.
     */
    public static final String SPLIT = "&&";
    public static final String RINGTONE_THEMES_IMAGE = "/theme_resources/ringtone_themes/ringtone_theme_cover/";
    public static final String RINGTONE_THEMES_VIDEO = "/theme_resources/ringtone_themes/ringtone_theme_video/";
    public static final String RINGTONE_THEMES_XML = "/theme_resources/ringtone_themes/";

    private RingtoneThemeHelper() {
    }

    /**
     * Only the card-2 message vibrator is built, through buildMessageVibratorForCard2.
     */
    public static void buildMessageVibrator(Context context, String vibratorMode) {
        buildMessageVibratorForCard2(context, vibratorMode);
    }

    /**
     * skippedTypes holds the types to skip: 0 call, 1 message, 2 notification, 3 alarm. cardSwitches gives
     * per-card switches, with index 0 for card 1 and index 1 for card 2. A null cardSwitches applies to
     * both cards.
     */
    public static void applyRingtoneTheme(Context context, RingtoneThemeInfo ringtoneThemeInfo, List<Integer> skippedTypes, boolean[] cardSwitches) {
        LogUtil2.info("RingtoneThemeHelper", "applyRingtoneTheme");
        // skippedTypes 中包含的类型不应用
        Uri uriQueryRingUri = queryRingUri(context, ringtoneThemeInfo.getmCallRingtoneName(), NUM_ONE, NUM_ZERO, NUM_ZERO);
        if (uriQueryRingUri != null && !skippedTypes.contains(0)) {
            setCallRingtone(context, uriQueryRingUri, ringtoneThemeInfo, "follow_system_ringtone", cardSwitches);
        }
        Uri uriQueryRingUri2 = queryRingUri(context, ringtoneThemeInfo.getmNotificationRingtoneName(), NUM_ZERO, NUM_ZERO, NUM_ONE);
        if (uriQueryRingUri2 != null && !skippedTypes.contains(2)) {
            // Type 2 here and type 4 for the alarm below have the values of
            // RingtoneManager.TYPE_NOTIFICATION and TYPE_ALARM.
            RingtoneHelper.setActualDefaultRingtoneUri(context, NUM_TWO, uriQueryRingUri2);
            // The notification vibrator changes only if its preference key is on; see
            // setVibratorValueToSetting.
            setVibratorValueToSetting(context, "notification_vibrator_setting", "follow_system_ringtone");
            HiStatAgent.getInstance().newInfo(ThemeManagerApp.getApp(), 0, null, true, false);
        }
        Uri uriQueryRingUri3 = queryRingUri(context, ringtoneThemeInfo.getmAlarmRingtoneName(), NUM_ZERO, NUM_ONE, NUM_ZERO);
        if (uriQueryRingUri3 != null && !skippedTypes.contains(3)) {
            RingtoneHelper.setActualDefaultRingtoneUri(context, NUM_FOUR, uriQueryRingUri3);
            HiStatAgent.getInstance().newInfo(ThemeManagerApp.getApp(), 0, null, true, false);
        }
        // The message sound is queried with the notification flags, so its title must exist as an
        // is_notification row.
        Uri uriQueryRingUri4 = queryRingUri(context, ringtoneThemeInfo.getmMessageRingtoneName(), NUM_ZERO, NUM_ZERO, NUM_ONE);
        if (uriQueryRingUri4 != null && !skippedTypes.contains(1)) {
            // Example: cardSwitches {true, false} sets the call and message sounds of card 1 only;
            // a null cardSwitches sets both cards.
            setMessageRingtone(context, uriQueryRingUri4, ringtoneThemeInfo, "follow_system_ringtone", cardSwitches);
        }
    }

    /**
     * Goes through the preference check in setVibratorValueToSetting, where the card-2 build is
     * posted with a further delay of 200.
     */
    static void setMessageVibratorCard2(Context context, String vibratorMode) {
        setVibratorValueToSetting(context, "message_vibrator_card2", vibratorMode);
    }

    public static List<RingtoneThemeInfo> getAllRingtoneThemes() {
        ArrayList arrayList = new ArrayList();
        // First looks for ringtone_themes.xml under the "xml" config dirs, then falls back to the
        // full theme resource path under "themes".
        String ringtoneThemePath = getRingtoneThemePath(File.separator + "ringtone_themes.xml", PATH_XML);
        if (!FileUtil2.isFileExists(ringtoneThemePath)) {
            ringtoneThemePath = getRingtoneThemePath("/theme_resources/ringtone_themes/ringtone_themes.xml", "themes");
        }
        InputStream inputStream = null;
        try {
            File file = new File(ringtoneThemePath);
            // Reached when neither lookup found a file. The result is then an empty list, never
            // null.
            if (!file.exists()) {
                LogUtil2.info("RingtoneThemeHelper", "getAllRingtoneThemes xmlFlie is not exist");
                return arrayList;
            }
            inputStream = new FileInputStream(file);
            arrayList.addAll(RingtoneThemeInfo.pull2xml(inputStream));
        } catch (IOException e3) {
            LogUtil2.error("RingtoneThemeHelper", "getRingtoneThemes e = " + LogUtil2.printException(e3));
        } finally {
            // Once opened, the stream is closed on every path. A failure while closing is logged
            // and does not change the result.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                    ErrorLogger4.logError(e4, new StringBuilder("getRingtoneThemes close e = "), "RingtoneThemeHelper");
                }
            }
        }
        return arrayList;
    }

    public static RingtoneThemeInfo getCurrentRingtoneTheme() {
        // The theme file is parsed again on each call.
        List<RingtoneThemeInfo> allRingtoneThemes = getAllRingtoneThemes();
        LogUtil2.info("RingtoneThemeHelper", "getCurrentRingtoneTheme list size" + allRingtoneThemes.size());
        String currentRingtoneThemeName = getCurrentRingtoneThemeName();
        for (int i = 0; i < allRingtoneThemes.size(); i++) {
            RingtoneThemeInfo ringtoneThemeInfo = allRingtoneThemes.get(i);
            // With no stored name, the first theme whose isDefault is "true" wins; otherwise the
            // first theme with an equal name wins. Null when nothing matches.
            if (TextUtils.isEmpty(currentRingtoneThemeName)) {
                if ("true".equals(ringtoneThemeInfo.getmIsDefault())) {
                    return ringtoneThemeInfo;
                }
            } else if (currentRingtoneThemeName.equals(ringtoneThemeInfo.getmRingtoneThemeName())) {
                return ringtoneThemeInfo;
            }
        }
        return null;
    }

    public static String getCurrentRingtoneThemeInformation() {
        // Raw stored value; null when the setting was never written.
        return Settings.Secure.getString(ThemeManagerApp.getApp().getContentResolver(), CURRENT_RINGTONE_THEME);
    }

    public static String getCurrentRingtoneThemeName() {
        String currentRingtoneThemeInformation = getCurrentRingtoneThemeInformation();
        if (!TextUtils.isEmpty(currentRingtoneThemeInformation)) {
            String[] strArrSplit = currentRingtoneThemeInformation.split(SPLIT);
            // The length check matters: "&&".split(SPLIT) yields an empty array, which gives "".
            // "Ocean&&t&&..." yields "Ocean".
            if (strArrSplit.length > 0) {
                return strArrSplit[0];
            }
        }
        return "";
    }

    public static RingtoneThemeInfo getDefaultRingtoneTheme() {
        List<RingtoneThemeInfo> allRingtoneThemes = getAllRingtoneThemes();
        for (int i = 0; i < allRingtoneThemes.size(); i++) {
            RingtoneThemeInfo ringtoneThemeInfo = allRingtoneThemes.get(i);
            // Null entries in the parsed list are skipped here.
            if (ringtoneThemeInfo != null && "true".equals(ringtoneThemeInfo.getmIsDefault())) {
                return ringtoneThemeInfo;
            }
        }
        return null;
    }

    public static String getRingtoneThemePath(String fileName, String pathPrefix) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        ArrayList<String> cfgDirs = ThemeHelper.getCfgDirs(pathPrefix);
        // The list from getCfgDirs is reversed in place, so the last listed directory is checked
        // first. For dirs [A, B], B + fileName wins over A + fileName.
        Collections.reverse(cfgDirs);

        for (int i = 0; i < cfgDirs.size(); i++) {
            // fileName is appended with no separator, so callers pass it already starting with
            // one.
            File file = new File(cfgDirs.get(i) + fileName);
            if (file.exists()) {
                try {
                    return file.getCanonicalPath();
                } catch (IOException e) {
                    ErrorLogger4.logError(e, new StringBuilder("getRingtoneThemePath e = "), "RingtoneThemeHelper");
                }
            }
        }
        // Returns an empty string, not null, when no directory holds the file.
        return "";
    }

    public static void init(Context context) {
        LogUtil2.info("RingtoneThemeHelper", "init");
        if (context == null) {
            return;
        }
        String currentRingtoneThemeInformation = getCurrentRingtoneThemeInformation();
        // Writes only when nothing is recorded yet and the system default sounds match the default
        // theme. With no stored name, getCurrentRingtoneTheme returns that default theme.
        if (TextUtils.isEmpty(currentRingtoneThemeInformation) && isShowDefault()) {
            putCurrentRingtoneThemeInformation(getCurrentRingtoneTheme());
        }
    }

    public static boolean isOwnerUser() {
        // True only when the current user id is 0.
        return UserHandleEx.myUserId() == 0;
    }

    public static boolean isShowDefault() {
        // The four system properties name the default call, notification, alarm and message
        // sounds. Each is resolved to a media URI through RingtoneHelper.queryRingMusicUri.
        String defaultRingtone = SystemPropertiesEx.get("ro.config.ringtone", null);
        String defaultNotification = SystemPropertiesEx.get("ro.config.notification_sound", null);
        String defaultAlarm = SystemPropertiesEx.get("ro.config.alarm_alert", null);
        String defaultMessage = SystemPropertiesEx.get("ro.config.messagesound", null);
        Uri uriQueryRingMusicUri3 = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), defaultRingtone);
        Uri uriQueryRingMusicUri4 = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), defaultNotification);
        Uri uriQueryRingMusicUri5 = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), defaultAlarm);
        Uri uriQueryRingMusicUri6 = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), defaultMessage);
        RingtoneThemeInfo defaultRingtoneTheme = getDefaultRingtoneTheme();
        // Without a theme marked default there is nothing to compare, so the result is false.
        if (defaultRingtoneTheme == null) {
            return false;
        }
        Uri uriQueryRingUri = queryRingUri(ThemeManagerApp.getApp(), defaultRingtoneTheme.getmCallRingtoneName(), NUM_ONE, NUM_ZERO, NUM_ZERO);
        Uri uri3 = queryRingUri(ThemeManagerApp.getApp(), defaultRingtoneTheme.getmMessageRingtoneName(), NUM_ZERO, NUM_ZERO, NUM_ONE);
        Uri uri4 = queryRingUri(ThemeManagerApp.getApp(), defaultRingtoneTheme.getmNotificationRingtoneName(), NUM_ZERO, NUM_ZERO, NUM_ONE);
        Uri uri5 = queryRingUri(ThemeManagerApp.getApp(), defaultRingtoneTheme.getmAlarmRingtoneName(), NUM_ZERO, NUM_ONE, NUM_ZERO);
        // A null theme URI counts as a mismatch even when the property lookup is also null. All
        // four types must match for true.
        boolean callMatches = uriQueryRingUri != null && uriQueryRingUri.equals(uriQueryRingMusicUri3);
        boolean notificationMatches = uri4 != null && uri4.equals(uriQueryRingMusicUri4);
        boolean alarmMatches = uri5 != null && uri5.equals(uriQueryRingMusicUri5);
        boolean messageMatches = uri3 != null && uri3.equals(uriQueryRingMusicUri6);
        return callMatches && notificationMatches && alarmMatches && messageMatches;
    }

    private static void buildMessageVibratorForCard2(Context context, String vibratorMode) {
        // Passes the card-2 message vibrator key, together with "settings" and "message", to the
        // AIDL helper.
        ThemeRingtoneAidlUtils.buildMessageVibrator(context, vibratorMode, "message_vibrator_card2", "settings", "message");
    }

    public static void putCurrentRingtoneThemeInformation(RingtoneThemeInfo ringtoneThemeInfo) {
        if (ringtoneThemeInfo == null) {
            LogUtil2.warn("RingtoneThemeHelper", "putCurrentRingtoneThemeInformation ringtoneThemeInfo is null");
            return;
        }
        String themeName = ringtoneThemeInfo.getmRingtoneThemeName();
        String titleId = ringtoneThemeInfo.getmTitleId();
        String colorStart = ringtoneThemeInfo.getmColorSatrt();
        String colorEnd = ringtoneThemeInfo.getmColorEnd();
        String listImagePath = ringtoneThemeInfo.getmListImageParh();
        String isDefault = ringtoneThemeInfo.getmIsDefault();
        // Field order is name, title id, start color, end color, list image path, isDefault.
        // StringBuilder writes a null field as the text "null". A name containing "&&" would read
        // back truncated in getCurrentRingtoneThemeName.
        StringBuilder sb = new StringBuilder();
        sb.append(themeName);
        sb.append(SPLIT);
        sb.append(titleId);
        sb.append(SPLIT);
        sb.append(colorStart);
        sb.append(SPLIT);
        sb.append(colorEnd);
        sb.append(SPLIT);
        sb.append(listImagePath);
        sb.append(SPLIT);
        sb.append(isDefault);
        String string = sb.toString();
        try {
            Settings.Secure.putString(ThemeManagerApp.getApp().getContentResolver(), CURRENT_RINGTONE_THEME, string);
        } catch (Throwable unused) {
            LogUtil2.error("RingtoneThemeHelper", "SecurityException in putCurrentRingtoneThemeInformation");
        }
    }

    public static Uri queryRingUri(Context context, String ringtoneTitle, String isRingtone, String isAlarm, String isNotification) {
        Uri uriWithAppendedId = null;
        // A null title skips the query and yields null.
        if (ringtoneTitle == null) {
            return null;
        }
        Cursor cursorQuery = null;
        try {
            try {
                // Selects internal audio rows with the given title and exact is_ringtone, is_alarm
                // and is_notification values, through the resolver of
                // RingtoneHelper.getDefaultContext(context).
                cursorQuery = RingtoneHelper.getDefaultContext(context).getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, new String[]{"_id", "mime_type"}, "title = ? and is_ringtone = ? and is_alarm = ? and is_notification = ? ", new String[]{ringtoneTitle, isRingtone, isAlarm, isNotification}, null);
                if (cursorQuery != null && cursorQuery.moveToFirst()) {
                    // Only the first matching row counts, and its id is read as an int. Example:
                    // id 42 yields INTERNAL_CONTENT_URI with /42 appended.
                    uriWithAppendedId = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cursorQuery.getInt(cursorQuery.getColumnIndex("_id")));
                }
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
                return uriWithAppendedId;
            } catch (IllegalArgumentException e) {
                LogUtil2.error("RingtoneThemeHelper", "queryDefaultRingName IllegalArgumentException occured.");
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
                return null;
            } catch (SQLiteException e2) {
                LogUtil2.error("RingtoneThemeHelper", "queryDefaultRingName SQLiteException occured.");
                if (cursorQuery != null) {
                    cursorQuery.close();
                }
                return null;
            }
        } catch (Throwable th) {
            if (cursorQuery != null) {
                cursorQuery.close();
            }
            throw th;
        }
    }

    private static void setCallRingtone(Context context, Uri uri, RingtoneThemeInfo ringtoneThemeInfo, String vibratorMode, boolean[] cardSwitches) {
        boolean setCard2 = true;
        // A non-null cardSwitches must hold at least two entries. When it is null, both cards are set.
        boolean setCard1 = cardSwitches == null || cardSwitches[0];
        // Equivalent to setCard2 = cardSwitches == null || cardSwitches[1].
        if (cardSwitches != null && !cardSwitches[1]) {
            setCard2 = false;
        }
        if (setCard1) {
            // Card 1 uses ringtone type 1; card 2 uses LocalRingFragment.TYPE_RINGTONE2.
            RingtoneHelper.setActualDefaultRingtoneUri(context, 1, uri);
            try {
                // The title is recorded after the URI is set. If this write fails, the ringtone
                // still changes and only a log line shows the failure.
                Settings.Secure.putString(context.getContentResolver(), "phone_ringtone_title_card1", ringtoneThemeInfo.getmCallRingtoneName());
            } catch (Throwable unused) {
                LogUtil2.error("RingtoneThemeHelper", "SecurityException in setCallRingtone 1");
            }
            setVibratorValueToSetting(context, "phone_vibrator_card1", vibratorMode);
            HiStatAgent.getInstance().newInfo(ThemeManagerApp.getApp(), 0, null, true, false);
        }
        if (setCard2) {
            RingtoneHelper.setActualDefaultRingtoneUri(context, LocalRingFragment.TYPE_RINGTONE2, uri);
            try {
                Settings.Secure.putString(context.getContentResolver(), "phone_ringtone_title_card2", ringtoneThemeInfo.getmCallRingtoneName());
            } catch (Throwable unused2) {
                LogUtil2.error("RingtoneThemeHelper", "SecurityException in setCallRingtone 2");
            }
            setVibratorValueToSetting(context, "phone_vibrator_card2", vibratorMode);
            HiStatAgent.getInstance().newInfo(ThemeManagerApp.getApp(), 0, null, true, false);
        }
    }

    private static void setMessageRingtone(Context context, Uri uri, RingtoneThemeInfo ringtoneThemeInfo, String vibratorMode, boolean[] cardSwitches) {
        // A copy the anonymous Runnable can capture; context and vibratorMode are captured
        // directly.
        final Uri finalUri = uri;
        boolean setCard1 = cardSwitches == null || cardSwitches[0];
        final boolean setCard2 = cardSwitches == null || cardSwitches[1];
        if (setCard1) {
            // The card index is passed as the string "0" for card 1 and "1" for card 2.
            ThemeRingtoneAidlUtils.bindMessageAidlService(context, finalUri, Integer.toString(0));
            HiStatAgent.getInstance().newInfo(ThemeManagerApp.getApp(), 0, null, true, false);
            setVibratorValueToSetting(context, "message_vibrator_card1", vibratorMode);
        }
        if (setCard2) {
            // Card 2 is applied after a delay of 200, so it runs after this method returns and
            // after card 1's synchronous work.
            MainThreadPoster.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ThemeRingtoneAidlUtils.bindMessageAidlService(context, finalUri, Integer.toString(1));
                    HiStatAgent.getInstance().newInfo(ThemeManagerApp.getApp(), 0, null, true, false);
                    setMessageVibratorCard2(context, vibratorMode);
                }
            }, 200);
        }
    }

    private static void setVibratorValueToSetting(Context context, String settingKey, String vibratorMode) {
        // Nothing is written unless the preference stored under settingKey is true, so vibrator
        // changes can be switched off per key.
        if (PreferenceUtils.getBoolean(settingKey)) {
            VibratorHelper.setVibratorValueToSetting(context, settingKey, vibratorMode);
            if ("message_vibrator_card1".equals(settingKey)) {
                // The card-1 message vibrator is also built at once through the AIDL helper.
                ThemeRingtoneAidlUtils.buildMessageVibrator(context, vibratorMode, "message_vibrator_card1", "settings", "message");
            }
            if ("message_vibrator_card2".equals(settingKey)) {
                // The card-2 build is posted as CallbackTask2 with a delay of 200. When reached
                // from setMessageRingtone's delayed Runnable, it runs about 400 after the original
                // call.
                MainThreadPoster.postDelayed(new CallbackTask2(5, context, vibratorMode), 200);
            }
        }
    }

}
