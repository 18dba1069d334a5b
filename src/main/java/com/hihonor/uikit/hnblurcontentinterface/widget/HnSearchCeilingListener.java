package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.view.View;

/**
 * Events of a search view that rises to the top of a blur pattern ("ceiling").
 */
public interface HnSearchCeilingListener {
    void onFocusChange(View view, boolean hasFocus);

    void searchBackOnClick(View view);

    void maskLayoutOnClick(View view);
}
