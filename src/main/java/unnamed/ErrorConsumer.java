/*
 * Consumer that takes a Throwable and passes it, together with the stored ParamPreparedCallback,
 * to SystemParamManager. Kind 0 goes to notifyError, and any other kind goes to notifyFailure.
 */
package unnamed;

import com.hihonor.android.thememanager.common.SystemParamManager;

public final class ErrorConsumer implements Consumer3 {
    public final int kind;
    public final SystemParamManager.ParamPreparedCallback callback;

    public ErrorConsumer(SystemParamManager.ParamPreparedCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    public final void accept(Object obj) {
        int i = this.kind;
        SystemParamManager.ParamPreparedCallback paramPreparedCallback = this.callback;
        // A non-Throwable argument throws ClassCastException here, while null passes through the
        // cast unchanged.
        Throwable th = (Throwable) obj;
        switch (i) {
            case 0:
                SystemParamManager.notifyError(paramPreparedCallback, th);
                return;
            default:
                SystemParamManager.notifyFailure(paramPreparedCallback, th);
                return;
        }
    }
}
