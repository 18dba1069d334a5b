// Stand-in for the UI kit button bundled in the game-center attribution SDK
// (com.hihonor.gamecenter.attributionsdk.uikit.hwbutton.widget): a plain Button.
package com.hihonor.gamecenter.attributionsdk.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class HwButton extends Button {
    public HwButton(Context context) {
        this(context, null);
    }

    public HwButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
