/*
 * Listens for a dialog button click and finishes the activity it was built with, whichever button
 * was pressed, so the dialog closes with its host.
 */
package com.hihonor.android.thememanager.theme;

import android.content.DialogInterface;

final class NetworkChangeCloseListener implements DialogInterface.OnClickListener {
    final NetworkChangeDialogActivity activity;

    NetworkChangeCloseListener(NetworkChangeDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
