// Stand-in for the UI kit progress bar bundled in the game-center attribution SDK
// (com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.widget): a horizontal ProgressBar.
package com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class HwProgressBar extends ProgressBar {
    public HwProgressBar(Context context) {
        this(context, null);
    }

    public HwProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public HwProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
