/*
 * Exposes an AppInfoModel through the OperationResource.IDownloadAppInfo interface. Each getter
 * reads one field of the wrapped model and returns null when no model was given, so one adapter
 * works with or without data. Several getters read model fields with different names:
 * getAppPackName reads getAppPkgName, getAppSize reads getApkSize, getDownloadUrl reads
 * getApkDownloadUrl, getSign reads getApkSign and getSourceUrl reads getOfficialWebsiteUrl.
 */
package unnamed;

import com.hihonor.hos.api.operation.OperationResource;
import com.hihonor.hos.api.operation.model.AppInfoModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class DownloadAppInfoAdapter implements OperationResource.IDownloadAppInfo {

    @Nullable
    public final AppInfoModel appInfo;

    public DownloadAppInfoAdapter(@Nullable AppInfoModel appInfoModel) {
        this.appInfo = appInfoModel;
    }

    @Override
    @Nullable
    public final String getApkVersion() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getApkVersion();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getAppIcon() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getAppIcon();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getAppName() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getAppName();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getAppPackName() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            // The interface says PackName while the model says PkgName; keep this pairing intact
            // when renaming either side.
            return appInfoModel.getAppPkgName();
        }
        return null;
    }

    @Override
    @Nullable
    public final Long getAppSize() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            // Null when no model is held, so callers must check it before unboxing to a primitive
            // long.
            return appInfoModel.getApkSize();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getDownloadUrl() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            // The download link comes from the model's APK download URL field.
            return appInfoModel.getApkDownloadUrl();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getLandingPageUrl() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getLandingPageUrl();
        }
        return null;
    }

    @Override
    @Nullable
    public final List<String> getPermissions() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getPermissions();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getPermissionsUrl() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getPermissionsUrl();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getPrivacyPageUrl() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getPrivacyPageUrl();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getSdkUser() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            return appInfoModel.getSdkUser();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getSign() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            // The signature value comes from the model's APK sign field.
            return appInfoModel.getApkSign();
        }
        return null;
    }

    @Override
    @Nullable
    public final String getSourceUrl() {
        AppInfoModel appInfoModel = this.appInfo;
        if (appInfoModel != null) {
            // The source URL is the model's official website URL, not its download or landing page
            // link.
            return appInfoModel.getOfficialWebsiteUrl();
        }
        return null;
    }
}
