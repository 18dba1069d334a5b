// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; the result of binding a native ad to its views.
package com.yandex.mobile.ads.common;

public abstract class AdBindingResult {
    private AdBindingResult() {
    }

    public static final class Success extends AdBindingResult {
    }
}
