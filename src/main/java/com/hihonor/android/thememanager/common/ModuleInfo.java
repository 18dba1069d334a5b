/*
 * Models one row of the moduleInfo table, which is served at CONTENT_URI. The class also holds
 * constants for module names, column names and module types. ModuleInitializer seeds the table
 * with the default modules. The Cursor constructor reads a row and moves its preview path between
 * the inner and outer storage roots when the file is missing, and convertToValues writes the
 * fields back as column values. A static block fills the display order map and the list of system
 * module names, and loads the optional customization object that getNativeName consults.
 */
package com.hihonor.android.thememanager.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.arch.framework.HwCustUtilsProxy;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import unnamed.KindDispatcher;
import unnamed.LogUtil2;

/**
 * BaseColumns supplies the "_id" column that the Cursor constructor reads into moduleId.
 */
public class ModuleInfo implements BaseColumns {
    public static final String AUTHORITY = "com.hihonor.android.thememanager.ContentProvider";
    public static final String CONTENT_ALARM_SOUND = "alarm";
    public static final String CONTENT_APPLICATION_ICON = "icons";
    public static final String CONTENT_BACKUP_AOD = "backup_aod";
    public static final String CONTENT_BACKUP_RESTORE_FINGERPRINT = "backupRestoreFingerprint";
    public static final String CONTENT_BOTH_WALLPAPER = "both_wallpaper";
    public static final String CONTENT_CALENDAR_SOUND = "calendar";
    public static final String CONTENT_CHARGING = "charging";
    public static final String CONTENT_CONTACTS = "contacts";
    public static final String CONTENT_CONTROL = "systemui";
    public static final String CONTENT_CONTROL_NEW = "control";
    public static final String CONTENT_COVER_UNLOCK = "coverscreen";
    public static final String CONTENT_EMAIL_SOUND = "email";
    public static final String CONTENT_FINGERPRINT = "fingerprint";
    public static final String CONTENT_FONT = "fonts";
    public static final String CONTENT_GESTURES = "gestures";
    public static final String CONTENT_HOME_WALLPAPER = "home_wallpaper";
    public static final String CONTENT_ITEM_TYPE_MODULE = "vnd.android.cursor.item/vnd.hihonor.module";
    public static final String CONTENT_LAUNCHER = "launcher";
    public static final String CONTENT_LOCK_STYLE = "unlock";
    public static final String CONTENT_LOCK_TRANSITION = "transition_lock";
    public static final String CONTENT_LOCK_WALLPAPER = "unlock_wallpaper";
    public static final String CONTENT_MESSAGE_SOUND = "message";
    public static final String CONTENT_MESSAGE_SOUND_SUB1 = "messageSub1";
    public static final String CONTENT_MMS = "mms";
    /**
     * CONTENT_NOTIFICATION and CONTENT_NOTIFICATION_SOUND share the value "notification", so a
     * check against either one matches the same module.
     */
    public static final String CONTENT_NOTIFICATION = "notification";
    public static final String CONTENT_NOTIFICATION_SOUND = "notification";
    public static final String CONTENT_ONLINE_AOD = "aod";
    public static final String CONTENT_PHONE_RINGTONG = "ringtone";
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/moduleInfo");
    public static final String CONTENT_PREVIEW = "preview";
    public static final String CONTENT_RINGTONG2 = "ringtone2";
    public static final String CONTENT_STATUS = "status";
    public static final String CONTENT_TYPE_MODULE = "vnd.android.cursor.dir/vnd.hihonor.module";
    public static final String CONTENT_WALLPAPER = "wallpaper";
    public static final String CONTENT_WIDGET = "widget";
    /**
     * This is null when the customization object cannot be created; getNativeName then uses the
     * plain display names.
     */
    public static final HwCustModuleInfo CUST_MODULE_INFO;
    public static final String DISPLAY_NAME_EN = "display_name_en";
    public static final String DISPLAY_NAME_ZH = "display_name_zh";
    public static final int INIT_SIZE = 16;
    public static final String MODULE_NAME = "module_name";
    public static final String MODULE_NAME_ID = "module_name_id";
    public static final String MODULE_TYPE = "module_type";
    /**
     * These are the module_type values. ModuleInitializer uses 1 for style, icon and cover
     * modules, 2 for wallpapers, 3 for sounds, 4 for fonts and 5 for the unlock transition; 6 and
     * 7 are not seeded here.
     */
    public static final int MODULE_TYPE_BACKUP_AOD = 7;
    public static final int MODULE_TYPE_DEFAULT = 1;
    public static final int MODULE_TYPE_FONT = 4;
    public static final int MODULE_TYPE_ONLINE_AOD = 6;
    public static final int MODULE_TYPE_RINGTONE = 3;
    public static final int MODULE_TYPE_TRANSITON = 5;
    public static final int MODULE_TYPE_WALLPAPER = 2;
    public static final String PREVIEW_COVER_GIF = "cover";
    public static final String PREVIEW_MIRROR_VIDEO = "video";
    public static final String PREVIEW_PATH = "preview_path";
    public static final String STATUS = "status";
    public static final String TABLE_NAME = "moduleInfo";
    /**
     * Besides module names, this list holds file names such as "description.xml" and
     * "livepaper.xml".
     */
    static final ArrayList systemModuleNames = new ArrayList(16);
    /**
     * This maps module names to display ranks; getOrderIndex returns 0 for any name not present.
     */
    static final HashMap<String, Integer> orderIndexMap = new HashMap(16);
    private String displayNameEn = "";
    private String displayNameZh = "";
    private int moduleId;
    private String moduleName = "";
    private int moduleNameId = 0;
    private int moduleType = 0;
    private String previewPath = "";
    /**
     * status stays -1 until it is set or read from a row.
     */
    private int status = -1;
    /**
     * uri is set only through setUri; neither constructor fills it.
     */
    private Uri uri = null;

    public static class ModuleInitializer {
        /**
         * Inserts the default modules in a fixed order. Visual modules get status 1 and sound
         * modules get status 0. Nothing is inserted when the database is null.
         */
        public static void init(SQLiteDatabase mSQLiteDatabase) {
            insertModule(mSQLiteDatabase, "unlock", R.string.module_unlock_style_str, 1, 1);
            insertModule(mSQLiteDatabase, "coverscreen", R.string.module_cover_unlock_str, 1, 1);
            insertModule(mSQLiteDatabase, "transition_lock", R.string.module_unlock_transition_str, 5, 1);
            insertModule(mSQLiteDatabase, "unlock_wallpaper", R.string.module_wallpaper_str, 2, 1);
            insertModule(mSQLiteDatabase, "home_wallpaper", R.string.module_wallpaper_mainscreen_str, 2, 1);
            insertModule(mSQLiteDatabase, "icons", R.string.module_theme_es_str, 1, 1);
            insertModule(mSQLiteDatabase, "fonts", R.string.module_font_str, 4, 1);
            // Multi-SIM devices get two ringtone rows, "ringtone" and "ringtone2", labeled with
            // the default ringtone strings; other devices get a single "ringtone" row.
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                insertModule(mSQLiteDatabase, "ringtone", R.string.module_default_ringtong_str, 3, 0);
                insertModule(mSQLiteDatabase, "ringtone2", R.string.module_default_ringtong2_str, 3, 0);
            } else {
                insertModule(mSQLiteDatabase, "ringtone", R.string.module_ringtone_str, 3, 0);
            }
            insertModule(mSQLiteDatabase, "alarm", R.string.module_alarm_str, 3, 0);
            insertModule(mSQLiteDatabase, "message", R.string.module_message_str, 3, 0);
            insertModule(mSQLiteDatabase, "email", R.string.module_email_str, 3, 0);
            insertModule(mSQLiteDatabase, "calendar", R.string.module_calendar_str, 3, 0);
            insertModule(mSQLiteDatabase, "notification", 2132018794, 3, 0);
        }

        /**
         * Writes only the id, name, type and status columns; display names and preview path are
         * left to their column defaults. The row id returned by insert, which is -1 on failure, is
         * ignored.
         */
        private static void insertModule(SQLiteDatabase mSQLiteDatabase, String name, int nameId, int type, int status) {
            if (mSQLiteDatabase != null) {
                ContentValues values = new ContentValues();
                values.put(ModuleInfo.MODULE_NAME_ID, Integer.valueOf(nameId));
                values.put("module_name", name);
                values.put(ModuleInfo.MODULE_TYPE, Integer.valueOf(type));
                values.put("status", Integer.valueOf(status));
                mSQLiteDatabase.insert(ModuleInfo.TABLE_NAME, ModuleInfo.MODULE_NAME, values);
            }
        }
    }

    static {
        // The arguments pair ranks 1 to 6 with the unlock, cover, lock wallpaper, home wallpaper,
        // icons and fonts modules.
        KindDispatcher.putPair(1, orderIndexMap, "unlock", 2, "coverscreen");
        KindDispatcher.putPair(3, orderIndexMap, "unlock_wallpaper", 4, "home_wallpaper");
        KindDispatcher.putPair(5, orderIndexMap, "icons", 6, "fonts");
        systemModuleNames.add("preview");
        systemModuleNames.add("unlock");
        systemModuleNames.add("coverscreen");
        systemModuleNames.add("fonts");
        systemModuleNames.add("icons");
        systemModuleNames.add("description.xml");
        systemModuleNames.add("livepaper.xml");
        systemModuleNames.add("wallpaper");
        systemModuleNames.add("widget");
        // This is assigned last in the static block, and getNativeName reads it.
        CUST_MODULE_INFO = getCustModuleInfo();
    }

    public ModuleInfo() {
    }

    /**
     * The cursor must be positioned on a row that has all the listed columns. If a non-null
     * preview path names a missing file, the storage root prefix is swapped. For example, with
     * inner root "/in" and outer root "/out", a missing "/in/t/p.png" becomes "/out/t/p.png". A
     * path that does not start with the inner root has the outer root replaced by the inner one.
     */
    public ModuleInfo(@NonNull Cursor mCursor) {
        this.moduleId = mCursor.getInt(mCursor.getColumnIndex("_id"));
        this.moduleName = mCursor.getString(mCursor.getColumnIndex("module_name"));
        this.displayNameEn = mCursor.getString(mCursor.getColumnIndex("display_name_en"));
        this.displayNameZh = mCursor.getString(mCursor.getColumnIndex("display_name_zh"));
        this.moduleNameId = mCursor.getInt(mCursor.getColumnIndex(MODULE_NAME_ID));
        this.moduleType = mCursor.getInt(mCursor.getColumnIndex(MODULE_TYPE));
        this.previewPath = mCursor.getString(mCursor.getColumnIndex("preview_path"));
        this.status = mCursor.getInt(mCursor.getColumnIndex("status"));
        try {
            if (!(this.previewPath == null || FileUtil2.isFileExists(new File(this.previewPath)))) {
                String innerSdcardPath = ThemeHelper.getInnerSdcardPath(ThemeManagerApp.getApp());
                String outerSdcardPath = ThemeHelper.getOuterSdcardPath(ThemeManagerApp.getApp());
                // A path on the inner root stays unchanged when no outer root is known.
                if (innerSdcardPath != null && this.previewPath.startsWith(innerSdcardPath)) {
                    if (outerSdcardPath != null) {
                        this.previewPath = this.previewPath.replace(innerSdcardPath, outerSdcardPath);
                    }
                } else if (!(outerSdcardPath == null || innerSdcardPath == null)) {
                    this.previewPath = this.previewPath.replace(outerSdcardPath, innerSdcardPath);
                } else {
                    LogUtil2.info("ModuleInfo", "exception mPreviewPath in ModuleInfo");
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ModuleInfo", "ModuleInfo IllegalArgument exception!");
        }
    }

    /**
     * Returns the customization instance only when HwCustUtilsProxy produces an HwCustModuleInfo;
     * otherwise it returns null.
     */
    private static HwCustModuleInfo getCustModuleInfo() {
        Object custObj = HwCustUtilsProxy.createObj(HwCustModuleInfo.class);
        if (custObj instanceof HwCustModuleInfo) {
            return (HwCustModuleInfo) HwCustUtilsProxy.createObj(HwCustModuleInfo.class);
        }
        return null;
    }

    /**
     * Leaves out _id and uri, and stores the raw previewPath rather than the value getPreviewPath
     * returns.
     */
    public ContentValues convertToValues() {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("module_name", this.moduleName);
        mContentValues.put(MODULE_TYPE, Integer.valueOf(this.moduleType));
        mContentValues.put(MODULE_NAME_ID, Integer.valueOf(this.moduleNameId));
        mContentValues.put("display_name_zh", this.displayNameZh);
        mContentValues.put("display_name_en", this.displayNameEn);
        mContentValues.put("preview_path", this.previewPath);
        mContentValues.put("status", Integer.valueOf(this.status));
        return mContentValues;
    }

    public String getDisplayNameEn() {
        return this.displayNameEn;
    }

    public String getDisplayNameZh() {
        return this.displayNameZh;
    }

    public int getModuleId() {
        return this.moduleId;
    }

    public String getModuleName() {
        return this.moduleName;
    }

    /**
     * Known names resolve to the current string resource ids, and the stored moduleNameId is used
     * only for names outside this list, with a log entry. For "ringtone", the multi-SIM setting
     * chooses between the default ringtone label and the plain one.
     */
    public int getModuleNameId() {
        String name = getModuleName();
        if (CONTENT_LOCK_STYLE.equals(name)) {
            return R.string.module_unlock_style_str;
        }
        if (CONTENT_COVER_UNLOCK.equals(name)) {
            return R.string.module_cover_unlock_str;
        }
        if (CONTENT_LOCK_WALLPAPER.equals(name)) {
            return R.string.module_wallpaper_str;
        }
        if (CONTENT_HOME_WALLPAPER.equals(name)) {
            return R.string.module_wallpaper_mainscreen_str;
        }
        if (CONTENT_APPLICATION_ICON.equals(name)) {
            return R.string.module_theme_es_str;
        }
        if (CONTENT_FONT.equals(name)) {
            return R.string.module_font_str;
        }
        if (CONTENT_PHONE_RINGTONG.equals(name)) {
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                return R.string.module_default_ringtong_str;
            }
            return R.string.module_ringtone_str;
        } else if (CONTENT_ALARM_SOUND.equals(name)) {
            return R.string.module_alarm_str;
        } else {
            if (CONTENT_MESSAGE_SOUND.equals(name)) {
                return R.string.module_message_str;
            }
            if (CONTENT_EMAIL_SOUND.equals(name)) {
                return R.string.module_email_str;
            }
            if (CONTENT_CALENDAR_SOUND.equals(name)) {
                return R.string.module_calendar_str;
            }
            if (CONTENT_NOTIFICATION_SOUND.equals(name)) {
                return R.string.module_notification_str;
            }
            if (CONTENT_LOCK_TRANSITION.equals(name)) {
                return R.string.module_unlock_transition_str;
            }
            if (CONTENT_RINGTONG2.equals(name)) {
                return R.string.module_default_ringtong2_str;
            }
            LogUtil2.info("ModuleInfo", "exception name in getModuleNameId");
            return this.moduleNameId;
        }
    }

    public int getModuleType() {
        return this.moduleType;
    }

    /**
     * Compares only the language code against "zh", so any Chinese locale takes the first branch.
     * There, the Chinese name (or the English one if it is empty) is returned, converted by
     * getTwString when the Taiwan customization applies. When the Hong Kong/Macau customization is
     * on, the English name is returned instead, falling back to Chinese. Other languages get the
     * English name, or the Chinese one when it is empty.
     */
    public String getNativeName() {
        if (ThemeManagerApp.getApp().getResources().getConfiguration().locale.getLanguage().equals(Locale.CHINESE.toString())) {
            String zhName = getDisplayNameZh();
            if (TextUtils.isEmpty(zhName)) {
                zhName = getDisplayNameEn();
            }
            if (CUST_MODULE_INFO == null || !CUST_MODULE_INFO.isHkMoHantDisplay()) {
                return (CUST_MODULE_INFO == null || !CUST_MODULE_INFO.isCustThemeDisplayTw()) ? zhName : CUST_MODULE_INFO.getTwString(zhName);
            }
            String enName = getDisplayNameEn();
            if (TextUtils.isEmpty(enName)) {
                return getDisplayNameZh();
            }
            return enName;
        }
        String englishName = getDisplayNameEn();
        if (TextUtils.isEmpty(englishName)) {
            return getDisplayNameZh();
        }
        return englishName;
    }

    /**
     * An empty or unranked name yields 0, below the ranks 1 to 6 in orderIndexMap.
     */
    public Integer getOrderIndex() {
        if (TextUtils.isEmpty(this.moduleName)) {
            return 0;
        }
        Integer mOrderIndex = orderIndexMap.get(this.moduleName);
        if (mOrderIndex == null) {
            return 0;
        }
        return mOrderIndex;
    }

    /**
     * Returns the stored path after passing it through ThemeHelper.getNewPreviewPath; the field
     * itself is not changed.
     */
    public String getPreviewPath() {
        return ThemeHelper.getNewPreviewPath(this.previewPath);
    }

    public int getStatus() {
        return this.status;
    }

    public Uri getUri() {
        return this.uri;
    }

    public void setModuleId(int id) {
        this.moduleId = id;
    }

    public void setModuleName(String name) {
        this.moduleName = name;
    }

    public void setModuleType(int type) {
        this.moduleType = type;
    }

    public void setPreviewPath(String path) {
        this.previewPath = path;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setmDisplayNameEn(String displayNameEn) {
        this.displayNameEn = displayNameEn;
    }

    public void setmDisplayNameZh(String displayNameZh) {
        this.displayNameZh = displayNameZh;
    }
}
