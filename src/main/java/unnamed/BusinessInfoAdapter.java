/*
 * Exposes an optional business info model through the IBusinessInfo interface, answering each
 * getter from the wrapped model or from its nested ad info. Every getter reads the one final
 * field, so the object holds no other state and calls may come in any order. A null model makes
 * all getters return null.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.AdInfoModel;
import com.hihonor.hos.api.operation.model.AlgoInfoModel;
import com.hihonor.hos.api.operation.model.BusinessInfoModel;

import org.jetbrains.annotations.Nullable;

public final class BusinessInfoAdapter implements OperationResource.IBusinessInfo {
    /**
     * May be null; each getter checks it before use instead of requiring a model at construction.
     */
    @Nullable
    public final BusinessInfoModel businessInfo;

    public BusinessInfoAdapter(@Nullable BusinessInfoModel businessInfoModel) {
        this.businessInfo = businessInfoModel;
    }

    @Override
    @Nullable
    public final String getAdId() {
        AdInfoModel adInfo;
        BusinessInfoModel businessInfoModel = this.businessInfo;
        // Either the model or its ad info may be missing, and both cases yield null rather than an
        // exception. The two sibling ad getters repeat this same two-step check.
        if (businessInfoModel == null || (adInfo = businessInfoModel.getAdInfo()) == null) {
            return null;
        }
        return adInfo.getAdId();
    }

    @Override
    @Nullable
    public final String getAdRequestId() {
        AdInfoModel adInfo;
        BusinessInfoModel businessInfoModel = this.businessInfo;
        if (businessInfoModel == null || (adInfo = businessInfoModel.getAdInfo()) == null) {
            return null;
        }
        return adInfo.getAdRequestId();
    }

    @Override
    @Nullable
    public final String getAdUnitId() {
        AdInfoModel adInfo;
        BusinessInfoModel businessInfoModel = this.businessInfo;
        if (businessInfoModel == null || (adInfo = businessInfoModel.getAdInfo()) == null) {
            return null;
        }
        return adInfo.getAdUnitId();
    }

    @Override
    @Nullable
    public final AlgoInfoModel getAlgoInfo() {
        BusinessInfoModel businessInfoModel = this.businessInfo;
        // Only the model itself is checked here; the returned algo info may still be null when the
        // model holds none.
        if (businessInfoModel != null) {
            return businessInfoModel.getAlgoInfo();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getDeliverType() {
        BusinessInfoModel businessInfoModel = this.businessInfo;
        if (businessInfoModel != null) {
            return businessInfoModel.getDeliverType();
        }
        return null;
    }

    @Override
    @Nullable
    public final Integer getPromoteTarget() {
        BusinessInfoModel businessInfoModel = this.businessInfo;
        if (businessInfoModel != null) {
            return businessInfoModel.getPromoteTarget();
        }
        return null;
    }

    @Override
    @Nullable
    public final Object getShieldList() {
        BusinessInfoModel businessInfoModel = this.businessInfo;
        if (businessInfoModel != null) {
            return businessInfoModel.getShieldList();
        }
        return null;
    }
}
