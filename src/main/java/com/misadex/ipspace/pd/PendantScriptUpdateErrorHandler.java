/*
 * Kotlin one-argument function that casts its argument to Throwable and returns
 * PendantApi$checkScriptUpdate$1.onUpdateFailure of it.
 */
package com.misadex.ipspace.pd;

import kotlin.jvm.functions.Function1;

public final class PendantScriptUpdateErrorHandler implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return PendantApi$checkScriptUpdate$1.onUpdateFailure((Throwable) obj);
    }
}
