/*
 * Copies a file on a background thread through ImageElementView.saveGifFile. If the copy reports
 * success, it broadcasts a media-scan intent for the destination so the media store picks the file
 * up.
 */
package com.quadetia.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class SaveGifTask extends AsyncTask<Void, Void, Boolean> {
    final String resPath, savePath;
    final Context context;

    @Override
    public void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // This runs on the main thread after doInBackground returns.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(new File(savePath)));
            context.sendBroadcast(intent);
        }
    }

    SaveGifTask(String resPath, String savePath, Context context) {
        this.resPath = resPath;
        this.savePath = savePath;
        this.context = context;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        return ImageElementView.saveGifFile(resPath, savePath);
    }
}
