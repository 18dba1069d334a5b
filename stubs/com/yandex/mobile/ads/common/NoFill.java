// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; this tells a load listener so, on the main thread.
package com.yandex.mobile.ads.common;

import android.os.Handler;
import android.os.Looper;
import java.util.function.Consumer;

public final class NoFill {
    private NoFill() {
    }

    public static void report(Consumer<AdRequestError> onFailed) {
        new Handler(Looper.getMainLooper()).post(() -> onFailed.accept(AdRequestError.noFill()));
    }
}
