/*
 * Installs a LayoutInflater factory that replaces three system toolbar class names found in
 * layouts with this library's HnTrans classes. It acts only when the TRANSPARENCY mode counts as a
 * transparency style and the system HwToolbar class is reported absent. In every other case the
 * inflater is left alone. Mapped names are built by reflection through their (Context,
 * AttributeSet) constructor, and all other names go to the caller's callback. Android lets a
 * factory be set only once per inflater, so this must be called before anything else sets one.
 */
package com.hihonor.uikit.hntranstoolbar.helper;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.LayoutInflaterCompat;

import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat;
import com.hihonor.uikit.transparency.style.StyleType;
import com.hihonor.uikit.transparency.utils.TransparencyUtils;

import java.util.Map;

import unnamed.ExceptionLogger2;

/**
 * HnToolbarLayoutHelper
 *
 */
public class HnToolbarLayoutHelper {
    private static final String TAG = "HnToolbarLayoutHelper";
    /**
     * Keys are the fully qualified names as they appear in layout XML. Each value must be a View
     * subclass with a public (Context, AttributeSet) constructor, or creation fails and the
     * original class is used instead. Map.of makes the mapping immutable.
     */
    private static Map<String, String> mViewsMap = Map.of(
            "com.hihonor.android.widget.HwToolbar", "com.hihonor.uikit.hntranstoolbar.HnTransToolbar",
            "hihonor.com.android.internal.view.menu.HwToolbarMenuItemView",
            "com.hihonor.uikit.hntranstoolbar.HnTransToolbarMenuItemView",
            "com.hihonor.android.widget.HwToolbarMenuView",
            "com.hihonor.uikit.hntranstoolbar.HnTransToolbarMenuView");

    /**
     * create view interface
     */
    public interface OnCreateViewCallback {
        /**
         * onCreateView
         *
         * @param s s
         * @param context context
         * @param set set
         * @return 创建的view
         */
        View onCreateView(String s, Context context, AttributeSet set);
    }

    /**
     * setToolbarLayoutFactory
     *
     * @param inflater inflater
     * @param callback callback
     */
    public static void setToolbarLayoutFactory(LayoutInflater inflater,
            OnCreateViewCallback callback) {
        // The check is made against the TRANSPARENCY mode itself, not a style the caller picks, so
        // the swap is either on or off for every inflater given here.
        if (!TransparencyUtils.isTransparencyStyle(StyleType.TRANSPARENCY.getMode())) {
            return;
        }
        // Where the system HwToolbar class exists, no factory is installed and the system classes
        // inflate unchanged.
        if (TransparencyCompat.isSystemToolbarNotExist("com.hihonor.android.widget.HwToolbar")) {
            Log.i(TAG, "setToolbarLayoutFactory" + inflater);
            LayoutInflaterCompat.setFactory2(inflater, new LayoutInflater.Factory2() {
                @Nullable
                @Override
                @RequiresApi(api = Build.VERSION_CODES.Q)
                public View onCreateView(@Nullable View parent,
                        @NonNull String name,
                        @NonNull Context context,
                        @NonNull AttributeSet attrs) {
                    View view = null;
                    // Names outside the map go to the caller's callback; a null result lets the
                    // inflater create the view in its normal way.
                    if (mViewsMap.containsKey(name)) {
                        String it = mViewsMap.get(name);
                        try {
                            // getConstructor finds only public constructors, and its two-argument
                            // form matches the arguments the inflater supplies.
                            view = (View) Class.forName(it)
                                    .getConstructor(Context.class, AttributeSet.class)
                                    .newInstance(context, attrs);
                        } catch (Exception exception) {
                            // On failure the error is logged and view stays null, so the inflater
                            // falls back to building the original system class by name.
                            ExceptionLogger2.logException(exception,
                                    new StringBuilder("=======onCreateView ::: Exception "), TAG);
                        }
                    } else if (callback != null) {
                        view = callback.onCreateView(name, context, attrs);
                    }
                    return view;
                }

                @Nullable
                @Override
                public View onCreateView(@NonNull String name,
                        @NonNull Context context,
                        @NonNull AttributeSet attrs) {
                    // This overload, which has no parent, sends every name straight to the
                    // callback without using the class-name mapping.
                    return callback.onCreateView(name, context, attrs);
                }
            });
        }
    }
}
