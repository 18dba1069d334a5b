/*
 * Decides which directory holds the data to use for a resource type by choosing between a preset
 * directory and an OTA update directory. It compares four-part version numbers taken from
 * directory names or from the preset config.json. Update candidates are names that start with
 * type-presetVersion-RSC. System candidates are listed from /data/res/<type>, and vendor
 * candidates come from DataUpdateApi and are joined to /data/vendor/res/<type>. Versions are
 * packed into longs, and on a tie a name without a trailing M ranks above one that ends in M.
 * Failures are logged and turn into an empty string or 0.
 */
package com.hihonor.dataupdate.utils;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.dataupdate.DataUpdateApi;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SwitchComparator;

public class FileUtil {
    private static final String TAG = "DataUpdateApi";

    private static final Pattern REGEX_PATTERN = Pattern.compile("\\d+.\\d+.\\d+.\\d+");

    private static final String VERSION_NAME_SUFFIX = "RSC";
    private static final String VERSION_LINE = "-";

    private static final String INSTALL_SYSTEM_PARENT_PATH = "/data/res/";
    private static final String INSTALL_VENDOR_PARENT_PATH = "/data/vendor/res/";
    private static final String CONFIG_FILE = "config.json";

    /**
     * Returns the update directory only when its name carries the preset prefix and its version is
     * not lower than the preset's; otherwise it returns presetVersionDir. For example, type "font"
     * with presetVersion "1" gives the prefix "font-1-RSC".
     */
    public static String getUpdateResPath(String type, String presetVersion,
        String presetVersionDir, boolean isVendor, Application application) {
        // An empty type or version returns an empty string, not the preset directory.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (TextUtils.isEmpty(presetVersion)) {
            return "";
        }
        String presetVer = getPresetVersion(presetVersionDir, isVendor, application);
        String prefix = type + VERSION_LINE + presetVersion + VERSION_LINE + VERSION_NAME_SUFFIX;
        // A config version that lacks the prefix is discarded, so it cannot outrank the update
        // directory further down.
        if (!presetVer.contains(prefix)) {
            presetVer = "";
        }
        // 查询是否存在OTA更新版本
        String path = getUpdateResPath(type, presetVersion, isVendor, application);
        if (TextUtils.isEmpty(path)) {
            return presetVersionDir;
        } else {
            // 取OTA路径下的文件名
            String childPath = "";
            // Only the last path segment is compared. If the last separator is missing or sits at
            // index 0, childPath stays empty, fails the prefix check and the preset directory is
            // returned.
            int separatorIndex = path.lastIndexOf(File.separator);
            if (separatorIndex > 0) {
                childPath = path.substring(separatorIndex + 1);
            }
            // 如果OTA更新目录不包含预置版本号
            if (!childPath.contains(prefix)) {
                return presetVersionDir;
            }
            if (TextUtils.isEmpty(presetVer)) {
                return path;
            }
            // 比较预置和OTA更新版本，取高版本
            if (isPreinstalledVersionHigher(presetVer, childPath)) {
                return presetVersionDir;
            } else {
                return path;
            }
        }
    }

    /**
     * 获取当前数据更新路径
     *
     * @param type               版本类型
     * @param presetVersionName  预置版本名
     * @param isVendor           是否是vendor目录
     * @param application        application
     * @return String            当前数据更新路径
     */
    public static String getUpdateResPath(String type, String presetVersionName, boolean isVendor,
        Application application) {
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        if (TextUtils.isEmpty(presetVersionName)) {
            return "";
        }
        String name = type + VERSION_LINE + presetVersionName + VERSION_LINE + VERSION_NAME_SUFFIX;
        // Vendor candidates come from the version list that DataUpdateApi supplies, not from
        // listing the vendor directory here.
        if (isVendor) {
            return getVendorUpdatePath(type, application, name);
        }
        String path = INSTALL_SYSTEM_PARENT_PATH + type;
        File parent = new File(path);
        // Only subdirectories whose names start with the prefix are candidates, and plain files
        // are skipped. A missing or non-directory parent yields an empty string.
        if (parent.exists() && parent.isDirectory()) {
            File[] files = parent.listFiles();
            if (files == null || files.length == 0) {
                return "";
            }
            List<File> validUpdateFiles = new ArrayList<>();
            for (File file : files) {
                if (file == null || !file.isDirectory()) {
                    continue;
                }
                String fileName = file.getName();
                if (fileName.startsWith(name)) {
                    validUpdateFiles.add(file);
                }
            }
            // 若更新包不为空，取最高版本数据更新
            if (!validUpdateFiles.isEmpty()) {
                Collections.sort(validUpdateFiles, FileUtil::compareFileVersions);
                return getCanonicalPath(validUpdateFiles.get(validUpdateFiles.size() - 1));
            }
        }
        return "";
    }

    /**
     * compareFileVersions
     *
     * @param o1 File
     * @param o2 File
     * @return int
     */
    public static int compareFileVersions(File o1, File o2) {
        return compareFilesByName(o1, o2);
    }

    /**
     * compareVersionNames
     *
     * @param o1 String
     * @param o2 String
     * @return int
     */
    public static int compareVersionNames(String o1, String o2) {
        // Applies the same ordering as compareFileVersions, but to raw strings instead of file
        // names.
        return versionCompare(o1, o2);
    }

    /**
     * Close errors are logged with the caller's label and swallowed, so the remaining streams in a
     * finally block still get closed.
     */
    private static void closeStreamS(Closeable stream, String methodName) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ioException) {
                Log.e(TAG, methodName + ",closeStreamS IOException:", ioException);
            }
        }
    }

    private static String getCanonicalPath(File file) {
        String path = "";
        if (file != null) {
            try {
                path = file.getCanonicalPath();
            } catch (IOException e) {
                Log.e(TAG, "IOException getCanonicalPath error!");
            }
        }
        return path;
    }

    /**
     * Returns the first substring that matches REGEX_PATTERN, or an empty string when none does;
     * versionToLong then turns an empty result into 0.
     */
    private static String getNumVersion(String verStr) {
        if (TextUtils.isEmpty(verStr)) {
            return "";
        }
        Matcher matcher = REGEX_PATTERN.matcher(verStr);
        return matcher.find() ? matcher.toMatchResult().group() : "";
    }

    /**
     * Returns the "version" field of the preset config. Vendor configs are read through
     * DataUpdateApi, and system ones from presetVersionDir/config.json. A missing file, empty
     * content or a JSON error, including an absent version key, gives an empty string.
     */
    private static String getPresetVersion(String presetVersionDir, boolean isVendor,
        Application application) {
        if (TextUtils.isEmpty(presetVersionDir)) {
            Log.e(TAG, "getPresetVersion presetVersionDir is null");
            return "";
        }
        try {
            String presetContent;
            if (isVendor) {
                if (application == null) {
                    Log.e(TAG, "getPresetVersion application is null");
                    return "";
                }
                presetContent = DataUpdateApi.getInstance(application).readVendorConfigJson(presetVersionDir);
            } else {
                final String configJson = presetVersionDir + File.separator + CONFIG_FILE;
                File configFile = new File(configJson);
                if (configFile.exists()) {
                    presetContent = readFromFile(configFile);
                } else {
                    presetContent = "";
                }
            }
            if (TextUtils.isEmpty(presetContent)) {
                Log.e(TAG, "getPresetVersion config.json content is null");
                return "";
            }
            JSONObject presetObject = new JSONObject(presetContent);
            return presetObject.getString("version");
        } catch (JSONException e) {
            Log.e(TAG, "getPresetVersion " + e.getMessage());
        }
        return "";
    }

    /**
     * Keeps the DataUpdateApi names that start with the prefix, sorts them with
     * SwitchComparator(7) and joins the last one to /data/vendor/res/<type>. The resulting path is
     * built from the string and is not checked on disk.
     */
    private static String getVendorUpdatePath(String type, Application application,
        String name) {
        if (application == null) {
            Log.e(TAG, "getUpdateResPath application is null");
            return "";
        }
        String path = INSTALL_VENDOR_PARENT_PATH + type;
        List<String> files =
            DataUpdateApi.getInstance(application).getVendorVersionList(type);
        if (files == null || files.isEmpty()) {
            return "";
        }
        List<String> validUpdateFiles = new ArrayList<>();
        for (String file : files) {
            if (file.startsWith(name)) {
                validUpdateFiles.add(file);
            }
        }
        // 若更新包不为空，取最高版本数据更新
        if (!validUpdateFiles.isEmpty()) {
            Collections.sort(validUpdateFiles, new SwitchComparator(7));
            return path + File.separator + validUpdateFiles.get(validUpdateFiles.size() - 1);
        } else {
            return "";
        }
    }

    /**
     * Returns true only when the preset is strictly higher, so an exact tie with the same M state
     * favours the OTA path.
     */
    private static boolean isPreinstalledVersionHigher(String presetVer, String childPath) {
        long preVer = versionToLong(getNumVersion(presetVer));
        long otaVer = versionToLong(getNumVersion(childPath));
        if (preVer > otaVer) {
            return true;
        } else if (preVer == otaVer) {
            return !presetVer.endsWith("M") && childPath.endsWith("M");
        } else {
            return false;
        }
    }

    private static int compareFilesByName(File o1, File o2) {
        return versionCompare(o1.getName(), o2.getName());
    }

    /**
     * Reads one character at a time until end of stream. A read error discards the partial content
     * and returns an empty string.
     */
    private static String readFromBuffer(BufferedReader bufferedReader) {
        StringBuilder content = new StringBuilder();
        try {
            while (true) {
                int read = bufferedReader.read();
                if (read == -1) {
                    break;
                }
                content.append((char) read);
            }
        } catch (IOException ioException) {
            Log.e(TAG, "readLineFromBuffer Exception " + ioException.getMessage());
            return "";
        }
        return content.toString();
    }

    /**
     * read from file
     *
     * @param configFile File
     * @return String
     */
    public static String readFromFile(File configFile) {
        if (configFile == null) {
            Log.e(TAG, "readFromFile file is null");
            return "";
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStream = new FileInputStream(configFile);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            // The content is read before the finally block closes all three streams in order.
            return readFromBuffer(bufferedReader);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "readFromFile FileNotFoundException");
            return "";
        } finally {
            closeStreamS(inputStream, "readFromFile inputStream");
            closeStreamS(inputStreamReader, "readFromFile inputStreamReader");
            closeStreamS(bufferedReader, "readFromFile bufferedReader");
        }
    }

    private static int versionCompare(String ver1Str, String ver2Str) {
        long ver1 = versionToLong(getNumVersion(ver1Str));
        long ver2 = versionToLong(getNumVersion(ver2Str));
        if (ver1 > ver2) {
            return 1;
        } else if (ver1 < ver2) {
            return -1;
        } else {
            // 版本号相同时，不以M结尾的版本更高
            if (!ver1Str.endsWith("M") && ver2Str.endsWith("M")) {
                return 1;
            } else if (ver1Str.endsWith("M") && !ver2Str.endsWith("M")) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    private static long versionToLong(String version) {
        final String regex = "\\.";
        String[] versions = version.split(regex);
        if (versions.length != 4) {
            return 0;
        }
        final String numPattern = "%03d";
        StringBuilder builder = new StringBuilder();
        try {
            for (String v : versions) {
                builder.append(String.format(Locale.ENGLISH, numPattern, Integer.parseInt(v)));
            }
            return Long.parseLong(builder.toString());
        } catch (NumberFormatException e) {
            Log.e(TAG, "versionToLong: ", e);
            return 0;
        }
    }
}
