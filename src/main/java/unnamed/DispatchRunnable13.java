/*
 * Runnable that carries a key and value to one of two static ValueNotifier dispatch methods,
 * chosen by an int mode fixed at construction, so the dispatch can be queued and run later on
 * another thread.
 */
package unnamed;

public final class DispatchRunnable13 implements Runnable {

    public final int mode;
    public final ValueNotifier helper;
    public final String key;
    public final String value;

    public DispatchRunnable13(ValueNotifier kDSharedPreferencesUtilHelper, String str, String str2, int i) {
        this.mode = i;
        this.helper = kDSharedPreferencesUtilHelper;
        this.key = str;
        this.value = str2;
    }

    /**
     * Only mode 0 reaches dispatchPrimary; any other value, for example 1 or -3, falls to
     * dispatchSecondary.
     */
    public final void run() {
        switch (this.mode) {
            case 0:
                ValueNotifier.dispatchPrimary(this.helper, this.key, this.value);
                return;
            default:
                ValueNotifier.dispatchSecondary(this.helper, this.key, this.value);
                return;
        }
    }
}
