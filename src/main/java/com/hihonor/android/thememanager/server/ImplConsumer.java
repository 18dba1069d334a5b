/*
 * Adapts HnThemeCallerImpl.runDisconnect to a Consumer: each element passed to accept must be a
 * CallTask and is handled against the stored impl.
 */
package com.hihonor.android.thememanager.server;

import java.util.function.Consumer;

public final class ImplConsumer
        implements Consumer {
    public final HnThemeCallerImpl callerImpl;

    public ImplConsumer(HnThemeCallerImpl id) {
        this.callerImpl = id;
    }

    @Override
    public final void accept(Object taskId) {
        HnThemeCallerImpl id = callerImpl;
        HnThemeCallerImpl.runDisconnect((HnThemeCallerImpl.CallTask) taskId, id);
    }
}
