/*
 * Function0 that calls one of three static AIMagicThemeCreateActivity methods chosen by a fixed
 * index, passing the stored activity and returning that method's result.
 */
package unnamed;

import com.hihonor.android.thememanager.aimagic.activity.AIMagicThemeCreateActivity;

import kotlin.jvm.functions.Function0;

public final class ThemeCreateFunction implements Function0 {
    public final AIMagicThemeCreateActivity activity;
    public final int index;

    public ThemeCreateFunction(AIMagicThemeCreateActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override  // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch(this.index) {
            case 0: {
                return AIMagicThemeCreateActivity.createNewTaskAndReport(this.activity);
            }
            case 1: {
                return AIMagicThemeCreateActivity.createFoldGridLayoutManager(this.activity);
            }
            // Every index other than 0 or 1, including negatives, resets the page.
            default: {
                return AIMagicThemeCreateActivity.resetPageFully(this.activity);
            }
        }
    }
}
