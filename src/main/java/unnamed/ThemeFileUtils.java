/*
 * Static helpers for the theme app: small text-file I/O, version bookkeeping for cloud resources,
 * recursive delete, stream copying, and building AI theme packages. Cloud resources live under the
 * app's external files dir as CloudTheme/<id>/<resName>. setVersion writes version.txt there,
 * getVersion reads it back, and isNeedUpdate compares it with an online version. createAiThemePack
 * and createExpandAiThemePack each copy a template zip into files/cyberTheme/ai_magic_theme.hnt,
 * drop the wallpaper and carousel entries, and add the caller's images in their place.
 * createExpandAiThemePack hands templates without livepaper.xml to createAiThemePack, and
 * otherwise reshapes entries according to the keyguard_theme_ability setting.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.android.os.SystemPropertiesEx;
import com.hihonor.android.thememanager.aimagic.entity.view.AIMagicPackageResInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.theme.ApplyThemeDialogActivity;
import com.hihonor.android.thememanager.theme.apply.ExternalApplyInfo;
import com.hihonor.android.thememanager.theme.apply.source.ThemeWallpaperApply;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * All members are static; besides the constants, the shared state is IS_PAD, set once in the
 * static initializer, and the public mutable sOnlineThemePath.
 */
public class ThemeFileUtils {
    public static final int MSG_DOWNLOAD_CLOUD_THUMBNAIL = 1001;
    public static final int MSG_LOAD_INTERACTION_THEME_DATA_END = 1003;
    public static final int MSG_LOAD_ONLINE_DATA_END = 1002;
    /**
     * Used together with WALLPAPER_APK_PACKAGE_NAME by isMagic10OSSupportCarouselWallpaper: the
     * named service must be declared in that package.
     */
    public static final String UNITY_WALLPAPER_SERVICE = "com.hihonor.wallpaper.unity.UnityWallpaperService";
    public static final String WALLPAPER_APK_PACKAGE_NAME = "com.hihonor.livewallpaper.paradise";
    public static final String DOWNLOAD_CLOUD_DIR = "CloudTheme";
    public static final String FILE_PATH_PREFIX = "file://";
    /**
     * True only when the system property ro.build.characteristics equals "tablet"; computed once
     * when the class loads.
     */
    public static final Boolean IS_PAD;
    public static final String INTERACTION_THEME_DIR = "Interaction";
    /**
     * Values 1 and 2 are compared with the Settings.Global keyguard_theme_ability value; -1 is
     * what getKeyguardThemeAbility returns when that setting cannot be read.
     */
    public static final int KEYGUARD_THEME_ABILITY_FOR_Magic9 = 1;
    public static final int KEYGUARD_THEME_ABILITY_FOR_PLUGIN = 2;
    public static final int KEYGUARD_THEME_ABILITY_UNKNOWN = -1;
    public static final int THEME_SOURCE_TYPE_LOCAL = 0;
    public static final int WALLPAPER_SOURCE_TYPE_ONLINE = 1;

    public static String sOnlineThemePath = "";

    static {
        // The "" default means a missing property leaves IS_PAD false rather than throwing.
        String characteristics = SystemPropertiesEx.get("ro.build.characteristics", "");
        IS_PAD = "tablet".equals(characteristics);
    }

    /**
     * Null versions count as "", and the shorter one is padded to the longer length, so "1.2"
     * against "1.2.1" compares [1,2,0] with [1,2,1] and gives -1.
     */
    private static int compareVersion(String version, String otherVersion) {
        if (version == null) {
            version = "";
        }
        if (otherVersion == null) {
            otherVersion = "";
        }
        // split takes a regex, so the dot is escaped; an unescaped "." would match every character
        // and leave no parts.
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        return compareVersion(parts, otherParts, Math.max(parts.length, otherParts.length));
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }

    public static String readFile(File file) throws IOException {
        return readFile(file, null);
    }

    public static <T> boolean isEmpty(List<T> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Lines are rejoined with "\r\n" whatever the original separators were, and no trailing
     * separator is kept. A null or non-regular file, or any read error, gives "". A null or empty
     * charsetName falls back to the platform default charset.
     */
    public static String readFile(File file, String charsetName) throws IOException {
        if (file == null || !file.isFile()) {
            return "";
        }
        String content = "";
        StringBuilder builder = new StringBuilder();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader reader = null;
        try {
            fis = new FileInputStream(file);
            if (!isEmpty(charsetName)) {
                isr = new InputStreamReader(fis, charsetName);
            } else {
                isr = new InputStreamReader(fis);
            }
            reader = new BufferedReader(isr);
            String line;
            while ((line = reader.readLine()) != null) {
                // The separator goes in only once the builder holds text, so blank lines before
                // the first non-empty line do not appear in the result.
                if (!builder.toString().isEmpty()) {
                    builder.append("\r\n");
                }
                builder.append(line);
            }
            reader.close();
            content = builder.toString();
        } catch (IOException e) {
            ThemeLog.error("g55", "read file error");
        } finally {
            // Closing in finally covers the error path; on success the reader was already closed
            // above, and closing it again has no effect.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ThemeLog.error("g55", "read close error");
                }
            }
            FileUtil2.close(fis);
            FileUtil2.close(isr);
        }
        return content;
    }

    /**
     * Each part goes through convertStringToInt, so missing or non-numeric parts count as 0. The
     * first differing position decides, and any exception reports the versions as equal. For
     * example, "2.a" against "2.0" gives 0.
     */
    private static int compareVersion(String[] versionParts, String[] otherVersionParts, int length) {
        try {
            List<Integer> numbers = stringListTointList(versionParts, length);
            List<Integer> otherNumbers = stringListTointList(otherVersionParts, length);
            for (int index = 0; index < length; index++) {
                if (numbers.get(index).intValue() > otherNumbers.get(index).intValue()) {
                    return 1;
                }
                if (numbers.get(index).intValue() < otherNumbers.get(index).intValue()) {
                    return -1;
                }
                ThemeLog.info("g55", "unused branch");
            }
            return 0;
        } catch (Exception e) {
            ThemeLog.error("g55", "Compare version exception!");
            return 0;
        }
    }

    /**
     * A missing source file is logged and its entry simply left out. All errors are swallowed, so
     * callers cannot tell whether the entry was written.
     */
    private static void addFileToZip(ZipOutputStream zipOutputStream, String filePath, String entryName) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                ThemeLog.error("g55", "File not found: " + filePath);
                return;
            }
            zipOutputStream.putNextEntry(new ZipEntry(entryName));
            // Files.copy(Path, OutputStream) leaves the output open, so the zip stream stays
            // usable for the next entry after closeEntry.
            Files.copy(file.toPath(), zipOutputStream);
            zipOutputStream.closeEntry();
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("addFileToZip e: "), "g55");
        }
    }

    /**
     * Wraps the path in a ThemeInfo inside an ExternalApplyInfo and hands it to the apply dialog.
     * A true result only means that call returned without an exception.
     */
    public static boolean applyAiTheme(String path) {
        boolean bResult = false;
        try {
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.setFilePath(path);
            ExternalApplyInfo externalApplyInfo = new ExternalApplyInfo();
            externalApplyInfo.setTheme(themeInfo);
            ApplyThemeDialogActivity.safeStartApplyDialog(externalApplyInfo);
            bResult = true;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("apply AI theme failed: "), "g55");
        }
        return bResult;
    }


    public static boolean checkFileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (!CommonUtils2.fileExists(path)) {
            ThemeLog.error("g55", "theme file do not exist.");
            return false;
        }
        return true;
    }

    /**
     * Matches whole entry names case-insensitively, so "livepaper.xml" matches "LIVEPAPER.XML" at
     * the root but not "x/livepaper.xml". Names containing "../" are logged and skipped rather
     * than matched. An unreadable or missing zip gives false.
     */
    public static boolean containsFile(String zipFilePath, String targetFileName) {
        try {
            try (ZipFile zipFile = new ZipFile(zipFilePath)) {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();

                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String entryName = entry.getName();
                    if (entryName.contains("../")) {
                        ThemeLog.error("g55", "containsFile detected path traversal attack: " + entryName);

                    } else if (entryName.equalsIgnoreCase(targetFileName)) {
                        return true;
                    }
                }
                return false;
            }
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("containsFile e: "), "g55");
            return false;
        }
    }

    /**
     * Returns 0 when the index is past the end, which pads the shorter version, and when parsing
     * fails; for example "beta" becomes 0.
     */
    private static int convertStringToInt(String[] parts, int index) {
        int parsedValue = 0;
        if (parts == null || index >= parts.length) {
            ThemeLog.error("g55", "convertStringToInt fail");
            return 0;
        }
        try {
            parsedValue = Integer.parseInt(parts[index]);
        } catch (Exception e) {
        }
        return parsedValue;
    }

    /**
     * Opens the content Uri through the ContentResolver and overwrites targetPath. The result is
     * copyStream's; any exception along the way leaves it false.
     */
    public static boolean copyFile(Context context, Uri srcUri, String targetPath) {
        FileOutputStream fos = null;
        InputStream is = null;
        boolean isCopySuccess = false;
        if (context == null || srcUri == null || TextUtils.isEmpty(targetPath)) {
            return false;
        }
        File targetFile = new File(targetPath);
        try {
            is = context.getContentResolver().openInputStream(srcUri);
            if (is == null) {
                return false;
            }
            fos = new FileOutputStream(targetFile);
            isCopySuccess = copyStream(is, fos);
        } catch (IllegalArgumentException e) {
            ThemeLog.debug("g55", "Exception: IllegalArgumentException");
        } catch (Throwable th) {
            ThemeLog.debug("g55", "copy file fail: Throwable");
        } finally {
            // copyStream has already closed both streams through its buffered wrappers; these
            // calls cover the paths where it was never reached.
            FileUtil2.close(is);
            FileUtil2.close(fos);
            ThemeLog.info("g55", "copy file to new file end.");
        }
        return isCopySuccess;
    }

    /**
     * Copies the data of the entry that sourceZipIn is currently positioned on, so it must be
     * called right after getNextEntry. The data goes into a new entry under entryName, which lets
     * callers rename it. Reading stops when read reports the end of the current entry. Errors are
     * only logged.
     */
    private static void copyFileFromZipToZip(ZipInputStream sourceZipIn, ZipOutputStream targetZipOut, String entryName) {
        try {
            targetZipOut.putNextEntry(new ZipEntry(entryName));
            byte[] buffer = new byte[1024];
            while (true) {
                int readBytes = sourceZipIn.read(buffer);
                if (readBytes > 0) {
                    targetZipOut.write(buffer, 0, readBytes);
                } else {
                    targetZipOut.closeEntry();
                    return;
                }
            }
        } catch (Throwable th) {
            ThemeLog.error("g55", new StringBuilder("copyFileFromZipToZip name = ").append(entryName).append(" error = ").append(th.getMessage()).toString());
        }
    }

    /**
     * copyStream
     *
     * @param in  in
     * @param out out
     * @return boolean
     * @throws IOException IOException
     */
    private static boolean copyStream(InputStream in, OutputStream out) throws IOException {
        // Closing the buffered wrappers in finally also closes the underlying in and out, so
        // callers cannot reuse them. An IOException thrown by close escapes to the caller. Success
        // is set only after the final flush.
        boolean isCopySuccess = false;
        if (in == null || out == null) {
            return false;
        }
        byte[] buffer = new byte[2048];
        BufferedInputStream bufferedInputStream = new BufferedInputStream(in, 2048);
        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(out, 2048);
        try {
            while (true) {
                int readBytes = bufferedInputStream.read(buffer, 0, 2048);
                if (readBytes != -1) {
                    bufferedOutputStream.write(buffer, 0, readBytes);
                } else {
                    bufferedOutputStream.flush();
                    isCopySuccess = true;
                    break;
                }
            }
        } catch (IllegalArgumentException e) {
            ThemeLog.debug("g55", "Exception: " + e.getMessage());
        } catch (Throwable e) {
            ThemeLog.debug("g55", "copyStream fail." + e.getMessage());
        } finally {
            bufferedOutputStream.close();
            bufferedInputStream.close();
            ThemeLog.info("g55", "copyStream to new file end.");
        }
        return isCopySuccess;
    }

    /**
     * Needs at least two image paths and an existing template. For images [a.png, b.jpg], a.png's
     * bytes become both fixed wallpapers, still named .jpg, and the carousel entries become
     * carousel_wp_0.png and carousel_wp_1.jpg. Returns the pack's canonical path, "UNZIP_E_1000"
     * after a ZipException, or null after other errors.
     */
    public static String createAiThemePack(Context context, List<String> imagePaths, String templatePath) throws Exception {
        if (context == null || imagePaths == null || imagePaths.isEmpty() || imagePaths.size() < 2) {
            throw new Exception("imagePaths is null or size is little than 2");
        }
        File templateFile = new File(templatePath);
        if (TextUtils.isEmpty(templatePath) || !templateFile.exists()) {
            throw new Exception("templateFile is no exists");
        }
        ZipOutputStream pZipOutputStream = null;
        ZipInputStream zipInputStream = null;
        File packFile = null;
        try {
            // The output path is fixed, so each call replaces the pack from the previous one.
            // Deleting it first makes the zip start from an empty file.
            String packFilePath = context.getFilesDir().getCanonicalPath() + File.separator + "cyberTheme" + File.separator + "ai_magic_theme.hnt";
            packFile = new File(packFilePath);
            FileUtil2.deleteFile(packFile);
            FileUtil2.createOrExistsFile(new File(packFilePath));
            pZipOutputStream = new ZipOutputStream(new FileOutputStream(packFile));
            zipInputStream = new ZipInputStream(new FileInputStream(templateFile));
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // These entries are replaced below. Keeping them would give duplicate entry names,
                // which ZipOutputStream rejects with a ZipException, and that exception is handled
                // by deleting the template.
                if (!zipEntry.getName().equals("wallpaper/home_wallpaper_0.jpg")
                        && !zipEntry.getName().equals("wallpaper/unlock_wallpaper_0.jpg")
                        && !zipEntry.getName().startsWith("unlock/lockscreen/carousel_wp_")) {
                    pZipOutputStream.putNextEntry(new ZipEntry(zipEntry.getName()));
                    int readBytes;
                    byte[] buffer = new byte[1024];
                    while ((readBytes = zipInputStream.read(buffer)) > 0) {
                        pZipOutputStream.write(buffer, 0, readBytes);
                    }
                    pZipOutputStream.closeEntry();
                }
            }

            if (!imagePaths.isEmpty()) {
                String firstImage = imagePaths.get(0);
                addFileToZip(pZipOutputStream, firstImage, "wallpaper/unlock_wallpaper_0.jpg");
                addFileToZip(pZipOutputStream, firstImage, "wallpaper/home_wallpaper_0.jpg");

                // Indices follow list order, so the first image is also carousel_wp_0.
                for (int i = 0; i < imagePaths.size(); i++) {
                    String imagePath = imagePaths.get(i);
                    // The extension keeps its dot. A path without a dot makes substring(-1) throw,
                    // which ends in the Throwable handler and a null result.
                    String extension = imagePath.substring(imagePath.lastIndexOf('.'));
                    String newName = "unlock/lockscreen/carousel_wp_" + i + extension;
                    addFileToZip(pZipOutputStream, imagePath, newName);
                }
            }
        } catch (ZipException e) {
            FileUtil2.deleteFile(templatePath);
            return "UNZIP_E_1000";
        } catch (Throwable e) {
            ThemeLog.error("g55", "createAiThemePack e: " + ThemeLog.printException(e));
            return null;
        } finally {
            try {
                if (pZipOutputStream != null) {
                    pZipOutputStream.close();
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (Throwable e) {
                MiscHelper.logThrowable(e, new StringBuilder("createAiThemePack close I/O e: "), "g55");
            }
        }
        // packFile is set before any stream is opened, so it is non-null here whenever execution
        // got past the path computation.
        if (packFile != null) {
            return packFile.getCanonicalPath();
        }
        return null;
    }

    /**
     * createDirIfNotExist
     *
     * @param dirPath dirPath
     * @return boolean
     */
    public static boolean createDirIfNotExist(String dirPath) {
        // Returns false when the directory already exists as well as when creation fails, so false
        // alone does not mean the directory is missing.
        boolean isMakeDirSuccess = false;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            try {
                isMakeDirSuccess = dirFile.mkdirs();
                if (!isMakeDirSuccess) {
                    ThemeLog.debug("g55", "createDirIfNotExist createNewFile failed, fileName:" + dirPath);
                }
            } catch (IllegalArgumentException e) {
                ThemeLog.debug("g55", "Exception: " + e.getMessage());
            } catch (Exception e) {
                String tmpMsg = "create dirFile: " + dirPath + "exception:";
                ThemeLog.debug("g55", tmpMsg);
            }
        }
        return isMakeDirSuccess;
    }

    /**
     * Returns the pack path, "UNZIP_E_1000", or null. Templates without livepaper.xml, including
     * unreadable ones, go to createAiThemePack. Other templates are rebuilt entry by entry, with
     * locations chosen by the two carousel capability checks.
     */
    public static String createExpandAiThemePack(Context context, AIMagicPackageResInfo aiThemeInfo) {
        ThemeLog.info("g55", "createExpandAiThemePack start");
        if (context == null || aiThemeInfo == null) {
            ThemeLog.info("g55", "context is null or aiThemeInfo ");
            return null;
        }

        ZipOutputStream pZipOutputStream = null;
        ZipInputStream zipInputStream = null;
        File packFile = null;

        String unzipFilePath = aiThemeInfo.getPackagePath();
        try {
            if (!containsFile(unzipFilePath, "livepaper.xml")) {
                ThemeLog.info("g55", "is old template-----");
                String homeWallpaper = aiThemeInfo.getHomeWallpaperPath();
                List<String> picList = aiThemeInfo.getPicList();
                Objects.requireNonNull(picList);
                // Moves the home wallpaper to the front so createAiThemePack uses it for both
                // fixed wallpapers and carousel_wp_0. For example, [p1, h, p2] becomes [h, p1,
                // p2]; if h was not in the list, the list grows by one.
                List<String> orderedPicList = new ArrayList<>(picList);
                orderedPicList.remove(homeWallpaper);
                orderedPicList.add(0, homeWallpaper);
                return createAiThemePack(context, orderedPicList, unzipFilePath);
            }
        } catch (Throwable e) {
            // Exceptions here, such as a null picList or fewer than two images, are only logged,
            // and execution continues into the new-template path below.
            ThemeLog.error("g55", "old template createAiThemePack e : " + e.getMessage());
        }

        File packageFile = new File(unzipFilePath);
        if (TextUtils.isEmpty(unzipFilePath) || !packageFile.exists()) {
            ThemeLog.info("g55", "templateFile is no exists");
            return null;
        }

        try {
            String packFilePath = context.getFilesDir().getCanonicalPath() + File.separator + "cyberTheme" + File.separator + "ai_magic_theme.hnt";
            packFile = new File(packFilePath);
            FileUtil2.deleteFile(packFile);
            FileUtil2.createOrExistsFile(new File(packFilePath));
            pZipOutputStream = new ZipOutputStream(new FileOutputStream(packFile));
            zipInputStream = new ZipInputStream(new FileInputStream(packageFile));

            ZipEntry zipEntry;
            // Both checks run once before the loop. They read the same single setting, which is 2
            // for the first and 1 for the second, so at most one of them is true.
            boolean isRunningMagic10OSSupportCarouselWallpaper = isMagic10OSSupportCarouselWallpaper(context);
            boolean isRunningMagic9OSSupportCarouselWallpaper = isMagic9OSSupportCarouselWallpaper(context);
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                String entryName = zipEntry.getName();
                // Dropped here because they are re-added after the loop from the caller's images;
                // this also avoids duplicate-entry ZipExceptions.
                if (entryName.equals("wallpaper/home_wallpaper_0.jpg")
                        || entryName.equals("wallpaper/unlock_wallpaper_0.jpg")
                        || entryName.startsWith("unlock/lockscreen/carousel_wp_")) {
                    continue;
                }

                if (isRunningMagic10OSSupportCarouselWallpaper) {
                    // Magic10系统支持轮播的情况下，特别处理[名称包含fireworks的锁屏文件]，将这些文件移到plugin_rw目录
                    if (entryName.startsWith("unlock/lockscreen/") && entryName.contains("fireworks")) {
                        copyFileFromZipToZip(zipInputStream, pZipOutputStream, entryName.replace("unlock/lockscreen/", "wallpaper/plugin_rw/"));
                        continue;
                    }
                    // All other lockscreen entries and the template's plugin carousel images are
                    // dropped; carousel images are added later under wallpaper/plugin_rw.
                    // unlock/theme.xml does not match this prefix, so it still reaches the
                    // theme.xml handling.
                    if (entryName.startsWith("unlock/lockscreen") || entryName.startsWith("wallpaper/plugin_rw/carousel_wp_")) {
                        continue;
                    }
                } else {
                    // Without the plugin capability, the plugin resources and livepaper
                    // configuration are removed from the pack.
                    if (entryName.startsWith("wallpaper/plugin_rw")
                            || entryName.equals("wallpaper/carousel_wallpaper_plugin.apk")
                            || entryName.equals("livepaper.xml")
                            || entryName.equals("livepaper_config.xml")) {
                        continue;
                    }
                }

                // theme.xml is rewritten only when either carousel capability is present. If the
                // rewrite reports false, the entry is copied unchanged instead.
                if (entryName.equals("unlock/theme.xml") && (isRunningMagic10OSSupportCarouselWallpaper || isRunningMagic9OSSupportCarouselWallpaper)) {
                    boolean isThemeXmlHandled = processThemeXmlForAiCarousel(zipInputStream, pZipOutputStream, context);
                    if (!isThemeXmlHandled) {
                        copyFileFromZipToZip(zipInputStream, pZipOutputStream, entryName);
                    }
                } else {
                    // 其他常规文件的处理
                    copyFileFromZipToZip(zipInputStream, pZipOutputStream, entryName);
                }
            }

            // Type 2 marks a video unlock wallpaper. The video is stored as ai_video.mp4 and its
            // first frame, when one can be extracted and saved, as video_first.jpg. Both go under
            // wallpaper/plugin_rw with either carousel capability, else under unlock/lockscreen.
            if (aiThemeInfo.getUnlockWallpaperFileType() == 2) {
                String videoPath = aiThemeInfo.getUnlockWallpaperPath();
                if (!TextUtils.isEmpty(videoPath)) {
                    Bitmap videoThumb = BitmapUtils3.getVideoThumb(videoPath);
                    String videoFileName = "ai_video.mp4";
                    String firstFrameFileName = "video_first.jpg";
                    String targetDir = context.getFilesDir().getCanonicalPath() + File.separator + "cyberTheme" + File.separator;
                    boolean saved = false;
                    if (videoThumb != null) {
                        saved = BitmapUtils3.saveBitmapToFile(videoThumb, Bitmap.CompressFormat.JPEG, targetDir, firstFrameFileName);
                    }

                    if (isRunningMagic10OSSupportCarouselWallpaper || isRunningMagic9OSSupportCarouselWallpaper) {
                        addFileToZip(pZipOutputStream, videoPath, "wallpaper/plugin_rw/" + videoFileName);
                        if (saved) {
                            addFileToZip(pZipOutputStream, targetDir + firstFrameFileName, "wallpaper/plugin_rw/" + firstFrameFileName);
                        }
                    } else {
                        addFileToZip(pZipOutputStream, videoPath, "unlock/lockscreen/" + videoFileName);
                        if (saved) {
                            addFileToZip(pZipOutputStream, targetDir + firstFrameFileName, "unlock/lockscreen/" + firstFrameFileName);
                        }
                    }
                }
                ThemeLog.debug("g55", "ceate expand ai theme copyed video");

                // In the video case both fixed wallpaper entries come from the home wallpaper
                // image.
                addFileToZip(pZipOutputStream, aiThemeInfo.getHomeWallpaperPath(), "wallpaper/unlock_wallpaper_0.jpg");
                addFileToZip(pZipOutputStream, aiThemeInfo.getHomeWallpaperPath(), "wallpaper/home_wallpaper_0.jpg");
                ThemeLog.debug("g55", "ceate expand ai theme copyed wallpaper");
            } else {
                addFileToZip(pZipOutputStream, aiThemeInfo.getHomeWallpaperPath(), "wallpaper/home_wallpaper_0.jpg");
                addFileToZip(pZipOutputStream, aiThemeInfo.getUnlockWallpaperPath(), "wallpaper/unlock_wallpaper_0.jpg");
            }

            List<String> picList = aiThemeInfo.getPicList();
            if (picList != null && !picList.isEmpty()) {
                for (int i = 0; i < picList.size(); i++) {
                    String imagePath = picList.get(i);
                    String extension = imagePath.substring(imagePath.lastIndexOf('.'));
                    String newName = "unlock/lockscreen/carousel_wp_" + i + extension;
                    // Only the capability-2 case moves carousel images to wallpaper/plugin_rw; the
                    // capability-1 case and the no-capability case keep unlock/lockscreen. For
                    // example, index 0 of "x.png" becomes "wallpaper/plugin_rw/carousel_wp_0.png"
                    // in the first case.
                    if (isRunningMagic10OSSupportCarouselWallpaper) {
                        newName = "wallpaper/plugin_rw/carousel_wp_" + i + extension;
                    }
                    addFileToZip(pZipOutputStream, imagePath, newName);
                }
            }
            ThemeLog.debug("g55", "ceate expand ai theme pack success");
            return packFile.getCanonicalPath();
        } catch (ZipException e) {
            // The package file at aiThemeInfo.getPackagePath() is deleted before the marker string
            // is returned.
            FileUtil2.deleteFile(unzipFilePath);
            return "UNZIP_E_1000";
        } catch (Throwable e) {
            ThemeLog.error("g55", "createAiThemePack e: " + ThemeLog.printException(e));
        } finally {
            try {
                if (pZipOutputStream != null) {
                    pZipOutputStream.close();
                }
                if (zipInputStream != null) {
                    zipInputStream.close();
                }
            } catch (Throwable e) {
                MiscHelper.logThrowable(e, new StringBuilder("createAiThemePack close I/O e: "), "g55");
            }
        }
        return null;
    }

    /**
     * 删除文件，假如是目录，则先删除目录下的所有内容，再删除目录本身
     *
     * @param filePath filePath
     * @return boolean
     */
    public static boolean deleteFile(String filePath) {
        // Nothing to delete counts as success: a null, blank or non-existent path returns true. An
        // existing path that is neither a file nor a directory returns false.
        if (filePath == null || filePath.trim().length() <= 0) {
            return true;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        if (!file.isDirectory()) {
            return false;
        }

        // Failed child deletions are not reported individually; they surface only as a false
        // result from the final delete of this directory, which fails while anything remains in
        // it.
        File[] files = file.listFiles();
        if (files != null) {
            File[] children = files;
            int childCount = children.length;

            for (int index = 0; index < childCount; ++index) {
                File item = children[index];
                if (item.isFile()) {
                    item.delete();
                } else if (item.isDirectory()) {
                    try {
                        // Subdirectories recurse through their canonical path; if that path cannot
                        // be resolved, the subdirectory is skipped and the final delete then
                        // fails.
                        deleteFile(item.getCanonicalPath());
                    } catch (IOException e) {
                        ThemeLog.error("g55", "Invalid file path");
                    }
                }
            }
        } else {
            ThemeLog.info("g55", "File is empty");
        }
        return file.delete();
    }

    public static void deleteLocalFile(Context context, String id, String version) {
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(version)) {
            return;
        }
        // Deletes CloudTheme/<id>/<version>. getExternalFilesDir creates this directory if needed,
        // so it is created and then removed when it did not exist.
        File filesDir = context.getExternalFilesDir("CloudTheme" + File.separator + id + File.separator + version);
        if (!deleteFile(filesDir.getPath())) {
            ThemeLog.error("g55", "deleteLocalFile fail.");
        }
    }

    /**
     * Returns the text before the last separator, so "/a/b/c.txt" gives "/a/b". A path without a
     * separator gives "", and null or "" is returned unchanged.
     */
    public static String getFolderName(String strFilePath) {
        if (isEmpty(strFilePath)) {
            return strFilePath;
        }
        String strFilePathTemp = strFilePath;
        int lastIndex = strFilePathTemp.lastIndexOf(File.separator);
        if (lastIndex == -1) {
            strFilePathTemp = "";
        } else {
            strFilePathTemp = strFilePathTemp.substring(0, lastIndex);
        }
        return strFilePathTemp;
    }

    public static int getKeyguardThemeAbility(Context context) {
        try {
            // getInt without a default throws SettingNotFoundException when the setting is absent,
            // which leads to the -1 (KEYGUARD_THEME_ABILITY_UNKNOWN) result.
            int carouselAbility = Settings.Global.getInt(context.getContentResolver(), "keyguard_theme_ability");
            ThemeLog.info("g55", "get carouselAbility = " + carouselAbility);
            return carouselAbility;
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("getKeyguardThemeAbility error = "), "g55");
            return -1;
        }
    }

    public static String getOnlineThumbnail(Context context, String id, String version, String resName) {
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(version) || TextUtils.isEmpty(resName)) {
            return "";
        }
        // Only builds CloudTheme/<id>/<version>/<resName>.jpg; the file itself is not checked for
        // existence.
        File filesDir = context.getExternalFilesDir("CloudTheme" + File.separator + id + File.separator + version);
        return filesDir.getPath() + File.separator + resName + ".jpg";
    }

    /**
     * 获取 theme.xml 内容
     *
     * @return theme.xml 的内容字符串，若读取失败则返回 null
     */
    public static String getThemeXmlAsString(String filePath) {
        String themeFilePath = filePath;
        try {
            InputStream is = new FileInputStream(themeFilePath);
            // The whole file is read in one call into a buffer sized from available() and decoded
            // as UTF-8. Any IOException gives null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // 将字节数组转换为字符串
            String content = new String(buffer, java.nio.charset.StandardCharsets.UTF_8);
            ThemeLog.debug("g55", "theme.xml  content:\n" + content);
            return content;
        } catch (IOException e) {
            ThemeLog.error("ThemeXML", "Error reading theme.xml: " + e.getMessage());
            return null;
        }
    }

    /**
     * Reads CloudTheme/<id>/<resName>/version.txt as written by setVersion. Empty inputs or a
     * missing file give "0", which isNeedUpdate treats as older than any version with a positive
     * part.
     */
    public static String getVersion(Context context, String id, String resName) throws IOException {
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(resName)) {
            return "0";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(context.getExternalFilesDir("CloudTheme").getPath());
        sb.append(File.separator);
        sb.append(id);
        sb.append(File.separator);
        sb.append(resName);
        sb.append(File.separator);
        sb.append("version.txt");
        String versionPath = sb.toString();
        if (!checkFileExists(versionPath)) {
            return "0";
        }

        File versionFile = new File(versionPath);
        return readFile(versionFile);
    }

    public static boolean isMagic10OSSupportCarouselWallpaper(Context context) {
        try {
            // Both the setting value 2 and the presence of the Unity wallpaper service are
            // required; the setting alone is not enough.
            boolean isOSSupportFeature = getKeyguardThemeAbility(context) == KEYGUARD_THEME_ABILITY_FOR_PLUGIN;
            boolean isWallpaperInstalled = isServiceAvailable(context, WALLPAPER_APK_PACKAGE_NAME, UNITY_WALLPAPER_SERVICE);
            return isOSSupportFeature && isWallpaperInstalled;
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("isMagic10OSSupportCarouselWallpaper error = "), "g55");
            return false;
        }
    }

    public static boolean isMagic9OSSupportCarouselWallpaper(Context context) {
        try {
            // Reads the setting directly instead of using getKeyguardThemeAbility; a missing
            // setting ends in the catch and returns false.
            int carouselAbility = Settings.Global.getInt(context.getContentResolver(), "keyguard_theme_ability");
            ThemeLog.info("g55", "9.x os get carouselAbility = " + carouselAbility);
            return carouselAbility == KEYGUARD_THEME_ABILITY_FOR_Magic9;
        } catch (Throwable th) {
            MiscHelper.logThrowable(th, new StringBuilder("isMagic9OSSupportCarouselWallpaper error = "), "g55");
            return false;
        }
    }

    /**
     * True only when the local version is strictly older. Parts compare as numbers, so "1.9"
     * against "1.10" is true, while "1.0" against "1.0.0" is equal and false.
     */
    public static boolean isNeedUpdate(String localVersion, String onlineVersion) {
        return compareVersion(localVersion, onlineVersion) == -1;
    }

    public static boolean isServiceAvailable(Context context, String packageName, String serviceName) {
        try {
            // Without GET_SERVICES, packInfo.services is not filled. A missing package ends in the catch
            // and returns false.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SERVICES);
            ServiceInfo[] services = packInfo.services;
            if (services != null) {
                for (ServiceInfo serviceInfo : services) {
                    // Compares against the fully qualified class name of each declared service,
                    // ignoring case.
                    if (serviceInfo.name != null && serviceInfo.name.equalsIgnoreCase(serviceName)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            ThemeLog.error("g55", "isServiceAvailable e: " + e.getMessage());
        }
        return false;
    }

    public static boolean isSystemSupportShowSmellTools(Context context) {
        boolean isSupport = false;
        try {
            // If systemui has no meta-data, the resulting exception leaves the result false.
            PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.android.systemui", PackageManager.GET_META_DATA);
            ApplicationInfo systemAppinfo = packInfo.applicationInfo;
            if (systemAppinfo != null) {
                // Reads the boolean meta-data flag is_third_theme_support_tools, defaulting to
                // false when the key is absent.
                isSupport = systemAppinfo.metaData.getBoolean("is_third_theme_support_tools", false);
            }
        } catch (Exception e) {
            ExceptionLogger2.logException(e, new StringBuilder("get systemui packageInfo exception: "), "g55");
        }
        return isSupport;
    }

    /**
     * makeDirs
     *
     * @param strFilePath String
     * @return boolean
     */
    public static boolean makeDirs(String strFilePath) {
        // Creates only the last directory level of the parent with mkdir, so for "/a/b/c.txt" it
        // creates /a/b only if /a already exists. A path without a separator returns false.
        String strFolderName = getFolderName(strFilePath);
        if (isEmpty(strFolderName)) {
            return false;
        }

        File fileFolder = new File(strFolderName);
        if ((fileFolder.exists()) && (fileFolder.isDirectory())) {
            return true;
        }

        return fileFolder.mkdir();
    }

    /**
     * Must be called right after getNextEntry has positioned the stream on unlock/theme.xml. The
     * entry is spooled to files/cyberTheme/theme_temp.xml, edited in place by ThemeWallpaperApply,
     * written back under the same entry name, and the temp file is deleted. Any error returns
     * false so the caller can copy the entry unchanged.
     */
    private static boolean processThemeXmlForAiCarousel(ZipInputStream pZipInputStream, ZipOutputStream pZipOutputStream, Context context) {
        FileOutputStream fos = null;
        try {
            String tempDir = context.getFilesDir().getCanonicalPath() + File.separator + "cyberTheme";
            String tempPath = tempDir + File.separator + "theme_temp.xml";
            File tempFile = new File(tempPath);
            FileUtil2.deleteFile(tempFile);
            FileUtil2.createOrExistsFile(tempFile);
            fos = new FileOutputStream(tempFile);
            byte[] buffer = new byte[1024];
            int bytesRead;
            // Reads until the end of the current entry, which consumes that entry's data from the
            // stream.
            while ((bytesRead = pZipInputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }

            ThemeWallpaperApply.INSTANCE.modifyXmlAttributesForAiCarousel(tempPath);
            addFileToZip(pZipOutputStream, tempPath, "unlock/theme.xml");
            FileUtil2.deleteFile(tempFile);
            ThemeLog.info("g55", "theme.xml modified for AI carousel wallpaper");
            return true;
        } catch (Throwable e) {
            ThemeLog.error("g55", "processThemeXmlForAiCarousel error: " + ThemeLog.printException(e));
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable e) {
                MiscHelper.logThrowable(e, new StringBuilder("processThemeXmlForAiCarousel close I/O error: "), "g55");
            }
        }
        return false;
    }

    public static void setVersion(Context context, String id, String resName, String version) {
        if (context == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(resName) || TextUtils.isEmpty(version)) {
            return;
        }
        File filesDir = context.getExternalFilesDir("CloudTheme" + File.separator + id + File.separator + resName);
        String versionPath = filesDir.getPath() + File.separator + "version.txt";
        // Passing false for the append flag overwrites the file, so version.txt always holds only
        // the latest version.
        writeFile(new File(versionPath), version, false);
    }

    /**
     * Always returns exactly length values, filling missing or unparsable parts with 0, so
     * compareVersion can index both lists up to length.
     */
    private static List<Integer> stringListTointList(String[] versionParts, int length) {
        int size;
        List<Integer> intArrayList = new ArrayList<>();
        for (int index = 0; index < length; index++) {
            size = convertStringToInt(versionParts, index);
            intArrayList.add(size);
        }
        return intArrayList;
    }

    /**
     * 写入文件
     *
     * @param file file
     * @param info info字符串
     * @param bAdd 是否叠加内容
     * @return boolean
     */
    public static boolean writeFile(File file, String info, boolean bAdd) {
        // A null or empty info writes an empty string, which truncates the file unless bAdd is
        // true. Only the immediate parent directory is created, through makeDirs. Returns false
        // only on an IOException.
        if (file == null) {
            return false;
        }
        if (isEmpty(info)) {
            info = "";
        }
        FileWriter fileWriter = null; // 定义写文件操作

        try {
            makeDirs(file.getCanonicalPath());

            fileWriter = new FileWriter(file.getCanonicalPath(), bAdd);
            fileWriter.write(info);
            fileWriter.close();
        } catch (IOException e) {
            ThemeLog.error("g55", "write file error");
            return false;
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e2) {
                    ThemeLog.error("g55", "fileWriter close error");
                }
            }
        }
        return true;
    }
}
