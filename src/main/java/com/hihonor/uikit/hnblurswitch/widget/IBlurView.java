package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.view.View;

/**
 * A view whose background DynamicBlurAdapter blurs: the view, its blur grade, the switch for it
 * and what to do when the blur is turned on or off.
 */
public interface IBlurView {
    View getBlurView();

    int getBlurGrade(Context context);

    HnBlurSwitch createBlurSwitch(Context context, int blurGrade, View view);

    void onBlur(HnBlurSwitch blurSwitch, boolean enable);
}
