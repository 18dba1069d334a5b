/*
 * Parcelable holding a wallpaper category's title, id, directory name and order. The directory
 * name is turned into a folder path through LocalTypeHelper, and that folder is then listed for
 * wallpaper files or used to build the path of preview.jpg. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.hihonor.android.thememanager.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LocalTypeHelper;
import unnamed.LogUtil2;
import unnamed.SwitchComparator;

public class WallpaperCategoryInfo implements Parcelable {
    public static final String CATEGORY_KEY = "wallpaper_category";

    /**
     * Rebuilds instances through the protected parcel constructor.
     */
    public static final Creator<WallpaperCategoryInfo> CREATOR = new Creator<WallpaperCategoryInfo>() {
        @Override
        public WallpaperCategoryInfo createFromParcel(Parcel in) {
            return new WallpaperCategoryInfo(in);
        }

        @Override
        public WallpaperCategoryInfo[] newArray(int size) {
            return new WallpaperCategoryInfo[size];
        }
    };

    private static final int INIT_LENGTH = 10;

    private static final String PREVIEW_JPG = "preview.jpg";

    private static final String TAG = "WallpaperCategoryInfo";

    private String mDirName;

    private String mId;

    private String mOrder;

    private String mPreviewImgPath;

    private String mTitle;

    public WallpaperCategoryInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes: title, id, directory name, order, preview
     * path.
     */
    protected WallpaperCategoryInfo(Parcel in) {
        mTitle = in.readString();
        mId = in.readString();
        mDirName = in.readString();
        mOrder = in.readString();
        mPreviewImgPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDirName() {
        return mDirName;
    }

    public String getId() {
        return mId;
    }

    public String getOrder() {
        return mOrder;
    }

    /**
     * With an id, the title comes from a string looked up through ThemeHelper, falling back to
     * mTitle when that lookup is empty; with a null id it is always mTitle.
     */
    public String getTitle() {
        if (mId == null) {
            return mTitle;
        }
        String themeTitle = ThemeHelper.getString(ThemeHelper.getStringId(mId));
        return TextUtils.isEmpty(themeTitle) ? mTitle : themeTitle;
    }

    /**
     * Collects the canonical path of each entry that listFiles returns for the category folder;
     * entries whose canonical path throws are logged and skipped. A missing, non-directory or
     * empty folder gives an empty list. The list is sorted with SwitchComparator before it is
     * returned.
     */
    public List<String> getWallpapers() {
        List<String> wallpaperPaths = new ArrayList<>(INIT_LENGTH);
        String categoryDir = getWallpapersDir();
        File file = new File(categoryDir);
        if (!file.exists() || !file.isDirectory()) {
            return wallpaperPaths;
        }

        File[] files = file.listFiles();
        if (files == null || files.length == 0) {
            LogUtil2.error(TAG, "getWallpaperByCategory: not exists category wallpaper file.");
            return wallpaperPaths;
        }
        for (File wallpaper : files) {
            try {
                wallpaperPaths.add(wallpaper.getCanonicalPath());
            } catch (IOException e) {
                LogUtil2.error(TAG, "getWallpaperByCategory: IOException");
            }
        }
        wallpaperPaths.sort(new SwitchComparator(14));
        return wallpaperPaths;
    }

    public String getWallpapersDir() {
        return LocalTypeHelper.getCategoryWallpaperPath(mDirName);
    }

    /**
     * The path is rebuilt from mDirName on every call rather than read from mPreviewImgPath.
     */
    public String getmPreviewImgPath() {
        String categoryDir = LocalTypeHelper.getCategoryWallpaperPath(mDirName);
        return FileUtil2.getFullPath(categoryDir, PREVIEW_JPG);
    }

    public void setDirName(String dirName) {
        mDirName = dirName;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setOrder(String order) {
        mOrder = order;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * The write order must match the parcel constructor, or fields are read back into the wrong
     * members.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mId);
        dest.writeString(mDirName);
        dest.writeString(mOrder);
        dest.writeString(mPreviewImgPath);
    }
}
