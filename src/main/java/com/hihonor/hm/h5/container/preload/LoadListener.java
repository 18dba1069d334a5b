package com.hihonor.hm.h5.container.preload;

import androidx.annotation.Nullable;

/**
 * Result of preloading a url or h5 plugin; a failure comes as the error's text.
 */
public interface LoadListener {
    void onSuccess(@Nullable String url);

    void onFail(@Nullable String url, @Nullable String msg);
}
