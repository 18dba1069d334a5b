package com.hihonor.android.thememanager.hitop.entity.res;

/**
 * GetLiveWallpaperBodyBean.
 */
public class GetLiveWallpaperBodyBean extends GetResBaseBodyBean {
}
