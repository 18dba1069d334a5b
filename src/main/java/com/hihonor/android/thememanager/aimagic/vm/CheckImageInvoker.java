/*
 * Wraps a request id and an AICloudTourViewModel as a no-argument Kotlin function. Each invoke
 * asks the static isLatestRequest helper about that captured pair.
 */
package com.hihonor.android.thememanager.aimagic.vm;

import kotlin.jvm.functions.Function0;

public final class CheckImageInvoker implements Function0 {
    public final long requestId;

    public final AICloudTourViewModel viewModel;

    public CheckImageInvoker(long requestId, AICloudTourViewModel viewModel) {
        this.requestId = requestId;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The id is fixed at construction, so a later call still checks the request it was created
        // for.
        return AICloudTourViewModel$checkImage$3.isLatestRequest(this.requestId, this.viewModel);
    }
}
