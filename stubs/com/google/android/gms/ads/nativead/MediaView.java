// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; an empty view where the ad's media would show.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private Object mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The content is the code's MediaContent (either copy). */
    public void setMediaContent(Object mediaContent) {
        this.mediaContent = mediaContent;
    }
}
