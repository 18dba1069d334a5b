/*
 * Runnable that keeps an AIMagicClickInfo and a kind, and on run reports it as a template click or
 * as an exposure.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;
import com.hihonor.android.thememanager.logic.rank.ui.SubRankingResListAdapter;

public final class DispatchRunnable22 implements Runnable {
    public final int kind;
    public final AIMagicClickInfo target;

    public DispatchRunnable22(AIMagicClickInfo target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // A kind of 0 reports a template click through AIMagicThemeCreateActivity; any other value
        // reports an exposure through SubRankingResListAdapter.
        switch (kind) {
            case 0:
                AIMagicThemeCreateActivity.TemplateRvHelper.reportTemplateClick(target);
                break;
            default:
                SubRankingResListAdapter.reportExposure(target);
        }
    }
}
