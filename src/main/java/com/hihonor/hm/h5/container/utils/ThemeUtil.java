/*
 * Supplies theme values for H5 pages shown in web views: two javascript: URL strings that inject a
 * dimming stylesheet or a theme font, per-user theme directory paths, and resource lookups by
 * name. Bitmaps and colours are resolved either in the app's own package or in the package held in
 * systemPackageName, going through getValidApplication, getIdentifier and, for bitmaps,
 * drawableToBitmap; failures are logged and give null, 0 or Color.WHITE instead of throwing.
 * getThemeWallpaperAllBitmap decodes each image file in the wallpaper directory into a map keyed
 * by file name. Static fields are initialised in textual order, so the wallpaper path, the font
 * path and changeFontJS all depend on themeDirectoryPath being set first.
 */
package com.hihonor.hm.h5.container.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;
import unnamed.H5LogFacade;

/**
 * 获取双端界面主题相关配置信息工具类
 */
@NBSInstrumented
public class ThemeUtil {

    /**
     * 黑暗模式样式
     */
    public static final String changeBgJS
            = "javascript:(function() {"
            + "var parent = document.getElementsByTagName('head').item(0);"
            + "var style = document.createElement('style');"
            + "style.type = 'text/css';"
            + "style.innerHTML=`"
            + "*,*:before,*:after{box-sizing:inherit;background-color:rgba(0,0,0,0) !important;}"
            + "div,h1,h2,h3,h4,h5,h6,p,body,em,html,link,textarea,form,"
            + "select,input,span,button,em,menu,aside,table,tr,td,nav,dl,dt,dd,"
            + "amp-iframe,main{color:#888888!important;border-color:#555555 !important;"
            + "text-shadow:0 0 0 #000;}"
            + "a{color:#3c5180 !important;}strong{display:block;}"
            + "img,video,iframe,canvas,svg,amp-social-share,embed[type='application/x-shockwave-flash'],object[type='application/x-shockwave-flash'],*[style*='url(']{-webkit-filter:opacity(50%);-ms-filter:opacity(50%);filter:opacity(50%);}"
            + "`;"
            + "parent.appendChild(style)"
            + "})();";

    /**
     * 当前主题解压地址目录 /data/themes/{userId}
     */
    public static String themeDirectoryPath = "/data/themes/" + getCurrentUserId();

    /**
     * 背景默认资源名
     */
    public static String wallpaperResName = "background_magic";

    /**
     * 壁纸默认路径
     */
    public static String wallpaperDirectoryPath =
            CompositeCallbacks.appendStrings(new StringBuilder(), themeDirectoryPath, "/wallpaper/");
    /**
     * 当前用户id
     */
    private static int getCurrentUserId() {
        // Android gives each user a block of 100000 uids, so integer division yields the user id:
        // uid 1010123 gives user 10, and uid 10123 gives user 0.
        int uid = android.os.Process.myUid();
        return uid / 100000;
    }

    /**
     * Package name passed to getIdentifier for the system resource lookups.
     */
    private static String systemPackageName = "androidhnext";

    /**
     * 字体文件路径，用于更改字体样式
     */
    public static String fontPath =
            CommonHelper.concat(CompositeCallbacks.appendStrings(
                            new StringBuilder(), themeDirectoryPath, "/fonts/"),
                    "DroidSansChinese.ttf");

    public static final String changeFontJS = CompositeCallbacks.appendStrings(new StringBuilder(
            "javascript:!function()" + "{s=document" + ".createElement('style');"
                    + "s.innerHTML=\"@font-face{font-family:selfDef;src:url('"),
            fontPath,
            "');}*{font-family:selfDef !important;}\";document."
                    + "getElementsByTagName('head')[0].appendChild(s);document"
                    + ".getElementsByTagName('body')[0].style.fontFamily = \"selfDef\";}()");

    /**
     * Each value is the resource type name passed to getIdentifier, for example color gives
     * "color".
     */
    enum ResourceType {
        drawable("drawable"),
        color("color");

        private final String value;

        ResourceType(String type) {
            value = type;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A null drawable gives null. The size comes from the intrinsic dimensions, and drawables
     * without one report -1, which makes createBitmap throw; that is caught and gives null.
     * Non-opaque drawables get ARGB_8888 to keep alpha, while opaque ones get RGB_565 at half the
     * memory.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        int width;
        int height;

        try {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            System.out.println("Drawable转Bitmap");
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE
                            ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            H5LogFacade.debug("ThemeUtil", "error drawableToBitmap: return null:" + e);
        }
        return null;
    }

    /**
     * An unknown name resolves to id 0, and getDrawable(0) throws, which is caught and gives null;
     * a null context also ends in a caught exception and null.
     */
    public static Bitmap getAppResourceBitmap(Context context, String resName) {
        try {
            Application application = getValidApplication(context);
            H5LogFacade.debug("ThemeUtil", "getAppResourceBitmap: resName = " + resName
                    + "   " + application.getPackageName());
            int resourceID = getAppResourceID(context, resName, ResourceType.drawable);
            return drawableToBitmap(application.getResources().getDrawable(resourceID));
        } catch (Exception e) {
            H5LogFacade.error("ThemeUtil", "getAppResourceBitmap Exception:" + e);
        }
        return null;
    }

    /**
     * Any failure returns Color.WHITE, so a caller cannot tell a missing colour from a real white
     * one.
     */
    public static int getAppResourceColor(Context context, String resName) {
        try {
            Application application = getValidApplication(context);
            H5LogFacade.debug("ThemeUtil", "getAppResourceColor: resName = " + resName
                    + "   " + application.getPackageName());
            int resourceID = getAppResourceID(context, resName, ResourceType.color);
            return application.getResources().getColor(resourceID);
        } catch (Exception e) {
            e.printStackTrace();
            H5LogFacade.debug("ThemeUtil", "error getAppResourceColor: resName = " + resName + " exception:" + e);
            return Color.WHITE;
        }
    }

    /**
     * getIdentifier returns 0 when the name is not found in the app's package, and any exception
     * also gives 0.
     */
    private static int getAppResourceID(Context context, String resName, ResourceType drawable) {
        try {
            Application application = getValidApplication(context);
            int resourceID = application.getResources().getIdentifier(resName, drawable.getValue(), application.getPackageName());
            H5LogFacade.debug("ThemeUtil", "getAppResourceID: resName = " + resName
                    + "   " + application.getPackageName()
                    + "resID:" + resourceID);
            return resourceID;
        } catch (Exception e) {
            e.printStackTrace();
            H5LogFacade.debug("ThemeUtil", "error getAppResourceID: resName = " + resName + " return 0");
            return 0;
        }
    }

    /**
     * Same path as getAppResourceBitmap, but the id is looked up in systemPackageName and then
     * loaded through the application's Resources.
     */
    public static Bitmap getSystemResourceBitmap(Context context, String resName) {
        try {
            Application application = getValidApplication(context);
            H5LogFacade.debug("ThemeUtil", "getSystemResourceBitmap: resName = " + resName
                    + "   " + application.getPackageName());
            int resourceID = getSystemResourceID(context, resName, ResourceType.drawable);
            return drawableToBitmap(application.getResources().getDrawable(resourceID));
        } catch (Exception e) {
            H5LogFacade.error("ThemeUtil", "getSystemResourceBitmap Exception:" + e);
        }
        return null;
    }

    /**
     * The colour is read before logging, so a failed lookup logs only the error line and returns
     * Color.WHITE.
     */
    public static int getSystemResourceColor(Context context, String resName) {
        try {
            Application application = getValidApplication(context);
            int resourceID = getSystemResourceID(application, resName, ResourceType.color);
            int resourceColor = application.getResources().getColor(resourceID);
            H5LogFacade.debug("ThemeUtil", "getSystemResourceColor application" + application + " getSystemResourceColor: resName = " + resName
                    + "   " + application.getPackageName()
                    + " resourceID:" + resourceID + " application.getResources().getColor(resourceID):" + resourceColor);
            return resourceColor;
        } catch (Exception e) {
            e.printStackTrace();
            H5LogFacade.debug("ThemeUtil", "error getSystemResourceColor: resName = " + resName + " exception:" + e);
            return Color.WHITE;
        }
    }

    /**
     * Looks the name up in systemPackageName instead of the app's package; not found or any
     * exception gives 0.
     */
    private static int getSystemResourceID(Context context, String resName, ResourceType drawable) {
        try {
            Application application = getValidApplication(context);
            int resourceID = application.getResources().getIdentifier(resName, drawable.getValue(), systemPackageName);
            H5LogFacade.debug("ThemeUtil", "getSystemResourceID application:" + application + " getSystemResourceID: resName = " + resName
                    + "   " + application.getPackageName()
                    + " from  " + systemPackageName
                    + "  resID:" + resourceID);
            return resourceID;
        } catch (Exception e) {
            H5LogFacade.debug("ThemeUtil", "error getSystemResourceID: resName = " + resName + " return 0" + e);
            return 0;
        }
    }

    /**
     * Returns an empty map when the directory is missing, is not a directory, or cannot be listed.
     * Only regular files with an image extension are decoded, each at full size; files that decode
     * to null or throw are skipped. For example, "bg.PNG" is kept under the key "bg.PNG", and the
     * map's order is unspecified.
     */
    public static Map<String, Bitmap> getThemeWallpaperAllBitmap() {
        Map<String, Bitmap> imageBitmapMap = new HashMap<>();
        // 创建File对象表示目录
        File directory = new File(wallpaperDirectoryPath);

        // 检查目录是否存在
        if (directory.exists() && directory.isDirectory()) {
            // 获取目录下所有文件
            File[] files = directory.listFiles();

            // 遍历所有文件
            if (files != null) {
                for (File file : files) {
                    // 检查文件是否是普通文件（不是目录）
                    if (file.isFile()) {
                        // 检查文件是否是图片文件（例如，检查文件扩展名）
                        String fileName = file.getName();
                        if (isImageFile(fileName)) {
                            try {
                                Bitmap image = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
                                if (image != null) {
                                    imageBitmapMap.put(fileName, image);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                }
            }
        }
        return imageBitmapMap;
    }

    /**
     * A null context gives null, which callers hit as a caught exception. An Activity uses
     * getApplication, and any other context casts getApplicationContext, so a non-Application
     * result throws ClassCastException into the callers' catch blocks.
     */
    private static Application getValidApplication(Context context) {
        if (context == null) {
            return null;
        }
        Application application;
        if (context instanceof Application) {
            application = (Application) context;
            H5LogFacade.debug("ThemeUtil", "getValidApplication: application = " + application);
        } else if (context instanceof Activity) {
            application = ((Activity) context).getApplication();
            H5LogFacade.error("ThemeUtil", "getValidApplication ((Activity) context).getApplication():" + application);
        } else {
            application = (Application) context.getApplicationContext();
            H5LogFacade.error("ThemeUtil", "getValidApplication context.getApplicationContext():" + application);
        }
        return application;
    }

    /**
     * Case-insensitive suffix check: "Photo.JPG" gives true, and "photo.webp" or a name with no
     * extension gives false.
     */
    private static boolean isImageFile(String fileName) {
        // 你可以根据实际情况定义图片文件的扩展名
        String[] imageExtensions = {".jpg", ".jpeg", ".png", ".bmp", ".gif"};
        fileName = fileName.toLowerCase(); // 将文件名转换为小写，以便进行不区分大小写的检查

        for (String extension : imageExtensions) {
            if (fileName.endsWith(extension)) {
                return true;
            }
        }

        return false;
    }
}
