/*
 * Builds, on a background thread, the list of ringtones shown for one ring type. The constructor
 * reads the type, SIM slot and options from the arguments bundle, and the Muslim alarm extras from
 * the activity intent. loadInBackground then resolves the default sound's file path from theme
 * settings or system properties, maps it to an internal media uri, and calls loadRingDatas. That
 * method may add Muslim prayer alarms, then queries internal audio: directly on Q and later,
 * through RingtoneManager before that. It drops entries listed in customization XML, moves the
 * default entry to the front with a label, then applies SIM blocking and cache removal.
 */
package com.hihonor.android.thememanager.ringtone;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.util.NoExtAPIException;
import com.hihonor.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.AsyncLoader;
import unnamed.CommonHelper;
import unnamed.CustConfigUtils;
import unnamed.IoUtils2;
import unnamed.KindDispatcher;
import unnamed.LogUtil;
import unnamed.PathUtils;

/**
 * Loads the list of ringtones available for the requested ring type.
 */
public class RingListLoader extends AsyncLoader<List<RingInfo>> {
    /**
     * These settings keys are read through RingtoneHelper.readThemeProtectRingtonInSetting. Each
     * holds the file path a theme set for one sound kind, which is preferred as the default over
     * the system property.
     */
    public static final String THEME_ALARM_ALERT_PATH = "theme_alarm_alert_path";

    public static final String THEME_MESSAGE2_PATH = "theme_message2_path";

    public static final String THEME_MESSAGE_PATH = "theme_message_path";

    public static final String THEME_NOTIFICATION_SOUND_PATH = "theme_notification_sound_path";

    public static final String THEME_RINGTONE2_PATH = "theme_ringtone2_path";

    public static final String THEME_RINGTONE_PATH = "theme_ringtone_path";

    /**
     * Projection for the Q-and-later query. loadRingDatas reads _id by index 0 and volume_name by
     * name to build each entry's uri, so _id has to stay first.
     */
    private static final String[] QUERY_COLUMNS = new String[]{
            "_id", "title", "title_key", "volume_name", "_display_name", "_data"
    };

    static {
        new StringBuilder("\"").append(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI).append("\"");
    }

    private Activity activity;

    /**
     * Media "is_*" flag columns, filled by setFilterColumnsList and OR-ed into the selection of
     * getInternalRingtones.
     */
    private ArrayList<String> filterColumns;

    private int ringType;

    /**
     * Ring type from the "RINGTYPE" argument, falling back to ringType. The value 102 selects the
     * per-SIM message defaults in loadNotifiDefaultPath.
     */
    private int ringTypeExtra;

    private boolean includeDrm;

    /**
     * Absolute file path of the default sound. Null makes loadInBackground compute it; an empty or
     * unmatched path leaves no entry marked as default.
     */
    private String defaultPath;

    private boolean isFollowNotification;

    private boolean isFollowRingtone;

    private String subCategory;

    private HwCustRingtoneSetBySimcardImpl simcardCustomizer;

    private boolean isSystemManager;

    /**
     * Internal media uri of defaultPath. loadRingDatas compares each entry's uri with it to label
     * the default and move it to the front.
     */
    private Uri defaultRingUri;

    /**
     * SIM slot of the calling fragment: 0 or 1, or -1 when not given.
     */
    private int fragmentSlotId;

    /**
     * Prayer index from the intent, -1 when absent. It drives getDefaultMuslimRingtone and the
     * alarm branch of loadDefaultPath.
     */
    private int muslimAlarmPosition;

    private boolean isMuslimDefault;

    private boolean isMuslimIran;

    /**
     * File name suffix of the Muslim ringtone to label as default, or null when the position has
     * none.
     */
    private String muslimDefaultRingtone;

    @Override
    public List<RingInfo> loadInBackground() {
        // A path supplied in the arguments is used as is. Only a null one triggers the lookup, and
        // the lookup may itself return null.
        if (defaultPath == null) {
            defaultPath = loadDefaultPath();
        }
        if (!isFollowNotification) {
            // When the list follows the notification sound no entry is marked, so the uri lookup
            // is skipped and defaultRingUri stays null.
            defaultRingUri = queryDefaultRingName(defaultPath);
        }
        return loadRingDatas();
    }

    /**
     * Creates a loader for the ring type and options passed in the arguments.
     *
     * @param activity activity
     * @param arguments arguments
     */
    public RingListLoader(@NonNull Activity activity, Bundle arguments) {
        super(activity, null);
        this.simcardCustomizer = new HwCustRingtoneSetBySimcardImpl();
        this.filterColumns = new ArrayList<>(10);
        this.isSystemManager = false;
        this.fragmentSlotId = -1;

        if (arguments != null) {
            // Missing keys give ringType -1 and includeDrm true. ringTypeExtra defaults to the
            // ringType just read, so the two differ only when the caller passes "RINGTYPE".
            ringType = arguments.getInt(RingtoneManager.EXTRA_RINGTONE_TYPE, -1);
            includeDrm = arguments.getBoolean(RingtoneManager.EXTRA_RINGTONE_INCLUDE_DRM, true);
            defaultPath = arguments.getString("android.intent.extra.ringtone.DEFAULT_STRING");
            isFollowNotification = arguments.getBoolean("is_follow_notification");
            isFollowRingtone = arguments.getBoolean("is_follow_ringtone");
            subCategory = arguments.getString("app_sub_category");
            isSystemManager = "systemmanager".equals(
                    arguments.getString("app_category"));
            fragmentSlotId = arguments.getInt("fragmentSlotId",
                    -1);
            ringTypeExtra =
                    arguments.getInt("RINGTYPE", ringType);
        }
        // For the second SIM's message sound under card-2 customization, a passed-in default is
        // discarded. loadInBackground then recomputes it through loadNotifiDefaultPath, which
        // prefers the slot-1 message setting.
        if (HwCustRingtoneSetBySimcardImpl.IS_CARD2_RINGTONE_CUSTOM
            && ringTypeExtra == 102
            && fragmentSlotId == 1) {
            defaultPath = null;
        }
        this.activity = activity;
        Intent intent = activity.getIntent();
        if (intent != null) {
            SafeIntent safeIntent = new SafeIntent(intent);
            this.isMuslimDefault = safeIntent
                    .getBooleanExtra("extra_ringtone_muslim_default", false);
            this.isMuslimIran = safeIntent
                    .getBooleanExtra("extra_ringtone_muslim_iran", false);
            this.muslimAlarmPosition = safeIntent
                    .getIntExtra("extra_muslim_alarm_position", -1);
            // This must run after both Muslim flags are set, because getDefaultMuslimRingtone
            // reads them.
            this.muslimDefaultRingtone = getDefaultMuslimRingtone(this.muslimAlarmPosition);
        }
        // With ringType -1 the volume stream is left as it was. Otherwise the stream follows the
        // ring type when preview effect is on, and music volume is used when it is off.
        if (this.ringType != -1) {
            if (!RingtoneHelper.isRingtonePreviewEffect()) {
                this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            } else {
                this.activity.setVolumeControlStream(inferStreamType(ringType));
            }
        }
    }

    /**
     * Maps a ring type to its audio stream. Notification gives STREAM_NOTIFICATION, alarm gives
     * STREAM_ALARM, and every other value, -1 included, gives STREAM_RING.
     */
    public static int inferStreamType(int ringType) {
        if (ringType != RingtoneManager.TYPE_NOTIFICATION) {
            if (ringType != RingtoneManager.TYPE_ALARM) {
                return AudioManager.STREAM_RING;
            }
            return AudioManager.STREAM_ALARM;
        }
        return AudioManager.STREAM_NOTIFICATION;
    }

    /**
     * Adds prayer alarm files from the "default" or "iran" subfolder of the customization
     * directory, chosen by the intent flags. It matches internal audio rows whose _data starts
     * with that folder path. It runs before the main query, so these rows come before ordinary
     * ones. The row whose path ends with muslimDefaultRingtone gets the default label and goes to
     * index 0. Errors are logged and end the scan, keeping the rows added so far.
     */
    private void addMuslimRingtone(List<RingInfo> ringLists) {
        String muslimCustAlarmDir = getMuslimCustPath();
        // With no customization directory, no Muslim entries are added at all.
        if (muslimCustAlarmDir == null) {
            return;
        }
        String muslimRingtonePath = null;
        if (this.isMuslimDefault) {
            muslimRingtonePath = PathUtils
                    .appendStrings(KindDispatcher.newBuilder(muslimCustAlarmDir), File.separator, "default");
        } else if (this.isMuslimIran) {
            muslimRingtonePath =
                    PathUtils.appendStrings(KindDispatcher.newBuilder(muslimCustAlarmDir), File.separator, "iran");
        } else {
            LogUtil.info("RingListLoader", "addMuslimRingtone muslimRingtonePath is null.");
        }
        StringBuilder path = CommonHelper.concatThree("_data like '", muslimRingtonePath, "%'");
        String[] columns = new String[]{"_id", "title", "_data", "_display_name"};

        Cursor cursor = null;
        try {
            cursor = this.activity.getContentResolver()
                    .query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, columns, path.toString(), null, null);
            if (cursor == null || cursor.isClosed()) {
                return;
            }
            while (cursor.moveToNext()) {
                RingInfo muslimRing = new RingInfo(cursor);
                // Column 0 is _id in this projection, so the uri points at the internal media row.
                muslimRing.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                        cursor.getLong(0));
                String dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
                // Marking is skipped when the list follows the notification sound and for work
                // profile users, the same rules loadRingDatas applies.
                if (!this.isFollowNotification && this.muslimDefaultRingtone != null && dataPath != null
                        && dataPath.endsWith(this.muslimDefaultRingtone) && !RingtoneHelper.isWorkProfileUser()) {
                    StringBuilder sb = new StringBuilder(128);
                    sb.append(muslimRing.title);
                    sb.append(" (");
                    sb.append(getContext().getString(R.string.theme_ringtone_default));
                    sb.append(")");
                    muslimRing.title = sb.toString();
                    ringLists.add(0, muslimRing);
                } else {
                    ringLists.add(muslimRing);
                }
            }
        } catch (IllegalArgumentException | SQLException | IllegalStateException | OperationCanceledException e) {
            LogUtil.error("RingListLoader",
                    "addMuslimRingtone IllegalArgument or SQL or IllegalState or OperationCanceled Exception");
        } catch (Exception e) {
            LogUtil.error("RingListLoader", "addMuslimRingtone Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * In default mode, position 0 maps to the fajer file, and positions 2, 3, 5 and 6 map to the
     * other-prayer file. Iran mode uses a single file for those same positions and overrides
     * default mode. Positions 1, 4, -1 and any other value give null, and loadDefaultPath treats
     * those positions as having a normal alarm default.
     */
    private String getDefaultMuslimRingtone(int alarmPosition) {
        String muslimDefaultRingtone = null;
        if (this.isMuslimDefault) {
            if (alarmPosition == 0) {
                muslimDefaultRingtone = "fajer_prayer_athan.mp3";
            }
            if (alarmPosition == 2 || alarmPosition == 3 || alarmPosition == 5
                    || alarmPosition == 6) {
                muslimDefaultRingtone = "other_prayer_athan.mp3";
            }
        }
        if (this.isMuslimIran && (alarmPosition == 0 || alarmPosition == 2 || alarmPosition == 3
                || alarmPosition == 5 || alarmPosition == 6)) {
            muslimDefaultRingtone = "prayer_athan_iran.mp3";
        }
        return muslimDefaultRingtone;
    }

    /**
     * Resolves the customization folder for Muslim alarms to its canonical path. It returns null
     * when the folder is absent or the lookup fails with an I/O error, a missing extension API or
     * a missing class.
     */
    private String getMuslimCustPath() {
        String muslimCustAlarmDir = null;
        try {
            File muslimCustAlarmDirFile = CustConfigUtils.getCfgFile("media/audio/muslimalarms", 0);
            if (muslimCustAlarmDirFile != null) {
                muslimCustAlarmDir = muslimCustAlarmDirFile.getCanonicalPath();
            }
        } catch (IOException e) {
            Log.e("RingListLoader", "getMuslimCustPath IOException :" + LogUtil.printException(e));
        } catch (NoExtAPIException e2) {
            Log.e("RingListLoader",
                    "getMuslimCustPath NoExtAPIException :" + LogUtil.printException(e2));
        } catch (NoClassDefFoundError e3) {
            Log.e("RingListLoader",
                    "getMuslimCustPath NoClassDefFoundError :" + LogUtil.printException(e3));
        }
        return muslimCustAlarmDir;
    }

    /**
     * Joins the columns into an OR of "=1" tests, walking the list backwards. For
     * ["is_notification", "is_alarm"] it yields "(is_alarm=1 or is_notification=1)". An empty list
     * gives "()" and a null list gives null.
     */
    private static String constructBooleanTrueWhereClause(List<String> columns) {
        if (columns == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(16);
        sb.append("(");

        for (int i = columns.size() - 1; i >= 0; i--) {
            sb.append(columns.get(i));
            sb.append("=1 or ");
        }

        // This guard keeps the trim from cutting into the opening parenthesis when no column was
        // appended.
        if (columns.size() > 0) {
            // Remove last ' or '
            sb.setLength(sb.length() - 4);
        }

        sb.append(")");

        return sb.toString();
    }

    /**
     * Wraps the single internal-audio cursor in a MergeCursor. The selection depends on
     * filterColumns, so initRingtoneManager must run first.
     */
    public Cursor getCursor() {
        List<Cursor> cursorList = new ArrayList<>(10);
        Cursor cursor = getInternalRingtones();
        cursorList.add(cursor);
        return new MergeCursor(cursorList.toArray(new Cursor[cursorList.size()]));
    }

    /**
     * Only internal audio is queried on this path, sorted by the media default order.
     */
    private Cursor getInternalRingtones() {
        return query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, QUERY_COLUMNS,
                constructBooleanTrueWhereClause(filterColumns), null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    /**
     * Besides building the RingtoneManager for the pre-Q path, this adds Muslim entries to
     * ringLists and fills filterColumns for the Q path. That is why loadRingDatas calls it before
     * fetching any cursor. A ringType of -1 leaves the manager's type unset and filterColumns as
     * they were.
     */
    private RingtoneManager initRingtoneManager(List<RingInfo> ringLists) {
        if (isMuslimDefault || isMuslimIran) {
            addMuslimRingtone(ringLists);
        }
        Activity activity = this.activity;
        Context context = RingtoneHelper.getDefaultContext(activity.getApplicationContext());
        RingtoneManager ringtoneManager = new RingtoneManager(context);
        int type = this.ringType;
        if (type != -1) {
            ringtoneManager.setType(type);
            setFilterColumnsList(type);
        }
        // Repeats the constructor's choice of volume stream, this time using the manager's own
        // stream inference.
        if (!RingtoneHelper.isRingtonePreviewEffect()) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } else {
            activity.setVolumeControlStream(ringtoneManager.inferStreamType());
        }
        ringtoneManager.setIncludeDrm(includeDrm);
        return ringtoneManager;
    }

    /**
     * Collects absolute file paths of sounds to hide from every customization copy of
     * del_audio_list.xml. The text of each alarms, notifications, ringtones or ui element becomes
     * a path under the matching system audio folder: for example, <alarms>Foo</alarms> gives
     * "/system/media/audio/alarms/Foo.ogg". Other tags are logged and ignored. A parse or read
     * error stops that file but keeps what it already added, and parsing moves on to the next
     * file.
     */
    private ArrayList<String> loadAudioFilterConfigFromCust() {
        ArrayList<String> filterList = new ArrayList<>(10);

        ArrayList<File> audioFilterFileList =
                CustConfigUtils.getCfgFileList("xml/del_audio_list.xml", 0);
        for (File audioFilterFile : audioFilterFileList) {
            if (audioFilterFile == null || !audioFilterFile.exists()) {
                continue;
            }

            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(audioFilterFile);
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // Document type declarations are not processed.
                factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, false);
                factory.setNamespaceAware(true);

                XmlPullParser parser = factory.newPullParser();
                parser.setInput(inputStream, null);

                int event = parser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if ("alarms"
                                    .equals(parser.getName())) {
                                filterList
                                        .add("/system/media/audio/alarms/" + parser.nextText()
                                                + ".ogg");
                            } else if ("notifications"
                                    .equals(parser.getName())) {
                                filterList.add("/system/media/audio/notifications/" + parser.nextText()
                                        + ".ogg");
                            } else if ("ringtones"
                                    .equals(parser.getName())) {
                                filterList
                                        .add("/system/media/audio/ringtones/" + parser.nextText()
                                                + ".ogg");
                            } else if ("ui"
                                    .equals(parser.getName())) {
                                filterList.add("/system/media/audio/ui/"
                                        + parser.nextText() + ".ogg");
                            } else {
                                LogUtil.warn("RingListLoader", "No event type could be met.");
                            }
                            break;
                        default:
                            break;
                    }

                    event = parser.next();
                }
            } catch (XmlPullParserException e) {
                LogUtil.error("RingListLoader", "failed to load audio filter config from cust, parser exception");
            } catch (IOException e) {
                LogUtil.error("RingListLoader", "failed to load audio filter config from cust, io exception");
            } finally {
                IoUtils2.closeQuietly(inputStream);
            }
        }

        return filterList;
    }

    /**
     * Picks the default sound's path for the ring type. For ringtone and alarm, the theme setting
     * wins only if that exact path exists in internal media; otherwise the system property value
     * is resolved through findRingMusicPath. The second-SIM ringtone and notification have their
     * own helpers, and any other type yields null.
     */
    private String loadDefaultPath() {
        String defaultPath = "";
        Activity activity = this.activity;
        int ringType = this.ringType;
        if (ringType == RingtoneManager.TYPE_RINGTONE) {
            String themeRingtonePath = RingtoneHelper.readThemeProtectRingtonInSetting(
                    RingtoneHelper.getDefaultContext(activity), THEME_RINGTONE_PATH);
            if (queryDefaultRingName(themeRingtonePath) != null) {
                defaultPath = themeRingtonePath;
            } else {
                String configRingtonePath = SystemPropertiesEx.get("ro.config.ringtone",
                        null);
                defaultPath = RingtoneHelper.findRingMusicPath(configRingtonePath);
            }
        } else if (ringType == RingtoneManager.TYPE_ALARM) {
            // Positions -1, 1 and 4 are those for which getDefaultMuslimRingtone returns null. For
            // the other positions in Muslim mode, addMuslimRingtone marks the default, so no
            // regular alarm is marked here.
            boolean isOtherPrays = this.muslimAlarmPosition == -1
                    || this.muslimAlarmPosition == 1 || this.muslimAlarmPosition == 4;
            if ((this.isMuslimDefault || this.isMuslimIran) && !isOtherPrays) {
                defaultPath = null;
            } else {
                String themeAlarmPath = RingtoneHelper.readThemeProtectRingtonInSetting(
                        RingtoneHelper.getDefaultContext(activity), THEME_ALARM_ALERT_PATH);
                if (queryDefaultRingName(themeAlarmPath) != null) {
                    defaultPath = themeAlarmPath;
                } else {
                    String configAlarmPath = SystemPropertiesEx
                            .get("ro.config.alarm_alert", null);
                    defaultPath = RingtoneHelper.findRingMusicPath(configAlarmPath);
                }
            }
        } else if (ringType == LocalRingFragment.TYPE_RINGTONE2) {
            defaultPath = loadRingtone2DefaultPath();
        } else if (ringType == RingtoneManager.TYPE_NOTIFICATION) {
            defaultPath = loadNotifiDefaultPath();
        } else {
            LogUtil.info("RingListLoader", "loadDefaultPath method param mRingType error.");
            defaultPath = null;
        }
        return defaultPath;
    }

    /**
     * Tries sources in order until one is non-empty. For ringTypeExtra 102, slot 0 uses the
     * message setting, and slot 1 uses the second-message setting and then the message setting.
     * Next comes the notification-sound setting, and last the ro.config.notification_sound
     * property. A setting counts only if its path exists in internal media.
     */
    private String loadNotifiDefaultPath() {
        String defaultPath = "";
        if (this.ringTypeExtra == 102) {
            if (this.fragmentSlotId == 0) {
                defaultPath = getDefaultPathByRingType(THEME_MESSAGE_PATH);
            } else if (this.fragmentSlotId == 1) {
                defaultPath = getDefaultPathByRingType(THEME_MESSAGE2_PATH);
                if (TextUtils.isEmpty(defaultPath)) {
                    defaultPath = getDefaultPathByRingType(THEME_MESSAGE_PATH);
                }
            } else {
                LogUtil.debug("RingListLoader", "loadNotifiDefaultPath sim none");
            }
        }
        if (TextUtils.isEmpty(defaultPath)) {
            defaultPath =
                    getDefaultPathByRingType(THEME_NOTIFICATION_SOUND_PATH);
        }

        if (TextUtils.isEmpty(defaultPath)) {
            String value = SystemPropertiesEx.get("ro.config.notification_sound", null);
            defaultPath = RingtoneHelper.findRingMusicPath(value);
        }
        return defaultPath;
    }

    /**
     * The argument is a settings key, not a ring type. Returns the stored path when it matches an
     * internal media row and "" otherwise, so callers can chain fallbacks with TextUtils.isEmpty.
     */
    private String getDefaultPathByRingType(String ringType) {
        String defaultPath = "";
        String messageDefaultPathTemp = RingtoneHelper.readThemeProtectRingtonInSetting(
                RingtoneHelper.getDefaultContext(this.activity), ringType);
        if (!TextUtils.isEmpty(messageDefaultPathTemp)) {
            Uri defaultUri = queryDefaultRingName(messageDefaultPathTemp);
            if (defaultUri != null) {
                defaultPath = messageDefaultPathTemp;
            }
        }
        return defaultPath;
    }

    /**
     * Uses the second-ringtone theme setting only under card-2 customization. When that is off or
     * the setting is empty, the ro.config.ringtone2 property is used.
     */
    private String loadRingtone2DefaultPath() {
        String defaultPath = "";

        if (HwCustRingtoneSetBySimcardImpl.IS_CARD2_RINGTONE_CUSTOM) {
            defaultPath =
                    getDefaultPathByRingType(THEME_RINGTONE2_PATH);
        }

        if (TextUtils.isEmpty(defaultPath)) {
            String value = SystemPropertiesEx.get("ro.config.ringtone2", null);
            defaultPath = RingtoneHelper.findRingMusicPath(value);
        }
        return defaultPath;
    }

    /**
     * Returns null instead of throwing on any query failure, and loadRingDatas treats that null
     * like a missing cursor.
     */
    private Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                         String sortOrder) {
        try {
            return activity.getContentResolver().query(uri, projection, selection, selectionArgs,
                    sortOrder);
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingListLoader", "query, occur IllegalArgument error");
        } catch (SQLiteException e) {
            LogUtil.error("RingListLoader", "query SQLiteException");
        } catch (SQLException e) {
            LogUtil.error("RingListLoader", "query SQLException");
        } catch (IllegalStateException e) {
            LogUtil.error("RingListLoader", "query IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil.error("RingListLoader", "query OperationCanceledException");
        } catch (Exception e) {
            LogUtil.error("RingListLoader", "query Exception");
        }
        return null;
    }

    /**
     * On Q and later, reads internal audio directly through getCursor and rebuilds each uri from
     * the row's volume and _id. Older versions use the RingtoneManager cursor and keep the uri
     * RingInfo takes from it. Rows listed in the customization filter are dropped, and the default
     * row is labeled and moved to index 0. A null or closed cursor returns early with just the
     * Muslim entries, skipping SIM blocking and cache removal.
     */
    public List<RingInfo> loadRingDatas() {
        ArrayList<String> unwantedAudios = loadAudioFilterConfigFromCust();

        List<RingInfo> ringLists = new ArrayList<>(10);
        RingtoneManager ringtoneManager = initRingtoneManager(ringLists);
        Cursor cursor = null;
        boolean isNeedFilterOut = ThemeHelper.isAtLeastQ();
        try {
            if (isNeedFilterOut) {
                cursor = getCursor();
            } else {
                cursor = ringtoneManager.getCursor();
            }

            if (cursor == null || cursor.isClosed()) {
                LogUtil.error("RingListLoader", "load ringtone cursor is null or closed!");

                return ringLists;
            }

            while (cursor.moveToNext()) {
                RingInfo ringInfo = new RingInfo(cursor);
                // The match is on the exact file path string.
                if (unwantedAudios != null && unwantedAudios.size() > 0
                    && unwantedAudios.contains(ringInfo.filePath)) {
                    continue;
                }

                if (isNeedFilterOut) {
                    ringInfo.uri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.getContentUri(cursor.getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.VOLUME_NAME))),
                            cursor.getLong(0));
                }

                // The default label is withheld when the list follows the notification or ringtone
                // sound, or serves the "timer" subcategory.
                boolean needSetSuffix = !this.isFollowNotification && !this.isFollowRingtone
                        && !"timer".equals(this.subCategory);
                // Inserting at index 0 puts the default ahead of any Muslim entries already added.
                if (this.defaultRingUri != null && this.defaultRingUri.equals(ringInfo.uri)
                        && needSetSuffix && !RingtoneHelper.isWorkProfileUser()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(ringInfo.title);
                    sb.append(" (");
                    sb.append(getContext().getResources().getString(R.string.theme_ringtone_default));
                    sb.append(")");
                    ringInfo.title = sb.toString();
                    ringLists.add(0, ringInfo);
                } else {
                    ringLists.add(ringInfo);
                }
            }
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingListLoader", "loadRingDatas IllegalArgumentException error occured.");
        } catch (Exception e) {
            LogUtil.error("RingListLoader", "loadRingDatas Exception error occured.");
        } finally {
            IoUtils2.closeQuietly(cursor);
        }

        LogUtil.info("RingListLoader", "loadRingDatas: ringLists size = " + ringLists.size());
        // SIM customization removes the rings blocked for this type and slot. After that, cached
        // ringtones are removed and the result is returned.
        simcardCustomizer
                .removeBlockRings(ringLists, ringType, fragmentSlotId, isSystemManager);
        LogUtil.info("RingListLoader",
                "loadRingDatas: removed ringLists size = " + ringLists.size());
        return RingtoneHelper.removeCacheRingtone(ringLists, ThemeManagerApp.getApp());
    }

    /**
     * Maps type bits to media flag columns: bit 1 to ringtone, 2 to notification and 4 to alarm,
     * plus ringtone for any bit shared with the second-SIM type. Earlier entries are cleared
     * first, so repeated calls do not accumulate.
     */
    private void setFilterColumnsList(int filterType) {
        ArrayList<String> columns = this.filterColumns;
        columns.clear();
        if ((filterType & 1) != 0) {
            columns.add(MediaStore.Audio.Media.IS_RINGTONE);
        }
        if ((filterType & LocalRingFragment.TYPE_RINGTONE2) != 0) {
            columns.add(MediaStore.Audio.Media.IS_RINGTONE);
        }
        if ((filterType & 2) != 0) {
            columns.add(MediaStore.Audio.Media.IS_NOTIFICATION);
        }
        if ((filterType & 4) != 0) {
            columns.add(MediaStore.Audio.Media.IS_ALARM);
        }
    }

    /**
     * Looks up the internal media uri of the audio file at the given path.
     *
     * @param name file path
     * @return content uri, or null if not found
     */
    public Uri queryDefaultRingName(String name) {
        // Matches the exact _data path in internal audio and builds a uri from the first row's
        // _id. Returns null for a null path, no match or any query error, and callers read that as
        // no usable default.
        if (name == null) {
            return null;
        }
        Cursor cursor = null;
        Uri uri = null;
        String[] projections = new String[]{
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE
        };
        try {
            ContentResolver contentResolver = RingtoneHelper
                    .getDefaultContext(activity).getContentResolver();
            cursor =
                    contentResolver.query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, projections, "_data = ? ",
                            new String[]{name}, null);
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                        cursor.getInt(cursor.getColumnIndex("_id")));
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error("RingListLoader",
                    "queryDefaultRingName IllegalArgumentException occured.");
        } catch (SQLiteException e2) {
            LogUtil.error("RingListLoader", "queryDefaultRingName SQLiteException");
        } catch (SQLException e3) {
            LogUtil.error("RingListLoader", "queryDefaultRingName SQLException");
        } catch (IllegalStateException e4) {
            LogUtil.error("RingListLoader", "queryDefaultRingName IllegalStateException");
        } catch (OperationCanceledException e5) {
            LogUtil.error("RingListLoader", "queryDefaultRingName OperationCanceledException");
        } catch (Exception e6) {
            LogUtil.error("RingListLoader", "queryDefaultRingName Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri;
    }

}
