package com.hihonor.uikit.hnblurcontentinterface.widget;

import android.graphics.Rect;
import android.view.View;

/**
 * Lets a blur pattern tell a header frame layout about padding, search view layout and
 * scrollbar changes.
 */
public interface HnBlurHeaderFrameLayoutListener {
    void aroundPaddingChange(Rect aroundPadding);

    void searchViewLayoutChange();

    void setScrollbarView(View scrollbarView);
}
