/*
 * Reads video metadata from a path or a file descriptor, and opens content URIs as read-only
 * descriptors. The getVideoInfo overloads return an empty string when the input is null or empty
 * or when an exception occurs. Two overloads return extractMetadata's value, which may be null;
 * the third returns the first track value that starts with "video/". getFileDescriptor stores the
 * opened ParcelFileDescriptor in a static field and returns its FileDescriptor. close() closes
 * that stored descriptor and clears the field, so the returned FileDescriptor should not be used
 * after close() is called.
 */
package com.hihonor.mcs.intelligence.visionkit.utils;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VideoUtils {
    private static final String TAG = "VideoUtils";

    /**
     * Holds only the descriptor opened by the latest getFileDescriptor call; close() acts on that
     * one.
     */
    private static ParcelFileDescriptor pfd;

    /**
     * getVideoInfo
     *
     * @param videoPath video path
     * @param keyCode   corresponding key code
     * @return corresponding value
     */
    public static String getVideoInfo(String videoPath, int keyCode) {
        if (TextUtils.isEmpty(videoPath)) {
            VisionLog.error(TAG, "videoPath is empty ");
            return "";
        }

        // The retriever is released by try-with-resources. extractMetadata may return null for an
        // absent key, and that null is returned as it is, unlike the "" returned on errors.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(videoPath);
            return retriever.extractMetadata(keyCode);
        } catch (Exception exception) {
            VisionLog.error(TAG, "get videoinfo exception " + exception.getMessage());
            return "";
        }
    }

    /**
     * getVideoInfo
     *
     * @param fileDescriptor fileDescriptor file fileDescriptor
     * @param keyCode        corresponding key code
     * @return corresponding value
     */
    public static String getVideoInfo(FileDescriptor fileDescriptor, int keyCode) {
        if (fileDescriptor == null) {
            VisionLog.error(TAG, "fileDescriptor is null");
            return "";
        }

        // Same flow as the path overload, but the data source is an already open descriptor.
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(fileDescriptor);
            return retriever.extractMetadata(keyCode);
        } catch (Exception exception) {
            VisionLog.error(TAG, "get video info exception " + exception.getMessage());
            return "";
        }
    }

    /**
     * getVideoInfo
     *
     * @param fileDescriptor fileDescriptor file fileDescriptor
     * @param mimeKey        corresponding key code
     * @return corresponding value
     */
    public static String getVideoInfo(FileDescriptor fileDescriptor, String mimeKey) {
        if (fileDescriptor == null) {
            VisionLog.error(TAG, "fileDescriptor is null");
            return "";
        }
        // 初始化MediaExtractor
        MediaExtractor extractor = new MediaExtractor();
        try {
            // 设置视频地址
            extractor.setDataSource(fileDescriptor);
            // 迭代视频媒体中每一轨道信息
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat mediaFormat = extractor.getTrackFormat(i);
                // 在每个轨道信息里取出对应键的值
                String mime = mediaFormat.getString(mimeKey);
                if (!TextUtils.isEmpty(mime) && mime.startsWith("video/")) {
                    return mime;
                }
            }
        } catch (Exception exception) {
            VisionLog.error(TAG, "get video info exception " + exception.getMessage());
        } finally {
            // The extractor is released on a match, on an exception, and when no track matches.
            extractor.release();
        }
        return "";
    }

    /**
     * Closes the currently opened file descriptor.
     */
    public static void close() {
        if (pfd != null) {
            try {
                pfd.close();
            } catch (IOException e) {
                VisionLog.error(TAG, e.getMessage());
            }
        }
        // The field is cleared even when close throws.
        pfd = null;
    }

    /**
     * getFileDescriptor
     *
     * @param fileName strUri
     * @param context  context
     * @return file description
     */
    @Nullable
    public static FileDescriptor getFileDescriptor(String fileName, Context context) {
        // The field is cleared first, so a failed open leaves null rather than an earlier
        // descriptor.
        pfd = null;
        try {
            Uri uri = Uri.parse(fileName);
            // The "r" mode opens the content read-only.
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            VisionLog.error(TAG, "Load File: Load file failed ! ");
        } catch (SecurityException e) {
            VisionLog.error(TAG, "Load File: No permission ! ");
        }
        if (pfd == null) {
            VisionLog.warn(TAG, "openFileDescriptor error");
            return null;
        }
        // The returned descriptor belongs to pfd and stays valid only until close() is called.
        return pfd.getFileDescriptor();
    }
}
