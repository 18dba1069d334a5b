package unnamed;

import android.content.res.Configuration;

import com.hihonor.gamecenter.attributionsdk.base.widget.base.BaseGWView;
import com.hihonor.hm.httpdns.DnsManager;

/**
 * A posted task of one of its owners: kind 9 rebinds a game widget view for a new configuration,
 * kind 22 preloads DNS hosts.
 */
public final class DelayedTask2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DelayedTask2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
                BaseGWView.runCompareConfig((BaseGWView) target, (Configuration) arg);
                break;
            case 22:
            default:
                DnsManager.runPreloadHosts((DnsManager) target, (String[]) arg);
                break;
        }
    }
}
