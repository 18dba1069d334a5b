/*
 * Presents a nullable AppExInfoModel as an OperationResource.IAppInfo, building a fresh wrapper
 * around the matching sub-model on every getter call.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.AppExInfoModel;

import org.jetbrains.annotations.Nullable;

public final class AppInfoAdapter implements OperationResource.IAppInfo {
    @Nullable
    public final AppExInfoModel model;

    public AppInfoAdapter(@Nullable AppExInfoModel appExInfoModel) {
        this.model = appExInfoModel;
    }

    @Override
    @Nullable
    public final OperationResource.IAppInfo.IAppBaseInfo getAppBaseInfo() {
        // When model is null, each of the three getters still returns a new non-null wrapper that
        // holds null, so callers never get null from these methods and must check the wrapped
        // value.
        AppExInfoModel appExInfoModel = this.model;
        return new AppBaseInfoWrapper(appExInfoModel != null ? appExInfoModel.getAppBaseInfo() : null);
    }

    @Override
    @Nullable
    public final OperationResource.IAppInfo.IHwAdInfo getHwAdInfo() {
        AppExInfoModel appExInfoModel = this.model;
        return new HwAdInfoAdapter(appExInfoModel != null ? appExInfoModel.getHwAdInfo() : null);
    }

    @Override
    @Nullable
    public final OperationResource.IAppInfo.IPresentInfo getPresentInfo() {
        AppExInfoModel appExInfoModel = this.model;
        return new PresentInfoImpl(appExInfoModel != null ? appExInfoModel.getPresentInfo() : null);
    }
}
