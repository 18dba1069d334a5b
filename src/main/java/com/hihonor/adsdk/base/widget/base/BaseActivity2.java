package com.hihonor.adsdk.base.widget.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the SDK's own activities: each builds its content in initContent, right after the
 * activity is created.
 */
public abstract class BaseActivity2 extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContent(savedInstanceState);
    }

    /**
     * Builds the activity's content; savedInstanceState as given to onCreate.
     */
    protected abstract void initContent(Bundle savedInstanceState);
}
