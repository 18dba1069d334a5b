package unnamed;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.promotion.trial.TrialGameManager;
import com.hihonor.android.thememanager.theme.transition.PhotoBrowserView;

/**
 * Runs one fixed action on target, chosen by id. The object passed with an id must have the type
 * that case casts to, or run throws ClassCastException. The ids that nothing of the tree constructs
 * stand in ActionRunnable4OtherCases.
 */
public final class ActionRunnable4 implements Runnable {
    public final int id;
    public final Object target;

    public ActionRunnable4(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void run() {
        int id = this.id;
        Object target = this.target;
        // Each case returns at once, so exactly one action runs per call.
        switch (id) {
            case 4:
                ((PhotoBrowserView) target).runEnterAnimation();
                return;
            case 24:
                // Here the target is the ad.
                TrialGameManager.onIncentiveAchieved((BaseAd) target);
                return;
        }
    }
}
