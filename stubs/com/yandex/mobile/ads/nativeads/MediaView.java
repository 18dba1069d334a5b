// Stand-in for the Yandex Mobile Ads SDK's native media view (com.yandex.mobile.ads.nativeads.MediaView; the SDK,
// com.yandex.android:mobileads, is served by no registry): a plain frame the ad's media would be shown in.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
