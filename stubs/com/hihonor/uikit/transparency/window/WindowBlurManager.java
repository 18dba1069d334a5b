// Stand-in for the vendor UI kit's window blur manager (com.hihonor.uikit.transparency.window, no
// registry serves it): blurs the background behind the activity window of a view (API 31+).
package com.hihonor.uikit.transparency.window;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.View;

import com.hihonor.uikit.hnmagicsystem.graphics.material.atomiceffect.BlurParamEx;

public class WindowBlurManager {
    public void initWindowBlur(View view, BlurParamEx param) {
        if (view == null || param == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return;
        }
        Activity activity = findActivity(view.getContext());
        if (activity != null) {
            activity.getWindow().setBackgroundBlurRadius(Math.round(param.getRadius()));
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
