/*
 * Each getter of HwAdMaterialWrapper forwards to the same-named getter of the wrapped
 * MaterialModel, and each getter of the nested AppInfoWrapper forwards to the wrapped
 * MaterialAppInfoModel, so callers that expect the OperationResource interfaces can read these
 * models. The null check is repeated in every getter, so a wrapper built around null is valid and
 * simply answers null throughout. getAppInfo links the two classes: it pulls the app info out of
 * the material, or uses null, and wraps it in a fresh AppInfoWrapper. Neither class holds any
 * state beyond its one final model reference.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.DownloadParamModel;
import com.hihonor.hos.api.operation.model.MaterialAppInfoModel;
import com.hihonor.hos.api.operation.model.MaterialModel;
import com.hihonor.hos.api.operation.model.PermissionModel;
import com.hihonor.hos.api.operation.model.TrackUrlsModel;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Adapts a possibly null MaterialModel to IMaterial, as HwAdInfoAdapter does for the ad info: every
 * getter returns null when no model was given.
 */
public final class HwAdMaterialWrapper implements OperationResource.IAppInfo.IHwAdInfo.IMaterial {

    /**
     * Fixed at construction and may be null; it is public, so callers can also reach the raw
     * model.
     */
    @Nullable
    public final MaterialModel material;

    /**
     * The model reference is stored as given, not copied.
     */
    public HwAdMaterialWrapper(@Nullable MaterialModel material) {
        this.material = material;
    }

    @Nullable
    @Override
    public final String getAdFlag() {
        // For example, a wrapper around null returns null here, and one around a model returns
        // whatever the model's getAdFlag returns, null included.
        return material != null ? material.getAdFlag() : null;
    }

    @Nullable
    @Override
    public final String getAdTagDesc() {
        return material != null ? material.getAdTagDesc() : null;
    }

    @Nullable
    @Override
    public final String getClickUrl() {
        return material != null ? material.getClickUrl() : null;
    }

    @Nullable
    @Override
    public final String getInteractType() {
        return material != null ? material.getInteractType() : null;
    }

    @Nullable
    @Override
    public final String getShowUrl() {
        return material != null ? material.getShowUrl() : null;
    }

    @Nullable
    @Override
    public final String getStyleType() {
        return material != null ? material.getStyleType() : null;
    }

    @Nullable
    @Override
    public final List<TrackUrlsModel> getTrackUrls() {
        // The model's list reference is returned without being wrapped or copied.
        return material != null ? material.getTrackUrls() : null;
    }

    /**
     * Always returns a wrapper, even when the model or its app info is null.
     */
    @Nullable
    @Override
    public final OperationResource.IAppInfo.IHwAdInfo.IMaterial.IMaterialAppInfo getAppInfo() {
        // A new AppInfoWrapper is made on every call, so two calls give distinct objects whose
        // getters read the same app-info model.
        return new AppInfoWrapper(material != null ? material.getAppInfo() : null);
    }

    /**
     * Adapts a possibly null MaterialAppInfoModel to IMaterialAppInfo; every getter returns null
     * when no model was given.
     */
    public static final class AppInfoWrapper implements OperationResource.IAppInfo.IHwAdInfo.IMaterial.IMaterialAppInfo {

        /**
         * Set once at construction; null makes every getter below return null.
         */
        @Nullable
        public final MaterialAppInfoModel appInfo;

        /**
         * Null is allowed here, which is the case getAppInfo produces when the material or its app
         * info is missing.
         */
        public AppInfoWrapper(@Nullable MaterialAppInfoModel appInfo) {
            this.appInfo = appInfo;
        }

        @Nullable
        @Override
        public String getAdDeepLink() {
            // Same pattern as every getter here: forward when a model is present, otherwise return
            // null.
            return appInfo != null ? appInfo.getAdDeepLink() : null;
        }

        @Nullable
        @Override
        public String getAdWapUrl() {
            return appInfo != null ? appInfo.getAdWapUrl() : null;
        }

        @Nullable
        @Override
        public String getAppId() {
            return appInfo != null ? appInfo.getAppId() : null;
        }

        @Nullable
        @Override
        public String getAppName() {
            return appInfo != null ? appInfo.getAppName() : null;
        }

        @Nullable
        @Override
        public String getClickDeepLink() {
            return appInfo != null ? appInfo.getClickDeepLink() : null;
        }

        @Nullable
        @Override
        public String getClickWapUrl() {
            return appInfo != null ? appInfo.getClickWapUrl() : null;
        }

        @Nullable
        @Override
        public String getDescription() {
            return appInfo != null ? appInfo.getDescription() : null;
        }

        @Nullable
        @Override
        public String getDeveloperName() {
            return appInfo != null ? appInfo.getDeveloperName() : null;
        }

        @Nullable
        @Override
        public String getDownloadDesc() {
            return appInfo != null ? appInfo.getDownloadDesc() : null;
        }

        @Nullable
        @Override
        public String getDownloadLink() {
            return appInfo != null ? appInfo.getDownloadLink() : null;
        }

        @Nullable
        @Override
        public String getDownloads() {
            return appInfo != null ? appInfo.getDownloads() : null;
        }

        @Nullable
        @Override
        public String getIcon() {
            return appInfo != null ? appInfo.getIcon() : null;
        }

        @Nullable
        @Override
        public String getMemo() {
            return appInfo != null ? appInfo.getMemo() : null;
        }

        @Nullable
        @Override
        public String getOpenUrl() {
            return appInfo != null ? appInfo.getOpenUrl() : null;
        }

        @Nullable
        @Override
        public String getPackageName() {
            // No trimming or validation happens here, as in every other getter; an empty package
            // name passes through as empty.
            return appInfo != null ? appInfo.getPackageName() : null;
        }

        @Nullable
        @Override
        public String getPackageType() {
            return appInfo != null ? appInfo.getPackageType() : null;
        }

        @Nullable
        @Override
        public String getPrivacyUrl() {
            return appInfo != null ? appInfo.getPrivacyUrl() : null;
        }

        @Nullable
        @Override
        public String getReleaseDate() {
            return appInfo != null ? appInfo.getReleaseDate() : null;
        }

        @Nullable
        @Override
        public String getSecCategory() {
            return appInfo != null ? appInfo.getSecCategory() : null;
        }

        @Nullable
        @Override
        public String getSize() {
            // The size arrives as a String, like other numeric-looking values such as stars and
            // version code, and nothing is parsed here.
            return appInfo != null ? appInfo.getSize() : null;
        }

        @Nullable
        @Override
        public String getSizeDesc() {
            return appInfo != null ? appInfo.getSizeDesc() : null;
        }

        @Nullable
        @Override
        public String getStars() {
            return appInfo != null ? appInfo.getStars() : null;
        }

        @Nullable
        @Override
        public String getThirdCategory() {
            return appInfo != null ? appInfo.getThirdCategory() : null;
        }

        @Nullable
        @Override
        public String getVersionCode() {
            return appInfo != null ? appInfo.getVersionCode() : null;
        }

        @Nullable
        @Override
        public String getVersionName() {
            return appInfo != null ? appInfo.getVersionName() : null;
        }

        @Nullable
        @Override
        public DownloadParamModel getDownloadParam() {
            // Unlike the String getters, this one and getPermission pass model objects from the
            // operation API through unchanged.
            return appInfo != null ? appInfo.getDownloadParam() : null;
        }

        @Nullable
        @Override
        public List<PermissionModel> getPermission() {
            // The permission list is returned as the model gives it, or null when no app-info
            // model was wrapped.
            return appInfo != null ? appInfo.getPermission() : null;
        }
    }
}
