package com.hihonor.dataupdate.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * The new-version dialog inside the app: it needs a live activity to show on.
 */
public class NormalDialogParam extends DialogParam {
    public NormalDialogParam(Context context, String versionId) {
        super(context, versionId);
    }

    @Override
    public boolean isCheckOk() {
        Context context = getContext();
        return context instanceof Activity && !((Activity) context).isFinishing();
    }

    @Override
    public boolean isNeedOverlay() {
        return false;
    }
}
