/*
 * Handles MediaPlayer errors by logging the what and extra codes, then resetting the player to its
 * idle state and ignoring reset failures; returning true marks the error handled, so no completion
 * callback follows.
 */
package com.quadetia.view;

import android.media.MediaPlayer;

import unnamed.AbstractLogger;
import unnamed.MultiTypeHandler;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    public ErrorListener() {
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AbstractLogger.getInstance().i(VideoTextureView.TAG, MultiTypeHandler.format(what, extra, "loadVideoContinue media onError what = ", " extra = "));
        try {
            mp.reset();
        } catch (Throwable th) {
        }
        return true;
    }
}
