/*
 * Adapts a BaseCloudTourActivity to Kotlin's one-argument function type, so that a share dialog
 * can take a plain callback. When the dialog calls it with a list, the call is routed to the
 * static saveSelectedToAlbum helper of one of two detail screen classes. The constructor fixes
 * both the activity and the selector, and invoke reads both on every call.
 */
package com.hihonor.android.thememanager.aimagic.activity;

import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;

// Case 0 dispatches to the cloud tour detail screen, any other case to the product detail screen.
public final class ShareDialogListInvoker implements Function1 {
    /**
     * Selects the helper on each call. With 0 the activity must be an AICloudTourDetailActivity,
     * and with any other value it must be an AiProductDetailActivity, or the cast in invoke throws
     * ClassCastException.
     */
    public final int lambdaId;

    public final BaseCloudTourActivity activity;

    public ShareDialogListInvoker(BaseCloudTourActivity baseCloudTourActivity, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = baseCloudTourActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.lambdaId) {
            case 0:
                return AICloudTourDetailActivity$showShareDialog$1.saveSelectedToAlbum((AICloudTourDetailActivity) this.activity, (List) obj);
            default:
                return AiProductDetailActivity$showShareDialog$1.saveSelectedToAlbum((AiProductDetailActivity) this.activity, (List) obj);
        }
    }
}
