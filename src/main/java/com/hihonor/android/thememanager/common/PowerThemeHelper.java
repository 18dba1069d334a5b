/*
 * Switches the device into and out of a power-saving dark theme and reports whether one is active.
 * enterPowerMode deletes every non-system entry from the data skin directory. exitPowerMode
 * unpacks the current theme's package back into that directory and renames the skin files. Both
 * then bind the APS service when isNewPowerTheme reports support, or otherwise write the per-user
 * OVERLAY_THEME property. isPowerThemeSet reads that property back. isPowerThemeOn instead asks
 * UiModeManager, and defers to isDarkModeOn when night mode is automatic.
 */
package com.hihonor.android.thememanager.common;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.ApsServiceHelper;
import unnamed.DecryptFileHelper;
import unnamed.ErrorLogger4;
import unnamed.ErrorLogger;
import unnamed.LogHelper;
import unnamed.LogUtil;
import unnamed.ShellUtils;

/**
 * 暗黑模式操作类
 */
public class PowerThemeHelper {
    /**
     * Prefix of a per-user property key: the user id of Process.myUid() is appended, so user 0
     * reads and writes persist.deep.theme_0.
     */
    public static final String OVERLAY_THEME = "persist.deep.theme_";

    /**
     * 返回成功
     */
    public static final int RESULT_SUCCESS = 0;

    /**
     * 返回失败
     */
    public static final int RESULT_FAIL = 1;

    /**
     * 通过反射设置系统property属性
     *
     * @param key 属性名
     * @param value 属性值
     */
    public static void setSystemProperties(String key, String value) {
        LogUtil.info("PowerThemeHelper", " setSystemProperties");
        try {
            // SystemProperties.set is reached by reflection. Every reflective failure is logged
            // and swallowed, so callers get no signal that the property was not written.
            Method method = Class.forName("android.os.SystemProperties")
                    .getDeclaredMethod("set", String.class,
                            String.class);
            method.invoke(null, key, value);
        } catch (NoSuchMethodException e) {
            LogUtil.error("PowerThemeHelper", " setSystemProperties NoSuchMethodException "
                    + LogUtil.printException(e));
        } catch (ClassNotFoundException e) {
            LogUtil.error("PowerThemeHelper", " setSystemProperties ClassNotFoundException "
                    + LogUtil.printException(e));
        } catch (IllegalArgumentException e) {
            LogUtil.error("PowerThemeHelper", " setSystemProperties IllegalArgumentException "
                    + LogUtil.printException(e));
        } catch (InvocationTargetException e) {
            LogUtil.error("PowerThemeHelper", " setSystemProperties InvocationTargetException "
                    + LogUtil.printException(e));
        } catch (IllegalAccessException e) {
            LogUtil.error("PowerThemeHelper", " setSystemProperties IllegalAccessException "
                    + LogUtil.printException(e));
        }
    }

    /**
     * 开启省电主题
     *
     * @return 是否成功
     */
    public static int enterPowerMode() {
        LogUtil.info("PowerThemeHelper", " enterPowerMode1");
        File myFile;
        // Every name in the skin directory that is not a system module.
        ArrayList<String> deleteList = new ArrayList<String>(16);
        String path = new StringBuilder(ThemeConstants.PATH_DATA_SKIN).toString();
        myFile = new File(path);
        File[] files = myFile.listFiles();
        if (files != null && files.length > 0) {
            for (File f : files) {
                try {
                    // The canonical parent path plus a separator is stripped off, leaving the
                    // entry's bare name to look up in the system module set.
                    String fileName = f.getCanonicalPath().replace(myFile.getCanonicalPath() + File.separator, "");
                    if (!ModuleInfo.systemModuleNames.contains(fileName)) {
                        deleteList.add(fileName);
                    }
                } catch (IOException e) {
                    // An entry whose canonical path cannot be resolved is logged and left in
                    // place.
                    ErrorLogger.logException(e, new StringBuilder("enterPowerMode IOException "), "PowerThemeHelper");
                }
            }
        }
        // 删除不属于系统模块的皮肤文件
        int legthDeleteList = deleteList.size();
        // Each collected name is appended to PATH_DATA_SKIN again to rebuild the path handed to
        // ShellUtils.rm.
        for (int i = 0; i < legthDeleteList; i++) {
            ShellUtils.rm("root",
                    ThemeConstants.PATH_DATA_SKIN + deleteList.get(i));
        }
        LogUtil.info("PowerThemeHelper", " enterPowerMode3");
        // With APS support the service is bound and the property is not written, so
        // isPowerThemeSet is unaffected on that branch.
        if (isNewPowerTheme()) {
            ApsServiceHelper.bindService(ThemeManagerApp.getApp());
        } else {
            setSystemProperties(OVERLAY_THEME + UserHandleEx.getUserId(Process.myUid()), "dark");
        }
        LogUtil.info("PowerThemeHelper", " enterPowerMode RESULT_SUCCESS");
        // Every path that returns gives RESULT_SUCCESS. The outcomes of ShellUtils.rm and
        // setSystemProperties are not checked.
        return RESULT_SUCCESS;
    }

    /**
     * 关闭省电主题
     *
     * @return 是否成功
     */
    public static int exitPowerMode() {
        ThemeInfo curThemeInfo = ThemeHelper.getCurrentThemeInfo();
        LogUtil.info("PowerThemeHelper", " exitPowerMode1");
        ThemeInfo themeInfo = null;
        // 如果找不到主题在数据库中的信息，就根据是否包含杂志字样，去掉杂志字样，再进行解包操作
        if (curThemeInfo != null) {
            themeInfo = ThemeInfo.getThemeInfoDB(ThemeManagerApp.getApp(), curThemeInfo);
            if (themeInfo == null) {
                String title = curThemeInfo.getTitle();
                if (title != null && title.contains("(magazine)")) {
                    String sTitle = title.replace("(magazine)", "");
                    // The stripped title is written back into curThemeInfo before the second
                    // lookup.
                    curThemeInfo.title = sTitle;
                    themeInfo = ThemeInfo.getThemeInfoDB(ThemeManagerApp.getApp(), curThemeInfo);
                }
            }
        }
        ZipUtils.ExcludeFilter excludeFilter = new ZipUtils.ExcludeFilter(ModuleInfo.systemModuleNames);
        // Without a database record the path is empty and both ids are null, and these values
        // still flow into getDecryptTheme and the unzip call.
        String filePath = themeInfo == null ? "" : themeInfo.getFilePath();
        String serviceId = themeInfo == null ?
                null : String.valueOf(themeInfo.getServiceId());
        String oldId = themeInfo == null ? null : String.valueOf(themeInfo.resId);
        LogHelper.log("exitPowerMode pkgPath = ", filePath, "PowerThemeHelper");
        ItemInfo normalTheme = DecryptFileHelper.getDecryptTheme(
                oldId, serviceId, filePath, false);
        String normalPath = normalTheme == null ? "" : normalTheme.packagePath;
        // The package is unpacked into the data skin directory, and the filter excludes entries
        // named in the system module set.
        ZipUtils.unZipFileToDataSkin(normalPath,
                new StringBuilder(ThemeConstants.PATH_DATA_SKIN).toString(), excludeFilter, true);
        LogUtil.info("PowerThemeHelper", " exitPowerMode2");
        ThemeHelper.renameDataSkinFiles(false, false, null);
        LogUtil.info("PowerThemeHelper", " exitPowerMode3");
        if (isNewPowerTheme()) {
            ApsServiceHelper.bindService(ThemeManagerApp.getApp());
        } else {
            // The legacy branch passes null as the value for the same key that enterPowerMode sets
            // to dark.
            setSystemProperties(OVERLAY_THEME + UserHandleEx.getUserId(Process.myUid()), null);
        }
        LogUtil.info("PowerThemeHelper", " exitPowerMode RESULT_SUCCESS");
        return RESULT_SUCCESS;
    }

    /**
     * 是否开启了省电主题
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isPowerThemeOn(@NonNull Context context) {
        LogUtil.info("PowerThemeHelper", " isPowerThemeOn1");
        // Starting from MODE_NIGHT_NO means a missing service or a failed getNightMode call ends
        // as false.
        int isOn = UiModeManager.MODE_NIGHT_NO;
        try {
            UiModeManager uiModeManager = ThemeManagerApp.getApp().
                    getSystemService(UiModeManager.class);
            if (uiModeManager != null) {
                isOn = uiModeManager.getNightMode();
            }
        } catch (IllegalArgumentException exception) {
            LogUtil.error("PowerThemeHelper", "getNightMode failed : IllegalArgumentException");
        } catch (RuntimeException exception) {
            LogUtil.error("PowerThemeHelper", "getNightMode failed : "
                    + exception.getClass().getSimpleName());
        }

        // Automatic mode defers to the stored UI mode setting. YES gives true, and NO or any other
        // value gives false.
        switch (isOn) {
            case UiModeManager.MODE_NIGHT_AUTO:
                return isDarkModeOn(context);
            case UiModeManager.MODE_NIGHT_YES:
                return true;
            case UiModeManager.MODE_NIGHT_NO:
            default:
                return false;
        }
    }

    /**
     * 根据系统设置中的当前 UI 模式判断是否为夜间模式
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isDarkModeOn(@NonNull Context context) {
        // A missing setting reads as 0, which is not night mode.
        int uiMode = Settings.System.getInt(context.getContentResolver(),
                "global_current_uimode", 0);
        // Only the night bits count. With UI_MODE_NIGHT_MASK 0x30 and UI_MODE_NIGHT_YES 0x20, a
        // stored 0x21 masks to 0x20 and gives true, while 0x11 masks to 0x10 and gives false.
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 是否预置了省电主题
     *
     * @return boolean
     */
    public static boolean isPowerThemeSet() {
        // Reads back the key that enterPowerMode sets to dark when APS support is absent. The
        // match ignores case, and a null or any other value gives false.
        return ("dark".equalsIgnoreCase(SystemPropertiesEx.get(OVERLAY_THEME +
                UserHandleEx.getUserId(Process.myUid()))));
    }

    /**
     * 是否支持新版省电主题（sys.aps.support 标志位）
     *
     * @return boolean
     */
    public static boolean isNewPowerTheme() {
        boolean result = false;
        // A missing property reads as 0 and gives false.
        int aps = SystemPropertiesEx.getInt("sys.aps.support", 0);
        // 16777216 is 1 << 24, so only that bit matters: 0x01000010 gives true and 0x00FFFFFF
        // gives false.
        if ((aps & 16777216) == 16777216) {
            result = true;
        }
        return result;
    }
}
