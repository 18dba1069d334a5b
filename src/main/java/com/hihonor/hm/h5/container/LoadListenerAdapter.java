/*
 * Wraps a LoadListener as a PreloadListener for the deprecated preLoadUrl overload: success passes
 * the URL, failure passes the exception as a string.
 */
package com.hihonor.hm.h5.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.preload.LoadListener;
import com.hihonor.hm.h5.container.preload.PreloadListener;

/**
 * 适配器：将LoadListener转换为PreloadListener。
 */
final class LoadListenerAdapter implements PreloadListener {
    final LoadListener listener;

    LoadListenerAdapter(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable String url) {
        listener.onSuccess(url);
    }

    @Override
    public void onFail(@Nullable String url, @NonNull H5Exception error) {
        // The listener gets toString(), e.g. "2001:msg", rather than the exception object.
        listener.onFail(url, error.toString());
    }
}
