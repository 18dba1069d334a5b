/*
 * Logs the player error's two codes and resets that player. It swallows any exception and returns
 * true to mark the error as handled.
 */
package com.quadetia.view;

import android.media.MediaPlayer;

import unnamed.AbstractLogger;

final class ErrorListener implements MediaPlayer.OnErrorListener {
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		try {
			AbstractLogger.getInstance().e(FoldTabletVideoTextureView.TAG, "loadVideoContinue mMediaPlayer onError: " + what + ", " + extra);
			mp.reset();
		} catch (Throwable e) {
		}
		return true;
	}
}
