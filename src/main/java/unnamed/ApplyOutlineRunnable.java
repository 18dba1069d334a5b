/*
 * Defers one of several unrelated calls to run later. The constructor stores a target and a task
 * id, and run switches on the id to cast the target and call the matching method.
 */
package unnamed;

import com.hihonor.adsdk.base.widget.action.SensorActionManager;
import com.hihonor.adsdk.oversea.reward.RewardActivity;
import com.hihonor.android.thememanager.SearchActivity;
import com.hihonor.uikit.hnblurbasepattern.widget.ScrollStatusHelper;

import java.util.LinkedHashMap;

/**
 * A Runnable whose action is fixed by taskId; the target is cast to the type that action expects.
 */
public final class ApplyOutlineRunnable implements Runnable {
    public final int taskId;
    public final Object target;

    public ApplyOutlineRunnable(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                // Unchecked cast: for task 0 the target must be a map of string to string.
                ThemeEventReporter.reportLoadTime((LinkedHashMap<String, String>) this.target);
                return;
            case 17:
                RewardActivity.accessApplyAdLayout((RewardActivity) this.target);
                return;
            case 22:
                ScrollStatusHelper.handleScrollEnd((ScrollStatusHelper) this.target);
                return;
            case 23:
                SearchActivity.invokeSearchRequest((SearchActivity) this.target);
                return;
            // Any id other than 0, 17, 22 and 23 treats the target as a SensorActionManager, so a
            // target of another type throws ClassCastException.
            default:
                ((SensorActionManager) this.target).startCalculating();
                return;
        }
    }
}
