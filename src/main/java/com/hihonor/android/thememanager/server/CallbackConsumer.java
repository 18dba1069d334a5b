package com.hihonor.android.thememanager.server;

import java.util.function.Consumer;

/**
 * forEach adapter for release(): each pending CallTask drops its timeout, since no result will be
 * delivered for it any more.
 */
final class CallbackConsumer implements Consumer<HnThemeCallerImpl.CallTask> {
    @Override
    public void accept(HnThemeCallerImpl.CallTask task) {
        task.cancelTimeout();
    }
}
