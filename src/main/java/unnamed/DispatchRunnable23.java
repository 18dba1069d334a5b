package unnamed;

import com.hihonor.hm.h5.container.WebViewWrapper;

/**
 * Runs one of several boolean callbacks, chosen by mode. The target must match the type that mode
 * casts to, or run throws ClassCastException. The modes that nothing of the tree constructs stand
 * in DispatchRunnable23OtherCases.
 */
public final class DispatchRunnable23 implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean flag;

    public DispatchRunnable23(Object target, boolean flag, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
    }

    /**
     * Same fields with the first two arguments swapped, so both orders of target and flag
     * construct the same task.
     */
    public DispatchRunnable23(boolean flag, Object target, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.flag;
        switch (this.mode) {
            case 13:
                WebViewWrapper.loadingViewTask((WebViewWrapper) this.target, z);
                return;
        }
    }
}
