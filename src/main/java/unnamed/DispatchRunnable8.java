package unnamed;

import com.hihonor.android.thememanager.server.ThemeCall;
import com.hihonor.hm.httpdns.DnsManager;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurBottomContainer;
import com.hihonor.uikit.hntranstoolbar.HnTransToolbar;

/**
 * Runs one of several deferred actions on the target object, selected by type.
 */
public final class DispatchRunnable8 implements Runnable {
    /**
     * This must be an instance of the type that the chosen case casts to. A mismatch throws
     * ClassCastException when run() executes, not at construction.
     */
    public final Object target;
    public final int type;

    public DispatchRunnable8(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Each run performs exactly one action and keeps no state beyond target and type, so the same
     * instance can be posted more than once.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        // Each case expects a different target type (the others stand in DispatchRunnable8OtherCases).
        // Any other value falls to the default case and treats target as an HnTransToolbar. Case 28
        // calls a method on target itself, so a null target throws NullPointerException there.
        switch (i) {
            case 11:
                DnsManager.runRefreshAllCache((DnsManager) obj);
                return;
            case 14:
                TrialDownloadItem.runGetDownloadUrl((TrialDownloadItem) obj);
                return;
            case 27:
                HnGradientBlurBottomContainer.refreshVisibilityOf((HnGradientBlurBottomContainer) obj);
                return;
            case 28:
                ((ThemeCall.ConnectionListener) obj).onDisconnected();
                return;
            default:
                HnTransToolbar.measureToolbarChild((HnTransToolbar) obj);
                return;
        }
    }
}
