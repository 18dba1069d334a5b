/*
 * Defers one job to an executor, keeping a target, a job kind and two arguments until run picks
 * the static entry point that receives them.
 */
package com.hihonor.android.thememanager.server;

import java.util.LinkedHashMap;

public final class DispatchRunnable implements Runnable {
    public DispatchRunnable(Object owner, int jobKind, Object arg, Object extraArg) {
        this.kind=jobKind;
        this.target=owner;
        this.argument=arg;
        this.extra=extraArg;
    }
    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 reports an analytics event; any other kind, including the 1 that
            // HnThemeCallerImpl.call passes, runs a theme call, with the casts matching that
            // choice.
            case 0:
                AnalyticsReporter.runReportEvent((AnalyticsReporter)this.target, (LinkedHashMap)this.argument, (String)this.extra);
                return;
            default:
                break;
        }
        HnThemeCallerImpl.runCall((HnThemeCallerImpl)this.target, (ThemeCall.CallRequest)this.argument, (ThemeCall.ResultListener)this.extra);
    }

    public final Object extra;
    public final Object argument;
    public final Object target;
    public final int kind;
}
