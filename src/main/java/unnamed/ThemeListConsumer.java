/*
 * Callback bound to one ParamPreparedCallback. It passes each received List, together with that
 * callback, to SystemParamManager's primary or secondary list handler, chosen by index.
 */
package unnamed;

import com.hihonor.android.thememanager.common.SystemParamManager;

import java.util.List;

public final class ThemeListConsumer implements Consumer3 {
    public final int index;
    public final SystemParamManager.ParamPreparedCallback target;

    public ThemeListConsumer(SystemParamManager.ParamPreparedCallback paramPreparedCallback, int i) {
        this.index = i;
        this.target = paramPreparedCallback;
    }

    @Override
    public final void accept(Object obj) {
        int i = index;
        SystemParamManager.ParamPreparedCallback paramPreparedCallback = target;
        List list = (List) obj;
        // Index 0 selects handleListPrimary, and every other value selects handleListSecondary.
        // The argument must be a List or null, otherwise the cast above throws.
        switch (i) {
            case 0:
                SystemParamManager.handleListPrimary(paramPreparedCallback, list);
                return;
            default:
                SystemParamManager.handleListSecondary(paramPreparedCallback, list);
                return;
        }
    }
}
