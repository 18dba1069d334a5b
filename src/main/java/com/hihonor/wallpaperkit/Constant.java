package com.hihonor.wallpaperkit;

import com.hihonor.android.os.FileUtilsEx;

/**
 * 常量类
 *
 */
public class Constant {

    // 动态壁纸信息文件
    public static final String AVATAR_INFO_JSON_PATH = "/data/themes/avatar/avatar.json";

    // 壁纸优先级配置文件
    public static final String AVATAR_PRIORITY_CONFIG_PATH = "/data/themes/avatar/priority.json";

    // 文件URI地址前缀判断(contentProvider)
    public static final String PREFIX_URI_CONTENT = "content";

    // 文件URI地址前缀判断(文件路径)
    public static final String PREFIX_URI_FILE = "file";

    // 存放动态视频文件目录路径，清除时直接删除该路径下文件
    public static final String DEST_FILE_PATH = "/data/themes/avatar/";

    // 更新avatar视频，对WallpaperManager发送的消息标题
    public static final String AVATAR_VIDEO_STATE = "avatar_video_state";

    // 当前avatar视频的设置项键
    public static final String CURRENT_AVATAR_VIDEO = "current_avatar_video";

    // 当前avatar壁纸的设置项键
    public static final String CURRENT_AVATAR_WALLPAPER = "current_avatar_wallpaper";

    // 文件权限位
    public static final int FILE_RULE = FileUtilsEx.getSIRWXU() | FileUtilsEx.getSIRWXG() | FileUtilsEx.getSIXOTH()
            | FileUtilsEx.getSIROTH();
}
