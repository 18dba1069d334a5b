/*
 * Wraps a LoadListener as a PreloadListener for the deprecated preLoadH5Plugin overload, passing
 * the URL on success and flattening the H5Exception into a string on failure.
 */
package com.hihonor.hm.h5.container;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.preload.LoadListener;
import com.hihonor.hm.h5.container.preload.PreloadListener;

/**
 * 适配器：将LoadListener转换为PreloadListener。
 */
final class LegacyLoadListenerAdapter implements PreloadListener {
    final LoadListener listener;

    LegacyLoadListenerAdapter(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(@Nullable String url) {
        listener.onSuccess(url);
    }

    @Override
    public void onFail(@Nullable String url, @NonNull H5Exception error) {
        // Passes toString(), e.g. code 2002 with message "t" arrives as "2002:t".
        listener.onFail(url, error.toString());
    }
}
