package com.hihonor.adsdk.oversea.base.widget.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the SDK's full-screen ad activities: each builds its page in onAdsCreate, right after
 * the activity is created, and decides in onAdsBack what the back key does (by default the page
 * closes).
 */
public abstract class BaseAdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onAdsCreate(savedInstanceState);
    }

    /**
     * Builds the ad page; savedInstanceState as given to onCreate.
     */
    protected abstract void onAdsCreate(Bundle savedInstanceState);

    @Override
    public void onBackPressed() {
        onAdsBack();
    }

    /**
     * The back key on the ad page.
     */
    public void onAdsBack() {
        finish();
    }
}
