/*
 * Holds one deferred listener callback for HnThemeCallerImpl; type decides whether data is
 * delivered as progress or as an error when the task runs.
 */
package com.hihonor.android.thememanager.server;

public final class CallbackRunnable
        implements Runnable {
    public final HnThemeCallerImpl callerImpl;

    public final ThemeCall.CallRequest request;
    public final ThemeCall.ResultListener callback;
    public final Object data;
    public final int type;

    public CallbackRunnable(HnThemeCallerImpl owner, ThemeCall.CallRequest request, ThemeCall.ResultListener callback,
                            Object data, int type) {
        this.type = type;
        this.callerImpl = owner;
        this.request = request;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public final void run() {
        final int i = type;
        switch (i) {
            // Type 0 needs a ProgressListener2 callback and CallProgress data. Any other type
            // treats data as an Exception, and a mismatched pair fails with ClassCastException.
            case 0:
                HnThemeCallerImpl.runProgress(callerImpl, request, (ThemeCall.ProgressListener2) callback, (ThemeCall.CallProgress) data);
                break;
            default:
                HnThemeCallerImpl.runError(callerImpl, request, callback, (Exception) data);
                break;
        }
    }
}
