/*
 * Exposes an app base info model, which may be absent, through the operation resource interface.
 * Each getter forwards to the model and returns null when there is none.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.AppBaseInfoModel;

import org.jetbrains.annotations.Nullable;

public final class AppBaseInfoWrapper implements OperationResource.IAppInfo.IAppBaseInfo {

    /**
     * Null is allowed here, and every getter checks for it before use instead of throwing.
     */
    @Nullable
    public final AppBaseInfoModel appBaseInfo;

    /**
     * Stores the model reference as given, with no validation.
     */
    public AppBaseInfoWrapper(@Nullable AppBaseInfoModel appBaseInfoModel) {
        this.appBaseInfo = appBaseInfoModel;
    }

    @Override // com.hihonor.hos.api.operation.OperationResource.IAppInfo.IAppBaseInfo
    @Nullable
    public final String getAppChannel() {
        AppBaseInfoModel appBaseInfoModel = this.appBaseInfo;
        if (appBaseInfoModel != null) {
            return appBaseInfoModel.getAppChannel();
        }
        // With no model there is no channel to report.
        return null;
    }

    @Override // com.hihonor.hos.api.operation.OperationResource.IAppInfo.IAppBaseInfo
    @Nullable
    public final String getAppId() {
        AppBaseInfoModel appBaseInfoModel = this.appBaseInfo;
        if (appBaseInfoModel != null) {
            return appBaseInfoModel.getAppId();
        }
        // Follows the same null rule as getAppChannel.
        return null;
    }

    @Override // com.hihonor.hos.api.operation.OperationResource.IAppInfo.IAppBaseInfo
    @Nullable
    public final String getAppPkgName() {
        AppBaseInfoModel appBaseInfoModel = this.appBaseInfo;
        if (appBaseInfoModel != null) {
            return appBaseInfoModel.getAppPkgName();
        }
        // Returns null when no model was given, like the other getters.
        return null;
    }
}
