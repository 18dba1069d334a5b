/*
 * Applies one of seven static mappers chosen by kind and returns its result, casting the stored
 * target to the type that mapper expects. Kinds 0 to 5 each select a fixed method, and any other
 * value falls through to WebResVersionManager.applyTransform.
 */
package unnamed;

import com.wx.desktop.actor.AppApiActorImpl;
import com.wx.desktop.bathmos.cachedata.SpineRoleDataUtil;
import com.wx.desktop.bathmos.cachedata.WebResVersionManager;
import com.wx.desktop.common.bean.UploadLogFileReq;
import com.wx.desktop.common.dialog.RoleTrialDialogManager;
import com.wx.desktop.role.RoleChangeMgrImpl;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction implements ThrowingFunction {
    public final int kind;
    public final Object target;

    public DispatchFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(final Object o) {
        return switch (kind) {
            // Only this kind casts the input, to UploadLogFileReq; the others pass it on
            // unchanged. A target of the wrong type throws ClassCastException.
            case 0 -> AppApiActorImpl.uploadZippedLogFileAsync((AppApiActorImpl)target, (UploadLogFileReq)o);
            case 1 -> RoleChangeMgrImpl.applyStartRoleTrailMapper((Function1)target, o);
            case 2 -> RoleTrialDialogManager.invokeTrialPlanFlatMapper((MethodRefDispatcher)target, o);
            case 3 -> RoleTrialDialogManager.invokeTrialInfoFlatMapper((TrialDialogCallback)target, o);
            case 4 -> SpineRoleDataUtil.applyDownloadMapper((SpineRoleFunction)target, o);
            case 5 -> SpineRoleDataUtil.applySpineDataMapper((SpineRoleFunction)target, o);
            default -> WebResVersionManager.applyTransform((HotTextLoopCallback)target, o);
        };
    }
}
