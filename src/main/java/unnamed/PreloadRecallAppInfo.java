/*
 * Adapts an optional PreloadAppInfoModel to the recall app info interface by forwarding the
 * package name and landing page URL from the model.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.PreloadAppInfoModel;

import org.jetbrains.annotations.Nullable;

public final class PreloadRecallAppInfo
implements OperationResource.IRecallAppInfo {
    @Nullable
    public final PreloadAppInfoModel preloadInfo;

    @Override
    @Nullable
    public final String getAppPackName() {
        // The field is read into a local once. A null model yields null here instead of throwing,
        // and getLandingPageUrl does the same.
        PreloadAppInfoModel info = this.preloadInfo;
        return info != null ? info.getAppPkgName() : null;
    }

    @Override
    @Nullable
    public final String getLandingPageUrl() {
        PreloadAppInfoModel info = this.preloadInfo;
        return info != null ? info.getLandingPageUrl() : null;
    }

    public PreloadRecallAppInfo(@Nullable PreloadAppInfoModel preloadAppInfoModel) {
        this.preloadInfo = preloadAppInfoModel;
    }
}
