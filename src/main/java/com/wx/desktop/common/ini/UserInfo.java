/*
 * Groups account and role IDs, temperature text, a weather code, an update timestamp, a
 * wallpaper-permission flag and a list of player details as public fields with no logic.
 */
package com.wx.desktop.common.ini;

import androidx.annotation.Keep;

import com.wx.desktop.core.httpapi.model.PlayerDetail;

import java.util.List;

@Keep
public class UserInfo {
    public int roleID;

    public long accountID;

    public String temperature;
    public int weather;

    public long dataUpdateTime;

    public boolean ignoreWallpaperPermission;

    public List<PlayerDetail> dlcList;


}
