/*
 * Adapts a possibly null ad-info model to the operation-resource ad interface, yielding null
 * values when the model is absent.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.HwAdInfoModel;

import org.jetbrains.annotations.Nullable;

public final class HwAdInfoAdapter implements OperationResource.IAppInfo.IHwAdInfo {

    @Nullable
    public final HwAdInfoModel adInfo;

    public HwAdInfoAdapter(@Nullable HwAdInfoModel adInfo) {
        this.adInfo = adInfo;
    }

    @Nullable
    @Override
    public final String getAdId() {
        HwAdInfoModel model = adInfo;
        return model != null ? model.getAdId() : null;
    }

    @Nullable
    @Override
    public final OperationResource.IAppInfo.IHwAdInfo.IMaterial getMaterial() {
        HwAdInfoModel model = adInfo;
        return new HwAdMaterialWrapper(model != null ? model.getMaterial() : null);
    }
}
