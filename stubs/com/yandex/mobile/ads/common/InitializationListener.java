// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; told when YandexAds.initialize is done.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
