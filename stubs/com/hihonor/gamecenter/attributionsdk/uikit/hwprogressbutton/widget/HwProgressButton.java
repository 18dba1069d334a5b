// Stand-in for the UI kit progress button bundled in the game-center attribution SDK
// (com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbutton.widget): a horizontal progress
// bar with a centered label over it.
package com.hihonor.gamecenter.attributionsdk.uikit.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HwProgressButton extends FrameLayout {
    private final ProgressBar progressBar;
    private final TextView textView;

    public HwProgressButton(Context context) {
        this(context, null);
    }

    public HwProgressButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

}
