/*
 * Exposes six tables of the theme database (themedb, config, moduleInfo, themeInfo, fontInfo,
 * sign_record) through ContentProvider query, insert, update and delete calls, plus a read-only
 * file endpoint for theme packages. onCreate must run first, since it fills the shared UriMatcher
 * and obtains the database helper that every later call relies on. For a data call,
 * dataBaseNotExists first checks that the database file is present. getTabName then maps the URI
 * to a table, and getWhereId turns a trailing numeric segment into an id condition that is merged
 * with the caller's selection; observers are notified when rows change. openFile resolves a theme
 * by title and designer and returns its package file only to system-app callers, reporting an
 * event code at each rejection.
 */
package com.hihonor.android.thememanager.downloader;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.analytics.helper.GoodsThemeReportEvent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.io.File;
import java.util.List;

import unnamed.ComponentAdapter;
import unnamed.LogUtils;
import unnamed.ThemeDatabaseHelper;

public class ThemeManagerProvider extends ContentProvider {
    /**
     * 主题manager包名
     */
    public static final String THEME_PACKAGE = "com.hihonor.android.thememanager";
    /**
     * ContentProvider的authority
     */
    public static final String AUTHORITY = THEME_PACKAGE + ".ContentProvider";

    /**
     * Control key that callers may put in the ContentValues given to update; it is read and
     * removed there, and when true it suppresses the change notification.
     */
    public static final String NEED_FORBID_NOTIFY = "need_forbid_notify";

    /**
     * Prefix for id conditions built from a URI's trailing segment; sign_record uses "id="
     * instead.
     */
    private static final String WHERE_ID_CONDITION = "_id=";

    /**
     * Assigned in onCreate; every data call reads from or writes to the database through it.
     */
    protected ThemeDatabaseHelper databaseHelper;
    /**
     * The -1 root code means any URI not registered in onCreate matches nothing, so getTabName
     * returns null and the data calls bail out.
     */
    private final UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Call uri match
     * 主题资源表 "config";
     * 主题资源表中id的URI
     *
     */
    private static final int CONFIG_ID = 4;
    /**
     * 主题资源表所有字段的URI
     */
    private static final int CONFIG_ITEMS = 3;
    /**
     * 主题信息表 "themeInfo";
     * 主题信息表中id的URI
     *
     */
    private static final int THEMEINFO_ID = 10;
    /**
     * 主题信息表所有字段的URI
     *
     */
    private static final int THEMEINFO_ITEMS = 9;
    /**
     * 字体信息表 "fontInfo";
     * 字体信息表中id的URI
     *
     */
    private static final int FONTINFO_ID = 12;
    /**
     * 字体信息表所有字段的URI
     */
    private static final int FONTINFO_ITEMS = 11;
    /**
     * 模块资源表 "moduleInfo";
     * 模块资源表中id的URI
     *
     */
    private static final int MODULEINFO_ID = 6;
    /**
     * 模块资源表所有字段的URI
     *
     */
    private static final int MODULEINFO_ITEMS = 5;
    /**
     * sign_record表 "sign_record";
     * sign_record表中id的URI
     *
     */
    private static final int SIGNINFO_RECORD_ID = 14;
    /**
     * sign_record表所有字段的URI
     *
     */
    private static final int SIGNINFO_RECORD_ITEMS = 13;
    /**
     * 主题表 "themedb";
     * 主题表中id的URI
     *
     */
    private static final int THEME_ID = 2;
    /**
     * 主题表所有字段的URI
     */
    private static final int THEME_ITEMS = 1;
    /**
     * queryThemeParams的URI
     */
    private static final int GPICKER_PARAMS = 200;

    /**
     * Asks the app to initialise the theme database and only then checks that the "themedb" file
     * exists, so a first call can create it; true means delete, insert, query and update give up
     * with 0 or null.
     */
    private boolean dataBaseNotExists() {
        ThemeManagerApp.getApp().initThemeDataBase();
        File databasePath = ThemeManagerApp.getApp().getDatabasePath("themedb");
        if (databasePath == null || !databasePath.exists()) {
            LogUtils.info("ThemeManagerContentProvider", "dataBaseNotExists database path is not exists");
            return true;
        }
        return false;
    }

    /**
     * Maps the whole-table code and the single-row code of each pair to the same table name, so
     * "theme" and "theme/5" both reach themedb; the queryThemeParams code and unmatched URIs yield
     * null.
     */
    private String getTabName(Uri uri) {
        String tabName;
        switch (this.uriMatcher.match(uri)) {
            case THEME_ITEMS:
            case THEME_ID:
                tabName = "themedb";
                break;
            case CONFIG_ITEMS:
            case CONFIG_ID:
                tabName = "config";
                break;
            case MODULEINFO_ITEMS:
            case MODULEINFO_ID:
                tabName = "moduleInfo";
                break;
            case THEMEINFO_ITEMS:
            case THEMEINFO_ID:
                tabName = "themeInfo";
                break;
            case FONTINFO_ITEMS:
            case FONTINFO_ID:
                tabName = "fontInfo";
                break;
            case SIGNINFO_RECORD_ITEMS:
            case SIGNINFO_RECORD_ID:
                tabName = "sign_record";
                break;
            default:
                tabName = null;
                break;
        }
        return tabName;
    }

    /**
     * Returns null for a whole-table URI or an unmatched URI, so whereWithId then keeps only the
     * caller's selection.
     */
    private String getWhereId(Uri uri) {
        // 确认uri中的id具备合格性
        String tempId = null;
        if (uri == null) {
            return null;
        }
        int codeId = this.uriMatcher.match(uri);
        // 单条查询的情况下，只能返回二级路径中的信息，返回其他长度的情况下不做解析
        if (codeId == THEME_ID || codeId == CONFIG_ID || codeId == MODULEINFO_ID
            || codeId == THEMEINFO_ID || codeId == FONTINFO_ID || codeId == SIGNINFO_RECORD_ID) {
            // sign_record keys its rows by id, the other tables by _id.
            String idCondition = codeId == SIGNINFO_RECORD_ID ? "id=" : WHERE_ID_CONDITION;
            final List<String> uriPathPart = uri.getPathSegments();
            if (uriPathPart != null && uriPathPart.size() > 1) {
                // The segment is parsed again as a URI, and its path segments decide how the
                // condition is built.
                String tempUri = uriPathPart.get(1);
                // 判定是否为uri中带入即时查询条件的情况
                List<String> params = Uri.parse(tempUri).getPathSegments();
                // 需要处理不带参数的情况，即如果没有参数解析出来应该是一个非null的0长度的集合
                if (params != null) {
                    // A single segment such as "5" is passed whole, with the condition prefix, to
                    // ComponentAdapter.concatStrings; with several segments only the first one is
                    // appended after the prefix, and with none tempId stays null.
                    if (params.size() == 1) {
                        // 带有即时查询参数的情况
                        tempId = ComponentAdapter.concatStrings(idCondition, tempUri);
                    } else if (!params.isEmpty()) {
                        // 处理UriMatcher筛选和正常处理规则不一致的特殊情况
                        tempId = idCondition + params.get(0);
                    }
                }
            }
        }
        return tempId;
    }

    /**
     * whereWithId
     *
     * @param id id
     * @param where where
     * @return String
     */
    private static String whereWithId(final String id, final String where) {
        // With no id condition, the caller's selection passes through unchanged, including null,
        // which matches every row.
        if (id == null || id.isEmpty()) {
            return where;
        }
        // Example: id "_id=5" and where "title=?" give "_id=5 AND (title=?)". The parentheses keep
        // an OR inside the caller's clause from escaping the id restriction.
        final StringBuilder newWhere = new StringBuilder(256);
        newWhere.append(id);
        if (!TextUtils.isEmpty(where)) {
            newWhere.append(" AND (");
            newWhere.append(where);
            newWhere.append(')');
        }
        return newWhere.toString();
    }

    /**
     * Deletes the rows that match the URI's table, optional row id and selection. An unmatched URI
     * returns 0. An exception is logged and swallowed, so count stays 0, and observers are
     * notified only when at least one row went away.
     */
    @Override
    public int delete(@NonNull Uri uri, String where, String[] whereArgs) {
        LogUtils.info("ThemeManagerContentProvider", "delete");
        if (dataBaseNotExists()) {
            LogUtils.error("ThemeManagerContentProvider", "delete error database not exists");
            return 0;
        }
        ThemeManagerApp.getApp().touchActiveModule(getClass().getName());
        int count = 0;
        try {
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            String tabName = getTabName(uri);
            LogUtils.info("ThemeManagerContentProvider", "delete table=" + tabName);
            if (TextUtils.isEmpty(tabName)) {
                return 0;
            }
            String whereId = getWhereId(uri);
            // Selection arguments bind only to "?" placeholders in the caller's part, because the
            // id condition is written into the SQL text.
            count = db.delete(tabName, whereWithId(whereId, where), whereArgs);
        } catch (Exception e) {
            LogUtils.error("ThemeManagerContentProvider", "delete", e);
        }
        if (count > 0) {
            LogUtils.info("ThemeManagerContentProvider", "delete success");
            getContext().getContentResolver().notifyChange(uri, null);
        } else {
            LogUtils.debug("ThemeManagerContentProvider", "delete failed");
        }
        return count;
    }

    /**
     * Returns a directory MIME type for whole-table codes and an item type for single-row codes;
     * queryThemeParams and unknown URIs fall to the default and get null.
     */
    @Override
    public String getType(@NonNull Uri uri) {
        LogUtils.info("ThemeManagerContentProvider", "getType");
        ThemeManagerApp.getApp().touchActiveModule(getClass().getName());
        String type;
        switch (this.uriMatcher.match(uri)) {
            case CONFIG_ITEMS:
                type = "vnd.android.cursor.dir/vnd.hihonor.config";
                break;
            case CONFIG_ID:
                type = "vnd.android.cursor.item/vnd.hihonor.config";
                break;
            case MODULEINFO_ITEMS:
                type = "vnd.android.cursor.dir/vnd.hihonor.module";
                break;
            case MODULEINFO_ID:
                type = "vnd.android.cursor.item/vnd.hihonor.module";
                break;
            case THEMEINFO_ITEMS:
                type = "vnd.android.cursor.dir/vnd.hihonor.themeinfo";
                break;
            case THEMEINFO_ID:
                type = "vnd.android.cursor.item/vnd.hihonor.themeinfo";
                break;
            case FONTINFO_ITEMS:
                type = "vnd.android.cursor.dir/vnd.hihonor.fontinfo";
                break;
            case FONTINFO_ID:
                type = "vnd.android.cursor.item/vnd.hihonor.fontinfo";
                break;
            case SIGNINFO_RECORD_ITEMS:
                type = "vnd.android.cursor.dir/vnd.hihonor.sign_record";
                break;
            case SIGNINFO_RECORD_ID:
                type = "vnd.android.cursor.item/vnd.hihonor.sign_record";
                break;
            case THEME_ITEMS:
                type = "vnd.android.cursor.dir/vnd.huwei.theme";
                break;
            case THEME_ID:
                type = "vnd.android.cursor.item/vnd.huwei.theme";
                break;
            default:
                LogUtils.debug("ThemeManagerContentProvider", "getType unKown uri:" + uri);
                type = null;
                break;
        }
        return type;
    }

    /**
     * Inserts one row into the URI's table and returns the URI with the new row id appended, or
     * null if the database is missing, the URI is unmatched, an exception occurs or the insert
     * yields no positive id.
     */
    @Override
    public Uri insert(@NonNull Uri uri, ContentValues values) {
        LogUtils.info("ThemeManagerContentProvider", "insert");
        if (dataBaseNotExists()) {
            LogUtils.error("ThemeManagerContentProvider", "insert error database not exists");
            return null;
        }
        ThemeManagerApp.getApp().touchActiveModule(getClass().getName());
        long rowId;
        try {
            String tabName = getTabName(uri);
            LogUtils.info("ThemeManagerContentProvider", "insert table=" + tabName);
            if (TextUtils.isEmpty(tabName)) {
                return null;
            }
            String dumpSql = null;
            // SQLiteDatabase.insert uses this column as its null-column hack, which lets an empty
            // ContentValues still insert a row; only the moduleInfo collection URI sets it.
            if (this.uriMatcher.match(uri) == MODULEINFO_ITEMS) {
                dumpSql = "module_name";
            }
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            rowId = db.insert(tabName, dumpSql, values);
        } catch (Exception e) {
            LogUtils.error("ThemeManagerContentProvider", "insert ", e);
            return null;
        }
        // SQLiteDatabase.insert returns -1 on failure. Example: row 7 inserted via ".../config"
        // notifies and returns ".../config/7".
        if (rowId > 0) {
            LogUtils.info("ThemeManagerContentProvider", "insert success");
            final Uri insertUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(insertUri, null);
            return insertUri;
        }
        LogUtils.debug("ThemeManagerContentProvider", "insert failed");
        return null;
    }

    /**
     * Registers one collection pattern and one "#" row pattern per table, plus queryThemeParams,
     * and always reports success.
     */
    @Override
    public boolean onCreate() {
        databaseHelper = ThemeDatabaseHelper.getInstance(this.getContext());

        // AUTHORITY is a non-empty constant, so this branch always runs.
        if (!TextUtils.isEmpty(AUTHORITY)) {
            UriMatcher uriMatcher = this.uriMatcher;
            String authority = AUTHORITY;
            uriMatcher.addURI(authority, "theme", THEME_ITEMS);
            this.uriMatcher.addURI(authority, "theme/#", THEME_ID);
            this.uriMatcher.addURI(authority, "config", CONFIG_ITEMS);
            this.uriMatcher.addURI(authority, "config/#", CONFIG_ID);
            this.uriMatcher.addURI(authority, "moduleInfo", MODULEINFO_ITEMS);
            this.uriMatcher.addURI(authority, "moduleInfo/#", MODULEINFO_ID);
            this.uriMatcher.addURI(authority, "themeInfo", THEMEINFO_ITEMS);
            this.uriMatcher.addURI(authority, "themeInfo/#", THEMEINFO_ID);
            this.uriMatcher.addURI(authority, "fontInfo", FONTINFO_ITEMS);
            this.uriMatcher.addURI(authority, "fontInfo/#", FONTINFO_ID);
            this.uriMatcher.addURI(authority, "sign_record", SIGNINFO_RECORD_ITEMS);
            this.uriMatcher.addURI(authority, "sign_record/#", SIGNINFO_RECORD_ID);
            // This code has no table in getTabName; only openFile acts on it.
            this.uriMatcher.addURI(authority, "queryThemeParams", GPICKER_PARAMS);
        }
        return true;

    }

    /**
     * Hands out a read-only descriptor for a theme package file. Every check must pass in order:
     * calling app, URI pattern, a read mode, title and designer parameters, a database record with
     * a path, a path inside this package, and an existing file.
     */
    @Override
    @Nullable
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) {
        LogUtils.debug("ThemeManagerContentProvider", "openFile   start");
        if (uri == null || TextUtils.isEmpty(mode)) {
            LogUtils.info("ThemeManagerContentProvider", "openFile uri or mode param is null");
            return null;
        }
        try {
            // Uses the Binder caller's uid, not this process's, so the system-app check applies to
            // the app making the request.
            int callingUid = Binder.getCallingUid();
            String callingPackage = getContext().getPackageManager().getNameForUid(callingUid);
            LogUtils.debug("ThemeManagerContentProvider", "openFile callingPackage:" + callingPackage);
            if (TextUtils.isEmpty(callingPackage) || !ThemeHelper.isSystemApp(getContext(), callingPackage)) {
                LogUtils.info("ThemeManagerContentProvider", "openFile callingPackage is not system app");
                GoodsThemeReportEvent.reportGoodsThemeAboutEvent(null, null, "3_1", null);
                return null;
            }
            int match = this.uriMatcher.match(uri);
            LogUtils.debug("ThemeManagerContentProvider", "openFile match:" + match);
            // Only the queryThemeParams URI serves files; table URIs are rejected here even for
            // system callers.
            if (match != GPICKER_PARAMS) {
                LogUtils.info("ThemeManagerContentProvider", "openFile uri does not match expected pattern");
                GoodsThemeReportEvent.reportGoodsThemeAboutEvent(null, null, "3_1", null);
                return null;
            }
            // Any mode containing "r" is served, but the file is always opened read-only; a mode
            // without "r" skips this block and reaches the final report below.
            if (mode.contains("r")) {
                String title = uri.getQueryParameter("title");
                String designer = uri.getQueryParameter("designer");
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(designer)) {
                    LogUtils.info("ThemeManagerContentProvider", "openFile title or designer is null");
                    GoodsThemeReportEvent.reportGoodsThemeAboutEvent(null, null, "3_2", null);
                    return null;
                }
                LogUtils.debug("ThemeManagerContentProvider", "openFile title:" + title + " designer:" + designer);
                // Looks up the theme record by title and designer; its packagePath names the file
                // to open.
                ThemeInfo themeInfo = ThemeInfo.getThemeInfoDB(title, designer, 0, 0);
                if (themeInfo == null || TextUtils.isEmpty(themeInfo.packagePath)) {
                    LogUtils.info("ThemeManagerContentProvider", "openFile themeInfo is null or packagePath is empty");
                    GoodsThemeReportEvent.reportGoodsThemeAboutEvent(null, null, "3_3", null);
                    return null;
                }
                // The path must contain this app's package name, which confines served files to
                // paths that include it.
                if (!themeInfo.packagePath.contains(THEME_PACKAGE)) {
                    LogUtils.info("ThemeManagerContentProvider", "openFile themeInfo packagePath does not contain THEME_PACKAGE");
                    GoodsThemeReportEvent.reportGoodsThemeAboutEvent(themeInfo.getServiceId() + "", themeInfo.getTitle(), "3_4",
                            null);
                    return null;
                }
                File file = new File(themeInfo.packagePath);
                if (!file.exists()) {
                    LogUtils.info("ThemeManagerContentProvider", "openFile File not found ");
                    GoodsThemeReportEvent.reportGoodsThemeAboutEvent(themeInfo.getServiceId() + "", themeInfo.getTitle(), "3_5",
                            null);
                    return null;
                }
                LogUtils.debug("ThemeManagerContentProvider", "openFile readFile Path:" + file.getPath());
                // The descriptor is opened MODE_READ_ONLY whatever mode string was passed.
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
        } catch (Exception e) {
            LogUtils.error("ThemeManagerContentProvider", "openFile", e);
            GoodsThemeReportEvent.reportGoodsThemeAboutEvent(null, null, "3_6", null);
            return null;
        }
        // Reached only when the mode lacked "r"; it reports the same code as the exception path.
        GoodsThemeReportEvent.reportGoodsThemeAboutEvent(null, null, "3_6", null);
        return null;
    }

    /**
     * Unlike the other data calls, this one may report a cold start before checking the database.
     * It selects from the URI's table, restricted by the row id if present, and returns null when
     * the table is unknown or the query throws.
     */
    @Override
    public Cursor query(@NonNull Uri uri, String[] projection, String where, String[] whereArgs, String sortOrder) {
        LogUtils.info("ThemeManagerContentProvider", "query");
        // AppStartupStatics decides from the calling package whether to report; the report carries
        // the caller package and the URI, joined by "::".
        if (AppStartupStatics.checkCallingPackage(this, getContext())) {
            //冷启动上报
            AppStartupStatics.reportColdStartup(this, getCallingPackage() + "::" + uri);
        }
        if (dataBaseNotExists()) {
            LogUtils.error("ThemeManagerContentProvider", "query error database not exists");
            return null;
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String tabName = getTabName(uri);
        LogUtils.info("ThemeManagerContentProvider", "query table=" + tabName);
        if (TextUtils.isEmpty(tabName)) {
            return null;
        }
        qb.setTables(tabName);
        String whereId = getWhereId(uri);
        if (!TextUtils.isEmpty(whereId)) {
            // appendWhere is ANDed with the caller's selection inside the builder, so whereWithId
            // is not needed here.
            qb.appendWhere(whereId);
        }
        String orderBy;
        // An empty or null sortOrder falls back to ascending _id.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "_id ASC";
        } else {
            orderBy = sortOrder;
        }
        try {
            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
            return qb.query(db, projection, where, whereArgs, null, null, orderBy);
        } catch (Exception e) {
            LogUtils.error("ThemeManagerContentProvider", "query", e);
            return null;
        }
    }

    /**
     * Updates rows that match the URI and selection, honouring the need_forbid_notify key;
     * exceptions are logged and leave count at 0.
     */
    @Override
    public int update(@NonNull Uri uri, ContentValues values, String where, String[] whereArgs) {
        LogUtils.info("ThemeManagerContentProvider", "update");
        if (dataBaseNotExists()) {
            LogUtils.error("ThemeManagerContentProvider", "update error database not exists");
            return 0;
        }
        // The control key is removed before the update so that it is not written as a column; a
        // caller can batch several updates silently by setting it true.
        boolean forbidNotify = false;
        if (values != null && values.containsKey(NEED_FORBID_NOTIFY)) {
            forbidNotify = values.getAsBoolean(NEED_FORBID_NOTIFY);
            values.remove(NEED_FORBID_NOTIFY);
        }

        ThemeManagerApp.getApp().touchActiveModule(getClass().getName());
        int count = 0;
        try {
            SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
            String tabName = getTabName(uri);
            LogUtils.info("ThemeManagerContentProvider", "update table=" + tabName);
            if (TextUtils.isEmpty(tabName)) {
                return 0;
            }
            String whereId = getWhereId(uri);
            // The id condition and the caller's selection are combined the same way as in delete.
            count = db.update(tabName, values, whereWithId(whereId, where), whereArgs);
        } catch (Exception e) {
            LogUtils.error("ThemeManagerContentProvider", "update", e);
        }
        if (count > 0) {
            LogUtils.info("ThemeManagerContentProvider", "update success");
            // A forbidden notification is skipped only when rows changed; with no change nothing
            // is notified anyway.
            if (!forbidNotify) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
        } else {
            LogUtils.debug("ThemeManagerContentProvider", "update failed");
        }
        return count;
    }
}
