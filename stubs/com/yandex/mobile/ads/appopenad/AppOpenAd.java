// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; no AppOpenAd is ever loaded, so nothing makes one; these are the members the code calls.
package com.yandex.mobile.ads.appopenad;

import android.app.Activity;

public interface AppOpenAd {
    void setAdEventListener(AppOpenAdEventListener listener);

    void show(Activity activity);
}
