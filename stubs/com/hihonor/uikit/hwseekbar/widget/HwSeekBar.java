// Stand-in for the vendor UI kit's seek bar (com.hihonor.uikit.hwseekbar, no registry serves it):
// a plain AppCompat seek bar with the kit's widget name and input detector hooks.
package com.hihonor.uikit.hwseekbar.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.hihonor.uikit.phone.hwunifiedinteract.widget.HwGenericEventDetector;

public class HwSeekBar extends AppCompatSeekBar {
    public HwSeekBar(Context context) {
        this(context, null);
    }

    public HwSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwSeekBar.class.getName();
    }

    protected HwGenericEventDetector createGenericEventDetector() {
        return new HwGenericEventDetector(getContext());
    }
}
