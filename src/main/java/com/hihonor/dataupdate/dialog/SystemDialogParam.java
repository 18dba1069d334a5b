package com.hihonor.dataupdate.dialog;

import android.content.Context;

/**
 * The new-version dialog as a system overlay (over other apps): it needs the overlay permission.
 */
public class SystemDialogParam extends DialogParam {
    public SystemDialogParam(Context context, String versionId) {
        super(context, versionId);
    }

    @Override
    public boolean isCheckOk() {
        return getContext() != null && DialogUtils.checkOverlayPermission(getContext());
    }

    @Override
    public boolean isNeedOverlay() {
        return true;
    }
}
