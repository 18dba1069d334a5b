package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.AppPresentInfoModel;

import org.jetbrains.annotations.Nullable;

/**
 * The present info of an app operation resource, read from its model; null when the model is.
 */
public final class PresentInfoImpl implements OperationResource.IAppInfo.IPresentInfo {

    @Nullable
    public final AppPresentInfoModel presentInfo;

    public PresentInfoImpl(@Nullable AppPresentInfoModel presentInfo) {
        this.presentInfo = presentInfo;
    }

    @Nullable
    @Override
    public final String getAppName() {
        AppPresentInfoModel model = presentInfo;
        return model != null ? model.getAppName() : null;
    }
}
