/*
 * Exposes an optional IconInfoModel through the IIconInfo string getters and never returns null.
 * Five getters read the model's present info and three read its base info. Each one walks from the
 * model to the sub-model to the field, and yields an empty string when any of them is null.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.IconBaseInfoModel;
import com.hihonor.hos.api.operation.model.IconInfoModel;
import com.hihonor.hos.api.operation.model.IconPresentInfoModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class IconInfoResource implements OperationResource.IIconInfo {

    /**
     * May be null, and every getter checks it before it reaches a sub-model.
     */
    @Nullable
    public final IconInfoModel iconInfo;

    public IconInfoResource(@Nullable IconInfoModel iconInfoModel) {
        this.iconInfo = iconInfoModel;
    }

    @Override
    @NotNull
    public final String getBrandName() {
        String brandName;
        IconPresentInfoModel presentInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        // The short-circuit order matters: presentInfo is only assigned once iconInfo is non-null,
        // and brandName only once presentInfo is non-null.
        return (iconInfoModel == null || (presentInfo = iconInfoModel.getPresentInfo()) == null || (brandName = presentInfo.getBrandName()) == null) ? "" : brandName;
    }

    @Override
    @NotNull
    public final String getBrief() {
        String brief;
        IconPresentInfoModel presentInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        return (iconInfoModel == null || (presentInfo = iconInfoModel.getPresentInfo()) == null || (brief = presentInfo.getBrief()) == null) ? "" : brief;
    }

    @Override
    @NotNull
    public final String getCornerMarkUrl() {
        String cornerMarkLargeUrl;
        IconPresentInfoModel presentInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        // Returns the cornerMarkLargeUrl field of present info. A null model, present info or URL
        // gives an empty string.
        return (iconInfoModel == null || (presentInfo = iconInfoModel.getPresentInfo()) == null || (cornerMarkLargeUrl = presentInfo.getCornerMarkLargeUrl()) == null) ? "" : cornerMarkLargeUrl;
    }

    @Override
    @NotNull
    public final String getIconUrl() {
        String iconUrl;
        IconPresentInfoModel presentInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        return (iconInfoModel == null || (presentInfo = iconInfoModel.getPresentInfo()) == null || (iconUrl = presentInfo.getIconUrl()) == null) ? "" : iconUrl;
    }

    @Override
    @NotNull
    public final String getServiceId() {
        String serviceId;
        IconBaseInfoModel iconBaseInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        // Reads base info rather than present info, so it can be empty even when the present-info
        // getters return values.
        return (iconInfoModel == null || (iconBaseInfo = iconInfoModel.getIconBaseInfo()) == null || (serviceId = iconBaseInfo.getServiceId()) == null) ? "" : serviceId;
    }

    @Override
    @NotNull
    public final String getServiceName() {
        String serviceName;
        IconPresentInfoModel presentInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        // Reads present info, like getBrandName. An empty result cannot be told apart from a
        // stored empty name.
        return (iconInfoModel == null || (presentInfo = iconInfoModel.getPresentInfo()) == null || (serviceName = presentInfo.getServiceName()) == null) ? "" : serviceName;
    }

    @Override
    @NotNull
    public final String getServiceUid() {
        String serviceUId;
        IconBaseInfoModel iconBaseInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        // Takes serviceUId from base info, and a null at any level gives an empty string.
        return (iconInfoModel == null || (iconBaseInfo = iconInfoModel.getIconBaseInfo()) == null || (serviceUId = iconBaseInfo.getServiceUId()) == null) ? "" : serviceUId;
    }

    @Override
    @NotNull
    public final String getState() {
        String pState;
        IconBaseInfoModel iconBaseInfo;
        IconInfoModel iconInfoModel = this.iconInfo;
        // Returns the base info's pState value as it is, with an empty string standing in for a
        // null at any level.
        return (iconInfoModel == null || (iconBaseInfo = iconInfoModel.getIconBaseInfo()) == null || (pState = iconBaseInfo.getPState()) == null) ? "" : pState;
    }
}
