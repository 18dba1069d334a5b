// Stand-in for the vendor framework's activity splitter (com.hihonor.android.app), which shows two
// activities of an app side by side on large screens. The system splitter is absent on this host,
// so an activity is never in split mode here.
package com.hihonor.android.app;

import android.app.Activity;

public class IHwActivitySplitterImplEx {
    private final Activity activity;

    public IHwActivitySplitterImplEx(Activity activity, boolean isBase) {
        this.activity = activity;
    }

    public boolean isSplitMode() {
        return false;
    }
}
