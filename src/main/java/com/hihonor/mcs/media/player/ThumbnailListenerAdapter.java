/*
 * Adapts an AVPlayer.ThumbnailListener to the foundation player's retriever callback, forwarding
 * each thumbnail and error call unchanged on the caller's thread; AVPlayer.setOnThumbnailListener
 * creates one per registration.
 */
package com.hihonor.mcs.media.player;

import android.graphics.Bitmap;

import com.hihonor.mcs.media.avfoundation.player.AVFoundationPlayer;

final class ThumbnailListenerAdapter implements AVFoundationPlayer.OnRetrieverThumbnailListener {
    final AVPlayer.ThumbnailListener listener;

    ThumbnailListenerAdapter(AVPlayer.ThumbnailListener listener) {
        this.listener = listener;
    }

    @Override
    public void onThumbnail(int trackId, int index, Bitmap bitmap, boolean status) {
        listener.onThumbnail(trackId, index, bitmap, status);
    }

    @Override
    public void onError(int errCode) {
        listener.onError(errCode);
    }
}
