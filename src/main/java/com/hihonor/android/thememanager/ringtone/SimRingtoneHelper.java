/*
 * Applies SIM-brand-specific ringtones and marks customised ring files as usable in MediaStore.
 * selectRingtone walks slot 0, slot 1 when multi-SIM is enabled, then a shared pass. For each slot
 * whose current brand differs from its last brand, it maps ring indices 0 to 5 through parallel
 * key arrays. It looks up a brand file, then a system-property default, and applies the result
 * through RingtoneHelper or the message AIDL service. enableAllRingTypes separately flags cust
 * ring files found in the audio directories with is_ringtone, is_notification or is_alarm. One
 * lazily built shared instance holds the audio directory list.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import unnamed.CompositeCallbacks;
import unnamed.ExceptionLogger2;
import unnamed.KindDispatcher;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.RingtoneBrandHelper;
import unnamed.LogHelper2;
import unnamed.StringFormatter;

public class SimRingtoneHelper {
    /**
     * ENABLE_KEYS and RING_FOLDERS are read at the same position by enableRingsByType: 0 pairs
     * ringtones/ with is_ringtone, 1 pairs notifications/ with is_notification, and 2 pairs
     * alarms/ with is_alarm.
     */
    private static final String[] ENABLE_KEYS = new String[]{"is_ringtone", "is_notification", "is_alarm"};

    private static final String[] RING_FOLDERS = new String[]{"ringtones/", "notifications/", "alarms/"};

    /**
     * RING_PREFIXES, SETTING_KEYS and SYSTEM_PROPERTY_KEYS are parallel arrays indexed by the same
     * ring index 0 to 5. Positions 4 and 5 reuse the prefixes of 0 and 3, so both SIM slots search
     * for the same brand file names.
     */
    private static final String[] RING_PREFIXES = new String[]{"Ringtone_", "Notification_", "Alarm_", "Message_", "Ringtone_", "Message_"};

    private static final String[] SETTING_KEYS = new String[]{"ringtone", "notification_sound", "alarm_alert", "message", "ringtone2", "messageSub1"};

    private static final String[] SYSTEM_PROPERTY_KEYS = new String[]{"ro.config.ringtone", "ro.config.notification_sound", "ro.config.alarm_alert", "ro.config.messagesound", "ro.config.ringtone2", "ro.config.messagesound"};

    /**
     * Ring indices handled per slot by getRingArray: slot 0 covers 0 and 3, slot 1 covers 4 and 5,
     * and the shared pass with slot -1 covers 1 and 2.
     */
    private static final int[] SLOT0_TYPES = new int[]{0, 3};

    private static final int[] SLOT1_TYPES = new int[]{4, 5};

    private static final int[] BOTH_SLOT_TYPES = new int[]{1, 2};

    private static final String TAG = "HwSimRingtoneHelper";

    private static SimRingtoneHelper sInstance;

    /**
     * Searched in list order by findRingMusicPath. The constructor appends /system/media/audio
     * after the configured directories, so that directory is checked last.
     */
    private ArrayList audioDirs;

    private SimRingtoneHelper() {
        this.audioDirs = ThemeHelper.getCfgDirs("media/audio");
        this.audioDirs.add("/system/media/audio");
    }

    /**
     * Only ringType 1, 2 and 4 choose a folder and column. Any other value, or an empty cust set,
     * ends in the error log without touching MediaStore.
     */
    private void enableRingsByType(int ringType) {
        String enableKey;
        String folder;
        switch (ringType) {
            case 1:
                folder = RING_FOLDERS[0];
                enableKey = ENABLE_KEYS[0];
                break;
            case 2:
                folder = RING_FOLDERS[1];
                enableKey = ENABLE_KEYS[1];
                break;
            case 4:
                folder = RING_FOLDERS[2];
                enableKey = ENABLE_KEYS[2];
                break;
            default:
                enableKey = null;
                folder = null;
                break;
        }

        Set<String> custRingsByRingType = HwCustRingtoneSetBySimcardImpl.getCustRingsByRingType(ringType);
        if (!custRingsByRingType.isEmpty() && !TextUtils.isEmpty(folder) && !TextUtils.isEmpty(enableKey)) {
            Iterator it = custRingsByRingType.iterator();
            while (it.hasNext()) {
                String ringName = (String) it.next();
                // enableRingtone returns the number of updated rows, so 0 means no matching
                // MediaStore row, no file found, or a failed update. Each failure is logged and
                // the loop continues with the next name.
                if (!TextUtils.isEmpty(ringName) && enableRingtone(findRingMusicPath(folder, ringName), enableKey) == 0) {
                    String tag = TAG;
                    Object[] formatArgs = new Object[1];
                    formatArgs[0] = ringName;
                    LogUtil2.warn(tag, String.format(Locale.ENGLISH, "enableRingsByType: enable tone [%s] failed.", formatArgs));
                }

            }

            return;
        }

        LogUtil2.error(TAG, "enableRingsByType: can't enable rings.");
    }

    /**
     * Sets the given boolean column to true on the MediaStore row whose _data equals the path, in
     * the table chosen by getContentUriForPath. It returns the updated row count, and 0 for an
     * empty path, a null table URI or any exception.
     */
    private int enableRingtone(String path, String type) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(path);
        if (contentUriForPath == null) {
            return 0;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(type, Boolean.valueOf(true));
        try {
            return ThemeManagerApp.getApp().getContentResolver().update(contentUriForPath, contentValues, "_data=?", new String[]{path});
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "enableRingtone SQLiteException");
            return 0;
        } catch (SQLException e) {
            LogUtil2.error(TAG, "enableRingtone SQLException");
            return 0;
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "enableRingtone IllegalStateException");
            return 0;
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "enableRingtone OperationCanceledException");
            return 0;
        } catch (Exception e) {
            LogUtil2.error(TAG, "enableRingtone Exception");
            return 0;
        }
    }

    /**
     * Returns the first hit over the audio directories, each combined with File.separator and the
     * folder. For example, /system/media/audio plus ringtones/ and Ring_A.ogg gives
     * /system/media/audio/ringtones/Ring_A.ogg. It returns an empty string when nothing matches or
     * ringName is empty.
     */
    private String findRingMusicPath(String fileName, String ringName) {
        if (this.audioDirs != null && !TextUtils.isEmpty(ringName)) {
            Iterator it = this.audioDirs.iterator();
            while (it.hasNext()) {
                String ringMusicPath = getRingMusicPath(CompositeCallbacks.appendStrings(KindDispatcher.newBuilder((String) it.next()), File.separator, fileName), ringName);
                if (!TextUtils.isEmpty(ringMusicPath)) {
                    return ringMusicPath;
                }

            }

        }

        return "";
    }

    /**
     * Lazily creates one shared instance. The class-level lock means the constructor, and its
     * directory lookup, runs at most once.
     */
    public static synchronized SimRingtoneHelper getInstance() {
        SimRingtoneHelper simRingtoneHelper;
        synchronized (SimRingtoneHelper.class) {
            if (sInstance == null) {
                sInstance = new SimRingtoneHelper();
            }

            simRingtoneHelper = sInstance;
        }

        return simRingtoneHelper;
    }

    /**
     * Unknown slot ids yield an empty array, so setCurentRingtoneByBrand then does nothing for
     * them.
     */
    private int[] getRingArray(int slotId) {
        int[] emptyTypes = new int[0];
        switch (slotId) {
            case -1:
                return BOTH_SLOT_TYPES;
            case 0:
                return SLOT0_TYPES;
            case 1:
                return SLOT1_TYPES;
            default:
                return emptyTypes;
        }
    }

    /**
     * Resolves a content URI string to the _data column of its first row. It returns an empty
     * string for an empty URI, no row, a missing column or any exception, and the cursor is closed
     * in every case.
     */
    private String getRingFilePathFromUri(ContentResolver cr, String uriRing) {
        if (TextUtils.isEmpty(uriRing)) {
            return "";
        }

        String filePath = "";
        Cursor query = null;
        try {
            query = cr.query(Uri.parse(uriRing), new String[]{"_data"}, null, null, null);
            if (query != null && query.moveToFirst()) {
                int columnIndex = query.getColumnIndex("_data");
                if (columnIndex > -1) {
                    filePath = query.getString(columnIndex);
                }

            }
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getRingFilePathFromUri Exception SQL");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getRingFilePathFromUri Exception IllegalState");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getRingFilePathFromUri Exception OperationCanceled");
        } catch (Exception e) {
            LogUtil2.error(TAG, "getRingFilePathFromUri Exception");
        } finally {
            if (query != null) {
                query.close();
            }
        }

        return filePath;
    }

    /**
     * Matches only direct children of the directory by exact name, and returns path + fileName. It
     * therefore relies on path already ending with a separator, which the folder constants
     * guarantee. An IOException from getCanonicalPath aborts the whole scan with an empty result.
     */
    private static String getRingMusicPath(String path, String fileName) {
        File file = new File(path);
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return "";
            }

            try {

                for (File child : listFiles) {

                    if (!TextUtils.isEmpty(child.getCanonicalPath())) {

                        if (child.getName().equals(fileName)) {
                            return path + fileName;
                        }
                    }

                }

                return "";
            } catch (IOException e) {
                LogUtil2.error(TAG, "getRingMusicPath IOException");
                return "";
            }
        }

        return "";
    }

    /**
     * Maps a ring index to the type passed on by setCurrentRingtone. Indices 0, 1 and 2 give the
     * RingtoneManager values 1 (TYPE_RINGTONE), 2 (TYPE_NOTIFICATION) and 4 (TYPE_ALARM). Index 4
     * gives LocalRingFragment.TYPE_RINGTONE2, message indices 3 and 5 give 0 and 1, and anything
     * else gives -1.
     */
    private static int getRingType(int type) {
        int unknownType = -1;
        switch (type) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 4;
            case 3:
                return 0;
            case 4:
                return LocalRingFragment.TYPE_RINGTONE2;
            case 5:
                return 1;
            default:
                return unknownType;
        }
    }

    /**
     * Treats the current setting as the user's own choice unless its file path contains "_" plus
     * the slot's last brand. For example, with last brand B1, a file Ringtone_B1.ogg counts as
     * brand-set and returns false. An empty brand or unresolved path returns true, which keeps the
     * current ringtone.
     */
    private boolean hasUserData(int slotId, int ringType) {
        ContentResolver contentResolver = ThemeManagerApp.getApp().getContentResolver();
        String ringFilePathFromUri = getRingFilePathFromUri(contentResolver, Settings.System.getString(contentResolver, SETTING_KEYS[ringType]));
        String brand = RingtoneBrandHelper.getInstance().getLastBrand(slotId);
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(ringFilePathFromUri)) {
            return !ringFilePathFromUri.contains("_" + brand);
        }
        return true;
    }

    /**
     * True only when hn_theme_ringtone_enable is exactly "true" and at least one of the alarm,
     * notification or ringtone list settings is non-empty.
     */
    public static boolean isSupportIccidRingtone() {
        Context app = ThemeManagerApp.getApp();
        boolean isHasRingList = true;
        if (TextUtils.isEmpty(Settings.System.getString(app.getContentResolver(), "hn_alarm_list")) && TextUtils.isEmpty(Settings.System.getString(app.getContentResolver(), "hn_notification_list")) && TextUtils.isEmpty(Settings.System.getString(app.getContentResolver(), "hn_ringtone_list"))) {
            isHasRingList = false;
        }

        if ("true".equals(Settings.System.getString(app.getContentResolver(), "hn_theme_ringtone_enable")) && isHasRingList) {
            return true;
        }
        return false;
    }

    private boolean isTypeMessage(int type) {
        return type == 3 || type == 5;
    }

    /**
     * Runs only when RingtoneBrandHelper reports the old key. It writes each default-theme ring
     * path into the setting that MODULE_DEFAULT_THEME_PATH maps its key to. With no default theme
     * it logs and stops.
     */
    private void resetDefaultRingtoneIfNeed() {
        if (RingtoneBrandHelper.getInstance().isHaveOldKey()) {
            LogUtil2.info(TAG, "reset Default Ringtone");
            Context app = ThemeManagerApp.getApp();
            ThemeInfo defaultThemeByColors = ThemeHelper.getDefaultThemeByColors(app);
            if (defaultThemeByColors == null) {
                LogUtil2.error(TAG, "no defaultInfo");
                return;
            }

            HashMap<String, String> defaultRingtonePath = RingtoneHelper.getDefaultRingtonePath(defaultThemeByColors);
            for (String key : defaultRingtonePath.keySet()) {
                String ringtonePath = defaultRingtonePath.get(key);
                ThemeHelper.setHwSystemSettings(app.getContentResolver(), ThemeConstants.MODULE_DEFAULT_THEME_PATH.get(key), ringtonePath);
            }
        }
    }

    /**
     * For each index of the slot, it looks for a file named prefix + brand + ".ogg", such as
     * Ringtone_B1.ogg. Message indices fall back to the Notification_ file. Failing that, it uses
     * the index's system property, with message and ringtone2 fallbacks. A brand file found
     * directly is always applied, but a property default is skipped when hasUserData says the user
     * chose their own ringtone.
     */
    private void setCurentRingtoneByBrand(int slotId, String curBrand) {
        StringBuilder sb = new StringBuilder();
        String[] prefixes = RING_PREFIXES;
        String notificationName = StringFormatter.appendAll(sb, prefixes[1], curBrand, ".ogg");
        int[] ringArray = getRingArray(slotId);
        for (int index = 0; index < ringArray.length; index++) {
            int ringIndex = ringArray[index];
            Uri ringUri = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), StringFormatter.appendAll(new StringBuilder(), prefixes[ringIndex], curBrand, ".ogg"));
            if (ringUri == null && isTypeMessage(ringIndex)) {
                ringUri = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), notificationName);
            }

            if (ringUri == null) {
                String propertyRing = SystemPropertiesEx.get(SYSTEM_PROPERTY_KEYS[ringIndex], null);
                if (TextUtils.isEmpty(propertyRing) && isTypeMessage(ringIndex)) {
                    propertyRing = SystemPropertiesEx.get("ro.config.notification_sound", null);
                }

                // Index 4 has its own property; when that property is empty, the primary
                // ro.config.ringtone value is used instead.
                if (ringIndex == 4 && TextUtils.isEmpty(propertyRing)) {
                    propertyRing = SystemPropertiesEx.get("ro.config.ringtone", null);
                }

                ringUri = RingtoneHelper.queryRingMusicUri(ThemeManagerApp.getApp(), propertyRing);
                // keep the user's own ringtone instead of the system default
                if (ringUri != null && hasUserData(slotId, ringIndex)) {
                    continue;
                }
            }

            if (ringUri != null) {
                setCurrentRingtone(ringIndex, ringUri);
            }
        }

    }

    /**
     * Indices 0, 1, 2 and 4 go through RingtoneHelper.setActualDefaultRingtoneUri with the type
     * from getRingType. Message indices 3 and 5 go to the message AIDL service with that type as a
     * string, "0" or "1".
     */
    private void setCurrentRingtone(int index, Uri uri) {
        int ringType = getRingType(index);
        ThemeManagerApp instance = ThemeManagerApp.getApp();
        if (index == 0 || index == 1 || index == 2) {
            RingtoneHelper.setActualDefaultRingtoneUri(instance, ringType, uri);
        } else if (index == 3 || index == 5) {
            ThemeRingtoneAidlUtils.bindMessageAidlService(instance, uri, Integer.toString(ringType));
        } else if (index != 4) {
            LogUtil2.error(TAG, "setCurrentRingtone unknown ring type");
        } else {
            RingtoneHelper.setActualDefaultRingtoneUri(instance, ringType, uri);
        }

    }

    /**
     * Nothing happens when the slot's current brand is empty or equals its last brand, so repeated
     * calls with an unchanged brand make no changes.
     */
    private void setCurrentRingtoneBySlotId(int slotId, boolean isNeedReset) {
        String brand = RingtoneBrandHelper.getInstance().getCurrentBrand(slotId);
        if (!TextUtils.isEmpty(brand)) {
            if (!brand.equals(RingtoneBrandHelper.getInstance().getLastBrand(slotId))) {
                setCurentRingtoneByBrand(slotId, brand);
                if (isNeedReset) {
                    tryAaginSelectRingtone(slotId, brand);
                }
            }
        }
    }

    /**
     * Repeats setCurentRingtoneByBrand 500 ms later on the main thread. It uses the slotId and
     * brand captured now, even if the brand changes before the delay ends.
     */
    private void tryAaginSelectRingtone(final int slotId, final String brand) {
        MainThreadPoster.postDelayed(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                LogHelper2.logAppended(new StringBuilder("run: start 2nd load. slotId:"), SimRingtoneHelper.TAG, slotId);
                SimRingtoneHelper.this.setCurentRingtoneByBrand(slotId, brand);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }, 500);
    }

    /**
     * Flags cust files as ringtones (type 1), then alarms (4), then notifications (2). Each type
     * is handled on its own, so a failure in one does not stop the others.
     */
    final void enableAllRingTypes() {
        enableRingsByType(1);
        enableRingsByType(4);
        enableRingsByType(2);
    }

    /**
     * Probes the internal audio table with a selection whose "%" pattern matches every _id. It
     * returns true only when a cursor comes back, which is closed at once. A null context or any
     * exception gives false.
     */
    public boolean isRingMusicUriCanQuery(Context context) {
        boolean canQuery = false;
        if (context == null) {
            return false;
        }

        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        String[] selectionArgs = new String[]{"%"};
        Cursor query;
        try {
            query = contentResolver.query(uri, null, "_id like ?", selectionArgs, null);
            if (query != null) {
                query.close();
                canQuery = true;
            }

            return canQuery;
        } catch (IllegalArgumentException e) {
            LogUtil2.error(TAG, "isRingMusicUriCanQuery Exception Illegal Argument");
            return canQuery;
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "isRingMusicUriCanQuery SQLiteException");
            return canQuery;
        } catch (SQLException e) {
            LogUtil2.error(TAG, "isRingMusicUriCanQuery SQLException");
            return canQuery;
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "isRingMusicUriCanQuery IllegalStateException");
            return canQuery;
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "isRingMusicUriCanQuery OperationCanceledException");
            return canQuery;
        } catch (Exception e) {
            LogUtil2.error(TAG, "isRingMusicUriCanQuery Exception");
            return canQuery;
        }
    }

    /**
     * Slot 1 is handled only on multi-SIM devices. The shared notification and alarm pass with
     * slot -1 runs after the per-SIM passes, and the default-ringtone reset runs last.
     */
    public void selectRingtone(boolean isNeedReset) {
        ExceptionLogger2.logWithBoolean("selectRingtone: isNeedReset = ", TAG, isNeedReset);
        setCurrentRingtoneBySlotId(0, isNeedReset);
        if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
            setCurrentRingtoneBySlotId(1, isNeedReset);
        }

        setCurrentRingtoneBySlotId(-1, isNeedReset);
        resetDefaultRingtoneIfNeed();
    }
}
