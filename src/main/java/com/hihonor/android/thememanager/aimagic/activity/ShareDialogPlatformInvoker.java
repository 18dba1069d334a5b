/*
 * Adapts a BaseCloudTourActivity to Kotlin's two-argument function type for a share dialog. invoke
 * receives a list and an AICloudShareUtils.SharePlatform and forwards both to the static
 * shareToPlatform helper of one of two detail screen classes. The helper is chosen by the selector
 * fixed at construction.
 */
package com.hihonor.android.thememanager.aimagic.activity;

import com.hihonor.android.thememanager.aimagic.base.BaseCloudTourActivity;
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils;

import java.util.List;

import kotlin.jvm.functions.Function2;

// Case 0 dispatches to the cloud tour detail screen, any other case to the product detail screen.
public final class ShareDialogPlatformInvoker implements Function2 {
    /**
     * With 0 the activity must be an AICloudTourDetailActivity, and with any other value an
     * AiProductDetailActivity. A mismatch makes the cast in invoke throw ClassCastException.
     */
    public final int lambdaId;

    public final BaseCloudTourActivity activity;

    public ShareDialogPlatformInvoker(BaseCloudTourActivity baseCloudTourActivity, int lambdaId) {
        this.lambdaId = lambdaId;
        this.activity = baseCloudTourActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.lambdaId) {
            case 0:
                return AICloudTourDetailActivity$showShareDialog$1.shareToPlatform((AICloudTourDetailActivity) this.activity, (List) obj, (AICloudShareUtils.SharePlatform) obj2);
            default:
                return AiProductDetailActivity$showShareDialog$1.shareToPlatform((AiProductDetailActivity) this.activity, (List) obj, (AICloudShareUtils.SharePlatform) obj2);
        }
    }
}
