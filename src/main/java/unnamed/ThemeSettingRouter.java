/*
 * Kotlin function object that binds an activity and a selector. On invoke it forwards the activity
 * and the cast argument to one of four static apply methods on that activity's class.
 */
package unnamed;

import com.hihonor.android.thememanager.SystemSettingThemeActivity_Deprecated;
import com.hihonor.android.thememanager.hitop.mate.SlotList;

import kotlin.jvm.functions.Function1;

public final class ThemeSettingRouter implements Function1 {
    public final SystemSettingThemeActivity_Deprecated activity;
    /**
     * 0 selects the SlotList path, 1 the int array path, 2 the Integer path, and any other value
     * the alternate int array path.
     */
    public final int switching_field;

    public ThemeSettingRouter(SystemSettingThemeActivity_Deprecated activity, int which) {
        this.switching_field = which;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int which = this.switching_field;
        SystemSettingThemeActivity_Deprecated activity = this.activity;
        switch (which) {
            case 0:
                return SystemSettingThemeActivity_Deprecated.applySlotList(activity, (SlotList) obj);
            case 1:
                // Case 1 and the default branch both accept int[], so a wrong selector between
                // them passes the cast and calls the other method.
                return SystemSettingThemeActivity_Deprecated.applyIntArray(activity, (int[]) obj);
            case 2:
                return SystemSettingThemeActivity_Deprecated.applyIntValue(activity, (Integer) obj);
            default:
                return SystemSettingThemeActivity_Deprecated.applyIntArrayAlt(activity, (int[]) obj);
        }
    }
}
