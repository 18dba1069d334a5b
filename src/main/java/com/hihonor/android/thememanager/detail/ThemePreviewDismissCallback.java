/*
 * Opens the stored related theme's preview from the most recent activity, only after the lock
 * screen is dismissed successfully.
 */
package com.hihonor.android.thememanager.detail;

import android.app.KeyguardManager;

import com.hihonor.android.thememanager.ams.mgr.ActivityMgr;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.common.ThemeNavigator;

/**
 * 入口：{@link DetailContainerView#setRelateTheme(ThemeInfo)}
 */
final class ThemePreviewDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    /**
     * Theme captured when the link was clicked.
     */
    final ThemeInfo info;

    ThemePreviewDismissCallback(ThemeInfo info) {
        this.info = info;
    }

    @Override
    public void onDismissSucceeded() {
        super.onDismissSucceeded();
        ThemeNavigator.startThemePrewActivity(
            ActivityMgr.INSTANCE.getLastActivity(), info);
    }
}
