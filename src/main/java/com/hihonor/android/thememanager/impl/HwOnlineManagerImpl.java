/*
 * Lazily created singleton behind OnlineService. Neither start method launches anything: each only
 * points the given intent at a preview activity, and a null context or intent leaves it untouched.
 * createOnlineFragment yields no fragment, while createOnlineTypeFragment yields a new list
 * fragment.
 */
package com.hihonor.android.thememanager.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hihonor.android.thememanager.OnlineService;
import com.hihonor.android.thememanager.font.OnlineFontPreviewActivity;
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment;
import com.hihonor.android.thememanager.theme.OnlineThemePreviewActivity;

public class HwOnlineManagerImpl implements OnlineService {
    private static HwOnlineManagerImpl sInstance;

    private final int mSupportOnlineState = 0;

    private HwOnlineManagerImpl() {
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HwOnlineManagerImpl getInstance() {
        if (sInstance == null) {
            sInstance = new HwOnlineManagerImpl();
        }
        return sInstance;
    }

    @Override
    public Fragment createOnlineFragment(Bundle bundle, int flag) {
        // Always null, whatever bundle and flag are passed.
        return null;
    }

    @Override
    public Fragment createOnlineTypeFragment(Bundle arguments, int resourceType) {
        // Neither arguments nor resourceType is passed to the new fragment.
        return new BaseOnlineListFragment();
    }

    @Override
    public void startOnlineFontPreviewActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // setClass aims the intent at the activity in context's package; starting it is left to
        // the caller.
        intent.setClass(context, OnlineFontPreviewActivity.class);
    }

    @Override
    public void startOnlineThemePreviewActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        intent.setClass(context, OnlineThemePreviewActivity.class);
    }
}
