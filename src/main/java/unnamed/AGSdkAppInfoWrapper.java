/*
 * Adapts a nullable AGSdkAppInfoModel to the IAGSdkAppInfo interface so callers can read the app
 * package name without touching the model type directly.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.AGSdkAppInfoModel;

import org.jetbrains.annotations.Nullable;

public final class AGSdkAppInfoWrapper implements OperationResource.IAGSdkAppInfo {

    @Nullable
    public final AGSdkAppInfoModel model;


    public AGSdkAppInfoWrapper(@Nullable AGSdkAppInfoModel model) {
        this.model = model;
    }


    @Override
    @Nullable
    public final String getAppPackName() {
        AGSdkAppInfoModel model = this.model;
        // A null model gives a null package name instead of an exception.
        return model != null ? model.getAppPkgName() : null;
    }
}
