// Stand-in for the vendor UI kit's blur engine (com.hihonor.uikit.hweffect.engine.HwBlurEngine): keeps
// the views registered for background blur and their switches. The system blur renderer is not rebuilt
// here, so the views draw as they are (plain stand-in).
package com.hihonor.uikit.hweffect.engine;

import android.view.View;
import java.util.Map;
import java.util.WeakHashMap;

public final class HwBlurEngine {
    private static final HwBlurEngine INSTANCE = new HwBlurEngine();
    private final Map<View, Integer> targets = new WeakHashMap<>();
    private final Map<View, Boolean> enabled = new WeakHashMap<>();

    private HwBlurEngine() {
    }

    public static HwBlurEngine getInstance() {
        return INSTANCE;
    }

    public synchronized void addBlurTargetView(View view, int blurType) {
        if (view != null) {
            targets.put(view, blurType);
        }
    }

    public synchronized void removeBlurTargetView(View view) {
        targets.remove(view);
        enabled.remove(view);
    }

    public synchronized void setTargetViewBlurEnable(View view, boolean enable) {
        if (view != null && targets.containsKey(view)) {
            enabled.put(view, enable);
        }
    }

    public synchronized boolean isBlurEnable(View view) {
        return Boolean.TRUE.equals(enabled.get(view));
    }
}
