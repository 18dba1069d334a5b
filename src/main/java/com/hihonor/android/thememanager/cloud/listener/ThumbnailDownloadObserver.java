/*
 * Reads the download result from the query parameters of the changed uri itself, without querying
 * the provider. The handler given to the constructor also runs onChange, so parsing happens on
 * that handler's thread. The built intent reaches the handler's target as the message object. It
 * is posted from the executor when one is running, and otherwise on the calling thread.
 */
package com.hihonor.android.thememanager.cloud.listener;

import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.hihonor.android.thememanager.cloud.CloudThemeUtils;

import java.util.concurrent.ExecutorService;

import unnamed.LogUtil2;

/**
 * Watches the theme provider's image-download uri. A successful thumbnail download (code 0) is
 * handed to the handler as message 1001 with the collection id, the resource id and the local
 * file of the thumbnail; failures are only logged.
 */
public class ThumbnailDownloadObserver extends ContentObserver {
    private static final String TAG = "ThumbnailDownloadObserver";

    private static final int MSG_DOWNLOAD_CLOUD_THUMBNAIL = 1001;

    private final Handler mHandler;

    private final ExecutorService mExecutor;

    public ThumbnailDownloadObserver(Context context, Handler handler, ExecutorService executor) {
        super(handler);
        mHandler = handler;
        mExecutor = executor;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // With no uri there are no parameters to read, and with no handler there is nowhere to
        // deliver the message.
        if (uri == null || mHandler == null) {
            return;
        }
        String code = uri.getQueryParameter("code");
        // The comparison is between strings, so a uri with no code parameter gives null and is
        // treated as a failure.
        if (!TextUtils.equals(code, String.valueOf(CloudThemeUtils.RESULT_CODE_SUCCESS))) {
            LogUtil2.info(TAG, "thumbnail download failed, code=" + code);
            return;
        }
        Intent intent = new Intent();
        // A parameter missing from the uri is stored as a null extra.
        intent.putExtra("collectionId", uri.getQueryParameter("collectionId"));
        intent.putExtra(CloudThemeUtils.RESOURCE_ID, uri.getQueryParameter(CloudThemeUtils.RESOURCE_ID));
        intent.putExtra(CloudThemeUtils.RESOURCE_URI, uri.getQueryParameter(CloudThemeUtils.RESOURCE_URI));
        // Message.obtain sets mHandler as the target and carries the intent as the message object.
        Runnable send = () -> mHandler.sendMessage(Message.obtain(mHandler, MSG_DOWNLOAD_CLOUD_THUMBNAIL, intent));
        // A shut-down executor would reject the task, so in that case the message is sent
        // directly.
        if (mExecutor != null && !mExecutor.isShutdown()) {
            mExecutor.execute(send);
        } else {
            send.run();
        }
    }
}
