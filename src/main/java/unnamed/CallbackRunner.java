package unnamed;

import com.hihonor.android.thememanager.theme.AuditThemePreviewActivity;

/**
 * One Runnable class for many deferred calls (the opcodes that nothing of the tree constructs stand in
 * CallbackRunnerOtherCases). opcode selects the action, and target is its only
 * argument.
 */
public final class CallbackRunner implements Runnable {
    public final int opcode;
    public final Object target;

    /**
     * The argument order is target then opcode. Renumbering a case in run silently changes what an
     * existing opcode value does.
     */
    public CallbackRunner(Object obj, int i) {
        this.opcode = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // target must have the class named in the matching case. A mismatch throws
        // ClassCastException when run executes, not at construction.
        switch (this.opcode) {
            case 11:
                AnalyticsUtils.runInitConfig((AnalyticsUtils) this.target);
                return;
            case 16:
                AuditThemePreviewActivity.runPreviewTask((AuditThemePreviewActivity) this.target);
                return;
        }
    }
}
