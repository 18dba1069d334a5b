/*
 * Holds a target and a task id, and when run hands the target to one static method chosen by the
 * id. Ids 2 and 12 pick their own methods, and every other id falls through to
 * MyCreationFragment.checkExposure.
 */
package unnamed;

import com.hihonor.android.thememanager.diyresource.LocalResPreviewActivity;
import com.hihonor.android.thememanager.theme.local.mycreate.MyCreationFragment;
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer;

/**
 * A Runnable whose action is fixed by taskId; the target is cast to the type that action expects.
 */
public final class ActivityRunnable2 implements Runnable {
    public final int taskId;
    public final Object target;

    /**
     * The constructor takes the target first and the id second, the reverse of the field order.
     */
    public ActivityRunnable2(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 2:
                HnGradientBlurTopContainer.refreshVisibilityOf((HnGradientBlurTopContainer) this.target);
                return;
            case 12:
                LocalResPreviewActivity.onApplyStateBack((LocalResPreviewActivity) this.target);
                return;
            default:
                MyCreationFragment.checkExposure((MyCreationFragment) this.target);
                return;
        }
    }
}
