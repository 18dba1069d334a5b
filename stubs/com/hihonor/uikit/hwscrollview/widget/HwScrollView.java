// Stand-in for the vendor UI kit's HwScrollView (com.hihonor.uikit.hwscrollview): a plain ScrollView.
package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class HwScrollView extends ScrollView {
    private boolean paddingAreaVisibleToUser = true;

    public HwScrollView(Context context) {
        super(context);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Whether content scrolled under the padding stays drawn (false clips it to the padding). */
    public void setPaddingAreaVisibleToUser(boolean visible) {
        paddingAreaVisibleToUser = visible;
        setClipToPadding(!visible);
    }

    public boolean isPaddingAreaVisibleToUser() {
        return paddingAreaVisibleToUser;
    }
}
