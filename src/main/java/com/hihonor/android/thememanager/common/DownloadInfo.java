/*
 * Maps rows of the theme content provider table to download records and back, and passes those
 * records between components as Parcelables. Static helpers query the provider by type code,
 * status, service id, file path or resource id, turn each cursor row into a DownloadInfo or a
 * wallpaper, theme or lock-screen object, and update, insert or delete rows, mostly logging
 * storage errors instead of throwing them. Instances hold one download's state; status checks,
 * retry limits and price rules decide whether it is running, finally failed or paid.
 * toContentValues with updateData writes state back keyed by service id, and the Parcel
 * constructor and writeToParcel must keep the same field order.
 */
package com.hihonor.android.thememanager.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Bundle;
import android.os.OperationCanceledException;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.provider.DownloadsEx;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.utils.MagicLockScreenUtils;
import com.hihonor.android.thememanager.downloader.http.DownloadHandler;
import com.hihonor.android.thememanager.incentive.entity.TimeLimitIncentiveInfo;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.LogUtil2;
import unnamed.WallpaperDownloadObserverManager;
import unnamed.MobileInfo;
import unnamed.ThemeDatabaseHelper;
import unnamed.StringLogHelper;

/**
 * Implements BaseColumns so that _ID, read by the cursor constructor, names the row key of the
 * table.
 */
public class DownloadInfo implements BaseColumns, Parcelable {
    public static final String ALLOW_NETWORK_TYPE = "allow_network_type";
    public static final String ASSOCIATION_ID = "associationId";
    public static final String CN_TITLE = "CNTitle";
    public static final String COMPLETE_JUMP_ID = "complete_jump_id";
    public static final String CURRENT_SIZE = "current_size";
    public static final String DEFAULT_TITLE = "defaultTitle";
    public static final String DESIGNER = "designer";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String DOWNLOAD_ACTION = "downloadAction";
    public static final int DOWNLOAD_CANCEL = 2;
    public static final String DOWNLOAD_ID = "download_id";
    public static final String DOWNLOAD_ITEM = "downloadItem";
    public static final int DOWNLOAD_PAUSE = 1;
    public static final int DOWNLOAD_RESUME = 3;
    public static final String DOWNLOAD_TIME = "startTime";
    public static final String DOWNLOAD_URL = "url";
    public static final String FILE_PATH = "file_path";
    /**
     * Price marker: isPayedItem counts exactly -100.0 as paid although it is negative, and
     * originPrice() prints it as "0".
     */
    public static final double FREE_PRESENT_PRICE = -100.0d;
    public static final String HASH_CODE = "hashcode";
    public static final String HITOP_ID = "hitopid";
    public static final int INIT_SIZE = 16;
    public static final String IS_LIVE_WALLPAPER = "isLiveWallpaper";
    public static final String ITEM_NAME = "name";
    public static final String ITEM_PRICE = "price";
    public static final String JSON_PATH = "jsonPath";
    public static final String LOCALE_TITLE = "localeTitle";
    public static final String LOCAL_RESOURCE_FLAG = "localResourceFlag";
    /**
     * Retry ceilings matching isRetryFail: a failed paid item whose uri is not a fixed URL may
     * retry up to 300 times, any other failed item up to 10. isRetryFail writes the same numbers
     * as literals, so both places must change together.
     */
    public static final int MAX_PAYED_RETRY = 300;
    public static final int MAX_RETRY = 10;
    public static final String MODULEINFO_TYPE = "moduleinfo_type";
    public static final String PRODUCT_ID = "productId";
    public static final String PROGRESS = "progress";
    public static final String RES_TYPE = "resType";
    public static final String RETRY_COUNT = "retry_count";
    public static final String SERVICE_ID = "service_id";
    public static final String SERVICE_ID_LIST = "service_id_list";
    public static final String SPARE_FIVE = "spare_five";
    public static final String SPARE_FOUR = "spare_four";
    public static final String SPARE_ONE = "spare_one";
    public static final String SPARE_THREE = "spare_three";
    public static final String SPARE_TWO = "spare_two";
    public static final String STATUS = "status";
    /**
     * Table behind URI_THEMEINFO; batchUpdateData writes to it directly through the database
     * helper, spelling the same name as a literal.
     */
    public static final String TABLE_NAME = "themedb";
    private static final String TAG = "DownloadInfo";
    public static final String TIME_LIMIT_INCENTIVE_INFO = "time_limit_incentive_info";
    public static final String TITLE = "Title";
    public static final String TOATL_SIZE = "total_size";
    public static final String TYPE = "type";
    public static final String USER_TOKEN = "userToken";
    public static final String VERSION = "version";
    /**
     * Every query, insert, update and delete in this class goes through this provider URI, except
     * deleteDownloadsData and the MediaStore image delete in deleteFileAndData.
     */
    public static final Uri URI_THEMEINFO = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/theme");
    /**
     * Rebuilds instances through the Parcel constructor, which reads fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<DownloadInfo> CREATOR = new Parcelable.Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel parcel) {
            return new DownloadInfo(parcel);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };
    /**
     * Resolved once when the class is initialized, from the application object returned by
     * ThemeManagerApp.getApp(), and shared by every static helper.
     */
    private static final ContentResolver sContentResolver = ThemeManagerApp.getApp().getContentResolver();
    /**
     * Live download handler kept only in memory: it is neither parceled nor written to the table,
     * so a copy built from a Parcel or a cursor has none and cancelHandler does nothing on it.
     */
    private DownloadHandler<File> mHandler;
    public String associationId;
    private String algoId;
    private String algoTraceId;
    public String briefinfo;
    public String cnTitle;
    private long costCoins;
    public String currency;
    public long currentSize;
    public String defaultTitle;
    public String designer;
    /**
     * Sub type; stored in the spare_three column and sent in the notification bundle under that
     * column's key.
     */
    private int mSubType;
    public String domainIp;
    public long downloadId;
    public long downloadTime;
    public String errorReason;
    public String filePath;
    public String hashCodeValue;
    public String hitopId;
    public long id;
    public boolean isLiveWallpaper;
    public boolean isSpecialEncrypt = false;
    public int localResourceFlag;
    public int networkType;
    public String nlProductId;
    public String packageName;
    public String title;
    public String uri;
    public int serviceId;
    public String moduleInfo;
    public String resTypeToUser;
    /**
     * Persisted inside the JSON held in the spare_four column rather than in a column of its own.
     */
    public int spriteId;
    public String productId;
    public double originPrice;
    /**
     * Download speed samples; parceled as a count followed by the values, with null written as
     * count 0, so an empty array comes back from a Parcel as null.
     */
    private long[] downloadSpeedMsg;
    private String resRecommendType;
    /**
     * Parceled as an object but not stored in the table, which keeps only
     * timeLimitIncentiveInfoStr; an instance read from a cursor therefore starts with this null.
     */
    private TimeLimitIncentiveInfo timeLimitIncentiveInfo;
    public String operationSource;
    /**
     * Failed attempts so far, compared with 10 or 300 in isRetryFail and persisted in the
     * retry_count column.
     */
    public int retryCount = 0;
    public String templateHitopId;
    public String timeLimitIncentiveInfoStr;
    public long totalSize;
    public int type;
    public String version;
    private boolean isAIMagicRes = false;
    /**
     * Holds DownloadHandler.State values; updateOldDownload also handles the raw values 8 and 200
     * found in stored rows.
     */
    public int status;
    public int allowedNetworkTypes;
    /**
     * Read by isPayedItem, isFixUrl and originPrice(); NaN and any value at or below zero other
     * than -100.0 mean not paid.
     */
    public double price;
    public int onlineResType;
    /**
     * Defaults to 1 until set; parceled but not stored in the table.
     */
    private int orderSource = 1;
    public boolean isSkipSpriteNotification = false;

    /**
     * Leaves every field at its default, with orderSource 1 and retryCount 0, for the caller to
     * fill in.
     */
    public DownloadInfo() {
    }

    /**
     * Returns the matching row with the highest _id, because queryDownloadedInfo defaults to _id
     * DESC; null when no row has this exact path or the query fails.
     */
    public static DownloadInfo queryDownloadItem(String filePath) {
        return queryDownloadedInfo("file_path = ?", new String[]{filePath}, null);
    }

    /**
     * Looks up the row for a service id in any status; when several rows share the id, the one
     * with the highest _id is returned.
     */
    public static DownloadInfo queryDownloadItem(int serviceId) {
        return queryDownloadedInfo("service_id = ?", new String[]{String.valueOf(serviceId)}, null);
    }

    public static List<WallPaperInfo> queryDownloadedStaticAndLiveWallpaper() {
        return queryDownloadedStaticAndLiveWallpaper(null);
    }

    /**
     * Builds WallPaperInfo objects from the rows matching the clause below. An order of exactly
     * "asc", compared case-sensitively, sorts by startTime ascending; anything else, null
     * included, sorts descending. The success state value is spliced into the SQL text as a number
     * rather than bound as an argument.
     */
    public static List<WallPaperInfo> queryDownloadedStaticAndLiveWallpaper(String order) {
        String sortOrder;
        ArrayList<WallPaperInfo> list = new ArrayList<>();
        String selection = "type = 5 or type = 2 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        if (order != null && order.equals("asc")) {
            sortOrder = "startTime ASC";
        } else {
            sortOrder = "startTime DESC";
        }
        try {
            Cursor cursor = sContentResolver.query(URI_THEMEINFO, null, selection, null, sortOrder);
            if (cursor != null) {
                // The inner catch closes the cursor before rethrowing and attaches any close
                // failure as suppressed. Only the SQL, illegal-state and cancellation exceptions
                // are caught outside, so any other exception thrown while converting a row reaches
                // the caller.
                try {
                    while (cursor.moveToNext()) {
                        list.add(new WallPaperInfo(cursor));
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper OperationCanceledException");
        }
        return list;
    }

    public static List<WallPaperInfo> queryDownloadedLiveWallpaper() {
        return queryDownloadedLiveWallpaper(null);
    }

    /**
     * Same scheme limited to type 5 rows in the success state, newest startTime first unless order
     * is "asc".
     */
    public static List<WallPaperInfo> queryDownloadedLiveWallpaper(String order) {
        String sortOrder;
        ArrayList<WallPaperInfo> list = new ArrayList<>();
        String selection = "type = 5 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        if (order != null && order.equals("asc")) {
            sortOrder = "startTime ASC";
        } else {
            sortOrder = "startTime DESC";
        }
        try {
            Cursor cursor = sContentResolver.query(URI_THEMEINFO, null, selection, null, sortOrder);
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(new WallPaperInfo(cursor));
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper OperationCanceledException");
        }
        return list;
    }

    public static ArrayList<WallPaperInfo> queryDownloadedWallpaper() {
        return queryDownloadedWallpaper(null);
    }

    /**
     * Type 2 rows in the success state. Unlike the live-wallpaper variants, the final Exception
     * handler catches everything, and finally closes the cursor on every path.
     */
    public static ArrayList<WallPaperInfo> queryDownloadedWallpaper(String order) {
        String sortOrder;
        String selection = "type = 2 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        if (order != null && order.equals("asc")) {
            sortOrder = "startTime ASC";
        } else {
            sortOrder = "startTime DESC";
        }
        Cursor cursor = null;
        ArrayList<WallPaperInfo> list = new ArrayList<>(16);
        try {
            cursor = sContentResolver.query(URI_THEMEINFO, null, selection, null, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new WallPaperInfo(cursor));
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Returns the first success-state row for the service id as a WallPaperInfo whatever its type,
     * or null when nothing matches or any exception occurs; no sort order is passed, so which row
     * comes first is left to the provider.
     */
    public static WallPaperInfo querySingleDownloadWallpaperInfo(int serviceId) {
        String selection = "service_id = ? and status=" + DownloadHandler.State.SUCCESS.stateValue();
        String[] selectionArgs = {String.valueOf(serviceId)};
        try {
            Cursor cursor = sContentResolver.query(URI_THEMEINFO, null, selection, selectionArgs, null);
            WallPaperInfo info = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        info = new WallPaperInfo(cursor);
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
                cursor.close();
            }
            return info;
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper Exception");
        }
        return null;
    }

    /**
     * Paged form of queryDownloadedLiveWallpaper: a limit of zero or less becomes 11, which also
     * sizes the list. Selection, order and limit go in a Bundle through the ContentResolver query
     * overload that takes one, so the limit travels as QUERY_ARG_LIMIT instead of being written
     * into the SQL.
     */
    public static List<WallPaperInfo> queryDownloadedLiveWallpaperLimit(String order, int limit) {
        String sortOrder;
        if (limit <= 0) {
            limit = 11;
        }
        ArrayList<WallPaperInfo> list = new ArrayList<>(limit);
        String selection = "type = 5 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        if (order != null && order.equals("asc")) {
            sortOrder = "startTime ASC";
        } else {
            sortOrder = "startTime DESC";
        }
        Cursor cursor = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            cursor = sContentResolver.query(URI_THEMEINFO, null, bundle, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new WallPaperInfo(cursor));
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedLiveWallpaper Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Same as the live-wallpaper limit query for type 2 rows; every exception is caught by one
     * handler and logged with its stack trace, and the list starts at capacity 16 whatever the
     * limit.
     */
    public static ArrayList<WallPaperInfo> queryDownloadedWallpaperLimit(String order, int limit) {
        String sortOrder;
        if (limit <= 0) {
            limit = 11;
        }
        String selection = "type = 2 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        if (order != null && order.equals("asc")) {
            sortOrder = "startTime ASC";
        } else {
            sortOrder = "startTime DESC";
        }
        ArrayList<WallPaperInfo> list = new ArrayList<>(16);
        Cursor cursor = null;
        try {
            Bundle bundle = new Bundle();
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
            cursor = sContentResolver.query(URI_THEMEINFO, null, bundle, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new WallPaperInfo(cursor));
                }
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedWallpaper Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Type 4 rows in the success state, newest startTime first, read through queryAllTasks.
     */
    public static ArrayList<DownloadInfo> queryDownloadedFont() {
        String selection = "type = 4 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        return queryAllTasks(selection, null, "startTime DESC");
    }

    /**
     * Each success-state type 92 row is first read into a DownloadInfo and then converted by
     * MagicLockScreenUtils; an exception in a conversion is caught, leaving the rows converted
     * before it in the list.
     */
    public static ArrayList<MagicLockScreenInfo> queryDownloadedMagicLockScreenInfo() {
        String selection = "type = 92 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        Cursor cursor = null;
        ArrayList<MagicLockScreenInfo> list = new ArrayList<>(16);
        try {
            cursor = sContentResolver.query(URI_THEMEINFO, null, selection, null, "startTime DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(MagicLockScreenUtils.INSTANCE.toMagicLockScreenInfo(new DownloadInfo(cursor)));
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedMagicLockScreenInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedMagicLockScreenInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedMagicLockScreenInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedMagicLockScreenInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedMagicLockScreenInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Converts each success-state type 1 row through ThemeHelper.getThemeInfo, newest startTime
     * first. A failure while converting closes the cursor, is rethrown, then caught and logged
     * outside, so the caller receives the themes built before it.
     */
    public static ArrayList<ThemeInfo> queryDownloadedTheme() {
        String selection = "type = 1 and status=" + DownloadHandler.State.SUCCESS.stateValue();
        ArrayList<ThemeInfo> list = new ArrayList<>();
        try {
            Cursor cursor = sContentResolver.query(URI_THEMEINFO, null, selection, null, "startTime DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(ThemeHelper.getThemeInfo(new DownloadInfo(cursor)));
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedTheme", e);
        }
        return list;
    }

    /**
     * Type 1 success-state rows whose spare_three sub type is neither NULL nor the bound "0";
     * type, status and that "0" are all passed as placeholder arguments.
     */
    public static List<DownloadInfo> queryDownloadSubThemes() {
        String selection = "type = ? AND status = ? AND spare_three IS NOT ? AND spare_three IS NOT NULL";
        return queryAllTasks(selection, new String[]{String.valueOf(1), String.valueOf(DownloadHandler.State.SUCCESS.stateValue()), String.valueOf(0)}, "startTime DESC");
    }

    /**
     * All type 1 rows in any state, running and failed ones included, newest startTime first;
     * errors are handled as in queryDownloadedTheme.
     */
    public static ArrayList<ThemeInfo> queryDownloadStatusTheme() {
        ArrayList<ThemeInfo> list = new ArrayList<>();
        try {
            Cursor cursor = sContentResolver.query(URI_THEMEINFO, null, "type = 1", null, "startTime DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        list.add(ThemeHelper.getThemeInfo(new DownloadInfo(cursor)));
                    }
                } catch (Throwable e) {
                    try {
                        cursor.close();
                    } catch (Throwable closeError) {
                        e.addSuppressed(closeError);
                    }
                    throw e;
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedTheme", e);
        }
        return list;
    }

    /**
     * Every row of any type not in the success state, ordered by _id descending because no order
     * is given.
     */
    public static ArrayList<DownloadInfo> queryRunningTasks() {
        String selection = "status != " + DownloadHandler.State.SUCCESS.stateValue();
        return queryAllTasks(selection, null, null);
    }

    /**
     * Single-row lookup behind the queryDownloadItem overloads and queryDownloadItemByResId. A
     * null or empty sort order becomes _id DESC, so the most recently inserted match wins; only
     * the first cursor row is read, and null is returned when nothing matches or an exception
     * occurs.
     */
    public static DownloadInfo queryDownloadedInfo(String selection, String[] selectionArgs, String sortOrder) {
        String order;
        if (TextUtils.isEmpty(sortOrder)) {
            order = "_id DESC";
        } else {
            order = sortOrder;
        }
        DownloadInfo downloadInfo = null;
        Cursor cursor = null;
        try {
            cursor = sContentResolver.query(URI_THEMEINFO, null, selection, selectionArgs, order);
            if (cursor != null && cursor.moveToNext()) {
                downloadInfo = new DownloadInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedInfo SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedInfo SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedInfo IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedInfo OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadInfo;
    }

    /**
     * Reads every matching row into a DownloadInfo; a null or empty order becomes _id DESC.
     * Exceptions are logged rather than thrown, and a failure partway through the cursor returns
     * the rows read before it.
     */
    public static ArrayList<DownloadInfo> queryAllTasks(String selection, String[] selectionArgs, String sortOrder) {
        ArrayList<DownloadInfo> list = new ArrayList<>(16);
        String order = TextUtils.isEmpty(sortOrder) ? "_id DESC" : sortOrder;
        Cursor cursor = null;
        try {
            cursor = sContentResolver.query(URI_THEMEINFO, null, selection, selectionArgs, order);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new DownloadInfo(cursor));
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryAllTasks SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryAllTasks SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryAllTasks IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryAllTasks OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryAllTasks Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Private twin of queryAllTasks used by batchQueryDownloadItems; it differs only in its list's
     * starting capacity and its log tags.
     */
    private static List<DownloadInfo> queryDownloadedInfoList(String selection, String[] selectionArgs, String sortOrder) {
        String order;
        ArrayList<DownloadInfo> list = new ArrayList<>();
        Cursor cursor = null;
        if (TextUtils.isEmpty(sortOrder)) {
            order = "_id DESC";
        } else {
            order = sortOrder;
        }
        try {
            cursor = sContentResolver.query(URI_THEMEINFO, null, selection, selectionArgs, order);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new DownloadInfo(cursor));
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "queryDownloadedInfoList SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "queryDownloadedInfoList SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "queryDownloadedInfoList IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "queryDownloadedInfoList OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "queryDownloadedInfoList Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Writes the values into every row whose service_id equals the record's serviceId. A null
     * record does nothing, and errors are only logged, so the caller cannot tell whether any row
     * changed.
     */
    public static void updateData(DownloadInfo downloadInfo, ContentValues contentValues) {
        if (downloadInfo == null) {
            return;
        }
        Uri uri = URI_THEMEINFO;
        try {
            sContentResolver.update(uri, contentValues, "service_id = ? ", new String[]{String.valueOf(downloadInfo.serviceId)});
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "updateData SQLiteException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "updateData OperationCanceledException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "updateData SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "updateData IllegalStateException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "updateData Exception");
        }
    }

    /**
     * Fetches rows for many service ids in one query: ids [3, 7, 9] build "service_id IN (?,?,?)"
     * with arguments "3", "7" and "9". Rows arrive newest _id first and later puts overwrite
     * earlier ones, so for a service id stored twice the map keeps the row with the lower _id. A
     * null or empty list returns the immutable empty map without querying.
     */
    public static Map<Integer, DownloadInfo> batchQueryDownloadItems(List<Integer> list) {
        if (list != null && !list.isEmpty()) {
            StringBuilder builder = new StringBuilder("service_id IN (");
            String[] selectionArgs = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                builder.append(i == 0 ? "?" : ",?");
                selectionArgs[i] = String.valueOf(list.get(i));
            }
            builder.append(")");
            List<DownloadInfo> infoList = queryDownloadedInfoList(builder.toString(), selectionArgs, null);
            HashMap<Integer, DownloadInfo> map = new HashMap<>();
            if (!infoList.isEmpty()) {
                for (DownloadInfo downloadInfo : infoList) {
                    map.put(downloadInfo.serviceId, downloadInfo);
                }
            }
            return map;
        }
        return Collections.emptyMap();
    }

    /**
     * Returns the provider's Uri for the new row, or null when the insert throws; a null returned
     * by the provider itself looks the same to the caller.
     */
    public static Uri insert(ContentValues contentValues) {
        try {
            return sContentResolver.insert(URI_THEMEINFO, contentValues);
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "insert SQLiteException");
            return null;
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "insert OperationCanceledException");
            return null;
        } catch (SQLException e) {
            LogUtil2.error(TAG, "insert SQLException");
            return null;
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "insert IllegalStateException");
            return null;
        } catch (Exception e) {
            LogUtil2.error(TAG, "insert Exception");
            return null;
        }
    }

    /**
     * Finds the newest row whose hitopid equals resId; a null or empty resId returns null without
     * querying.
     */
    public static DownloadInfo queryDownloadItemByResId(String resId) {
        if (TextUtils.isEmpty(resId)) {
            return null;
        }
        return queryDownloadedInfo("hitopid = ?", new String[]{resId}, null);
    }

    /**
     * Deletes rows with exactly this file_path and returns how many were removed; a null path or
     * any exception gives 0.
     */
    public static int deleteData(String filePath) {
        if (filePath == null) {
            return 0;
        }
        try {
            return sContentResolver.delete(URI_THEMEINFO, "file_path = ? ", new String[]{filePath});
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "deleteData path SQLiteException");
            return 0;
        } catch (SQLException e) {
            LogUtil2.error(TAG, "deleteData path SQLException");
            return 0;
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "deleteData path IllegalStateException");
            return 0;
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "deleteData path OperationCanceledException");
            return 0;
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteData path Exception");
            return 0;
        }
    }

    /**
     * Applies valuesList.get(i) to the rows whose service_id matches list.get(i), pairing the
     * lists by index, inside one transaction on the writable database instead of through the
     * content provider. Null lists or lists of different sizes are logged and rejected before the
     * database is opened.
     */
    public static void batchUpdateData(List<DownloadInfo> list, List<ContentValues> valuesList) {
        if (list == null || valuesList == null || list.size() != valuesList.size()) {
            LogUtil2.error(TAG, "DownloadInfobatchUpdateData Targets and values must be non-null and have same size");
            return;
        }
        SQLiteDatabase database = null;
        try {
            database = ThemeDatabaseHelper.getInstance(ThemeManagerApp.getApp()).getWritableDatabase();
            database.beginTransaction();
            // An exception in this loop skips setTransactionSuccessful, so endTransaction in
            // finally rolls back every update already made in the batch.
            for (int i = 0; i < list.size(); i++) {
                database.update("themedb", valuesList.get(i), "service_id = ?", new String[]{String.valueOf(list.get(i).serviceId)});
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LogUtil2.error(TAG, "DownloadInfobatchUpdateData  failed: " + e.getMessage());
        } finally {
            // inTransaction covers the case where opening the database or beginTransaction failed
            // before any transaction started.
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read. A null parcel leaves all
     * fields at their defaults.
     */
    public DownloadInfo(Parcel parcel) {
        if (parcel != null) {
            this.id = parcel.readLong();
            this.status = parcel.readInt();
            this.downloadId = parcel.readLong();
            this.serviceId = parcel.readInt();
            this.briefinfo = parcel.readString();
            this.type = parcel.readInt();
            this.downloadTime = parcel.readLong();
            this.title = parcel.readString();
            this.cnTitle = parcel.readString();
            this.designer = parcel.readString();
            this.uri = parcel.readString();
            this.packageName = parcel.readString();
            this.moduleInfo = parcel.readString();
            this.currentSize = parcel.readLong();
            this.totalSize = parcel.readLong();
            this.hashCodeValue = parcel.readString();
            this.allowedNetworkTypes = parcel.readInt();
            this.filePath = parcel.readString();
            this.price = parcel.readDouble();
            this.hitopId = parcel.readString();
            this.algoId = parcel.readString();
            this.algoTraceId = parcel.readString();
            this.domainIp = parcel.readString();
            this.networkType = parcel.readInt();
            this.version = parcel.readString();
            this.errorReason = parcel.readString();
            this.mSubType = parcel.readInt();
            this.resTypeToUser = parcel.readString();
            this.onlineResType = parcel.readInt();
            this.retryCount = parcel.readInt();
            this.productId = parcel.readString();
            this.currency = parcel.readString();
            this.originPrice = parcel.readDouble();
            this.isLiveWallpaper = parcel.readByte() != 0;
            // A count of 0, which is what a null array is written as, leaves downloadSpeedMsg
            // null; a positive count is followed by that many longs.
            int speedCount = parcel.readInt();
            if (speedCount > 0) {
                this.downloadSpeedMsg = new long[speedCount];
                for (int i = 0; i < speedCount; i++) {
                    this.downloadSpeedMsg[i] = parcel.readLong();
                }
            }
            this.orderSource = parcel.readInt();
            this.resRecommendType = parcel.readString();
            // Loads with the incentive class's own class loader; an object written as null reads
            // back as null.
            this.timeLimitIncentiveInfo = (TimeLimitIncentiveInfo) parcel.readParcelable(TimeLimitIncentiveInfo.class.getClassLoader());
            this.costCoins = parcel.readLong();
            this.isAIMagicRes = parcel.readByte() != 0;
            this.nlProductId = parcel.readString();
            this.spriteId = parcel.readInt();
            this.operationSource = parcel.readString();
            this.templateHitopId = parcel.readString();
            this.defaultTitle = parcel.readString();
            this.localResourceFlag = parcel.readInt();
            this.associationId = parcel.readString();
            this.timeLimitIncentiveInfoStr = parcel.readString();
            this.isSkipSpriteNotification = parcel.readByte() != 0;
        }
    }

    /**
     * Maps one provider row onto the fields; the queries here pass a null projection, so every
     * column is present. Fields without a column, such as briefinfo, the algo ids, currency and
     * isLiveWallpaper, stay at their defaults. getColumnIndex returns -1 for a missing column, so
     * a cursor lacking any of these columns is not supported.
     */
    public DownloadInfo(Cursor cursor) {
        if (cursor != null) {
            this.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            this.packageName = cursor.getString(cursor.getColumnIndex(ITEM_NAME));
            this.title = cursor.getString(cursor.getColumnIndex(TITLE));
            this.cnTitle = cursor.getString(cursor.getColumnIndex(CN_TITLE));
            this.uri = cursor.getString(cursor.getColumnIndex(DOWNLOAD_URL));
            this.serviceId = cursor.getInt(cursor.getColumnIndex("service_id"));
            this.downloadId = cursor.getInt(cursor.getColumnIndex("download_id"));
            this.status = cursor.getInt(cursor.getColumnIndex("status"));
            this.downloadTime = cursor.getLong(cursor.getColumnIndex(DOWNLOAD_TIME));
            this.type = cursor.getInt(cursor.getColumnIndex("type"));
            this.moduleInfo = cursor.getString(cursor.getColumnIndex(MODULEINFO_TYPE));
            this.currentSize = cursor.getLong(cursor.getColumnIndex("current_size"));
            this.totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
            this.filePath = cursor.getString(cursor.getColumnIndex("file_path"));
            this.allowedNetworkTypes = cursor.getInt(cursor.getColumnIndex("allow_network_type"));
            this.retryCount = cursor.getInt(cursor.getColumnIndex("retry_count"));
            this.price = cursor.getDouble(cursor.getColumnIndex("price"));
            this.hitopId = cursor.getString(cursor.getColumnIndex("hitopid"));
            this.hashCodeValue = cursor.getString(cursor.getColumnIndex("hashcode"));
            this.designer = cursor.getString(cursor.getColumnIndex("designer"));
            this.version = cursor.getString(cursor.getColumnIndex("version"));
            // Spare columns carry typed fields: spare_three the sub type, spare_five
            // resTypeToUser, spare_one nlProductId and spare_two templateHitopId.
            this.mSubType = cursor.getInt(cursor.getColumnIndex(SPARE_THREE));
            this.resTypeToUser = cursor.getString(cursor.getColumnIndex(SPARE_FIVE));
            this.nlProductId = cursor.getString(cursor.getColumnIndex(SPARE_ONE));
            this.templateHitopId = cursor.getString(cursor.getColumnIndex(SPARE_TWO));
            this.defaultTitle = cursor.getString(cursor.getColumnIndex("defaultTitle"));
            this.localResourceFlag = cursor.getInt(cursor.getColumnIndex(LOCAL_RESOURCE_FLAG));
            this.associationId = cursor.getString(cursor.getColumnIndex("associationId"));
            this.timeLimitIncentiveInfoStr = cursor.getString(cursor.getColumnIndex(TIME_LIMIT_INCENTIVE_INFO));
            // spare_four holds JSON; only spriteId is taken from the object that
            // DownloadDbSpareFourData.fromJson builds from it.
            this.spriteId = DownloadDbSpareFourData.fromJson(cursor.getString(cursor.getColumnIndex(SPARE_FOUR))).spriteId;
        }
    }

    /**
     * Deletes rows of the downloads provider at DownloadsEx.Impl.CONTENT_URI whose title column
     * equals the argument and logs how many were removed; errors are logged and ignored.
     */
    public static void deleteDownloadsData(String title) {
        try {
            LogUtil2.debug(TAG, "drop data:>>>" + title + ">>>" + sContentResolver.delete(DownloadsEx.Impl.CONTENT_URI, "title= ?", new String[]{title}));
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "deleteDownloadsData SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "deleteDownloadsData SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "deleteDownloadsData IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "deleteDownloadsData OperationCanceledException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteDownloadsData Exception");
        }
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns cnTitle when the locale's language contains "zh", as for Locale.CHINA or
     * Locale.TAIWAN, otherwise title; a null locale gives title. There is no fallback, so a
     * Chinese locale returns cnTitle even when it is null.
     */
    public String getTitle(Locale locale) {
        String localeTitle;
        if (locale == null) {
            return this.title;
        }
        if (locale.getLanguage().contains("zh")) {
            localeTitle = this.cnTitle;
        } else {
            localeTitle = this.title;
        }
        return localeTitle;
    }

    public void setDownloadSpeedMsg(long[] downloadSpeedMsg) {
        this.downloadSpeedMsg = downloadSpeedMsg;
    }

    public long[] getDownloadSpeedMsg() {
        return this.downloadSpeedMsg;
    }

    /**
     * Identity is serviceId alone: two records with the same service id are equal whatever their
     * status, path or title, and hashCode returns that id, so hashed collections keep one entry
     * per service id.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadInfo)) {
            return false;
        }
        if (this.serviceId == ((DownloadInfo) obj).serviceId) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.serviceId;
    }

    /**
     * Field filling is left to DownloadHelper.setDownloadInfo, which receives this object with
     * every field still at its default.
     */
    public DownloadInfo(ItemInfo itemInfo) {
        DownloadHelper.setDownloadInfo(this, itemInfo);
    }

    /**
     * Deletes the record's table rows and returns the count, or 0 for null input or any exception.
     * With a positive serviceId a row goes when it has the same type and either the same title and
     * designer or the same service id; with serviceId 0 or below all four must match. Both clauses
     * bind the same four arguments in the same order.
     */
    public static int deleteData(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return 0;
        }
        int type = downloadInfo.type;
        StringLogHelper.appendAndLog(new StringBuilder("delete Download database : title  = ").append(downloadInfo.getTitle())
                .append(", type = ").append(type).append(" hitopId = "), downloadInfo.hitopId, TAG);
        String selection = downloadInfo.serviceId > 0 ? "( ( title = ? AND designer = ? ) OR service_id = ?  ) AND type = ?"
                : "title = ? AND designer = ? AND service_id = ?  AND type = ? ";
        try {
            return sContentResolver.delete(URI_THEMEINFO, selection, new String[]{downloadInfo.getTitle(), downloadInfo.designer, String.valueOf(downloadInfo.serviceId), String.valueOf(type)});
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "deleteData SQLiteException");
            return 0;
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "deleteData OperationCanceledException");
            return 0;
        } catch (SQLException e) {
            LogUtil2.error(TAG, "deleteData SQLException");
            return 0;
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "deleteData IllegalStateException");
            return 0;
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteData Exception");
            return 0;
        }
    }

    /**
     * Removes the record's file or directory tree, then its table rows, and for type 2 also the
     * MediaStore image row whose _data equals filePath before notifying
     * WallpaperDownloadObserverManager. An exception thrown by a step, including one caused by a
     * null argument, is logged and skips the steps after it; deleteData reports its own failures
     * as a 0 count instead.
     */
    public static void deleteFileAndData(DownloadInfo downloadInfo) {
        try {
            String filePath = downloadInfo.filePath;
            if (!TextUtils.isEmpty(filePath)) {
                FileUtil2.deleteAll(new File(downloadInfo.filePath));
            }
            int deleteData = deleteData(downloadInfo);
            if (downloadInfo.type == 2) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // Runs even when filePath is empty, binding that empty path as the _data argument.
                sContentResolver.delete(uri, "_data=?", new String[]{filePath});
                WallpaperDownloadObserverManager.getInstance().notifyDownloadOrDelCompleted(2, filePath, uri.toString());
            }
            LogUtil2.error(TAG, "delete row : " + deleteData);
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "deleteFileAndData SQLiteException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "deleteFileAndData OperationCanceledException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "deleteFileAndData IllegalStateException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "deleteFileAndData SQLException");
        } catch (Exception e) {
            LogUtil2.error(TAG, "deleteFileAndData Exception");
        }
    }

    public long getDbId() {
        return this.id;
    }

    /**
     * Normalizes a stored status. 8 or 200 is rewritten to the success value and saved through
     * updateData, returning true. A status from 0 up to the success value is left alone and
     * returns false. Any other value, negative or above the success value, deletes the file and
     * table rows, calls deleteDownloadsData with filePath and returns true. Because 8 and 200 are
     * tested first, they are never deleted.
     */
    public boolean updateOldDownload() {
        int currentStatus = this.status;
        if (currentStatus == 8 || currentStatus == 200) {
            this.status = DownloadHandler.State.SUCCESS.stateValue();
            updateData(this, toContentValues());
            LogUtil2.info(TAG, "updateOldDownload change success task status to " + DownloadHandler.State.SUCCESS.stateValue());
            return true;
        } else if (currentStatus <= DownloadHandler.State.SUCCESS.stateValue() && this.status >= 0) {
            return false;
        } else {
            deleteFileAndData(this);
            deleteDownloadsData(this.filePath);
            StringLogHelper.appendAndLog(new StringBuilder("updateOldDownload delete unsuccess task ").append(this.title).append(","), this.filePath, TAG);
            return true;
        }
    }

    /**
     * True only for a failed record whose retryCount exceeds its limit: 300 for a paid item whose
     * uri is not fixed, 10 for anything else. For example a free item with retryCount 11 returns
     * true, while a paid download.do?k= item with 11 returns false.
     */
    public boolean isRetryFail() {
        if (this.status != DownloadHandler.State.FAILURE.stateValue()) {
            return false;
        }
        if (isPayedItem() && !isFixUrl()) {
            if (this.retryCount > 300) {
                return true;
            }
            return false;
        } else if (this.retryCount > 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-paid item always counts as fixed. For a paid item the uri is normalized with NFKC,
     * which folds compatibility forms such as full-width letters into plain ones, and is fixed
     * unless it then contains "download.do?k="; a null or empty uri counts as fixed.
     */
    public boolean isFixUrl() {
        if (!isPayedItem()) {
            return true;
        }
        String normalize = this.uri == null ? null : Normalizer.normalize(this.uri, Normalizer.Form.NFKC);
        if (TextUtils.isEmpty(normalize) || !normalize.contains("download.do?k=")) {
            return true;
        }
        return false;
    }

    /**
     * FAILURE is grouped with WAITING, STARTED and LOADING, so isDownloading and isFail can both
     * be true; isRetryFail separates a failure that has used up its retries.
     */
    public boolean isDownloading() {
        int currentStatus = this.status;
        if (DownloadHandler.State.WAITING.stateValue() == currentStatus || DownloadHandler.State.STARTED.stateValue() == currentStatus || DownloadHandler.State.LOADING.stateValue() == currentStatus || DownloadHandler.State.FAILURE.stateValue() == currentStatus) {
            return true;
        }
        return false;
    }

    public boolean isSuccess() {
        int currentStatus = this.status;
        if (DownloadHandler.State.SUCCESS.stateValue() == currentStatus) {
            return true;
        }
        return false;
    }

    public boolean isFail() {
        int currentStatus = this.status;
        if (DownloadHandler.State.FAILURE.stateValue() == currentStatus) {
            return true;
        }
        return false;
    }

    /**
     * The paused check looks for the CANCELLED state; no other state counts as paused.
     */
    public boolean isPause() {
        int currentStatus = this.status;
        if (DownloadHandler.State.CANCELLED.stateValue() == currentStatus) {
            return true;
        }
        return false;
    }

    /**
     * Logs the failure and reports it through HiStatAgent under event 907031003 with app version,
     * service id, paid flag, reason and retry verdict. A uri that is not fixed, meaning a paid
     * download.do?k= link, is replaced by the text "encrypted url", and "right" is sent empty.
     */
    public void startMonitor(String reason) {
        LogUtil2.error(TAG, "download " + this.serviceId + " error");
        HashMap map = new HashMap(16);
        map.put("APK_Version", MobileInfo.getVersion());
        map.put("id", String.valueOf(this.serviceId));
        map.put("isPayed", Boolean.valueOf(isPayedItem()));
        map.put("downloadUrl", isFixUrl() ? this.uri : "encrypted url");
        map.put("reason", reason + ",isRetryFail=" + isRetryFail());
        map.put("right", "");
        HiStatAgent.getInstance().startMonitor(ThemeManagerApp.getApp(), 907031003, map);
    }

    /**
     * For example price 0 or -5 is not paid, 6.0 or -100.0 is paid, and NaN is not paid; isFixUrl,
     * isRetryFail and startMonitor all build on this result.
     */
    public boolean isPayedItem() {
        // -100.0 marks an item given away for free, which still counts as paid
        if (Double.isNaN(this.price) || (this.price <= 0.0d && this.price != -100.0d)) {
            return false;
        }
        return true;
    }

    /**
     * Cancels only a handler that exists and is not already cancelled, so calling it twice or with
     * no handler does nothing.
     */
    public void cancelHandler() {
        if (this.mHandler != null && !this.mHandler.isCancelled()) {
            this.mHandler.cancel();
        }
    }

    /**
     * Detects a trial copy by ThemeConstants.TRIAL_PATH appearing anywhere in filePath; a null or
     * empty path is never a trial.
     */
    public boolean isTrialItem() {
        if (!TextUtils.isEmpty(this.filePath) && this.filePath.contains(ThemeConstants.TRIAL_PATH)) {
            return true;
        }
        return false;
    }

    /**
     * Formats price, not the originPrice field: the -100.0 marker becomes "0" and any other value
     * goes through String.valueOf, so 6 becomes "6.0".
     */
    public String originPrice() {
        if (this.price == -100.0d) {
            return "0";
        }
        return String.valueOf(this.price);
    }

    /**
     * Delegates to the incentive info when present; records read from a cursor start without one
     * and return false here until it is set.
     */
    public Boolean duringIncentive() {
        if (this.timeLimitIncentiveInfo != null) {
            return this.timeLimitIncentiveInfo.duringIncentive();
        }
        return Boolean.FALSE;
    }

    public DownloadHandler<File> getHandler() {
        return this.mHandler;
    }

    public void setHandler(DownloadHandler<File> downloadHandler) {
        this.mHandler = downloadHandler;
    }

    /**
     * Packs the fields a notification needs. LOCALE_TITLE receives getTitle(), the same value as
     * title; the RETRY_COUNT key carries the isRetryFail boolean rather than a count; type and
     * resType both hold getTypeInt().
     */
    @NonNull
    public Bundle getNotificationBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt(SERVICE_ID, this.serviceId);
        bundle.putString(ITEM_NAME, this.packageName);
        bundle.putString(TITLE, this.title);
        bundle.putString(LOCALE_TITLE, getTitle());
        bundle.putInt("status", this.status);
        bundle.putInt("progress", getProgress());
        bundle.putBoolean(RETRY_COUNT, isRetryFail());
        bundle.putLong("current_size", this.currentSize);
        bundle.putLong("total_size", this.totalSize);
        bundle.putLong(DOWNLOAD_TIME, this.downloadTime);
        bundle.putInt("type", getTypeInt());
        bundle.putInt(RES_TYPE, getTypeInt());
        bundle.putBoolean(IS_LIVE_WALLPAPER, this.isLiveWallpaper);
        bundle.putInt(SPARE_THREE, this.mSubType);
        bundle.putString("key_is_ai_magic_product_id", this.hitopId);
        return bundle;
    }

    /**
     * Percent done by integer division: 512 of 2048 bytes gives 51200 / 2048 = 25. A total of zero
     * or below returns 0 instead of dividing by zero; the result is not clamped, so currentSize
     * above totalSize gives more than 100.
     */
    public int getProgress() {
        long total = this.totalSize;
        if (total <= 0) {
            return 0;
        }
        return (int) ((this.currentSize * 100) / total);
    }

    public int getStatus() {
        return this.status;
    }

    public String getAlgoId() {
        return this.algoId;
    }

    public void setAlgoId(String algoId) {
        this.algoId = algoId;
    }

    public String getAlgoTraceId() {
        return this.algoTraceId;
    }

    public void setAlgoTraceId(String algoTraceId) {
        this.algoTraceId = algoTraceId;
    }

    public int getTypeInt() {
        return this.type;
    }

    public int getOrderSource() {
        return this.orderSource;
    }

    public void setOrderSource(int orderSource) {
        this.orderSource = orderSource;
    }

    public void setResRecommendType(String resRecommendType) {
        this.resRecommendType = resRecommendType;
    }

    public String getResRecommendType() {
        return this.resRecommendType;
    }

    public int getSubType() {
        return this.mSubType;
    }

    public void setSubType(int subType) {
        this.mSubType = subType;
    }

    public TimeLimitIncentiveInfo getTimeLimitIncentiveInfo() {
        return this.timeLimitIncentiveInfo;
    }

    public void setTimeLimitIncentiveInfo(TimeLimitIncentiveInfo timeLimitIncentiveInfo) {
        this.timeLimitIncentiveInfo = timeLimitIncentiveInfo;
    }

    public long getCostCoins() {
        return this.costCoins;
    }

    public void setCostCoins(long costCoins) {
        this.costCoins = costCoins;
    }

    public String getErrorReason() {
        return this.errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public String toInfoString() {
        return "DownloadInfo :" + this.title + ",serviceId=" + this.serviceId + ",fileName=" + this.packageName + ",current="
                + this.currentSize + ",mTotle=" + this.totalSize;
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror the Parcel constructor field for field; mHandler and isSpecialEncrypt are not
     * written, so a parceled copy loses them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (parcel != null) {
            parcel.writeLong(this.id);
            parcel.writeInt(this.status);
            parcel.writeLong(this.downloadId);
            parcel.writeInt(this.serviceId);
            parcel.writeString(this.briefinfo);
            parcel.writeInt(this.type);
            parcel.writeLong(this.downloadTime);
            parcel.writeString(this.title);
            parcel.writeString(this.cnTitle);
            parcel.writeString(this.designer);
            parcel.writeString(this.uri);
            parcel.writeString(this.packageName);
            parcel.writeString(this.moduleInfo);
            parcel.writeLong(this.currentSize);
            parcel.writeLong(this.totalSize);
            parcel.writeString(this.hashCodeValue);
            parcel.writeInt(this.allowedNetworkTypes);
            parcel.writeString(this.filePath);
            parcel.writeDouble(this.price);
            parcel.writeString(this.hitopId);
            parcel.writeString(this.algoId);
            parcel.writeString(this.algoTraceId);
            parcel.writeString(this.domainIp);
            parcel.writeInt(this.networkType);
            parcel.writeString(this.version);
            parcel.writeString(this.errorReason);
            parcel.writeInt(this.mSubType);
            parcel.writeString(this.resTypeToUser);
            parcel.writeInt(this.onlineResType);
            parcel.writeInt(this.retryCount);
            parcel.writeString(this.productId);
            parcel.writeString(this.currency);
            parcel.writeDouble(this.originPrice);
            parcel.writeByte(this.isLiveWallpaper ? (byte) 1 : 0);
            long[] speedMsg = this.downloadSpeedMsg;
            int index = 0;
            // Null is written as count 0 and an array as its length followed by each value, which
            // the reader matches by reading that many longs.
            if (speedMsg != null) {
                parcel.writeInt(speedMsg.length);
                long[] speeds = this.downloadSpeedMsg;
                int length = speeds.length;
                while (index < length) {
                    parcel.writeLong(speeds[index]);
                    index++;
                }
            } else {
                parcel.writeInt(0);
            }
            parcel.writeInt(this.orderSource);
            parcel.writeString(this.resRecommendType);
            parcel.writeParcelable(this.timeLimitIncentiveInfo, flags);
            parcel.writeLong(this.costCoins);
            parcel.writeByte(this.isAIMagicRes ? (byte) 1 : 0);
            parcel.writeString(this.nlProductId);
            parcel.writeInt(this.spriteId);
            parcel.writeString(this.operationSource);
            parcel.writeString(this.templateHitopId);
            parcel.writeString(this.defaultTitle);
            parcel.writeInt(this.localResourceFlag);
            parcel.writeString(this.associationId);
            parcel.writeString(this.timeLimitIncentiveInfoStr);
            parcel.writeByte(this.isSkipSpriteNotification ? (byte) 1 : 0);
        }
    }

    /**
     * Produces values in the column layout the cursor constructor reads, without _id;
     * updateOldDownload passes them to updateData. spriteId is wrapped into the JSON stored in
     * spare_four.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put(ITEM_NAME, this.packageName);
        contentValues.put(TITLE, this.title);
        contentValues.put(CN_TITLE, this.cnTitle);
        contentValues.put(DOWNLOAD_URL, this.uri);
        contentValues.put("service_id", Integer.valueOf(this.serviceId));
        contentValues.put("download_id", Long.valueOf(this.downloadId));
        contentValues.put("status", Integer.valueOf(this.status));
        contentValues.put(DOWNLOAD_TIME, Long.valueOf(this.downloadTime));
        contentValues.put("type", Integer.valueOf(this.type));
        contentValues.put(MODULEINFO_TYPE, this.moduleInfo);
        contentValues.put("current_size", Long.valueOf(this.currentSize));
        contentValues.put("total_size", Long.valueOf(this.totalSize));
        contentValues.put("file_path", this.filePath);
        contentValues.put("allow_network_type", Integer.valueOf(this.allowedNetworkTypes));
        contentValues.put("retry_count", Integer.valueOf(this.retryCount));
        contentValues.put("price", Double.valueOf(this.price));
        contentValues.put("hitopid", this.hitopId);
        contentValues.put("hashcode", this.hashCodeValue);
        contentValues.put("designer", this.designer);
        contentValues.put("version", this.version);
        contentValues.put(SPARE_THREE, Integer.valueOf(this.mSubType));
        contentValues.put(SPARE_FIVE, this.resTypeToUser);
        contentValues.put(SPARE_ONE, this.nlProductId);
        // spare_two is put only when templateHitopId is non-empty, so an update with these values
        // leaves an existing spare_two untouched instead of clearing it.
        String templateId = this.templateHitopId;
        if (TextUtils.isEmpty(templateId)) {
            templateId = "";
        }
        if (!TextUtils.isEmpty(templateId)) {
            contentValues.put(SPARE_TWO, templateId);
        }
        contentValues.put("defaultTitle", this.defaultTitle);
        contentValues.put(LOCAL_RESOURCE_FLAG, Integer.valueOf(this.localResourceFlag));
        contentValues.put("associationId", this.associationId);
        contentValues.put(TIME_LIMIT_INCENTIVE_INFO, this.timeLimitIncentiveInfoStr);
        DownloadDbSpareFourData downloadDbSpareFourData = new DownloadDbSpareFourData();
        downloadDbSpareFourData.spriteId = this.spriteId;
        contentValues.put(SPARE_FOUR, downloadDbSpareFourData.toJson());
        return contentValues;
    }
}
