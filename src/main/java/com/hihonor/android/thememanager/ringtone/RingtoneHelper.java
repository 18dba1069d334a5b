/*
 * Static helpers that find ringtone files and their MediaStore rows, apply them as system or
 * app-specific ringtones, and preview them with sound and haptics. Default ringtones are found by
 * file name under configured and fixed audio directories, and chosen URIs are turned into RingInfo
 * rows through queryRingInfos. A ringtone on an outer SD card is copied into a CacheRingtone
 * directory, recorded in an index file keyed by its source path, and scanned so the copy gets its
 * own media URI; later lookups and list filtering read the same index. Playback picks an audio
 * stream from zen mode and a preview setting, then starts the player plainly or with a haptic
 * effect chosen from vibration settings. The static userType and workProfileUser, set through
 * their two setters, make getDefaultContext switch to a work-profile context for resolver access.
 */
package com.hihonor.android.thememanager.ringtone;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.OperationCanceledException;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hihonor.android.content.ContextEx;
import com.hihonor.android.media.MediaPlayerEx;
import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.thememanager.HiStatAgent;
import com.hihonor.android.thememanager.R;
import com.hihonor.android.thememanager.adapter.LoaderAdapter;
import com.hihonor.android.thememanager.aidl.ThemeRingtoneAidlUtils;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.widget.ListView;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CacheIndexStore;
import unnamed.CommonUtils2;
import unnamed.ErrorLogHelper;
import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;
import unnamed.ExceptionLogger2;
import unnamed.LogConcatHelper;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.MultiTypeHandler;
import unnamed.NavigationBarUtils;
import unnamed.VibratorHelper;

public class RingtoneHelper {
    /**
     * The class has only static members; the private constructor keeps it from being instantiated.
     */
    private RingtoneHelper() {
    }

    /**
     * Empty until the first findRingMusicPath(String) call fills it with the canonical form of the
     * cust audio directory. If canonicalization throws, the raw path is kept. Once the value is
     * non-empty, later calls do not compute it again.
     */
    private static String custRingtoneDir = "";

    /**
     * Settings content URI of the system notification sound, exposed as a public constant.
     */
    public static final Uri DEFAULT_RINGTONE = Uri.parse("content://settings/system/notification_sound");

    /**
     * Returns the canonical path of the first file named exactly ring that lies one directory
     * below any search root, or null. Roots are tried in order: the config dirs for media/audio,
     * then /system/media/audio, /system/media/Pre-loaded and the cust audio directory, so an
     * earlier root wins when two hold the same name. For example, ring Bell.ogg present as
     * /system/media/audio/ringtones/Bell.ogg is returned unless a config dir also holds a
     * subdirectory containing Bell.ogg.
     */
    public static String findRingMusicPath(String ring) {
        if (TextUtils.isEmpty(custRingtoneDir)) {
            custRingtoneDir = "/data/cust/media/audio";
            try {
                custRingtoneDir = new File(custRingtoneDir).getCanonicalPath();
            } catch (IOException e) {
                LogUtil.error("RingtoneHelper", LogUtil.printException(e));
            }
        }
        // The fixed roots are appended to the list returned by getCfgDirs, so that list must
        // accept additions.
        List<String> pathList = ThemeHelper.getCfgDirs(CUST_RINGTONE);
        LogUtil.warn("RingtoneHelper", "getDefaultThemePathList " + pathList.toString());
        pathList.add("/system/media/audio");
        pathList.add("/system/media/Pre-loaded");
        pathList.add(custRingtoneDir);
        // count is read once before the loop; the list does not change while it is searched.
        for (int i = 0, count = pathList.size(); i < count; i++) {
            String path = findRingMusicPath(pathList.get(i), ring);
            if (path != null) {
                return path;
            }
        }
        return null;
    }

    /**
     * Tries three MediaStore tables in a fixed order and returns the first hit: internal audio,
     * then external audio, then the video table. saveRingtoneData uses this to turn a file path
     * from getDefaultRingtonePath into a URI. A null path, or no matching row in any table, gives
     * null.
     */
    public static Uri queryRingMusicUri(@NonNull Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = queryRingMusicUri(resolver, path, true, false);
        if (uri == null) {
            uri = queryRingMusicUri(resolver, path, false, false);
        }
        if (uri == null) {
            uri = queryRingMusicUri(resolver, path, false, true);
        }
        return uri;
    }

    /**
     * Same as the five-argument form with a null type. A settings category is therefore always
     * written to the system settings rather than routed on as a message.
     */
    public static void setRingtoneUri(Context context, Uri fileUri, Uri targetUri, Bundle bundle) {
        setRingtoneUri(context, fileUri, targetUri, bundle, null);
    }

    /**
     * Applies fileUri for the caller described by bundle, which carries the RINGTYPE, appCategory,
     * StringappSubCategory, isFollowSystem and videoTitel keys. A null bundle or context returns
     * without doing anything. A non-video audio file on an outer SD card is first replaced by its
     * cached copy through addCustomExternalRingtone, so the stored URI keeps working when the card
     * is removed.
     */
    public static void setRingtoneUri(Context context, Uri fileUri, Uri targetUri, Bundle bundle, String type) {
        if (bundle == null || context == null) {
            return;
        }
        int ringtoneType = bundle.getInt(RINGTYPE);
        String appCategory = bundle.getString(APPCATEGORY);
        String appSubCategory = bundle.getString(STRINGAPPSUBCATEGORY);
        boolean isFollowSystem = bundle.getBoolean(ISFOLLOWSYSTEM);
        String videoTitel = bundle.getString(VIDEOTITEL);
        // Looked up from the original fileUri. Its title is later saved for phone ringtones even
        // when fileUri has been replaced by the cached copy.
        RingInfo ringInfo = getRingInfoByUri(context, fileUri);
        if (fileUri != null && !fileUri.toString().contains("video") && ringInfo != null) {
            String path = ringInfo.tag;
            if (path != null && checkIsOuterSdcardPath(context, path)) {
                fileUri = addCustomExternalRingtone(fileUri, ringtoneType, context);
            }
        }
        // && binds tighter than ||, so phone always takes this branch and settings takes it unless
        // type is message. For example, appCategory settings with type message falls to the else
        // branch and is passed on with category message.
        if (SETTINGS.equals(appCategory) && !MESSAGE.equals(type) || PHONE.equals(appCategory)) {
            // The phone ringtone is written to the system settings directly.
            setActualDefaultRingtoneUri(getDefaultContext(ThemeManagerApp.getApp().getApplicationContext()),
                    ringtoneType, fileUri);
            // Statistics are reported for a video only when it has a title, and for audio only
            // when its media row was found.
            if (fileUri != null && fileUri.toString().contains("video")) {
                if (!TextUtils.isEmpty(videoTitel)) {
                    HiStatAgent.getInstance().cInfo(ThemeManagerApp.getApp(), null, false, true);
                }
            } else if (ringInfo != null) {
                HiStatAgent.getInstance().cInfo(ThemeManagerApp.getApp(), null, false, true);
            }
            // Only TYPE_RINGTONE and the second-card type store a title;
            // saveRingtoneTitleToSetting logs every other type.
            saveRingtoneTitleToSetting(ringtoneType, ringInfo);
        } else {
            // Ringtones for other apps go through the AIDL service, with sub-category, category
            // and video title packed in that order, along with the follow-system flag and the
            // target URI.
            ThemeRingtoneAidlUtils.bindRingtonAidlService(
                    context, new String[] {
                        appSubCategory, SETTINGS.equals(appCategory) ? MESSAGE : appCategory, videoTitel
                    },
                    fileUri, isFollowSystem, targetUri);
        }
    }

    private static Uri queryRingMusicUri(ContentResolver resolver, String data, boolean isInternal, boolean isVideo) {
        if (data == null) {
            return null;
        }
        Uri uri = null;
        Cursor cursor = null;
        if (isInternal) {
            uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        } else if (isVideo) {
            // isVideo is checked only when isInternal is false, so the three flag combinations
            // used by the public overload select internal audio, external audio and the video
            // table.
            uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
        } else {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }
        String[] selectionArgs = new String[] {
            "%" + data
        };
        boolean isAtLeastQ = ThemeHelper.isAtLeastQ();
        // VOLUME_NAME is requested only on Q and later, where it is read back to build the URI.
        String[] columns = isAtLeastQ ? new String[] {
            MediaStore.Video.Media._ID, MediaStore.Audio.AudioColumns.VOLUME_NAME
        } : new String[] {
            MediaStore.Video.Media._ID
        };
        String where = MediaStore.Video.Media.DATA + " like ?";
        try {
            cursor = resolver.query(uri, columns, where, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int idx = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                int id = cursor.getInt(idx);
                if (isAtLeastQ) {
                    String volumeName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.VOLUME_NAME));
                    // Rows from the video table get a video content URI; every other case,
                    // internal audio included, gets an audio content URI on the row's volume.
                    uri = !isInternal && isVideo ? MediaStore.Video.Media.getContentUri(volumeName)
                            : MediaStore.Audio.Media.getContentUri(volumeName);
                }
                // Below Q the table URI chosen above is kept, and only the id is appended.
                return ContentUris.withAppendedId(uri, id);
            }
        } catch (SQLiteException exception) {
            LogUtil.error("RingtoneHelper", "queryRingMusicUri SQLiteException");
        } catch (SQLException | IllegalStateException | OperationCanceledException exception) {
            LogUtil.error("RingtoneHelper", "queryRingMusicUri SQL or IllegalState or OperationCanceled Exception");
        } catch (Exception exception) {
            LogUtil.error("RingtoneHelper", "queryRingMusicUri Exception");
        } finally {
            // The cursor is closed on every path, including the early return inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Scans each subdirectory of path one level deep and returns the canonical path of the first
     * file whose name equals ring exactly, case-sensitive. Files whose canonical path cannot be
     * resolved are skipped. Gives null when there is no subdirectory or no match.
     */
    private static String findRingMusicPath(String path, String ring) {
        File[] fileList = findRingMusicDir(path);
        if (fileList == null || fileList.length == 0) {
            return null;
        }
        for (File file : fileList) {
            // Entries that passed the name filter can still be plain files without a dot, so
            // non-directories are skipped here.
            if (!file.exists() || !file.isDirectory()) {
                continue;
            }
            File[] fileAudioList = file.listFiles();
            if (fileAudioList == null) {
                continue;
            }
            for (File fileAudio : fileAudioList) {
                String audioPath = FileUtil2.getFileCanonicalPath(fileAudio);
                if (audioPath == null) {
                    continue;
                }
                if (fileAudio.getName().equals(ring)) {
                    return audioPath;
                }
            }
        }
        return null;
    }

    /**
     * Lists the entries of path whose name has no dot after NFKC normalization, which keeps folder
     * names such as ringtones and drops files such as Bell.ogg. A missing or non-directory path
     * gives an empty array. listFiles itself can return null on an I/O error, and the caller
     * treats that as no match.
     */
    private static File[] findRingMusicDir(String path) {
        File baseFileDir = new File(path);
        if (!baseFileDir.exists() || !baseFileDir.isDirectory()) {
            return new File[0];
        }
        return baseFileDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String s) {
                if (TextUtils.isEmpty(s)) {
                    return true;
                }
                String lowerStr = Normalizer.normalize(s, Normalizer.Form.NFKC);
                return !lowerStr.contains(".");
            }
        });
    }

    /**
     * Relative directory passed to getCfgDirs when the search roots are built.
     */
    public static final String CUST_RINGTONE = "media/audio";
    /**
     * Initial capacity of the StringBuilder in addDefaultRing.
     */
    public static final int DEFAULT_SIZE = 128;

    /**
     * Returns a media URI for a cached copy of fileUri and makes the copy if none exists.
     * checkRingtoneIsexit first looks for an earlier copy through the cache index; if it finds
     * none, the file is copied and scanned. Whenever no copy URI is obtained, including after an
     * IOException, the original fileUri is returned, so the result is null only if fileUri was
     * null.
     */
    public static Uri addCustomExternalRingtone(Uri fileUri, int ringtoneType, Context context) {
        Uri uri = fileUri;
        LogUtil.info("RingtoneHelper", "fileUri = " + uri);
        // The media row is looked up through the application object rather than the context
        // argument.
        RingInfo tmpRingInfo = getRingInfoByUri(ThemeManagerApp.getApp(), uri);
        uri = checkRingtoneIsexit(tmpRingInfo);
        LogUtil.debug("RingtoneHelper", "checkRingtoneIsexit uri=" + uri);
        if (uri != null) {
            return uri;
        }
        LogUtil.info("RingtoneHelper", "the ringtone is not exist in inner");
        try {
            uri = addCustomExternalRingtoneImpl(context, tmpRingInfo, ringtoneType);
            LogUtil.info("RingtoneHelper", "addCustomExternalRingtoneImpl uri=" + uri);
        } catch (IOException e) {
            ErrorLogger.logException(e, new StringBuilder("setCustomExternalRingtone IOException:"), "RingtoneHelper");
        }
        if (uri == null) {
            LogUtil.info("RingtoneHelper", "The file cache failed");
            uri = fileUri;
        }
        return uri;
    }

    /**
     * Copies a ringtone file to the cache ringtone directory and lets the media scanner
     * add it to the media database.
     *
     * @param context application context
     * @param ringinfo the ringtone to copy
     * @param ringtongType the ringtone type
     * @return the media URI of the copied file, or null if there is no ringtone file
     * @throws IOException if the file cannot be copied or scanned
     */
    private static Uri addCustomExternalRingtoneImpl(Context context, RingInfo ringinfo, int ringtongType) throws FileNotFoundException, IllegalArgumentException, IOException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The ringtone file is cached on external storage, so it cannot be copied without it.
            throw new IOException("External storage is not mounted. " + "Unable to install ringtones.");
        }
        // A null RingInfo or path returns null without copying, and addCustomExternalRingtone then
        // falls back to the original URI. The storage check above runs first, so unmounted storage
        // throws even in this case.
        if (ringinfo == null || ringinfo.tag == null) {
            LogUtil.info("RingtoneHelper", "The ringtone file does not exist");
            return null;
        }
        String path = ringinfo.tag;
        // The substring keeps the leading separator: /storage/sdcard1/Music/a.mp3 gives /a.mp3,
        // which getUniqueExternalFile appends to the cache directory path.
        int suffixindex = path.lastIndexOf(File.separator);
        String suffixname = path.substring(suffixindex);
        final Uri mediaUri = ringinfo.uri;
        // The cache file is named after the source file, with a number added when that name is
        // already taken in the cache directory.
        File outFile = getUniqueExternalFile(context, suffixname);
        // The source is read through the content resolver from the media URI, not from the file
        // path in tag. Try-with-resources closes both streams even when copy throws.
        try (final InputStream input = context.getContentResolver().openInputStream(mediaUri); final OutputStream output = new FileOutputStream(outFile);) {
            if (input != null) {
                copy(input, output);
            }
        }
        // The index entry maps the source path to the copy's canonical path; checkRingtoneIsexit
        // and removeReapeatMusic read it back under the same key. It is written before the scan,
        // so a failed scan still leaves an entry.
        String tag = ringinfo.tag;
        String canonicalPath = outFile.getCanonicalPath();
        writeCacheFileName(tag, canonicalPath);
        // Tell the media scanner about the new file. Wait for it to assign a
        // content URI to the file.
        try (final MediaScanWaiter scanner = new MediaScanWaiter(context, outFile);) {
            // take waits until a callback queues a result. Closing the waiter then disconnects the
            // scanner, both after a result and after an interrupted wait.
            return scanner.take();
        } catch (InterruptedException e) {
            // An interrupted wait is reported as an IOException, which addCustomExternalRingtone
            // catches before returning the original URI.
            throw new IOException("Audio file failed to scan as a ringtone", e);
        }
    }

    /**
     * Turns the asynchronous MediaScannerConnection callbacks into a blocking call. The
     * constructor connects, onMediaScannerConnected starts the scan of the one file,
     * onScanCompleted queues the resulting URI, and take waits for it. close must follow take so
     * that the connection is released; try-with-resources in the caller does this.
     */
    private static final class MediaScanWaiter implements Closeable, MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mScanner;
        private File mFile;
        /**
         * Capacity one, because one result is expected per scan. Uri.EMPTY marks failure because
         * LinkedBlockingQueue does not accept null elements.
         */
        private LinkedBlockingQueue<Uri> mUriQueue = new LinkedBlockingQueue<Uri>(1);

        MediaScanWaiter(Context context, File file) {
            mFile = file;
            mScanner = new MediaScannerConnection(context, this);
            // Connecting here means the scan can finish before take is called; the queue holds the
            // result until then.
            mScanner.connect();
        }

        @Override
        public void close() {
            mScanner.disconnect();
        }

        @Override
        public void onMediaScannerConnected() {
            try {
                // A null MIME type leaves type detection to the scanner.
                mScanner.scanFile(mFile.getCanonicalPath(), null);
            } catch (IOException e) {
                LogUtil.error("RingtoneHelper", "mFile.getCanonicalPath() IOException");
                // offer never blocks on a full queue. The marker makes take return null rather
                // than wait with no result.
                mUriQueue.offer(Uri.EMPTY);
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // A null URI means the scanner did not add the file, so the copy is deleted and take
            // will return null.
            if (uri == null) {
                if (!mFile.delete()) {
                    LogUtil.warn("RingtoneHelper", "mfile delete failed");
                }
                mUriQueue.offer(Uri.EMPTY);
                return;
            }
            try {
                // put can block only if a result is already queued, which would need this callback
                // to run twice.
                mUriQueue.put(uri);
            } catch (InterruptedException e) {
                LogUtil.error("RingtoneHelper", "Unable to put new ringtone Uri " + "in queue" + LogUtil.printException(e));
            }
        }

        /**
         * Blocks with no timeout until a result is queued. A scan that reports a null URI, or a
         * scan that cannot start, returns null.
         */
        public Uri take() throws InterruptedException {
            Uri uri = mUriQueue.take();
            return Uri.EMPTY.equals(uri) ? null : uri;
        }
    }

    /**
     * Appends a space, an opening parenthesis, the default_ringtone string and a closing
     * parenthesis to the title in place. isDefaultRing removes the same suffix, and
     * custRingtoneDeleteAvilible builds it the same way to compare names.
     */
    public static void addDefaultRing(RingInfo ringInfo, Context context) {
        StringBuilder sb = new StringBuilder(DEFAULT_SIZE).append(ringInfo.title).append(" (").append(context.getString(R.string.default_ringtone)).append(")");
        ringInfo.title = sb.toString();
    }

    /**
     * Check whether custom default ringtone is not found or not. If not found, this method will re-config
     * settings of default ringtone.
     */
    public static void checkDefaultPath(ContentResolver resolver) {
        String[] modules = ThemeConstants.getRingtoneDefaultList();
        for (int i = 0, count = modules.length; i < count; i++) {
            // Each module maps to a settings key that stores the absolute path of its default
            // ringtone file.
            String key = ThemeConstants.MODULE_DEFAULT_THEME_PATH.get(modules[i]);
            String olderPath = ThemeHelper.getHwSystemSettingsWithDefault(resolver, key, "");
            // Settings that are unset, or whose file still exists, are left alone.
            if (TextUtils.isEmpty(olderPath) || CommonUtils2.fileExists(olderPath)) {
                continue;
            }
            // Only the file name is reused, so a file moved to another search root is found again.
            // For example, a missing /system/media/audio/ringtones/Bell.ogg is searched for as
            // Bell.ogg in every root that findRingMusicPath knows.
            int index = olderPath.lastIndexOf(File.separator);
            String newName = olderPath.substring(index + 1);
            String newPath = findRingMusicPath(newName);
            if (!TextUtils.isEmpty(newPath)) {
                LogUtil.warn("RingtoneHelper", "checkDefaultPath Default ringtone path of " + key + " changed from " + olderPath + " to " + newPath);
                ThemeHelper.setHwSystemSettings(resolver, key, newPath);
            } else {
                // name is not found, reconfig defaut ringtone
                String modulename = ThemeConstants.MODULE_TO_PROP.get(modules[i]);
                // The module's system property is used as a file name for findRingMusicPath.
                String defaultName = SystemPropertiesEx.get(modulename);
                boolean isNotificationLike = MESSAGE.equals(modules[i]) || "email".equals(modules[i]) || "calendar".equals(modules[i]);
                if (TextUtils.isEmpty(defaultName) && isNotificationLike) {
                    // Message, email and calendar fall back to the notification ringtone
                    modulename = ThemeConstants.MODULE_TO_PROP.get(NOTIFICATION);
                    defaultName = SystemPropertiesEx.get(modulename);
                }

                // When neither the property nor the notification fallback names a file that can be
                // found, the old setting is kept and only a warning is logged.
                String defaultpath = findRingMusicPath(defaultName);
                if (TextUtils.isEmpty(defaultpath)) {
                    LogUtil.warn("RingtoneHelper", "Default ringtone path of " + key + " reset error" + ", new path did not exist and config not found");
                } else {
                    LogUtil.warn("RingtoneHelper", "Default ringtone path of " + key + " changed from " + olderPath + " to " + defaultpath);
                    ThemeHelper.setHwSystemSettings(resolver, key, defaultpath);
                }
            }
        }
    }

    /**
     * Checks whether the path lies on an outer SD card.
     *
     * @param path source file path
     * @return true if the path starts with an outer SD card path
     */
    public static boolean checkIsOuterSdcardPath(Context context, String path) {
        // NFKC normalization turns compatibility forms, such as full-width characters, into their
        // plain forms before the prefix test. The outer SD paths come through the
        // work-profile-aware context. An empty list means there is no outer card and gives false.
        String mPathInfo = Normalizer.normalize(path, Normalizer.Form.NFKC);
        List<String> mPaths = ThemeHelper.getOuterSDPaths(getDefaultContext(context));
        if (mPaths.size() > 0) {
            for (String outerPath : mPaths) {
                // A plain string prefix match: any path that starts with an outer root string
                // counts.
                if (mPathInfo == null || !mPathInfo.startsWith(outerPath)) {
                    continue;
                } else {
                    return true;
                }

            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Check the ringtone is exist or not when adding custom ringtone
     * @param mPhoneRingInfo CacheRingtone info
     * @return uri is not null if ringtone is already exist
     */
    public static Uri checkRingtoneIsexit(RingInfo mPhoneRingInfo) {
        if (mPhoneRingInfo == null || mPhoneRingInfo.tag == null) {
            LogUtil.info("RingtoneHelper", "The ringtone file does not exist");
            return null;
        }
        String path = mPhoneRingInfo.tag;
        int suffixindex = path.lastIndexOf(File.separator);
        String suffixname = path.substring(suffixindex);

        // Needs both an index entry for the source path and an existing copy file. The copy is
        // then looked up in external audio, first by exact _data. Failing that, it is looked up by
        // a LIKE pattern ending in the cache directory and file name, which still matches if the
        // storage prefix of the path differs. Returns the first row's URI, or null.
        String readcachefileName = readCacheFileName(mPhoneRingInfo.tag);
        LogHelper.logConcat("checkRingtoneIsexit readcachefileName=", suffixname, "RingtoneHelper");
        if (readcachefileName == null) {
            LogUtil.info("RingtoneHelper", "No cache file");
            return null;
        }
        File mFile = new File(readcachefileName);
        if (!mFile.exists()) { // Judging whether the file exists
            return null;
        }
        LogUtil.info("RingtoneHelper", "cache file is exist");
        String filepath = null;
        try {
            filepath = mFile.getCanonicalPath();
        } catch (IOException e) {
            LogUtil.error("RingtoneHelper", "file.getCanonicalPath() IOException");
        }
        String[] sels = new String[] {
            filepath
        };
        List<RingInfo> ringInfoList = queryRingInfos(ThemeManagerApp.getApp(),
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.Audio.Media.DATA + "=?",
                sels);
        if (ringInfoList.size() > 0) {
            return ringInfoList.get(0).uri;
        } else {
            // filepath is reused here to hold the LIKE selection text.
            filepath = MediaStore.Audio.Media.DATA + " like ?";
            ringInfoList = queryRingInfos(ThemeManagerApp.getApp(),
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, filepath, new String[] {
                        "%" + getCacheRingtoneDirectory() + mFile.getName()
                    });
            if (ringInfoList.size() > 0) {
                return ringInfoList.get(0).uri;
            }
        }
        return null;
    }

    /**
     * @param in an InputStream to read from
     * @param out an OutputStream to write to
     * @return the number of bytes copied
     * @throws IOException if reading or writing fails
     */
    public static int copy(InputStream in, OutputStream out) throws IOException {
        int total = 0;
        // Copies in 8 KB chunks and returns the total number of bytes written. If either stream is
        // null, nothing is read and 0 is returned.
        if (in != null && out != null) {
            byte[] buffer = new byte[8192];
            int c;
            while ((c = in.read(buffer)) != -1) {
                total += c;
                out.write(buffer, 0, c);
            }
        }
        return total;
    }

    /**
     * Returns whether the cust ringtone can be deleted.
     *
     * @param context the context
     * @param contexts set of deletable ringtone names, filled from the settings when empty
     * @param path the ringtone name to check
     * @return true if it can be deleted
     */
    public static boolean custRingtoneDeleteAvilible(Context context, HashSet<String> contexts, String path) {
        if (null == context || null == contexts || TextUtils.isEmpty(path)) {
            LogUtil.debug("RingtoneHelper", "custRingtoneDeleteAvilible params error.");
            return false;
        }
        // The setting is a semicolon-separated list of deletable ringtone names. For example,
        // Bell; Chime gives the names Bell and Chime after trimming.
        String setting = Settings.System.getString(context.getContentResolver(), "delete_aviliable_ringtone");
        // contexts is filled only while it is empty. The caller's set therefore works as a cache
        // across calls and is not refreshed when the setting changes later.
        if (null != setting && 0 == contexts.size()) {
            String[] strs = setting.split(";");
            for (String name : strs) {
                contexts.add(name.trim());
            }
        }
        // A name ending in ) outside a work profile is treated as a decorated default title. It
        // matches only when it equals a listed name followed by the default_ringtone suffix built
        // as in addDefaultRing, and the set is not consulted. For the list above, Chime followed
        // by that suffix is accepted, while a name with a different suffix gives false.
        if (null != path && path.endsWith(")") && !isWorkProfileUser() && null != setting) {
            String[] strs = setting.split(";");
            for (String name : strs) {
                name = name.trim();
                name = new StringBuilder(16).append(name).append(" (").append(context.getResources().getString(R.string.default_ringtone)).append(")").toString();
                if (name.equals(path)) {
                    return true;
                }
            }
            return false;
        }
        // Undecorated names, and every name in a work profile, are checked against the set.
        return contexts.contains(path);
    }

    /**
     * Relative directory with a leading and a trailing slash, so callers append it to a storage
     * root and then append a file name. checkRingtoneIsexit and queryCacheInnerRingtones also
     * embed it in LIKE patterns.
     */
    public static String getCacheRingtoneDirectory() {
        return "/" + ThemeHelper.getStoragePathPrefix() + "/CacheRingtone/";
    }

    /**
     * Returns a context for the work-profile user when setmUserType has set workprofile, otherwise
     * the argument itself. setmWorkProfileUser must be called first, because the user id is read
     * from the static field on each call.
     */
    public static Context getDefaultContext(Context context) {
        if (isWorkProfileUser()) {
            return getWorkProfileContext(context);
        }
        return context;
    }

    /**
     * Builds a module-to-path map of default ringtones for a theme. A file in the theme's
     * installed ringtone directory whose canonical path contains the module name wins. Otherwise
     * the module's system-property file name is searched, and failing that the notification
     * property, which falls back to the notification file name in MODULE_TO_FILE_NAME. Modules
     * with no path found are left out of the map, so saveRingtoneDefaultData and saveRingtoneData
     * never see them.
     */
    public static HashMap<String, String> getDefaultRingtonePath(@NonNull ThemeInfo mTheme) {
        HashMap<String, String> result = new HashMap<String, String>(16);
        String defaultPath = mTheme.getRingtoneInstalledPath();
        File defaultFile = new File(defaultPath);
        // A missing directory gives null, which getRingtonePath treats as no match.
        File[] fileAudioPaths = defaultFile.exists() ? defaultFile.listFiles() : null;
        String[] modules = ThemeConstants.getRingtoneDefaultList();

        for (String i : modules) {
            String path = getRingtonePath(fileAudioPaths, i);
            if (TextUtils.isEmpty(path)) {
                String modulename = ThemeConstants.MODULE_TO_PROP.get(i);
                try {
                    // Default ringtone name configured in the system properties
                    String defaultName = SystemPropertiesEx.get(modulename, null);
                    if (!TextUtils.isEmpty(defaultName)) {
                        path = findRingMusicPath(defaultName);
                    }
                    if (TextUtils.isEmpty(defaultName) || TextUtils.isEmpty(path)) {
                        // Fall back to the notification ringtone
                        path = findRingMusicPath(SystemPropertiesEx.get(ThemeConstants.MODULE_TO_PROP.get(NOTIFICATION),
                                ThemeConstants.MODULE_TO_FILE_NAME.get(NOTIFICATION)));
                    }
                } catch (IllegalArgumentException e) {
                    // A lookup error is logged, and the module is left without a path unless one
                    // was already found.
                    ErrorLogger.logMessage("RingtoneHelpercome to SystemProperties moudule = ", i, "RingtoneHelper");
                }
            }
            if (!TextUtils.isEmpty(path)) {
                result.put(i, path);
            }
        }
        return result;
    }

    /**
     * A single index file shared by writeCacheFileName, readCacheFileName and removeReapeatMusic.
     * It is stored beside the cached copies on the inner SD card.
     */
    private static String getInnerSdCardCacheIndexFile() {
        return ThemeHelper.getSdcardPath(ThemeManagerApp.getApp(), true) + getCacheRingtoneDirectory() + ".cacheindex.xml";
    }

    /**
     * Calls the messaging provider's call() method named by string and reads a ringtone URI from
     * the result. A null context, a null bundle or an IllegalArgumentException, such as an unknown
     * provider authority, gives null.
     */
    public static Uri getMmsRingUri(Context context, String string) {
        if (null == context) {
            LogUtil.error("RingtoneHelper", "getMmsRingUri param error.");
            return null;
        }
        try {
            Bundle bundle = context.getContentResolver().call(mmsProviderUri, string, null, null);
            if (null != bundle) {
                return bundle.getParcelable("result_ring_uri");
            }
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingtoneHelper", "getMmsRingUri IllegalArgumentException happened.");
        }
        return null;
    }

    /**
     * Same provider call, reading the result_vibration flag; false covers every failure.
     */
    public static boolean getMmsVibration(Context context, String type) {
        if (null == context || TextUtils.isEmpty(type)) {
            LogUtil.error("RingtoneHelper", "getMmsVibration params error.");
            return false;
        }
        try {
            Bundle bundle = context.getContentResolver().call(mmsProviderUri, type, null, null);
            if (null != bundle) {
                return bundle.getBoolean("result_vibration");
            }
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingtoneHelper", "getMmsVibration IllegalArgumentException happened.");
        }
        return false;
    }

    /**
     * Queries the given item URI itself with a TITLE IS NOT NULL filter and returns the first row,
     * so a row without a title counts as not found. Returns null when the URI is null or no row
     * matches.
     */
    public static RingInfo getRingInfoByUri(Context context, Uri uri) {
        if (getDefaultContext(context) == null) {
            LogUtil.error("RingtoneHelper", "context is null");
            return null;
        }
        if (uri != null) {
            List<RingInfo> ringInfoList = queryRingInfos(
                    getDefaultContext(context), uri, MediaStore.Audio.Media.TITLE + " IS NOT NULL", null);
            if (ringInfoList.size() > 0) {
                return ringInfoList.get(0);
            }
            LogUtil.info("RingtoneHelper", "No ringing is found");
        }
        return null;
    }

    /**
     * Result values of getRingType and getRintoneType.
     */
    public static final String IS_ALARM = "is_alarm";
    public static final String IS_RINGTONE = "is_ringtone";
    public static final String IS_NOTIFICATION = "is_notification";

    /**
     * Reads the flags copied by queryRingInfos: typeIndex holds IS_ALARM, sourceType holds
     * IS_RINGTONE and state holds IS_NOTIFICATION. Alarm takes precedence over ringtone, and
     * ringtone over notification. A row with no flag set, or a row read before Q where the flags
     * are not copied, gives an empty string.
     */
    public static String getRingType(Context context, Uri uri) {
        String ringType = "";
        if (context != null && uri != null) {
            RingInfo mTempRingInfo = getRingInfoByUri(context, uri);

            if (mTempRingInfo == null) {
                return "";
            }

            if (mTempRingInfo.typeIndex != 0) {
                ringType = IS_ALARM;
            } else if (mTempRingInfo.sourceType != 0) {
                ringType = IS_RINGTONE;
            } else if (mTempRingInfo.state != 0) {
                ringType = IS_NOTIFICATION;
            }
        }
        return ringType;
    }

    /**
     * Title of the media row behind uri. Null when either argument is null or no titled row
     * exists.
     */
    private static String getRingtitle(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String title = null;
        RingInfo ringtoneInfo = getRingInfoByUri(context, uri);
        if (ringtoneInfo != null) {
            title = ringtoneInfo.title;
        }
        return title;
    }

    /**
     * Reads the static TYPE_RINGTONE2 field of the RingtoneManagerEx class by reflection. The
     * fallback stays when the class is absent or the value is not an Integer.
     */
    public static int getRingtone2Type() {
        LogUtil.warn("RingtoneHelper", "getRingtone2Type");
        // TYPE_RINGTONE2 default is 8
        int defaultType = 8;
        try {
            Object typeValue = NavigationBarUtils.getObjectValue(Class.forName("com.hihonor.android.media.RingtoneManagerEx"), "TYPE_RINGTONE2",
                    Class.forName("com.hihonor.android.media.RingtoneManagerEx").getInterfaces());
            if (typeValue instanceof Integer) {
                defaultType = (Integer) typeValue;
            }
        } catch (ClassNotFoundException e) {
            LogUtil.error("RingtoneHelper", "com.hihonor.android.media.RingtoneManagerEx" + "not found");
        }
        ExceptionLogger2.logValue(defaultType, "getRingtone2Type ", "RingtoneHelper");
        return defaultType;
    }

    /**
     * Returns the canonical path of the first entry whose path contains mod as a substring, in
     * listFiles order. Entries whose path cannot be resolved are skipped, and a null array gives
     * null.
     */
    private static String getRingtonePath(File[] fileAudioPaths, String mod) {
        if (fileAudioPaths == null) {
            return null;
        }

        for (int count = fileAudioPaths.length, i = 0; i < count; i++) {
            try {
                String curPath = fileAudioPaths[i].getCanonicalPath();
                if (curPath.contains(mod)) {
                    return curPath;
                }
            } catch (IOException e) {
                LogUtil.error("RingtoneHelper", "fileAudioPaths[i].getCanonicalPath() IOException");
            }
        }
        return null;
    }

    /**
     * Maps module names to RingtoneManager types. The fallback 2 equals
     * RingtoneManager.TYPE_NOTIFICATION, which is how the notification module gets its type; any
     * other unknown name also ends up there.
     */
    private static int getRingtongType(String tem) {
        int temp = 2;
        if ("ringtone".equals(tem)) {
            temp = RingtoneManager.TYPE_RINGTONE;
        } else if ("alarm".equals(tem)) {
            temp = RingtoneManager.TYPE_ALARM;
        } else if ("ringtone2".equals(tem)) {
            temp = LocalRingFragment.TYPE_RINGTONE2;
        } else {
            LogUtil.info("RingtoneHelper", "getRingtongType other");
        }
        return temp;
    }

    /**
     * Same precedence as getRingType, applied to raw IS_ALARM, IS_RINGTONE and IS_NOTIFICATION
     * values.
     */
    public static String getRintoneType(int isAlarm, int isRingtone, int isNotification) {
        String ringType = "";
        if (isAlarm != 0) {
            ringType = IS_ALARM;
        } else if (isRingtone != 0) {
            ringType = IS_RINGTONE;
        } else if (isNotification != 0) {
            ringType = IS_NOTIFICATION;
        }
        return ringType;
    }

    /**
     * Appends a newline and the other_ring_backup_nonsupport note to the title once, changing
     * ringInfo, then gives the last note-length characters a smaller size and the list text
     * colour. For the title Bell and a note of 10 characters, the text becomes 15 characters long
     * and both spans cover indexes 5 to 15.
     */
    public static SpannableString getSpannableString(RingInfo ringInfo) {
        Resources resource = ThemeManagerApp.getApp().getResources();
        String titel = resource.getString(R.string.other_ring_backup_nonsupport);
        // The contains check keeps a second call from appending the note twice.
        if (!ringInfo.title.contains(titel)) {
            StringBuffer stringBuffer = new StringBuffer(ringInfo.title).append("\n").append(titel);
            ringInfo.title = stringBuffer.toString();
        }
        int min = ringInfo.title.length() - titel.length();
        int max = ringInfo.title.length();
        SpannableString spanStr = new SpannableString(ringInfo.title);
        int textSize = resource.getDimensionPixelSize(R.dimen.margin_margin_20);
        int textColor = resource.getColor(R.color.ring_list_text_color);
        AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan(textSize);
        spanStr.setSpan(absoluteSize, min, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(textColor);
        spanStr.setSpan(foregroundColor, min, max, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    /**
     * Returns a file with the given name inside the cache ringtone directory, adding a number
     * when that name is already taken, and creates the directory if needed.
     *
     * @param context the context
     * @param suffixname the file name, starting with a separator
     * @return the file in the cache ringtone directory
     */
    public static File getUniqueExternalFile(Context context, String suffixname) {
        String storagePath = ThemeHelper.getSdcardPath(context, true) + getCacheRingtoneDirectory();
        // mkdirs also returns false when the directory already exists, so this warning appears on
        // every call after the first one.
        boolean mkResult = new File(storagePath).mkdirs();
        if (!mkResult) {
            LogUtil.warn("RingtoneHelper", "externalStorage mkdier failed");
        }
        File mFile = new File(storagePath + suffixname);
        // dot > 0 holds for any extension, because suffixname starts with a separator. For
        // example, /a.mp3 splits into /a and .mp3, so names already taken lead to /a_1.mp3,
        // /a_2.mp3 and so on, while /bell without an extension becomes /bell_1.
        int dot = suffixname.lastIndexOf('.');
        String baseName = dot > 0 ? suffixname.substring(0, dot) : suffixname;
        String extName = dot > 0 ? suffixname.substring(dot) : "";
        for (int i = 1; mFile.exists(); i++) {
            mFile = new File(storagePath + baseName + "_" + i + extName);
        }
        return mFile;
    }

    /**
     * Reads result_vibrator_type from the messaging provider call named call_method. Null for bad
     * arguments, a null bundle or any exception.
     */
    public static String getVibrationFromMessage(Context context, String call_method) {
        if (null == context || TextUtils.isEmpty(call_method)) {
            LogUtil.error("RingtoneHelper", "getsVibrationFromMessage params error.");
            return null;
        }
        try {
            Bundle bundle = context.getContentResolver().call(mmsProviderUri, call_method, null, null);
            if (null != bundle) {
                return bundle.getString("result_vibrator_type");
            }
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingtoneHelper", "getsVibrationFromMessage IllegalArgumentException happened.");
        } catch (Exception e) {
            LogUtil.error("RingtoneHelper", "getsVibrationFromMessage Exception happened.");
        }
        return null;
    }

    /**
     * Derives the haptic effect name from a ringtone title. A title with one ;-separated part has
     * its spaces replaced by underscores. Otherwise only the second part is used, the same part
     * that splitRingtitle shows for locales other than zh, ug and bo. For example, A;Soft Bell
     * gives Soft_Bell.
     */
    public static String getVibratorRingtitle(String result) {
        String parameterRingtitle = "";
        if (TextUtils.isEmpty(result)) {
            return parameterRingtitle;
        }
        String spaceValues = " ";
        String s1 = spaceValues.substring(0);
        String[] resultSplit = result.split(";");
        if (resultSplit.length == 1) {
            // split drops trailing empty parts, so A; also has one part and comes out unchanged as
            // A;.
            parameterRingtitle = result.replace(" ", "_");
        } else {
            parameterRingtitle = resultSplit[1].replace(s1, "_");
        }
        return parameterRingtitle;
    }

    // Longest edge of a video thumbnail; larger frames are scaled down.
    private static final int DEFAULT_IMG_SIZE = 512;

    /**
     * Grabs a frame with a negative time, which lets MediaMetadataRetriever return any frame it
     * considers representative. The frame is then scaled so its longer edge is at most 512 pixels,
     * keeping the aspect ratio. For example, 1920x1080 gives a scale of 0.2667 and a 512x288
     * bitmap. Returns null when the source cannot be read or gives no frame.
     */
    public static Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime(-1);
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingtoneHelper", "getBitmap IllegalArgument error ");
        } catch (Exception ex) {
            LogUtil.error("RingtoneHelper", "getBitmap Exception ");
        } finally {
            try {
                // The retriever is released even when setDataSource fails.
                retriever.release();
            } catch (IOException e) {
                ErrorLogger.logException(e, new StringBuilder("getVideoThumbnail causeException : "), "RingtoneHelper");
            }
        }
        if (bitmap == null) {
            ErrorLogger.logMessage(" this video Thumbnail is null ", filePath, "RingtoneHelper");
            return null;
        }
        int originW = bitmap.getWidth();
        int originH = bitmap.getHeight();
        int maxEdge = originW >= originH ? originW : originH;
        if (maxEdge > DEFAULT_IMG_SIZE) {
            float scale = DEFAULT_IMG_SIZE * 1.0f / maxEdge;
            int width = Math.round(originW * scale);
            int height = Math.round(originH * scale);
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    /**
     * Creates a package context for this app as the stored work-profile user. If the package is
     * not found for that user, the original context is returned.
     */
    private static Context getWorkProfileContext(Context context) {
        if (null != context) {
            try {
                return ContextEx.createPackageContextAsUser(context, context.getPackageName(), 0, UserHandleEx.of(getsWorkProfileUser()));

            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.info("RingtoneHelper", "getWorkProfileContext error");
                return context;
            }
        }
        return context;
    }

    private static String getsUserType() {
        return userType;
    }

    private static int getsWorkProfileUser() {
        return workProfileUser;
    }

    /**
     * Returns whether the title carries the default_ringtone suffix added by addDefaultRing. If it
     * does, every occurrence is stripped from mTempRingInfo.title in place, so a second call
     * returns false.
     */
    public static boolean isDefaultRing(Context context, RingInfo mTempRingInfo) {
        String weatherRing = context.getResources().getString(R.string.default_ringtone);
        String weatherRingType = " (" + weatherRing + ")";
        String title = mTempRingInfo.title;
        if (title.contains(weatherRingType)) {
            String mRingtinoContent = title.replace(weatherRingType, "");
            mTempRingInfo.title = mRingtinoContent;
            return true;
        }
        return false;
    }

    /**
     * CLOCK and CLOCK_CLOCK hold the same text, so both type and subType must equal clock.
     */
    public static boolean isFromClock(String type, String subType) {
        return CLOCK.equals(type) && CLOCK_CLOCK.equals(subType);
    }

    /**
     * Reads ringtone_preview_effect with true as the default. Any value other than the exact
     * string true turns the effect off, which makes setMediaParameter use the music stream.
     */
    public static boolean isRingtonePreviewEffect() {
        String ringtone_preview = ThemeHelper.getHnSystemexSettingsWithDefault(ThemeManagerApp.getApp().getContentResolver(),
                "ringtone_preview_effect", "true");
        LogUtil.info("RingtoneHelper", "ringtone_preview_effect = " + ringtone_preview);
        return "true".equals(ringtone_preview);
    }

    /**
     * True when the in-call UI package offers its video ring preview activity; any error while
     * resolving gives false.
     */
    public static boolean isShowVideo(@NonNull Context context) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.android.incallui", "com.android.incallui.VideoRingPreviewActivity");
            PackageManager pm = context.getPackageManager();
            if (pm.resolveActivity(intent, 0) != null) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtil.error("RingtoneHelper", "No find activity VideoRingPreviewActivity");
            return false;
        }
    }

    /**
     * Treats a URI as playable when it opens for reading through the work-profile-aware resolver
     * and reports a known length; -1 is AssetFileDescriptor.UNKNOWN_LENGTH and counts as
     * unavailable. Any failure to open gives false, and the descriptor is closed whenever it was
     * opened.
     */
    public static boolean isUriAvailabe(Context context, Uri uri) {
        if (uri == null) {
            return false;
        } else {
            boolean ret = true;
            AssetFileDescriptor assetFd = null;

            try {
                assetFd = getDefaultContext(context).getContentResolver().openAssetFileDescriptor(uri, "r");
                ret = assetFd != null && assetFd.getLength() != -1L;
            } catch (IllegalArgumentException e) {
                ret = false;
                LogUtil.error("RingtoneHelper", "RingtoneHelperFailed to open ringtone " + "IllegalArgumentException " + uri);
            } catch (Exception e) {
                ret = false;
                LogUtil.error("RingtoneHelper", "RingtoneHelperFailed to open ringtone Exception " + uri);
            } finally {
                if (assetFd != null) {
                    try {
                        assetFd.close();
                    } catch (IOException e) {
                        LogUtil.error("RingtoneHelper", LogUtil.printException(e));
                    }
                }
            }

            return ret;
        }
    }

    /**
     * False for a null context or when no Vibrator service is returned.
     */
    public static boolean isVibrator(Context context) {
        boolean vibratorResult = false;
        if (context == null) {
            return false;
        }
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null) {
            vibratorResult = vibrator.hasVibrator();
        }
        return vibratorResult;
    }

    public static boolean isWorkProfileUser() {
        return getsUserType() != null && getsUserType().equals("workprofile");
    }

    /**
     * Returns true whenever a player is given, whichever start path runs; a null player plays
     * nothing and returns false. An empty type, or the timer, detail and edit sub-types, start
     * sound only, and every other type goes through playRingtoneAndVibrator. The player must
     * already be prepared, since only start is called.
     */
    public static boolean playRingtone(Context context, @NonNull Uri uri, String type, MediaPlayer mediaPlayer) {
        if (context == null) {
            return false;
        }
        boolean bIsPlay = false;
        if (mediaPlayer != null) {
            LogUtil.info("RingtoneHelper", "mediaPlayer hava play");
            bIsPlay = true;
            if (TextUtils.isEmpty(type) || withoutVibrate(type)) {
                mediaPlayer.start();
            } else {
                playRingtoneAndVibrator(context, uri, type, mediaPlayer);
            }
        }
        return bIsPlay;
    }

    /**
     * Picks the vibration setting key for the module; phone and message choose card 1 or card 2 by
     * whether VibratorHelper's page index is 0. Unknown types read no setting, so they end in a
     * plain start, either here or in playStandaryVib.
     */
    private static void playRingtoneAndVibrator(
        Context context, Uri ringtonUri, String type, MediaPlayer mediaPlayer) {

        String settingRingType = "";
        switch (type) {
            case CLOCK:
                settingRingType = VibratorHelper.getVibValueFromSetting(context, "clock_vibrator");
                break;
            case PHONE:
                String phoneCard = VibratorHelper.getPageIndex() == 0 ? "phone_vibrator_card1" : "phone_vibrator_card2";
                settingRingType = VibratorHelper.getVibValueFromSetting(context, phoneCard);
                break;
            case MESSAGE:
                String messageCard = VibratorHelper.getPageIndex() == 0 ? "message_vibrator_card1" : "message_vibrator_card2";
                settingRingType = VibratorHelper.getVibValueFromSetting(context, messageCard);
                break;
            case SYSTEMMANAGER:
                settingRingType = VibratorHelper.getVibValueFromSetting(context, "notification_vibrator");
                break;
            case NOTIFICATION:
                settingRingType = VibratorHelper.getVibValueFromSetting(context, "notification_vibrator_setting");
                break;
            default:
                settingRingType = "";
                break;
        }

        boolean isShouldVibrator = VibratorHelper.isShouldVibrator(context, type);
        if (isShouldVibrator) {
            // Only the value follow_system_ringtone on a device with a line motor uses the haptic
            // effect tied to the ringtone title. All other values use a standard pattern, with the
            // phone flag set only for the phone module.
            if ("follow_system_ringtone".equals(settingRingType) && VibratorHelper.isSupportLineMotor()) {
                playSystemVibrator(mediaPlayer, getRingtitle(context, ringtonUri), type);
            } else {
                playStandaryVib(mediaPlayer, settingRingType, type, PHONE.equals(type));
            }
        } else {
            // Vibration is off for this module, so only sound plays.
            mediaPlayer.start();
        }
    }

    /**
     * Plays the media player with the haptic effect that belongs to the ringtone title.
     *
     * @param mediaPlayer the player to start
     * @param ringTitle title of the ringtone
     * @param settingRingType the module the ringtone is set for
     */
    private static void playSystemVibrator(MediaPlayer mediaPlayer, String ringTitle, String settingRingType) {
        if (mediaPlayer == null || TextUtils.isEmpty(ringTitle)) {
            return;
        }
        // Effect ids are built by adding this name to a per-module prefix, for example
        // haptic.ringtone. followed by the name for phone.
        String vibratorRingtitle = getVibratorRingtitle(ringTitle);
        LogUtil.info("RingtoneHelper", "playSystemVibrator setingRingType is " + settingRingType);
        // Fluctuation is renamed Zen for message and notification, and Wavelets becomes Ripple for
        // clock, before the effect id is built.
        if ((MESSAGE.equals(settingRingType) || NOTIFICATION.equals(settingRingType)) && "Fluctuation".equals(vibratorRingtitle)) {
            vibratorRingtitle = "Zen";
        }
        if (CLOCK.equals(settingRingType) && "Wavelets".equals(vibratorRingtitle)) {
            vibratorRingtitle = "Ripple";
        }
        try {
            if (CLOCK.equals(settingRingType)) {
                MediaPlayerEx.startWithVibrate(mediaPlayer, "haptic.alarm." + vibratorRingtitle);
            }
            if (PHONE.equals(settingRingType)) {
                // When IS_MAGIC_7 is set, the ringtone effect id is passed through
                // getEnHancedVibrator first.
                if (ThemeConstants.IS_MAGIC_7) {
                    MediaPlayerEx.startWithVibrate(mediaPlayer,
                            VibratorHelper.getEnHancedVibrator("haptic.ringtone." + vibratorRingtitle));
                } else {
                    MediaPlayerEx.startWithVibrate(mediaPlayer, "haptic.ringtone." + vibratorRingtitle);
                }
            }
            if (MESSAGE.equals(settingRingType) || SYSTEMMANAGER.equals(settingRingType)
                    || NOTIFICATION.equals(settingRingType)) {
                MediaPlayerEx.startWithVibrate(mediaPlayer, "haptic.notice." + vibratorRingtitle);
            }
        } catch (IllegalStateException e) {
            LogUtil.error("RingtoneHelper", "playSystemVibrator IllegalStateException");
        } catch (Exception e) {
            LogUtil.error("RingtoneHelper", "playSystemVibrator Exception");
        }
    }

    /**
     * Titled external audio rows whose _data contains the cache directory, which are the copies
     * made by addCustomExternalRingtone. The directory is inserted into the LIKE literal directly
     * rather than bound as an argument.
     */
    public static List<RingInfo> queryCacheInnerRingtones(Context context) {
        return queryRingInfos(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Audio.Media.TITLE + " IS NOT NULL AND " + MediaStore.Audio.Media.DATA + " LIKE '%"
                        + getCacheRingtoneDirectory() + "%'", null);
    }

    /**
     * Removes the ringtones that live in the cache ringtone directory from the list.
     */
    public static List<RingInfo> removeCacheRingtone(List<RingInfo> ringInfoList, Context context) {
        if (ringInfoList == null) {
            LogUtil.info("RingtoneHelper", "list is null");
            return new ArrayList<>();
        }
        // Copies are matched by URI, so a list entry is removed only if its URI equals one
        // returned by the cache query.
        List<RingInfo> cacheRingInfos = queryCacheInnerRingtones(getDefaultContext(context));
        HashSet<Uri> cacheUriSets = new HashSet<>(16);
        for (RingInfo cacheRingInfo : cacheRingInfos) {
            LogUtil.debug("RingtoneHelper", "removeCacheRingtone cacheUriSets uri=" + cacheRingInfo.uri);
            cacheUriSets.add(cacheRingInfo.uri);
        }
        // Walking backwards keeps the indexes of unvisited elements valid while items are removed.
        // The input list is changed in place and also returned; a null list gives a new empty
        // list.
        for (int i = ringInfoList.size() - 1; i >= 0; i--) {
            RingInfo ringInfo = ringInfoList.get(i);
            if (cacheUriSets.contains(ringInfo.uri)) {
                LogUtil.debug("RingtoneHelper", "removeCacheRingtone filename delete ringtone ringInfoUri=" + ringInfo.uri);
                ringInfoList.remove(i);
            }
        }
        return ringInfoList;
    }

    /**
     * Removes SD card ringtones whose cached copy still exists.
     */
    public static List<RingInfo> removeReapeatMusic(List<RingInfo> ringInfoList) {
        if (ringInfoList == null) {
            LogUtil.info("RingtoneHelper", "list is null");
            return new ArrayList<>();
        }
        // The cache index maps a source file path to its copy path. An SD card entry is dropped
        // when its path has an index entry and the copy file still exists, so the list keeps the
        // copy instead. Entries whose copy has vanished stay, and the list is changed in place.
        Map<String, String> cacheIndex = CacheIndexStore.getInstance(getInnerSdCardCacheIndexFile()).getAll();
        for (int i = ringInfoList.size() - 1; i >= 0; i--) {
            RingInfo ringInfo = ringInfoList.get(i);
            if (cacheIndex.containsKey(ringInfo.tag)) {
                if (!CommonUtils2.fileExists(cacheIndex.get(ringInfo.tag))) {
                    LogUtil.error("RingtoneHelper", "ReapeatMusic is not existed, do not remove");
                } else {
                    LogUtil.debug("RingtoneHelper", "removeReapeatMusic delete SD card file =" + ringInfo.tag);
                    ringInfoList.remove(i);
                }
            }
        }
        return ringInfoList;
    }

    /**
     * Writes the system default for sourceType. SecurityException and any other exception are
     * logged and swallowed, so callers cannot tell whether the write happened.
     */
    public static void setActualDefaultRingtoneUri(Context context, int sourceType, Uri uri) {
        try {
            RingtoneManager.setActualDefaultRingtoneUri(context, sourceType, uri);
        } catch (SecurityException securityException) {
            LogUtil.error("RingtoneHelper", "setActualDefaultRingtoneUri causeSecurityException " + LogUtil.printException(securityException));
        } catch (Exception e) {
            ErrorLogHelper.logException(e, new StringBuilder("setActualDefaultRingtoneUri causeException "), "RingtoneHelper");
        }
    }

    /**
     * Chooses the legacy stream for preview playback. Clock uses the alarm stream when the preview
     * effect is on and music otherwise. Other modules use notification in zen mode 2, and music
     * when the preview effect is off. Otherwise message and notification use the notification
     * stream and all others the ring stream. MediaPlayer needs audio attributes set before
     * prepare, so call this first.
     */
    public static void setMediaParameter(Context context, String mediaType, MediaPlayer mediaPlayer) {
        if (context == null) {
            return;
        }
        try {
            if (CLOCK.equals(mediaType)) {
                if (!isRingtonePreviewEffect()) {
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
                } else {
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_ALARM).build());
                }
            } else {
                // getInt without a default throws SettingNotFoundException when zen_mode is
                // missing; the general catch below then leaves the attributes unchanged.
                int zenMode = Settings.Global.getInt(getDefaultContext(context).getContentResolver(), "zen_mode");
                // 2: zen mode "no interruptions"
                if (zenMode == 2) {
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_NOTIFICATION).build());
                } else if (!isRingtonePreviewEffect()) {
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build());
                } else {
                    int mAudioStream = AudioManager.STREAM_RING;
                    if (MESSAGE.equals(mediaType) || NOTIFICATION.equals(mediaType)) {
                        mAudioStream = AudioManager.STREAM_NOTIFICATION;
                    }
                    mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(mAudioStream).build());
                }
            }
        } catch (IllegalArgumentException e) {
            LogUtil.error("RingtoneHelper", "setMediaParameter IllegalArgumentException");
        } catch (Exception e) {
            LogUtil.error("RingtoneHelper", "setMediaParameter Exception");
        }
    }

    /**
     * SYSTEM_RINGTONE_TYPE and NOT_SUPPORT_RINGTONE share the value 1 but are separate constants;
     * nothing in this class compares them.
     */
    public static final int SYSTEM_RINGTONE_TYPE = 1;
    public static final int CONTACT_RINGTONE_TYPE = 2;
    public static final int NOT_SUPPORT_RINGTONE = 1;

    public static void setViewDependsResource(List<RingInfo> ringInfoList, ViewGroup view, ListView listView, LoaderAdapter adapter) {
        if (ringInfoList.size() > 0) {
            view.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            adapter.addData(ringInfoList);
        } else {
            view.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the value workprofile changes behaviour, through isWorkProfileUser and
     * getDefaultContext.
     */
    public static void setmUserType(String mUserType) {
        userType = mUserType;
    }

    /**
     * Null until setmUserType is called; while null or any value other than workprofile, contexts
     * are used as given.
     */
    private static String userType;

    /**
     * User id for the work-profile context; it stays 0 until setmWorkProfileUser is called.
     */
    private static int workProfileUser;

    public static void setmWorkProfileUser(int mWorkProfileUser) {
        workProfileUser = mWorkProfileUser;
    }

    /**
     * Asks the provider for a title first. When it has none, a name of the form a;b gives a for
     * the zh, ug and bo languages and b for any other; a name without ; is returned as it is. For
     * example, A;B under an English locale gives B. An empty result from either step falls back to
     * ringName.
     */
    public static String splitRingtitle(Context context, RingtoneProvider mProvider,
            String ringName, String mSettingRingType) {
        if (context == null || ringName == null) {
            return null;
        }

        String strRindName = mProvider.getStringTitle(context, ringName, mSettingRingType);
        if (TextUtils.isEmpty(strRindName)) {

            String splitString = ringName;

            String[] splitStringArray = splitString.split(";");
            int len = splitStringArray.length;

            if (len == 1) {
                return ringName;
            }

            String ugImmue = "ug";
            String tibItney = "bo";
            String target = "zh";
            String language = Locale.getDefault().getLanguage();

            if (target.equals(language) || ugImmue.equals(language) || tibItney.equals(language)) {
                strRindName = splitStringArray[0];
            } else {
                strRindName = splitStringArray[1];
            }
        }

        if (TextUtils.isEmpty(strRindName)) {
            strRindName = ringName;
        }
        return strRindName;
    }

    /**
     * Authority of the messaging ringtone and vibration provider used by getMmsRingUri,
     * getMmsVibration and getVibrationFromMessage.
     */
    private static final Uri mmsProviderUri = Uri.parse("content://com.android.mms.provider.RingtoneVibrationProvider");

    public static Uri uncanonicalize(Uri uri) {
        // first try to uncanonicalize uri, if failed split uri
        try {
            Uri uncanonicalUri = ThemeManagerApp.getApp().getContentResolver().uncanonicalize(uri);
            if (uncanonicalUri == null) {
                Uri newUri = Uri.parse(uri.toString().split("\\?title")[0]);
                uri = ThemeManagerApp.getApp().getContentResolver().uncanonicalize(newUri);
            } else {
                uri = uncanonicalUri;
            }
        } catch (Exception e) {
            LogUtil.error("RingtoneHelper", "Exception in caught is uri : " + uri);
        }
        return uri;
    }

    public static final String MODULE_NAME = "module_name";

    /**
     * Decides whether clicking an item previews it. Every message, settings and phone request
     * does; contacts does only for the detail and group sub-categories, clock only for the timer,
     * and any other category never.
     */
    public static boolean whetherToClickEffect(String appCategory, String appSubCategory) {
        boolean whetherPreview = false;

        if (TextUtils.isEmpty(appCategory) && TextUtils.isEmpty(appSubCategory)) {
            return whetherPreview;
        }

        if ("contacts".equals(appCategory)) {
            whetherPreview = CONTACT_DETAIL.equals(appSubCategory) || CONTACT_GROUP.equals(appSubCategory);
        } else if (MESSAGE.equals(appCategory)) {
            whetherPreview = true;
        } else if (CLOCK.equals(appCategory)) {
            whetherPreview = CLOCK_TIMER.equals(appSubCategory);
        } else if (SETTINGS.equals(appCategory)) {
            whetherPreview = true;
        } else if (PHONE.equals(appCategory)) {
            whetherPreview = true;
        }

        return whetherPreview;
    }

    /**
     * Timer, contact detail and contact edit previews play sound without vibration.
     */
    private static boolean withoutVibrate(String mSettingRingType) {
        return !TextUtils.isEmpty(mSettingRingType) && (mSettingRingType.equals(CLOCK_TIMER)
            || mSettingRingType.equals(CONTACT_DETAIL) || mSettingRingType.equals(CONTACT_EDIT));
    }

    /**
     * Saves uri for one module. Ringtone, alarm and notification go to the system defaults through
     * their RingtoneManager types, followed by a broadcast of the ringtone picker action. With
     * multiple SIMs and isSyncRingtone set, the ringtone is also written to the second card's
     * type. Message goes to the messaging service for SIM 0 and, when syncing, SIM 1. Every module
     * outside the three system types is also written under its own name to the system settings,
     * with a null value when uri is null.
     */
    public static void saveRingInSettings(Uri uri, String module, boolean isSyncRingtone) {
        if (TextUtils.isEmpty(module)) {
            return;
        }
        String uriPath = (uri != null) ? uri.toString() : null;
        boolean needSyncToSystem = false;
        if ("ringtone".equals(module) || "alarm".equals(module) || NOTIFICATION.equals(module)) {
            int type = getRingtongType(module);
            setActualDefaultRingtoneUri(getDefaultContext(ThemeManagerApp.getApp().getApplicationContext()), type, uri);

            Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM);
            ThemeManagerApp.getApp().sendBroadcast(intent);
            if ("ringtone".equals(module) && ThemeHelper.IS_MULTI_SIM_ENABLED && isSyncRingtone) {
                setActualDefaultRingtoneUri(getDefaultContext(ThemeManagerApp.getApp().getApplicationContext()),
                        LocalRingFragment.TYPE_RINGTONE2, uri);
            }
        } else {
            if (MESSAGE.equals(module)) {
                ThemeRingtoneAidlUtils.bindMessageAidlService(ThemeManagerApp.getApp(), uri, Integer.toString(SIM_SUB0));
                if (ThemeHelper.IS_MULTI_SIM_ENABLED && isSyncRingtone) {
                    ThemeRingtoneAidlUtils.bindMessageAidlService(ThemeManagerApp.getApp(), uri, Integer.toString(SIM_SUB1));
                }
            } else {
                LogConcatHelper.logConcat("saveRingInSettings for module:", module, "RingtoneHelper");
            }
            needSyncToSystem = true;
        }
        Context settingContext = ThemeManagerApp.getApp().getApplicationContext();
        if (needSyncToSystem) {
            ThemeHelper.setHwSystemSettings(settingContext.getContentResolver(), module, uriPath);
        }
    }

    /**
     * Works like saveRingInSettings but with explicit per-card modules. ringtone2 is a system type
     * only on multi-SIM devices; otherwise it falls into the settings branch. messageSub1 targets
     * SIM 1, and no picker broadcast is sent.
     */
    public static void saveRingForH5(Uri uri, String module) {
        if (TextUtils.isEmpty(module)) {
            return;
        }
        String uriPath;
        if (uri != null) {
            uriPath = uri.toString();
        } else {
            uriPath = null;
        }

        boolean needSyncToSystem = false;
        if ("ringtone".equals(module) || (ThemeHelper.IS_MULTI_SIM_ENABLED && "ringtone2".equals(module)) ||
                "alarm".equals(module) || NOTIFICATION.equals(module)) {
            int type = getRingtongType(module);
            setActualDefaultRingtoneUri(getDefaultContext(ThemeManagerApp.getApp().getApplicationContext()), type, uri);
        } else {
            if (MESSAGE.equals(module)) {
                ThemeRingtoneAidlUtils.bindMessageAidlService(ThemeManagerApp.getApp(), uri, Integer.toString(SIM_SUB0));
            } else if ("messageSub1".equals(module)) {
                if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                    ThemeRingtoneAidlUtils.bindMessageAidlService(ThemeManagerApp.getApp(), uri, Integer.toString(SIM_SUB1));
                } else {
                    LogConcatHelper.logConcat("saveRingInSettings not support for:", module, "RingtoneHelper");
                }
            } else {
                LogConcatHelper.logConcat("saveRingInSettings for module:", module, "RingtoneHelper");
            }
            needSyncToSystem = true;
        }
        Context settingContext = ThemeManagerApp.getApp().getApplicationContext();
        if (needSyncToSystem) {
            ThemeHelper.setHwSystemSettings(settingContext.getContentResolver(), module,
                    uriPath);
        }
    }

    /**
     * Seeds the default-path settings. For each module the stored path is kept when it names an
     * existing file, and replaced by the map's path otherwise. A null context or map does nothing.
     */
    public static void saveRingtoneDefaultData(Context context, HashMap<String, String> ringtonPath) {
        if (null == context || null == ringtonPath) {
            return;
        }
        ContentResolver setting = context.getContentResolver();
        for (Map.Entry<String, String> entry : ringtonPath.entrySet()) {
            String type = entry.getKey();
            String value = ringtonPath.get(type);
            String defaultThemePath = ThemeConstants.MODULE_DEFAULT_THEME_PATH.get(type);
            String settingsValue = ThemeHelper.getHwSystemSettingsWithDefault(setting, defaultThemePath, null);
            if (settingsValue != null && CommonUtils2.fileExists(settingsValue)) {
                continue;
            }
            ThemeHelper.setHwSystemSettings(context.getContentResolver(), defaultThemePath, value);
        }
    }

    /**
     * Resolves each module's file path to a media URI with queryRingMusicUri and saves it without
     * SIM sync, skipping modules whose path gives no URI. Returns the modules that were saved, in
     * HashMap iteration order, which is unspecified; a null context or map gives an empty list.
     */
    public static List<String> saveRingtoneData(Context context, HashMap<String, String> ringtonPath, boolean isSyncRingtone) {
        List<String> modules = new ArrayList<String>(10);
        if (null == context || null == ringtonPath) {
            return modules;
        }
        for (Map.Entry<String, String> entry : ringtonPath.entrySet()) {
            String type = entry.getKey();
            Uri uri = queryRingMusicUri(context, ringtonPath.get(type));
            LogUtil.info("RingtoneHelper", "RingtoneHelperKey = " + type + ", ringuri" + uri);
            if (uri == null) {
                continue;
            }
            saveRingInSettings(uri, type, false);
            modules.add(type);
        }
        return modules;
    }

    /**
     * TYPE_RINGTONE titles go to the card 1 key and type 8 to the card 2 key in the secure
     * settings. Writing secure settings needs a system permission, so the write can throw; any
     * Throwable is logged and dropped.
     */
    private static void saveRingtoneTitleToSetting(int ringtoneType, RingInfo ringtoneInfo) {
        if (ringtoneInfo == null) {
            return;
        }
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            // Save the ringtone title 1
            try {
                Settings.Secure.putString(getDefaultContext(ThemeManagerApp.getApp()).getContentResolver(),
                        "phone_ringtone_title_card1", ringtoneInfo.title);
            } catch (Throwable e) {
                LogUtil.error("RingtoneHelper", "SecurityException in saveRingtoneTitleToSetting 1");
            }
        } else {
            // Save the ringtone title 2
            final int TYPE_RINGTONE2 = 8; // ringtone type of the second card
            if (ringtoneType == TYPE_RINGTONE2) {
                try {
                    Settings.Secure.putString(getDefaultContext(ThemeManagerApp.getApp()).getContentResolver(),
                            "phone_ringtone_title_card2", ringtoneInfo.title);
                } catch (Throwable e) {
                    LogUtil.error("RingtoneHelper", "SecurityException in saveRingtoneTitleToSetting 2");
                }
            } else {
                MultiTypeHandler.logError(ringtoneType, "setRingtoneUri ringType is error", "RingtoneHelper");
            }
        }
    }

    /**
     * Runs the query through the work-profile-aware application context, sorts rows by TITLE_KEY,
     * and turns each row into a RingInfo with title, tag (the _data path) and a content URI. On Q
     * and later the URI is built on the row's own volume, and the alarm, ringtone and notification
     * flags are copied. Below Q the URI always uses the external audio table. Errors are logged
     * and the rows read so far are returned, so the result is never null.
     */
    private static List<RingInfo> queryRingInfos(Context context, Uri uri, String selection, String[] selectionArgs) {
        List<RingInfo> ringInfoList = new ArrayList<RingInfo>(10);
        Cursor cursor = null;
        boolean isAtLeastQ = ThemeHelper.isAtLeastQ();
        String[] columns;
        if (isAtLeastQ) {
            columns = new String[] {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.IS_DRM,
                    MediaStore.Audio.AudioColumns.VOLUME_NAME,
                    MediaStore.Audio.Media.IS_ALARM,
                    MediaStore.Audio.Media.IS_RINGTONE,
                    MediaStore.Audio.Media.IS_NOTIFICATION};
        } else {
            columns = new String[] {
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.IS_DRM};
        }
        String orderBy = MediaStore.Audio.Media.TITLE_KEY;
        try {
            cursor = getDefaultContext(ThemeManagerApp.getApp()).getContentResolver()
                    .query(uri, columns, selection, selectionArgs, orderBy);
            if (cursor != null) {
                int dataNAMEColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int titleNAMEColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int idNAMEColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                while (cursor.moveToNext()) {
                    RingInfo ringInfo = new RingInfo();
                    int currentId = cursor.getInt(idNAMEColumn);
                    ringInfo.title = cursor.getString(titleNAMEColumn);
                    if (isAtLeastQ) {
                        ringInfo.uri = ContentUris.withAppendedId(MediaStore.Audio.Media
                                .getContentUri(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.VOLUME_NAME))), currentId);
                        ringInfo.typeIndex = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_ALARM));
                        ringInfo.sourceType = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE));
                        ringInfo.state = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_NOTIFICATION));
                    } else {
                        ringInfo.uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, currentId);
                    }
                    ringInfo.tag = cursor.getString(dataNAMEColumn);
                    ringInfoList.add(ringInfo);
                }
            }
        } catch (IllegalArgumentException ex) {
            LogUtil.error("RingtoneHelper", "getRingInfo IllegalArgumentException:" + LogUtil.printException(ex));
        } catch (SQLException | IllegalStateException | OperationCanceledException ex) {
            LogUtil.error("RingtoneHelper", "getRingInfo SQL or IllegalState or OperationCanceled Exception");
        } catch (Exception ex) {
            LogUtil.error("RingtoneHelper", "getRingInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ringInfoList;
    }

    /**
     * Synchronized on the class together with readCacheFileName, so reads and writes of the index
     * from this class do not interleave. Returns the commit result.
     */
    public static synchronized boolean writeCacheFileName(String tag, String path) {
        CacheIndexStore cacheIndexInfo = CacheIndexStore.getInstance(getInnerSdCardCacheIndexFile());
        cacheIndexInfo.putString(tag, path);
        return cacheIndexInfo.commit();
    }

    /**
     * Returns the copy path recorded for a source path; checkRingtoneIsexit treats a null result
     * as having no cached copy.
     */
    public static synchronized String readCacheFileName(String tag) {
        CacheIndexStore cacheIndexInfo = CacheIndexStore.getInstance(getInnerSdCardCacheIndexFile());
        return cacheIndexInfo.getString(tag);
    }

    public static final int TYPE_LOCAL_MUSIC = 1;
    public static final int TYPE_LOCAL_VEDIO = 2;

    /**
     * Reads a system setting by name and gives null when it is unset.
     */
    public static String readThemeProtectRingtonInSetting(@NonNull Context context, String setting) {
        ContentResolver contentResolver = context.getContentResolver();
        String value = ThemeHelper.getHwSystemSettingsWithDefault(contentResolver, setting, null);
        return value != null ? value : null;
    }

    // Phone
    public static final int TYPE_RING_PHONE = 101;
    // Message
    public static final int TYPE_RING_MESSAGE = TYPE_RING_PHONE + 1;
    public static final int TYPE_INVALID = -1;
    public static final String KEY_IS_NEED_SUPPORT_UNTIY_BELL = "is_need_support_untiy_bell";

    public static final String VIBRATOR_ENABLE = "vibrator_enable";

    /**
     * The switch types reuse the ring types: 101 for phone, 102 for received messages and 103 for
     * sent messages.
     */
    public static final int TYPE_SWITCH_RING_RIBRATION = TYPE_RING_PHONE;

    public static final int TYPE_SWITCH_RING_SMS_RECED = TYPE_RING_MESSAGE;

    public static final int TYPE_SWITCH_RING_SMS_SENT = TYPE_RING_MESSAGE + 1;

    /**
     * Provider method names, of the kind passed as the method argument of getMmsRingUri,
     * getMmsVibration and getVibrationFromMessage.
     */
    public static final String METHOD_RINGTONE_SUB1_QUERY = "ringtone_sub0";

    public static final String METHOD_RINGTONE_SUB2_QUERY = "ringtone_sub1";

    public static final String METHOD_RINGTONE_SENT_QUERY = "vibration_sent";

    public static final String METHOD_RINGTONE_RECEVIED_QUERY = "vibration_received";

    public static final String METHOD_VIBRATION_CUSTOM_QUERY = "vibration_custom";

    public static final String METHOD_RINGTONE_SENT_PATH_QUERY = "vibration_sent_path";

    public static final String METHOD_RINGTONE_RECEVIED_PATH_QUERY = "vibration_received_path";

    public static final String METHOD_VIBRATION_SUB1_QUERY = "vibration_sub0";

    public static final String METHOD_VIBRATION_SUB2_QUERY = "vibration_sub1";

    public static final String MESSAGE_VIBRATOR_CARD1 = "vibrator_type_sub0";

    public static final String MESSAGE_VIBRATOR_CARD2 = "vibrator_type_sub1";

    public static final String ACTION_RINGTONE_SETTING_PICKER =
            "com.hihonor.android.thememanager.RINGTONE_SETTING_PICKER";

    /**
     * Starts the media player and plays the standard vibration pattern of the setting.
     *
     * @param mediaPlayer the player to start
     * @param settingRingType the vibration setting value
     * @param module the module the ringtone is set for
     * @param isPhoneCard whether the vibration belongs to a phone card
     */
    public static void playStandaryVib(MediaPlayer mediaPlayer, String settingRingType, String module, boolean isPhoneCard) {
        LogUtil.info("RingtoneHelper", "playStandaryVib vibValue is " + settingRingType);
        // With no vibration value only the sound plays.
        if (TextUtils.isEmpty(settingRingType)) {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            return;
        }
        if (mediaPlayer != null) {
            // null_vibrator starts playback through startWithVibrate with no effect and skips the
            // pattern player.
            if ("null_vibrator".equals(settingRingType)) {
                MediaPlayerEx.startWithVibrate(mediaPlayer, null);
                return;
            } else {
                mediaPlayer.start();
            }
        }

        String thStyle = "";

        // For other values the audio starts first and a separate pattern then plays. An unknown
        // value maps to an empty pattern name that is still passed on. With a null player the
        // pattern still plays, without sound.
        switch (settingRingType) {
            case "standard_vibrator":
                thStyle = "haptic.pattern.type1";
                break;
            case "standard_vibrator_steamwhistle":
                thStyle = "haptic.pattern.type2";
                break;
            case "standard_vibrator_flicker":
                thStyle = "haptic.pattern.type3";
                break;
            case "standard_vibrator_ticking":
                thStyle = "haptic.pattern.type4";
                break;
            case "standard_vibrator_dance":
                thStyle = "haptic.pattern.type5";
                break;
            case "standard_vibrator_knock":
                thStyle = "haptic.pattern.type6";
                break;
            case "standard_vibrator_woodpecker":
                thStyle = "haptic.pattern.type7";
                break;
            case "standard_vibrator_emergency":
                thStyle = "haptic.pattern.type8";
                break;
            default:
                thStyle = "";
                break;
        }
        // The second argument is 0 only for the phone module with isPhoneCard set, and -1
        // otherwise.
        if (PHONE.equals(module) && isPhoneCard) {
            VibratorHelper.playStandardVibrator(thStyle, 0);
        } else {
            VibratorHelper.playStandardVibrator(thStyle, -1);
        }

    }

    /**
     * Single-digit string codes; nothing else in this class refers to them.
     */
    public static final String FUTURE = "3";
    public static final String CLASSIC = "6";
    public static final String TYPE = "type";
    public static final String PHONE = "phone";
    public static final String SETTINGS = "settings";
    public static final String MESSAGE = "message";
    public static final String WORKPROFILE = "workprofile";
    public static final String PERSONAL = "5";
    public static final String CONTACT = "contacts";
    public static final String TITLE = "title";
    public static final String NOTIFICATION = "notification";
    public static final String SYSTEMMANAGER = "systemmanager";
    public static final String TARADITONAL = "4";
    public static final String BRAND = "1";
    public static final String EXTRA_KEY_SET_USER_TYPE = "extra_key_set_user_type";
    public static final String EXTRA_KEY_USER_ID = "extra_key_user_id";
    public static final String EXTRA_RINGTONE_TYPE = "android.intent.extra.ringtone.TYPE";
    /**
     * APPCATEGORY, STRINGAPPSUBCATEGORY, ISFOLLOWSYSTEM, VIDEOTITEL and RINGTYPE are the bundle
     * keys read by setRingtoneUri.
     */
    public static final String APPCATEGORY = "appCategory";
    public static final String CHANNEL_ID = "channelId";
    public static final String STRINGAPPSUBCATEGORY = "StringappSubCategory";
    public static final String ISFOLLOWSYSTEM = "isFollowSystem";
    public static final String VIDEOTITEL = "videoTitel";
    public static final String ALLTHINGS = "2";
    public static final String PACK_NAME = "packageName";
    public static final String RINGTYPE = "RINGTYPE";
    /**
     * CLOCK is a module type, and CLOCK_CLOCK is a sub-category with the same text; isFromClock
     * compares against both.
     */
    public static final String CLOCK = "clock"; // clock name field
    public static final String APP_CATEGORY = "app_category";
    public static final String APP_SUB_CATEGORY = "app_sub_category";
    public static final String RINGTONE_SUB_CATEGORY = "ringtone_sub_category";
    // The type of ringing
    public static final String RINGTONE_TYPE = "ringtone_type";
    public static final String KEY_SET_RING_TYPE = "key_set_ring_type";
    public static final String KEY_RING_TARGET_URI = "ring_target_uri";
    public static final String CLOCK_CLOCK = "clock"; // Clock Clock
    public static final String CONTACT_DETAIL = "detail"; // contacts
    public static final String CONTACT_EDIT = "edit";
    // contact groups
    public static final String CONTACT_GROUP = "group";
    public static final String CLOCK_TIMER = "timer";
    /**
     * SIM slot ids, passed as strings to bindMessageAidlService by saveRingInSettings and
     * saveRingForH5.
     */
    public static final int SIM_SUB0 = 0;
    public static final int SIM_SUB1 = 1;
    public static final String DEFAULT = "default";
    public static final String KEY_PHONE_VIBRATE_WHEN_RINGING2 = "vibrate_when_ringing2";

    public static final String KEY_CLOCK_RECOMMEND_RING = "clock_recommend_ring";

}
