/*
 * Wraps a banner uid and a nullable BannerInfoModel so callers of IBannerInfo get plain strings.
 * Most getters read one field of the banner's base info through base(), which yields null when the
 * model is missing. orEmpty then turns any null into an empty string.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.BannerBaseInfoModel;
import com.hihonor.hos.api.operation.model.BannerInfoModel;
import com.hihonor.hos.utils.HosMoshiUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Adapts a resource's BannerInfoModel to IBannerInfo; the banner uid comes from the base info.
 * The ext info is handed out as its JSON. Every getter gives "" instead of null.
 */
public final class BannerInfoWrapper implements OperationResource.IBannerInfo {
    @Nullable
    public final String bannerUid;
    @Nullable
    public final BannerInfoModel bannerInfo;

    /**
     * Both arguments may be null, and no getter throws because of it.
     */
    public BannerInfoWrapper(@Nullable String bannerUid, @Nullable BannerInfoModel bannerInfo) {
        this.bannerUid = bannerUid;
        this.bannerInfo = bannerInfo;
    }

    private static String orEmpty(@Nullable String value) {
        return value != null ? value : "";
    }

    /**
     * Null when there is no model or the model has no base info; callers check it before reading a
     * field.
     */
    @Nullable
    private BannerBaseInfoModel base() {
        return bannerInfo != null ? bannerInfo.getBannerBaseInfo() : null;
    }

    @Override
    @NotNull
    public final String getBannerName() {
        // base() is called twice per getter, once for the check and once for the read, with no
        // cached result.
        return orEmpty(base() != null ? base().getBannerName() : null);
    }

    @Override
    @NotNull
    public final String getBannerUid() {
        // The uid comes from the constructor, not from the model.
        return orEmpty(bannerUid);
    }

    @Override
    @NotNull
    public final String getBannerType() {
        return orEmpty(base() != null ? base().getType() : null);
    }

    @Override
    @NotNull
    public final String getBannerExtInfo() {
        // The ext info object is serialized to a JSON string by the Moshi helper on each call. A
        // missing model or missing ext info gives an empty string.
        return bannerInfo != null && bannerInfo.getBannerExtInfo() != null
                ? HosMoshiUtilsKt.toJson(bannerInfo.getBannerExtInfo()) : "";
    }

    @Override
    @NotNull
    public final String getBannerJumpTarget() {
        return orEmpty(base() != null ? base().getTarget() : null);
    }

    @Override
    @NotNull
    public final String getBrief() {
        return orEmpty(base() != null ? base().getBrief() : null);
    }

    @Override
    @NotNull
    public final String getBannerPicUrl() {
        return orEmpty(base() != null ? base().getCoverPicUrl() : null);
    }

    /**
     * The banner model carries no button text.
     */
    @Override
    @NotNull
    public final String getButtonText() {
        return "";
    }

    @Override
    @NotNull
    public final String getCoverPicUnfoldUrl() {
        return orEmpty(base() != null ? base().getCoverPicUnfoldUrl() : null);
    }

    @Override
    @NotNull
    public final String getBrand() {
        return orEmpty(base() != null ? base().getBrand() : null);
    }

    @Override
    @NotNull
    public final String getBannerSize() {
        return orEmpty(base() != null ? base().getBannerSize() : null);
    }
}
