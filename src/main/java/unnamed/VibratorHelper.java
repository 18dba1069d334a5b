/*
 * Chooses, stores, shows and stops the vibration style tied to each ringtone kind (phone per SIM
 * card, message per card, notification, clock). Titles live in secure settings under one key per
 * kind; initVibratorTitle reads that key, repairs or derives a value, and writes the result back,
 * while getVibValueFromSetting and setVibratorValueToSetting are the shared read and write paths.
 * Whether a tone is a built-in system tone comes from querying the internal MediaStore audio
 * table, and that answer plus a hardware capability check gate the "follow_system_ringtone"
 * choice. Stopping maps a stored title to a hardware pattern name or, for the follow choice, to a
 * name built from a haptic prefix and the ringtone title. A static page index shared by all
 * callers picks card one or two for message vibration, and a Handler subclass refreshes fragment
 * titles on message 1.
 */
package unnamed;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.OperationCanceledException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hihonor.android.media.AudioManagerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.VibratorEx;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.ringtone.LocalRingFragment;
import com.hihonor.android.thememanager.ringtone.LocalRingSelectFragment;
import com.hihonor.android.thememanager.ringtone.RingInfo;
import com.hihonor.android.thememanager.ringtone.RingtoneFragment;
import com.hihonor.android.thememanager.ringtone.RingtoneHelper;
import com.hihonor.android.thememanager.ringtone.SystemManagerFragment;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VibratorHelper {
    /**
     * Keys naming each ringtone kind; each is also the secure settings key under which that kind's
     * vibration title is stored and read.
     */
    public static final String CLOCK_VIBRATOR = "clock_vibrator";

    public static final String EXTRA_VIBRATE_SIMCARD = "sim_card";

    public static final String EXTRA_VIBRATE_TITLE = "vibrator_title";

    public static final String EXTRA_VIBRATE_TYPE = "vibrator_type";

    /**
     * Prefixes for synchronized vibration names; stopPhoneOrAlarmVib uses the alarm prefix for the
     * clock, the ringtone prefix for phone cards and the notice prefix for messages and
     * notifications.
     */
    public static final String HAPTIC_ALARM = "haptic.alarm.";

    public static final String HAPTIC_NOTICE = "haptic.notice.";

    public static final String HAPTIC_RINGTONE = "haptic.ringtone.";

    public static final String MESSAGE_VIBRATOR_CARD1 = "message_vibrator_card1";

    public static final String MESSAGE_VIBRATOR_CARD2 = "message_vibrator_card2";

    public static final String NOTIFICATION_VIBRATOR = "notification_vibrator";

    public static final String NOTIFICATION_VIBRATOR_SETTING = "notification_vibrator_setting";

    public static final String PHONE_VIBRATOR_CARD1 = "phone_vibrator_card1";

    public static final String PHONE_VIBRATOR_CARD2 = "phone_vibrator_card2";

    /**
     * Message code that VibratorTitleHandler reacts to; any other what value is ignored.
     */
    public static final int SET_VIBRATOR_TITLE = 1;

    /**
     * Hardware pattern names; stopVibrator maps each standard_vibrator_* title to one of these,
     * e.g. standard_vibrator to type1 and standard_vibrator_woodpecker to type7.
     */
    public static final String VIBRATE_DANCE_VALUE = "haptic.pattern.type5";

    public static final String VIBRATE_EMERGENCY_VALUE = "haptic.pattern.type8";

    public static final String VIBRATE_FLICKER_VALUE = "haptic.pattern.type3";

    public static final String VIBRATE_KNOCK_VALUE = "haptic.pattern.type6";

    public static final String VIBRATE_STANDARY_VALUE = "haptic.pattern.type1";

    public static final String VIBRATE_STEAM_WHISTLE_VALUE = "haptic.pattern.type2";

    public static final String VIBRATE_TICKING_VALUE = "haptic.pattern.type4";

    /**
     * Vibration titles as persisted in settings; initStableVibrate accepts every standard title
     * and null_vibrator, while follow_system_ringtone is kept only under the conditions checked in
     * initVibratorTitle.
     */
    public static final String VIBRATE_TYPE_FOLLOW_SYSTEM = "follow_system_ringtone";

    public static final String VIBRATE_TYPE_NULL = "null_vibrator";

    public static final String VIBRATE_TYPE_STANDARD = "standard_vibrator";

    public static final String VIBRATE_TYPE_STANDARD_DANCE = "standard_vibrator_dance";

    public static final String VIBRATE_TYPE_STANDARD_EMERGENCY = "standard_vibrator_emergency";

    public static final String VIBRATE_TYPE_STANDARD_FLICKER = "standard_vibrator_flicker";

    public static final String VIBRATE_TYPE_STANDARD_KNOCK = "standard_vibrator_knock";

    public static final String VIBRATE_TYPE_STANDARD_STEAMWHISTLE = "standard_vibrator_steamwhistle";

    public static final String VIBRATE_TYPE_STANDARD_TICKING = "standard_vibrator_ticking";

    public static final String VIBRATE_TYPE_STANDARD_WOODPECKER = "standard_vibrator_woodpecker";

    public static final String VIBRATE_WOODPECKER_VALUE = "haptic.pattern.type7";

    public static final String VIBRATOR_IS_CLICK = "isClicked";

    public static final int VIBRATOR_LOOP = 0;

    public static final int VIBRATOR_ONCE = -1;

    public static final String NULL_VALUE = " ";

    public static final String REPLACE_VALUE = "_";

    /**
     * Single process-wide card selector read by sendVibratorToMessage: 0 selects the card-one
     * message key and any other value card two, so it has to be set through setPageIndex before
     * that call.
     */
    private static int pageIndex = 0;

    /**
     * When the ringer check passes and the hardware reports support for the longer name, returns
     * the name with ".vibration" appended, e.g. "haptic.pattern.type1" becomes
     * "haptic.pattern.type1.vibration"; in every other case, including a service that is not an
     * AudioManager, the input comes back unchanged. The application context is used, not a
     * caller's.
     */
    public static String getEnHancedVibrator(String vibratorname) {
        Object am = ThemeManagerApp.getApp().getSystemService("audio");
        if (am instanceof AudioManager) {
            // Enhanced vibration is only looked up in vibrate ringer mode
            int ringerMode = ((AudioManager) am).getRingerMode();
            if (ringerMode != 1) {
                return vibratorname;
            }
            String newVibratorname = StringConcat.concat(vibratorname, ".vibration");
            if (isSupportHnVibrator(newVibratorname)) {
                LogHelper.logWithTag("the EnHancedVibrator is exist ", newVibratorname, "VibratorHelper");
                return newVibratorname;
            }
        }
        return vibratorname;
    }

    /**
     * Legacy on/off mapping for message vibration: on becomes standard_vibrator_ticking, off
     * becomes null_vibrator.
     */
    private static String getMessageVibrator(boolean isOpen) {
        if (isOpen) {
            return "standard_vibrator_ticking";
        }
        return "null_vibrator";
    }

    public static int getPageIndex() {
        return pageIndex;
    }

    /**
     * Legacy on/off mapping for phone vibration: on becomes standard_vibrator, off becomes
     * null_vibrator.
     */
    private static String getPhoneVibrator(boolean isOpen) {
        if (isOpen) {
            return "standard_vibrator";
        }
        return "null_vibrator";
    }

    /**
     * Lists internal-storage audio rows with is_alarm=1. A null context yields an immutable empty
     * list; any query failure is logged and the rows already read are returned, and the cursor is
     * closed on every path.
     */
    public static List<RingInfo> getSystemAlarmList(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        List<RingInfo> MusicList = new ArrayList<RingInfo>(10);
        String[] musicProjection = { "_id", "title", "is_alarm", "_data", "_display_name" };
        String musicSelection = "is_alarm=?";
        String[] musicSelectionArgs = { "1" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, musicProjection, musicSelection, musicSelectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RingInfo ringInfo = new RingInfo(cursor);
                    // The uri is rebuilt from the internal content URI and the _id in projection
                    // column 0, e.g. id 42 gives that URI with /42 appended; isRingListContainUri
                    // and isSytemNotice compare callers' URIs against this field, so its exact
                    // form decides matching.
                    ringInfo.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                    MusicList.add(ringInfo);
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error("VibratorHelper", "getSystemAlarmList IllegalArgumentException");
        } catch (SQLiteException e) {
            LogUtil2.error("VibratorHelper", "getSystemAlarmList SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("VibratorHelper", "getSystemAlarmList SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("VibratorHelper", "getSystemAlarmList IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("VibratorHelper", "getSystemAlarmList OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("VibratorHelper", "getSystemAlarmList Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return MusicList;
    }

    /**
     * Same query and error handling as getSystemAlarmList but filtered on is_notification=1; the
     * result feeds isSytemNotice for both notification and message kinds.
     */
    public static List<RingInfo> getSystemNoticeList(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        List<RingInfo> MusicList = new ArrayList<RingInfo>(10);
        String[] musicProjection = { "_id", "title", "is_notification", "_data", "_display_name" };

        String musicSelection = "is_notification=?";
        String[] musicSelectionArgs = { "1" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.INTERNAL_CONTENT_URI, musicProjection,
                    musicSelection, musicSelectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RingInfo ringInfo = new RingInfo(cursor);
                    ringInfo.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                    MusicList.add(ringInfo);
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error("VibratorHelper", "getSystemNoticeList IllegalArgumentException");
        } catch (SQLiteException e) {
            LogUtil2.error("VibratorHelper", "getSystemNoticeList SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("VibratorHelper", "getSystemNoticeList SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("VibratorHelper", "getSystemNoticeList IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("VibratorHelper", "getSystemNoticeList OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("VibratorHelper", "getSystemNoticeList Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return MusicList;
    }

    /**
     * Same query and error handling filtered on is_ringtone=1; used by isSytemPhoneRingtone for
     * both phone card keys.
     */
    public static List<RingInfo> getSystemRingList(Context context) {
        if (context == null) {
            return Collections.emptyList();
        }
        List<RingInfo> MusicList = new ArrayList<RingInfo>(10);
        String[] musicProjection = { "_id", "title", "is_ringtone", "_data", "_display_name" };
        String musicSelection = "is_ringtone=?";
        String[] musicSelectionArgs = { "1" };
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.INTERNAL_CONTENT_URI, musicProjection,
                    musicSelection, musicSelectionArgs, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    RingInfo ringInfo = new RingInfo(cursor);
                    ringInfo.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                            cursor.getLong(0));
                    MusicList.add(ringInfo);
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error("VibratorHelper", "getSystemRingInfo IllegalArgumentException");
        } catch (SQLiteException e) {
            LogUtil2.error("VibratorHelper", "getSystemRingList SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error("VibratorHelper", "getSystemRingList SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error("VibratorHelper", "getSystemRingList IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error("VibratorHelper", "getSystemRingList OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error("VibratorHelper", "getSystemRingList Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return MusicList;
    }

    /**
     * Reads the stored title for a kind key from secure settings through the default context.
     * Returns "" for a null context, an empty key, a missing default context or a
     * SecurityException; an absent key yields null from Settings, so callers test with
     * TextUtils.isEmpty to treat both as no value.
     */
    public static String getVibValueFromSetting(Context context, String vibrator_type) {
        if (context == null || TextUtils.isEmpty(vibrator_type)) {
            return "";
        }
        Context mDefaultContext = RingtoneHelper.getDefaultContext(context);
        if (mDefaultContext == null) {
            return "";
        }
        try {
            String vibrator_title = Settings.Secure.getString(mDefaultContext.getContentResolver(),
                    vibrator_type);
            return vibrator_title;
        } catch (SecurityException e) {
            LogUtil2.error("VibratorHelper", "SecurityException in getVibValueFromSetting");
            return "";
        }
    }

    /**
     * Fresh-install default: follow_system_ringtone only when the tone is a built-in one for that
     * kind and isSupportLineMotor is true, otherwise the per-kind default from initVibWhenNoValue.
     */
    private static String initNewProduct(Context context, Uri uri, String vibrator_type) {
        if (isSystemRingtone(context, uri, vibrator_type)) {
            if (isSupportLineMotor()) {
                return "follow_system_ringtone";
            }
        }
        return initVibWhenNoValue(vibrator_type);
    }

    /**
     * Acts as an allow-list: a known standard title or null_vibrator is returned unchanged and
     * anything else gives null, including follow_system_ringtone, which initVibratorTitle handles
     * before calling here. A null return is then written back to settings by initVibratorTitle.
     */
    private static String initStableVibrate(String vibrator_title) {
        if ("standard_vibrator".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_dance".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_emergency".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_flicker".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_knock".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_steamwhistle".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_ticking".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("standard_vibrator_woodpecker".equals(vibrator_title)) {
            return vibrator_title;
        }
        if ("null_vibrator".equals(vibrator_title)) {
            return vibrator_title;
        }
        return null;
    }

    /**
     * Derives a title from older on/off settings when isUpdateProduct is true. Phone card one
     * reads vibrate_when_ringing with default 0 and card two vibrate_when_ringing2 with default 1,
     * so an absent card-two value counts as on; message cards read the MMS vibration flag per
     * subscription. A null uri or context, or any kind other than these four, gives null_vibrator.
     */
    private static String initUpdateOrOtaProduct(Context context, Uri uri, String vibrator_type) {
        if (uri != null) {
            if (context != null) {
                boolean isOpen = false;
                if ("phone_vibrator_card1".equals(vibrator_type)) {
                    Context mDefaultContext = RingtoneHelper.getDefaultContext(context);
                    int vibrate_when_ringing = ThemeHelper
                            .getHwSystemSettingInt(mDefaultContext.getContentResolver(), "vibrate_when_ringing", 0);
                    if (vibrate_when_ringing == 1) {
                        isOpen = true;
                    } else {
                        isOpen = false;
                    }
                    ExceptionLogger2.logBoolean("initUpdateProduct, isOpenCard1 is ", "VibratorHelper", isOpen);
                    return getPhoneVibrator(isOpen);
                } else if ("phone_vibrator_card2".equals(vibrator_type)) {
                    Context mDefaultContext = RingtoneHelper.getDefaultContext(context);
                    int vibrate_when_ringing2 = ThemeHelper
                            .getHwSystemSettingInt(mDefaultContext.getContentResolver(), "vibrate_when_ringing2", 1);
                    if (vibrate_when_ringing2 == 1) {
                        isOpen = true;
                    } else {
                        isOpen = false;
                    }
                    ExceptionLogger2.logBoolean("initUpdateProduct, isOpenCard2 is ", "VibratorHelper", isOpen);
                    return getPhoneVibrator(isOpen);
                } else if ("message_vibrator_card1".equals(vibrator_type)) {
                    isOpen = RingtoneHelper.getMmsVibration(context, "vibration_sub0");
                    ExceptionLogger2.logBoolean("initUpdateProduct, isMessageOpenCard1 is ", "VibratorHelper", isOpen);
                    return getMessageVibrator(isOpen);
                } else if ("message_vibrator_card2".equals(vibrator_type)) {
                    isOpen = RingtoneHelper.getMmsVibration(context, "vibration_sub1");
                    ExceptionLogger2.logBoolean("initUpdateProduct, isMessageOpenCard2 is ", "VibratorHelper", isOpen);
                    return getMessageVibrator(isOpen);
                }
            }
        }
        return "null_vibrator";
    }

    /**
     * Default when nothing usable is stored: phone cards and clock_vibrator get standard_vibrator,
     * every other kind, including messages and notifications, gets standard_vibrator_ticking.
     */
    private static String initVibWhenNoValue(String appType) {
        LogUtil2.info("VibratorHelper", "initVibWhenNoValue, appType is " + appType);
        if ("phone_vibrator_card1".equals(appType) || "phone_vibrator_card2".equals(appType) || "clock_vibrator".equals(appType)) {
            return "standard_vibrator";
        }
        return "standard_vibrator_ticking";
    }

    /**
     * Resolves the title to use for a kind and tone, then persists it. A stored known title is
     * kept; a stored follow_system_ringtone is replaced by the default when the tone is not a
     * system tone for the kind or the line motor check fails. With nothing stored, legacy devices
     * derive from old settings and others use initNewProduct. The setting is rewritten on every
     * call, even when unchanged, and the result may be null when an unknown value was stored.
     */
    public static String initVibratorTitle(Context context, Uri uri, String vibrator_type) {
        String vibrator_title = "";
        if (!TextUtils.isEmpty(vibrator_type)) {
            vibrator_title = getVibValueFromSetting(context, vibrator_type);
        }
        if (!TextUtils.isEmpty(vibrator_title)) {
            // The follow choice is rechecked on each call because the uri passed in may differ
            // from the one it was chosen for.
            if ("follow_system_ringtone".equals(vibrator_title)) {
                if (!isSystemRingtone(context, uri, vibrator_type)
                        || !isSupportLineMotor()) {
                    vibrator_title = initVibWhenNoValue(vibrator_type);
                }
            } else {
                vibrator_title = initStableVibrate(vibrator_title);
            }
        } else if (isUpdateProduct()) {
            vibrator_title = initUpdateOrOtaProduct(context, uri, vibrator_type);
        } else {
            vibrator_title = initNewProduct(context, uri, vibrator_type);
        }
        // Writing back means the next read finds a value and skips the derivation branches.
        setVibratorValueToSetting(context, vibrator_type, vibrator_title);
        LogUtil2.info("VibratorHelper", "initVibratorTitle vibratorName is " + vibrator_title);
        return vibrator_title;
    }

    /**
     * Exact equals match against each entry's uri; a null list or uri gives false. Unlike
     * isSytemNotice, a URI with extra characters after the id does not match.
     */
    private static boolean isRingListContainUri(List<RingInfo> ringList, Uri uri) {
        if (ringList != null
                && uri != null) {
            int ringListLen = ringList.size();
            for (int i = 0; i < ringListLen; i++) {
                if (uri.equals(ringList.get(i).uri)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides from the internal ringer mode: normal mode (2) vibrates when the ring-vibrate
     * setting is on, vibrate mode (1) vibrates when the silent-mode vibrate setting is on, and
     * silent mode (0) vibrates only for appType "clock". For other kinds in silent mode the result
     * is false whatever the setting says, since the last check only accepts mode 1. A null context
     * or a service that is not an AudioManager gives false.
     */
    public static boolean isShouldVibrator(Context context, String appType) {
        if (context == null) {
            return false;
        }
        Object am = context.getSystemService("audio");
        if (am instanceof AudioManager) {
            int ringerMode = AudioManagerEx.getRingerModeInternal((AudioManager) am);
            StringBuilder sb = StringBuilderUtil.startWithInt(ringerMode, "isShouldVibrator ringerMode is ",
                    ", vibrate in ring mode is ");
            // Both settings are read here for the log and again for the decision below, so each
            // lookup happens twice per call.
            sb.append(isVibrateOpenFromSetting(context))
                    .append(", vibrate in silente mode is ")
                    .append(isVibrateOpenInSilenteMode(context));
            LogUtil2.info("VibratorHelper", sb.toString());
            if (ringerMode == 2 && isVibrateOpenFromSetting(context)) {
                return true;
            }
            if (ringerMode == 0) {
                // Alarms vibrate in silent mode regardless of the silent-mode setting.
                if ("clock".equals(appType)) {
                    return true;
                }
                if (!isVibrateOpenInSilenteMode(context)) {
                    return false;
                }
            }
            if (ringerMode == 1 && isVibrateOpenInSilenteMode(context)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSupportHnVibrator(String vibratorname) {
        VibratorEx vibrator = new VibratorEx();
        return vibrator.isSupportHwVibrator(vibratorname);
    }

    /**
     * Asks the vibrator whether it supports the "haptic.audio_vibrate.sync" name; nothing is
     * cached, so each call queries the hardware again.
     */
    public static boolean isSupportLineMotor() {
        VibratorEx vibrator = new VibratorEx();
        boolean islineMotor = vibrator.isSupportHwVibrator("haptic.audio_vibrate.sync");
        ExceptionLogger2.logBoolean("isSupportLineMotor is ", "VibratorHelper", islineMotor);
        return islineMotor;
    }

    /**
     * Picks the MediaStore list that matches the kind: notification and message keys check
     * notification tones, phone keys check ringtones and "clock" checks alarms. Any other kind, or
     * a null context or uri, gives false.
     */
    public static boolean isSystemRingtone(Context context, Uri uri, String appType) {
        if (context == null || uri == null) {
            return false;
        }
        LogUtil2.info("VibratorHelper", "appType is " + appType);
        if ("notification_vibrator".equals(appType) || "notification_vibrator_setting".equals(appType)) {
            return isSytemNotice(context, uri);
        }
        if ("phone_vibrator_card1".equals(appType) || "phone_vibrator_card2".equals(appType)) {
            return isSytemPhoneRingtone(context, uri);
        }
        if ("message_vibrator_card1".equals(appType) || "message_vibrator_card2".equals(appType)) {
            return isSytemNotice(context, uri);
        }
        if ("clock".equals(appType)) {
            return isSytemAlarm(context, uri);
        }
        return false;
    }

    public static boolean isSytemAlarm(Context context, Uri uri) {
        return isRingListContainUri(getSystemAlarmList(context), uri);
    }

    /**
     * Matches by substring, so a caller's URI with a suffix still counts, e.g. a notification tone
     * with id 12 matches the same URI followed by "?title=x". Entries without a uri are skipped
     * and a null uri gives false.
     */
    public static boolean isSytemNotice(Context context, Uri uri) {
        List<RingInfo> ringList = getSystemNoticeList(context);
        if (ringList == null || uri == null) {
            return false;
        }
        int ringListLen = ringList.size();
        for (int i = 0; i < ringListLen; i++) {
            if (ringList.get(i).uri != null && containsMediaUri(uri.toString(), ringList.get(i).uri.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts an occurrence of ringUriString only when it is followed by the end or a non-digit,
     * so id 1 does not match id 12. Trace: searching for ".../media/1" in ".../media/12" finds
     * index 0 with '2' after it, the next search from 1 finds nothing, result false;
     * ".../media/12" inside ".../media/12?x" ends before '?', result true.
     */
    private static boolean containsMediaUri(String uriString, String ringUriString) {
        int index = uriString.indexOf(ringUriString);
        while (index >= 0) {
            int end = index + ringUriString.length();
            if (end == uriString.length() || !Character.isDigit(uriString.charAt(end))) {
                return true;
            }
            // Searching again from index + 1 lets a later occurrence be accepted when an earlier
            // one is followed by a digit.
            index = uriString.indexOf(ringUriString, index + 1);
        }
        return false;
    }

    public static boolean isSytemPhoneRingtone(Context context, Uri uri) {
        return isRingListContainUri(getSystemRingList(context), uri);
    }

    /**
     * Reads the msc.vibrate.reserve system property, false when unset; true sends
     * initVibratorTitle to initUpdateOrOtaProduct instead of initNewProduct.
     */
    public static boolean isUpdateProduct() {
        return SystemPropertiesEx.getBoolean("msc.vibrate.reserve", false);
    }

    /**
     * Ring-mode vibration switch from the secure key hn_vibrate_when_ringing, treated as on when
     * absent (default 1); only the value 1 means on, and any Throwable, including one from a null
     * default context, gives false.
     */
    public static boolean isVibrateOpenFromSetting(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Context mDefaultContext = RingtoneHelper.getDefaultContext(context);
            int vibrator_when_ringing = Settings.Secure.getInt(
                    mDefaultContext.getContentResolver(),
                    "hn_vibrate_when_ringing", 1);
            boolean isOpen;
            if (vibrator_when_ringing == 1) {
                isOpen = true;
            } else {
                isOpen = false;
            }
            return isOpen;
        } catch (Throwable e) {
            LogUtil2.error("VibratorHelper", "SecurityException in isVibrateOpenFromSetting");
            return false;
        }
    }

    /**
     * Silent-mode vibration switch from the global key vibirate_when_silent, off when absent
     * (default 0); only the value 1 means on.
     */
    public static boolean isVibrateOpenInSilenteMode(Context context) {
        boolean isOpen = false;
        if (context == null) {
            return false;
        }
        Context mDefaultContext = RingtoneHelper.getDefaultContext(context);
        int vibrator_when_ringing_in_silent = Settings.Global.getInt(mDefaultContext.getContentResolver(), "vibirate_when_silent", 0);
        if (vibrator_when_ringing_in_silent == 1) {
            isOpen = true;
        } else {
            isOpen = false;
        }
        return isOpen;
    }

    /**
     * Starts a named hardware pattern with the repeat flag forwarded unchanged; a null or empty
     * mode does nothing.
     */
    public static void playStandardVibrator(String playMode, int flag) {
        LogUtil2.info("VibratorHelper", "playStandardVibrator playMode is " + playMode);
        if (TextUtils.isEmpty(playMode)) {
            return;
        }
        VibratorEx vibrator = new VibratorEx();
        vibrator.setHwVibratorRepeat(playMode, flag);
    }

    /**
     * Acts only in a message context: from "message", or from "settings" with type "message". The
     * key comes from the shared page index; a stored follow_system_ringtone is downgraded to
     * standard_vibrator and persisted when the uri is not a system notification tone, and the
     * resulting title is then passed to ThemeRingtoneAidlUtils.buildMessageVibrator with the
     * original from and type.
     */
    public static void sendVibratorToMessage(Context context, Uri uri, String from, String type) {
        if (context == null) {
            return;
        }
        if (("settings".equals(from) && "message".equals(type)) || "message".equals(from)) {
            String appType = null;
            if (getPageIndex() == 0) {
                appType = "message_vibrator_card1";
            } else {
                appType = "message_vibrator_card2";
            }
            String vibratonTitle = getVibValueFromSetting(context, appType);
            if (!isSytemNotice(context, uri) && "follow_system_ringtone".equals(vibratonTitle)) {
                vibratonTitle = "standard_vibrator";
                setVibratorValueToSetting(context, appType, vibratonTitle);
            }
            ThemeRingtoneAidlUtils.buildMessageVibrator(context, vibratonTitle, appType, from, type);
        }
    }

    public static void setPageIndex(int pageIndex) {
        VibratorHelper.pageIndex = pageIndex;
    }

    /**
     * Sets the text through separate checks, of which at most one can match; an unknown non-empty
     * title leaves the existing text in place, and a null or empty title shows the same resource
     * as follow_system_ringtone.
     */
    public static void setVibratorTitle(TextView vb, String vibratorName) {
        if (vb == null) {
            return;
        }
        if (!TextUtils.isEmpty(vibratorName)) {
            if ("follow_system_ringtone".equals(vibratorName)) {
                vb.setText(2132018029);
            }
            if ("standard_vibrator".equals(vibratorName)) {
                vb.setText(2132019310);
            }
            if ("standard_vibrator_dance".equals(vibratorName)) {
                vb.setText(2132019716);
            }
            if ("standard_vibrator_emergency".equals(vibratorName)) {
                vb.setText(2132019717);
            }
            if ("standard_vibrator_flicker".equals(vibratorName)) {
                vb.setText(2132019718);
            }
            if ("standard_vibrator_knock".equals(vibratorName)) {
                vb.setText(2132019719);
            }
            if ("standard_vibrator_steamwhistle".equals(vibratorName)) {
                vb.setText(2132019720);
            }
            if ("standard_vibrator_ticking".equals(vibratorName)) {
                vb.setText(2132019721);
            }
            if ("standard_vibrator_woodpecker".equals(vibratorName)) {
                vb.setText(2132019722);
            }
            if ("null_vibrator".equals(vibratorName)) {
                vb.setText(2132018800);
            }
        } else {
            vb.setText(2132018029);
        }
    }

    /**
     * Stores the title under the kind key in secure settings through the default context; a null
     * title is passed on to Settings as is. A null context or default context does nothing, and
     * any Throwable, such as a SecurityException, is logged and swallowed.
     */
    public static void setVibratorValueToSetting(Context context, String type, @Nullable String title) {
        if (context == null) {
            return;
        }
        Context mDefaultContext = RingtoneHelper.getDefaultContext(context);
        if (mDefaultContext == null) {
            return;
        }
        try {
            Settings.Secure.putString(
                    mDefaultContext.getContentResolver(), type, title);
        } catch (Throwable e) {
            LogUtil2.error("VibratorHelper", "SecurityException in setVibratorValueToSetting");
        }
    }

    /**
     * Reads the stored title for the source key and stops the matching vibration with the haptic
     * prefix for that kind. The checks are separate ifs, but one from string matches at most one
     * of them; an unknown source stops nothing.
     */
    public static void stopPhoneOrAlarmVib(Context context, Uri objId, String from) {
        if (context == null) {
            return;
        }
        if ("clock_vibrator".equals(from)) {
            String vibrator_alarm_title = getVibValueFromSetting(context, from);
            stopVibrator(context, objId, vibrator_alarm_title, "haptic.alarm.");
        }
        if ("phone_vibrator_card1".equals(from)) {
            String vibrator_type = getVibValueFromSetting(context, "phone_vibrator_card1");
            stopVibrator(context, objId, vibrator_type, "haptic.ringtone.");
        }
        if ("phone_vibrator_card2".equals(from)) {
            String vibrator_type = getVibValueFromSetting(context, "phone_vibrator_card2");
            stopVibrator(context, objId, vibrator_type, "haptic.ringtone.");
        }
        if ("message_vibrator_card1".equals(from)) {
            String vibrator_message_title = getVibValueFromSetting(context, "message_vibrator_card1");
            stopVibrator(context, objId, vibrator_message_title, "haptic.notice.");
        }
        if ("message_vibrator_card2".equals(from)) {
            String vibrator_message_title = getVibValueFromSetting(context, "message_vibrator_card2");
            stopVibrator(context, objId, vibrator_message_title, "haptic.notice.");
        }
        if ("notification_vibrator".equals(from)
                || "notification_vibrator_setting".equals(from)) {
            String vibrator_notice_title = getVibValueFromSetting(context, from);
            stopVibrator(context, objId, vibrator_notice_title, "haptic.notice.");
        }
    }

    /**
     * Maps a stored title to the pattern to stop; null_vibrator and unknown titles stop nothing.
     * For follow_system_ringtone nothing is stopped when objId resolves to no RingInfo or to one
     * without a title.
     */
    private static void stopVibrator(Context context, Uri objId, String vibrator_click_title, String hapticType) {
        if (vibrator_click_title == null) {
            return;
        }
        switch (vibrator_click_title) {
            case "standard_vibrator_woodpecker":
                new VibratorEx().stopHwVibrator("haptic.pattern.type7");
                break;
            case "standard_vibrator_ticking":
                new VibratorEx().stopHwVibrator("haptic.pattern.type4");
                break;
            case "standard_vibrator":
                new VibratorEx().stopHwVibrator("haptic.pattern.type1");
                break;
            case "standard_vibrator_flicker":
                new VibratorEx().stopHwVibrator("haptic.pattern.type3");
                break;
            case "standard_vibrator_emergency":
                new VibratorEx().stopHwVibrator("haptic.pattern.type8");
                break;
            case "standard_vibrator_steamwhistle":
                new VibratorEx().stopHwVibrator("haptic.pattern.type2");
                break;
            case "standard_vibrator_dance":
                new VibratorEx().stopHwVibrator("haptic.pattern.type5");
                break;
            case "standard_vibrator_knock":
                new VibratorEx().stopHwVibrator("haptic.pattern.type6");
                break;
            case "follow_system_ringtone": {
                // The synced vibration is named after the haptic type and the ringtone title
                RingInfo vibratorInfo = RingtoneHelper.getRingInfoByUri(context, objId);
                if (vibratorInfo != null && vibratorInfo.title != null) {
                    new VibratorEx()
                            .stopHwVibrator(StringBuilderUtil.newBuilder(hapticType)
                                    .append(RingtoneHelper.getVibratorRingtitle(vibratorInfo.title))
                                    .toString());
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Refreshes a fragment's vibration title from a posted message. The weak reference lets the
     * fragment be collected while messages are pending; a collected fragment, a null message or
     * any what other than SET_VIBRATOR_TITLE is ignored, and only the three fragment subclasses
     * checked get initVibTitle called.
     */
    @NBSInstrumented
    public static class VibratorTitleHandler extends Handler {
        /**
         * Instrumentation object paired with the pre and post calls in handleMessage.
         */
        public transient NBSRunnableInspect nbsHandler;

        private final WeakReference<RingtoneFragment> mRingtoneFragment;

        public VibratorTitleHandler(RingtoneFragment ringtoneFragment) {
            this.nbsHandler = new NBSRunnableInspect();
            this.mRingtoneFragment = new WeakReference<>(ringtoneFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Keep new handling between this call and sufRunMethod so the post call runs for every
            // message.
            NBSRunnableInstrumentation.preRunMethod(this);
            super.handleMessage(msg);
            RingtoneFragment ringtoneFragment = this.mRingtoneFragment.get();
            if (ringtoneFragment != null && msg != null && msg.what == 1) {
                if (ringtoneFragment instanceof LocalRingSelectFragment) {
                    ((LocalRingSelectFragment) ringtoneFragment).initVibTitle();
                }
                if (ringtoneFragment instanceof LocalRingFragment) {
                    ((LocalRingFragment) ringtoneFragment).initVibTitle();
                }
                if (ringtoneFragment instanceof SystemManagerFragment) {
                    ((SystemManagerFragment) ringtoneFragment).initVibTitle();
                }
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
