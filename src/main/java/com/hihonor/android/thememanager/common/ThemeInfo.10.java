package com.hihonor.android.thememanager.common;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeRspBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import unnamed.DirUtils;
import unnamed.ErrorLogHelper;
import unnamed.GlideImageUtils;
import unnamed.KindDispatcher;
import unnamed.LogUtil2;
import unnamed.MobileInfo;
import unnamed.PreferenceUtils;
import unnamed.PreviewDownloadManager;
import unnamed.StringBuilderHelper;
import unnamed.WallpaperDownloadObserverManager;

public class ThemeInfo extends ItemInfo {
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/themeInfo");
    private String aodType;
    private String allDiyModule;
    private int containWidget;
    public String fontCN;
    public String fontIcon;
    private String hntShare;
    public String iconPreview;
    public String iconShow;
    public String iconTitle;
    private boolean isAudit;
    private boolean isCurrentFoldExpandsPreView;
    private String isSupportUserCustom;
    private String liveMinVersion;
    private String livePackageName;
    private String liveTitle;
    public int lastModifyTime;
    public String osversion;
    public String screenSupportedType;
    public int settledState;
    /**
     * -1 is the initial value until a sprite id is set, so it cannot clash with a real id of 0.
     */
    public int spriteHitopId = -1;
    public int spriteRoleId = -1;
    public int spriteStatus;
    public String spriteDownloadUrl;
    public String spriteDownloadPath;
    public int onlineThemeAccountflag;

    /**
     * Starts as "" rather than null, so a fresh object holds an empty module list.
     */
    private String mRestoreModules = "";
    private String OSTipClassName;
    private List<GetThemeRspBean.WidgetCardBean> onlineWidgetCardInfoList;
    private String widgetInfoStr;
    private String extra;
    private String productId;

    public String unlockPreview;
    public String unlockTitle;
    public String font;
    public String transition;
    public String screen;
    public int orderKey;
    public List<String> onlinePreviewUrls;
    public String oldCoverPathUpdate;

    private LocalType mLocalType;
    private String mashupRequire;
    private boolean themedIconEnable;
    public String resFileMd5;
    private String previewPendantUrl;
    private String previewFrameUrl;
    private String homeDeepLink;
    private String spriteSct;
    private int spriteRoleVersion;
    public String themeBannerShow;

    public List<String> replaceAsLocalePreviewPath(List<String> previewPathList) {
        String local = MobileInfo.getLanguageCode();
        String previewPath = getPreviewInstalledPath() + local + File.separator;
        // Only names accepted by the "preview" prefix filter in the per-language folder are
        // considered. If that folder is missing, the list is returned unchanged.
        if (DirUtils.isFileExists(previewPath)) {
            File file = new File(previewPath);
            if (file.isDirectory()) {
                FileUtil2.PrefixFilenameFilter filter = new FileUtil2.PrefixFilenameFilter("preview");
                String[] files = file.list(filter);
                if (files != null) {
                    for (String name : files) {
                        // Each matched entry is removed and its localized path is appended at the
                        // end, so the list is changed in place and reordered. For example, with
                        // language code "en" and a list of P+"preview_0.jpg" and
                        // P+"preview_1.jpg", where only preview_0.jpg exists under P+"en/", the
                        // result is P+"preview_1.jpg" followed by P+"en/preview_0.jpg".
                        if (previewPathList.contains(getPreviewInstalledPath() + name)) {
                            previewPathList.remove(getPreviewInstalledPath() + name);
                            previewPathList.add(getPreviewInstalledPath() + local + File.separator + name);
                        }
                    }
                }
            }
        }
        return previewPathList;
    }

    @Override
    public void saveCoverPic() {
        String dynamicUrl = onlineDynamicUrl(false);
        // The dark variant is chosen only from whether the dynamic URL contains "dark_". That
        // choice picks which local file path is used.
        boolean isDark = dynamicUrl != null && dynamicUrl.contains("dark_");
        String previewVideoPath = onlinePreviewDynamicLocalPath(isDark);
        // The download runs only when the preference is true (it defaults to true when unset),
        // both the URL and the target path are non-empty, and the file is not already on disk.
        // Repeated calls therefore do not fetch it again.
        if (PreferenceUtils.getBoolean("NOT_SHOW_THEME_GIF", true) && !TextUtils.isEmpty(dynamicUrl) && !TextUtils.isEmpty(previewVideoPath) && !FileUtil2.isFileExists(previewVideoPath)) {
            GlideImageUtils.saveImageFile(dynamicUrl, new File(previewVideoPath));
        }
        // The unfolded cover is saved whether or not the dynamic preview above was downloaded.
        if (this.isCurrentFoldExpandsPreView) {
            saveUnfoldCoverPic();
        }
    }

    public String saveOnlinePreviewVideoLocalPath(boolean isFoldFuture, boolean isDark) {
        return PreviewDownloadManager.livePreviewVideoPath(onlinePreviewVideoName(isFoldFuture, isDark));
    }

    public Uri saveThemeInfo(@NonNull Context context) {
        ContentValues values = convertToValues();
        try {
            // An id of 0 marks a row that has not been stored yet, so it is inserted. Any other id
            // updates the row with that id. package_path is added only on the update path.
            if (this.id == 0) {
                return context.getContentResolver().insert(CONTENT_URI, values);
            } else {
                Uri uri = ContentUris.withAppendedId(CONTENT_URI, this.id);
                values.put("package_path", this.packagePath);
                // Returns the row uri only when at least one row changed. It returns null when
                // nothing matched or when any exception is caught below.
                if (context.getContentResolver().update(uri, values, null, null) > 0) {
                    return uri;
                } else {
                    return null;
                }
            }
        } catch (SQLiteException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo SQLiteException");
        } catch (SQLException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo SQLException");
        } catch (IllegalStateException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo IllegalStateException");
        } catch (OperationCanceledException exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo OperationCanceledException");
        } catch (Exception exx) {
            LogUtil2.error("ThemeInfo_TAG", "saveThemeInfo Exception");
        }
        return null;
    }

    public String sdcardCacheInstallPath() {
        // For subType 0 the file name is checked first, because packageName becomes part of the
        // path built below.
        if (getSubType() == 0) {
            checkThemeFileName();
        }
        String sdcard = ThemeHelper.getSdcardPath(ThemeManagerApp.getApp(), true);
        String sdcardCacheInstallPath = KindDispatcher.newBuilder(sdcard).append(ThemeConstants.PATH_CACHE_THEME).append(this.packageName).append(ThemeConstants.SLASH).toString();
        // When the built path fails the security check, callers get "" instead of the unchecked
        // path.
        if (!ThemeHelper.checkPathSecurity(sdcardCacheInstallPath)) {
            sdcardCacheInstallPath = "";
        }
        return sdcardCacheInstallPath;
    }

    public void setAllDiyModule(String allDiyModuleStr) {
        this.allDiyModule = allDiyModuleStr;
    }

    public void setAodType(String aodType2) {
        this.aodType = aodType2;
    }

    public void setAodTypeByMode(String mode) {
        // A switch on a String throws NullPointerException for a null mode. Any unlisted mode maps
        // to "1".
        switch (mode) {
            case "global_only":
                this.aodType = "2";
                break;
            case "global_and_local_recommend_local":
                this.aodType = "5";
                break;
            case "local_only":
                this.aodType = "3";
                break;
            case "global_and_local_recommend_global":
                this.aodType = "4";
                break;
            default:
                this.aodType = "1";
                break;
        }
    }

    public void setAudit(boolean isAudit2) {
        this.isAudit = isAudit2;
    }

    public void setBriefInfo(String breifInfo) {
        this.briefInfo = breifInfo;
    }

    public void setCNTitle(String hwTitle) {
        this.cnTitle = hwTitle;
    }

    public void setContainWidget(int containWidget2) {
        this.containWidget = containWidget2;
    }

    public void setCurFileName(String step, int canEditAOD) {
        // When canEditAOD is 3, the step is nested under the HWAods folder. For example, step
        // "abc" gives "HWAods/abc". Any other value stores step as is.
        if (canEditAOD == 3) {
            this.packageName = StringBuilderHelper.appendAndBuild(new StringBuilder("HWAods"), File.separator, step);
            return;
        }
        this.packageName = step;
    }

    public void setCurrentFoldExpandsPreView(boolean currentFoldExpandsPreView) {
        this.isCurrentFoldExpandsPreView = currentFoldExpandsPreView;
    }

    public void setCurrentPath() {
        if (TextUtils.isEmpty(this.packagePath)) {
            List<ThemeInfo> themeInstallInfo = getThemeInstallInfo(ThemeManagerApp.getApp());
            // A null result is treated as an empty list. If no entry is equal to this one,
            // packagePath stays empty and that empty value is still written below.
            Iterator<ThemeInfo> it = (themeInstallInfo == null ? new ArrayList<ThemeInfo>(10) : themeInstallInfo).iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ThemeInfo tempInfo = it.next();
                // Only the first equal entry is used. Its path, name and local type are copied
                // together so the three stay consistent.
                if (tempInfo.equals(this)) {
                    this.packagePath = tempInfo.packagePath;
                    this.packageName = tempInfo.packageName;
                    this.mLocalType = tempInfo.getLocalType();
                    break;
                }
            }
            // Both branches store the current path in secure settings. This one stores it after
            // the lookup, the one below stores the path that was already set.
            ThemeHelper.putStringInSecureSettings("CURRENT_THEME_PATH", this.packagePath);
            return;
        }
        ThemeHelper.putStringInSecureSettings("CURRENT_THEME_PATH", this.packagePath);
    }

    public void setDesigner(String designer2) {
        this.designer = designer2;
    }

    public void setDesignerId(String designerId2) {
        this.designerId = designerId2;
    }

    public void setDownloadUrl(String downloadUrl2) {
        this.downloadUrl = downloadUrl2;
    }

    public void setExtra(String extra2) {
        this.extra = extra2;
    }

    public void setFileName(String fileName) {
        this.packageName = fileName;
    }

    public void setFont(String font2) {
        this.font = font2;
    }

    public void setFontCN(String fontCN2) {
        this.fontCN = fontCN2;
    }

    public void setFontIcon(String fontIcon2) {
        this.fontIcon = fontIcon2;
    }

    public void setHntShare(String hntShare2) {
        this.hntShare = hntShare2;
    }

    public void setHomeDeepLink(String homeDeepLink2) {
        this.homeDeepLink = homeDeepLink2;
    }

    public void setIconPreview(String iconPreview2) {
        this.iconPreview = iconPreview2;
    }

    public void setIconShow(String iconShow2) {
        this.iconShow = iconShow2;
    }

    public void setIconTitle(String iconTitle2) {
        this.iconTitle = iconTitle2;
    }

    public void setIsSupportUserCustom(String isSupportUserCustom2) {
        this.isSupportUserCustom = isSupportUserCustom2;
    }

    public void setLiveMinVersion(String minVersion) {
        this.liveMinVersion = minVersion;
    }

    public void setLivePackageName(String livePackageName2) {
        this.livePackageName = livePackageName2;
    }

    public void setLiveTitle(String liveTitle2) {
        this.liveTitle = liveTitle2;
    }

    public void setLocalType(LocalType localType) {
        this.mLocalType = localType;
    }

    public void setMashupRequire(String value) {
        this.mashupRequire = value;
    }

    public void setOSTipClassName(String OSTipClassName2) {
        this.OSTipClassName = OSTipClassName2;
    }

    public void setOnineThemeAccountFlag(int onlinethemeaccountflag) {
        this.onlineThemeAccountflag = onlinethemeaccountflag;
    }

    public void setOnlineWidgetCardInfoList(List<GetThemeRspBean.WidgetCardBean> onlineWidgetCardInfoList2) {
        this.onlineWidgetCardInfoList = onlineWidgetCardInfoList2;
    }

    public void setOsVersion(String version) {
        this.osversion = version;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public void setPreviewFrameUrl(String url) {
        this.previewFrameUrl = url;
    }

    public void setPreviewPendantUrl(String url) {
        this.previewPendantUrl = url;
    }

    public void setProductId(String productId2) {
        this.productId = productId2;
    }

    public void setResFileMd5(String resFileMd5) {
        this.resFileMd5 = resFileMd5;
    }

    public void setRestoreModules(String mRestoreModules2) {
        this.mRestoreModules = mRestoreModules2;
    }

    public void setScreen(String screen2) {
        this.screen = screen2;
    }

    public void setScreenSupportedType(String value) {
        this.screenSupportedType = value;
    }

    @Override
    public void setServiceId(int serviceId2) {
        this.serviceId = serviceId2;
    }

    public void setSettledState(int state) {
        this.settledState = state;
    }

    public void setSize(int size2) {
        this.size = size2;
    }

    public void setSpriteDownloadPath(String spriteDownloadPath2) {
        this.spriteDownloadPath = spriteDownloadPath2;
    }

    public void setSpriteDownloadUrl(String spriteDownloadUrl2) {
        this.spriteDownloadUrl = spriteDownloadUrl2;
    }

    public void setSpriteHitopId(int spriteHitopId2) {
        this.spriteHitopId = spriteHitopId2;
    }

    public void setSpriteStatus(int status) {
        this.spriteStatus = status;
    }

    public void setThemeBannerShow(String themeBannerShow2) {
        this.themeBannerShow = themeBannerShow2;
        // Only the exact string "true" marks the theme as BIG_THEME. Any other value leaves the
        // current local type unchanged rather than clearing it.
        if (Boolean.TRUE.toString().equals(themeBannerShow2)) {
            setLocalType(LocalType.BIG_THEME);
        }
    }

    public void setThemedIconEnable(boolean themedIconEnable2) {
        this.themedIconEnable = themedIconEnable2;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlockPreview(String unlockPreview2) {
        this.unlockPreview = unlockPreview2;
    }

    public void setUnlockTitle(String unlockTitle2) {
        this.unlockTitle = unlockTitle2;
    }

    public void setWallpaperDark(String wallpaperDark2) {
        this.wallpaperDark = wallpaperDark2;
    }

    public void setWidgetInfoStr(String widgetInfoStr2) {
        this.widgetInfoStr = widgetInfoStr2;
    }

    public void uninstallTheme(boolean delete) {
        String packagePath2 = null;
        // The package path is used only if it passes the security check. Otherwise nothing under
        // it is deleted and null is passed to the observers at the end.
        if (ThemeHelper.checkPathSecurity(this.packagePath)) {
            packagePath2 = this.packagePath;
        }
        if (delete && packagePath2 != null) {
            LogUtil2.error("ThemeInfo_TAG", "uninstallTheme delete " + packagePath2);
            FileUtil2.deleteAll(new File(packagePath2));
        }
        LogUtil2.error("ThemeInfo_TAG", "uninstallTheme but not delete " + packagePath2);
        // Glide cache entries are dropped for every preview and wallpaper path and for the default
        // font picture. This happens whether or not the package folder was deleted.
        List<String> urls = getPreviewPathList();
        for (int i = 0; i < urls.size(); i++) {
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), urls.get(i));
        }
        List<String> urls2 = getWallpaperPathList();
        for (int i2 = 0; i2 < urls2.size(); i2++) {
            GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), urls2.get(i2));
        }
        GlideImageUtils.deleteGlideCacheByPath(ThemeManagerApp.getApp(), getFontInstalledPath() + "pic_font_default.jpg");
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme begin delete cache files");
        // The app cache and sdcard cache folders are removed on every call, independent of the
        // delete flag.
        FileUtil2.deleteAll(new File(getCacheInstalledPath()));
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme end delete cache files");
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme begin delete sdcard files");
        FileUtil2.deleteAll(new File(sdcardCacheInstallPath()));
        LogUtil2.debug("ThemeInfo_TAG", "uninstallTheme end delete sdcard files");
        // The notification is sent even when packagePath2 is null.
        WallpaperDownloadObserverManager.getInstance().notifyDownloadOrDelCompleted(1, packagePath2, "");
    }

    public void updateDiyModuleValue() {
        ContentValues values = new ContentValues();
        // The DIY module list is stored in the spare_four column. Every row whose service_id
        // matches this serviceId is updated.
        values.put("spare_four", this.allDiyModule);
        try {
            ThemeManagerApp.getApp().getContentResolver().update(CONTENT_URI, values, "service_id = ?", new String[]{String.valueOf(this.serviceId)});
        } catch (Exception exx) {
            ErrorLogHelper.logWithCause(exx, new StringBuilder("updateDiyModuleValue causeException : "), "ThemeInfo_TAG");
        }
    }

    public void updatePresetThemeAuthorValue(String author) {
        ContentValues values = new ContentValues();
        values.put("author", author);
        try {
            // Rows are matched by title, so every row with the same title gets this author.
            ThemeManagerApp.getApp().getContentResolver().update(CONTENT_URI, values, "title = ?", new String[]{this.title});
        } catch (SQLiteException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock SQLiteException");
        } catch (SQLException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock SQLException");
        } catch (IllegalStateException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock IllegalStateException");
        } catch (OperationCanceledException exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock OperationCanceledException");
        } catch (Exception exx) {
            LogUtil2.error("ThemeInfo_TAG", "updateWallpaperTypeLock Exception");
        }
    }

    @Override // com.hihonor.android.thememanager.common.ItemInfo, android.os.Parcelable
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The reader must take these values in exactly this order and with the same types, after
        // the base-class fields. Adding, removing or reordering a write here shifts every later
        // field on the reading side.
        dest.writeString(this.screen);
        dest.writeString(this.osversion);
        dest.writeString(this.font);
        dest.writeInt(this.orderKey);
        dest.writeInt(this.lastModifyTime);
        dest.writeString(this.fontCN);
        dest.writeString(this.iconTitle);
        dest.writeString(this.iconPreview);
        dest.writeString(this.unlockPreview);
        dest.writeString(this.unlockTitle);
        dest.writeString(this.extra);
        dest.writeString(this.transition);
        dest.writeParcelable(this.mLocalType, flags);
        dest.writeString(this.screenSupportedType);
        // The count goes first so the reader knows how many strings follow. A null list is written
        // as 0, so it comes back as empty and null cannot be told apart from empty.
        List<String> list = this.onlinePreviewUrls;
        int count = list == null ? 0 : list.size();
        dest.writeInt(count);
        for (int i = 0; i < count; i++) {
            dest.writeString(this.onlinePreviewUrls.get(i));
        }
        dest.writeString(this.oldCoverPathUpdate);
        dest.writeInt(this.onlineThemeAccountflag);
        dest.writeString(this.livePackageName);
        dest.writeString(this.liveMinVersion);
        dest.writeString(this.liveTitle);
        dest.writeString(this.widgetInfoStr);
        dest.writeInt(this.containWidget);
        dest.writeString(this.aodType);
        dest.writeString(this.allDiyModule);
        dest.writeString(this.OSTipClassName);
        dest.writeString(this.isSupportUserCustom);
        dest.writeString(this.mashupRequire);
        dest.writeString(this.hntShare);
        dest.writeString(this.productId);
        dest.writeInt(this.spriteHitopId);
        dest.writeInt(this.spriteRoleId);
        dest.writeInt(this.spriteStatus);
        dest.writeString(this.spriteDownloadUrl);
        dest.writeString(this.resFileMd5);
        dest.writeString(this.spriteDownloadPath);
        dest.writeString(this.previewPendantUrl);
        dest.writeString(this.previewFrameUrl);
        dest.writeString(this.homeDeepLink);
        dest.writeInt(this.settledState);
        dest.writeString(this.spriteSct);
        dest.writeInt(this.spriteRoleVersion);
    }

}
