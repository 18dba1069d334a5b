package com.hihonor.adsdk.base.widget.base.open;

import android.view.View;

import com.hihonor.adsdk.base.R;

/**
 * The part of an ad a media's own view shows, kept on the view as its click type (the tag the SDK's
 * ad views set: 2 for the title), so a click on it is reported as a click on that part.
 */
public enum ViewTagType {
    TITLE(2);

    private final int clickType;

    ViewTagType(int clickType) {
        this.clickType = clickType;
    }

    public void setViewTag(View view) {
        if (view != null) {
            view.setTag(R.id.ad_common_click_type_tag, clickType);
        }
    }
}
