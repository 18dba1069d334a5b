/*
 * Adapts a toolbar KeyguardAction to the platform's keyguard dismiss callback, running the action
 * only after the dismissal succeeds; failed or cancelled dismissals keep the base behaviour.
 */
package com.hihonor.android.thememanager.entity;

import android.app.KeyguardManager;

final class DismissCallback extends KeyguardManager.KeyguardDismissCallback {
    final ToolBarGroupLayout.KeyguardAction action;

    DismissCallback(ToolBarGroupLayout.KeyguardAction action) {
        super();
        this.action = action;
    }

    @Override
    public void onDismissSucceeded() {
        super.onDismissSucceeded();
        action.onClick();
    }
}
