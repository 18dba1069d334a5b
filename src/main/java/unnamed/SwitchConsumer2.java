/*
 * One Consumer3 class serving six handlers chosen by index; accept() casts its argument to the
 * type the chosen handler takes and passes it on.
 */
package unnamed;

import com.hihonor.android.thememanager.common.SystemParamManager;
import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.core.httpapi.model.ClientParams;

import java.util.List;

public final class SwitchConsumer2 implements Consumer3 {
    public final int index;

    public SwitchConsumer2(int index) {
        this.index = index;
    }

    @Override
    public final void accept(Object e) {
        // Indexes 0 to 4 pick a fixed handler; any other value, negatives included, falls to the
        // default and casts the argument to List, so a wrong type there throws ClassCastException.
        switch (index) {
            case 0:
                AppApiActorImpl.logAccountInfoError((Throwable) e);
                break;
            case 1:
                AppApiActorImpl.logClientParams((ClientParams) e);
                break;
            case 2:
                AppApiActorImpl.logWebResVersionError((Throwable) e);
                break;
            case 3:
                DiyApplyTask.postFinishMessage91((Long) e);
                break;
            case 4:
                SystemParamManager.logCacheDurationError((Throwable) e);
                break;
            default:
                SystemParamManager.applyDismissThemeTitle((List) e);
                break;
        }
    }
}
