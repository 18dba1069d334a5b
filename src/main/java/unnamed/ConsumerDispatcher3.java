/*
 * Consumer that sends each accepted value to one fixed handler, chosen by the type code given at
 * construction. It casts the value to the type that handler expects.
 */
package unnamed;

import com.hihonor.android.thememanager.common.SystemParamManager;
import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.core.httpapi.model.AccountInfo;
import com.wx.desktop.core.httpapi.model.VersionResResponse;

import java.util.List;

public final class ConsumerDispatcher3 implements Consumer3 {
    public final int type;

    public ConsumerDispatcher3(int type) {
        this.type = type;
    }

    @Override
    public final void accept(Object obj) {
        // Codes 0 to 5 each pick a handler. Any other code, such as 6 or -1, falls to the default,
        // which treats the value as a Throwable. A value of the wrong type for the chosen code
        // throws ClassCastException.
        switch (type) {
            case 0:
                AppApiActorImpl.logTrialPlanRangeError((Throwable) obj);
                return;
            case 1:
                AppApiActorImpl.logAccountInfo((AccountInfo) obj);
                return;
            case 2:
                AppApiActorImpl.logClientParamsError((Throwable) obj);
                return;
            case 3:
                AppApiActorImpl.logWebResVersion((VersionResResponse) obj);
                return;
            case 4:
                DiyApplyTask.postFinishMessage3((Long) obj);
                return;
            case 5:
                SystemParamManager.applyCacheDurations((List) obj);
                return;
            default:
                SystemParamManager.logDismissThemeTitleError((Throwable) obj);
                return;
        }
    }
}
