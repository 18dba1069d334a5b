/*
 * Holds an IpcCallback with a result code and a Bundle, and when run invokes either
 * onBundleResult(bundle, code) or onResultCode(code, bundle). The constructor's parameter order
 * decides which: it fixes kind once.
 */
package unnamed;

import android.os.Bundle;

import com.hihonor.dlinstall.ipc.IpcCallback;

/**
 * Delivers a result code and bundle to a callback when run, in one of two argument orders.
 */
public final class BundleCallbackRunnable implements Runnable {
    /**
     * A value of 0 selects onBundleResult; any other value, which here can only be 1, selects
     * onResultCode.
     */
    public final int kind;
    public final IpcCallback callback;
    public final int resultCode;
    public final Bundle bundle;

    public BundleCallbackRunnable(IpcCallback callback, int resultCode, Bundle bundle) {
        this.kind = 1;
        this.callback = callback;
        this.resultCode = resultCode;
        this.bundle = bundle;
    }

    public BundleCallbackRunnable(IpcCallback callback, Bundle bundle, int resultCode) {
        this.kind = 0;
        this.callback = callback;
        this.bundle = bundle;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Bundle bundle = this.bundle;
                int resultCode = this.resultCode;
                this.callback.onBundleResult(bundle, resultCode);
                break;
            }
            default: {
                int resultCode = this.resultCode;
                Bundle bundle = this.bundle;
                this.callback.onResultCode(resultCode, bundle);
                break;
            }
        }
    }
}
