/*
 * Wraps an optional space code and an optional BaseInfoModel, both fixed at construction, and
 * exposes them through the IBaseInfo getters. Each getter reads one value and passes it through
 * orEmpty, so a missing model and a missing field give the same result.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.BaseInfoModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a resource's BaseInfoModel to IBaseInfo. The booth id is the resource's space code. Every
 * getter gives "" instead of null.
 */
public final class BaseInfoWrapper implements OperationResource.IBaseInfo {
    @Nullable
    public final String spaceCode;
    @Nullable
    public final BaseInfoModel baseInfo;

    /**
     * Either argument may be null; no getter throws because of it, since each checks baseInfo
     * first.
     */
    public BaseInfoWrapper(@Nullable String spaceCode, @Nullable BaseInfoModel baseInfo) {
        this.spaceCode = spaceCode;
        this.baseInfo = baseInfo;
    }

    /**
     * The one step every getter ends with; a model whose cp id is null makes getCpId return "".
     */
    private static String orEmpty(@Nullable String value) {
        return value != null ? value : "";
    }

    @Override
    @NotNull
    public final String getUniqueId() {
        return orEmpty(baseInfo != null ? baseInfo.getUniqueId() : null);
    }

    @Override
    @NotNull
    public final String getCloudUniqueId() {
        // The cloud unique id is read from the model's resource id.
        return orEmpty(baseInfo != null ? baseInfo.getResourceId() : null);
    }

    @Override
    @NotNull
    public final String getRelativeId() {
        return orEmpty(baseInfo != null ? baseInfo.getRelativeId() : null);
    }

    @Override
    @NotNull
    public final String getResourceType() {
        return orEmpty(baseInfo != null ? baseInfo.getResourceType() : null);
    }

    @Override
    @NotNull
    public final String getResourceSource() {
        // The resource source is read from the model's source type.
        return orEmpty(baseInfo != null ? baseInfo.getSourceType() : null);
    }

    @Override
    @NotNull
    public final String getBoothId() {
        return orEmpty(spaceCode);
    }

    @Override
    @NotNull
    public final String getBannerUid() {
        return orEmpty(baseInfo != null ? baseInfo.getBannerUid() : null);
    }

    @Override
    @NotNull
    public final String getCpId() {
        return orEmpty(baseInfo != null ? baseInfo.getCpId() : null);
    }
}
