/*
 * Decides whether a preset theme passes two filters and returns true only when both hold: its
 * package name must not appear in a block list gathered from system XML config files, and the
 * wallpaper dependency groups in its description.xml must fit the device's wallpaper capability
 * string. The block list and the capability string are cached in static fields and loaded on first
 * use. Each dependency group is a map built from one wallpaper_dependencies element. A group
 * matches when the device version lies in its range, every required feature is present and no
 * excluded feature is present, and one matching group is enough.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeInfo;
import com.hihonor.android.thememanager.support.server.ResourceDataManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class PreThemeFilterHelper {
    public static final String HAS_FEATURE = "has_feature";
    public static final String MAX_FEATURE_VERSION = "max_feature_version";
    public static final String MIN_FEATURE_VERSION = "min_feature_version";
    public static final String NO_FEATURE = "no_feature";
    public static final String SYSTEM_BLACKLIST_FILENAME = "config_preset_block_themes.xml";
    public static final String THEME_BLOCKLIST = "theme_blocklist";
    public static final String THEME_PACKAGE = "theme_package";
    public static final String WALLPAPER_DEPENDENCIES = "wallpaper_dependencies";
    /**
     * Set right after the first parse even when no file was found, so getSystemBlackList reads the
     * files only once unless readSystemBlackFileAndParse is called directly.
     */
    private static boolean blackListLoaded = false;
    /**
     * Shared cache filled by readSystemBlackFileAndParse; getSystemBlackList hands out this same
     * list object, not a copy.
     */
    public static final List<String> THEME_BLOCK_LIST = new ArrayList();
    /**
     * An empty value means not fetched yet, so the fetch is repeated on every call for as long as
     * it keeps returning empty.
     */
    public static String WALLPAPER_CAPABILITY_DATA = "";

    /**
     * ORs the groups in list order and stops at the first match; an empty list yields false.
     */
    private static boolean checkDependenciesMatch(List<Map<String, String>> dependencies, int deviceVersion, List<String> deviceFeatures) {
        LogUtil2.debug("PreThemeFilterHelper", "checkDependenciesMatch check start");
        for (Map<String, String> map : dependencies) {
            if (checkDependencyGroup(map, deviceVersion, deviceFeatures)) {
                LogUtil2.debug("PreThemeFilterHelper", "checkDependenciesMatch dependency isMatch");
                return true;
            }
        }
        LogUtil2.debug("PreThemeFilterHelper", "checkDependenciesMatch check end not isMatch");
        return false;
    }

    /**
     * Runs the version, required-feature and excluded-feature checks in that order, and the first
     * one that fails decides the result.
     */
    private static boolean checkDependencyGroup(Map<String, String> map, int deviceVersion, List<String> deviceFeatures) {
        if (!checkVersionRange(map, deviceVersion)) {
            LogUtil2.info("PreThemeFilterHelper", "checkDependencyGroup  min_feature_version > deviceVersion || deviceVersion > max_feature_version");
            return false;
        } else if (!checkRequiredFeatures(map, deviceFeatures)) {
            LogUtil2.info("PreThemeFilterHelper", "checkDependencyGroup HAS_FEATURE not has all required features");
            return false;
        } else if (checkExcludedFeatures(map, deviceFeatures)) {
            LogUtil2.info("PreThemeFilterHelper", "checkDependencyGroup dependency match");
            return true;
        } else {
            LogUtil2.info("PreThemeFilterHelper", "checkDependencyGroup NO_FEATURE has some excluded features");
            return false;
        }
    }

    /**
     * A missing or empty no_feature value excludes nothing and passes. Values are split on commas
     * without trimming, so with "a, b" the second entry is " b" and is compared with its space.
     * Any exception fails the group.
     */
    private static boolean checkExcludedFeatures(Map<String, String> map, List<String> deviceFeatures) {
        try {
            if (!map.containsKey("no_feature")) {
                LogUtil2.debug("PreThemeFilterHelper", "checkExcludedFeatures dependency not has no_feature");
                return true;
            }
            String excluded = map.get("no_feature");
            if (!TextUtils.isEmpty(excluded)) {
                for (String feature : excluded.split(",")) {
                    if (deviceFeatures.contains(feature)) {
                        LogUtil2.debug("PreThemeFilterHelper", "checkExcludedFeatures Contains excluded feature: " + feature);
                        return false;
                    }
                }
                return true;
            }
            return true;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("checkExcludedFeatures Exception: "), "PreThemeFilterHelper");
            return false;
        }
    }

    /**
     * Every comma-separated entry must appear in deviceFeatures; for example, has_feature "a,b"
     * against device features [a] fails on b. A missing or empty value requires nothing. An
     * exception counts as a failure.
     */
    private static boolean checkRequiredFeatures(Map<String, String> map, List<String> deviceFeatures) {
        try {
            if (!map.containsKey("has_feature")) {
                LogUtil2.debug("PreThemeFilterHelper", "checkRequiredFeatures dependency not has has_feature");
                return true;
            }
            String required = map.get("has_feature");
            if (!TextUtils.isEmpty(required)) {
                for (String feature : required.split(",")) {
                    if (!deviceFeatures.contains(feature)) {
                        LogUtil2.debug("PreThemeFilterHelper", "checkRequiredFeatures Missing required feature: " + feature);
                        return false;
                    }
                }
                return true;
            }
            return true;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("checkRequiredFeatures Exception: "), "PreThemeFilterHelper");
            return false;
        }
    }

    /**
     * True means the theme is allowed: the list is empty or no entry equals packageName. A null
     * packageName never equals an entry, so it passes.
     */
    public static boolean checkThemeIsBlockList(String packageName) {
        List<String> systemBlackList = getSystemBlackList();
        return systemBlackList.isEmpty() || systemBlackList.stream().noneMatch(candidate -> isSamePackage(packageName, candidate));
    }

    /**
     * A theme whose description yields no dependency groups passes, but a device with no
     * capability string fails every theme that has groups. Any exception, including a non-numeric
     * version, makes the result false.
     */
    public static boolean checkThemeWallpaperCapability(ThemeInfo themeInfo) {
        try {
            List<Map<String, String>> themeDescriptionStream = getThemeDescriptionStream(themeInfo);
            if (CollectionUtils.isEmpty(themeDescriptionStream)) {
                LogUtil2.info("PreThemeFilterHelper", "checkThemeWallpaperCapability XML dependencies is empty");
                return true;
            }
            String deviceWallpaperCapabilityData = getDeviceWallpaperCapabilityData();
            if (TextUtils.isEmpty(deviceWallpaperCapabilityData)) {
                LogUtil2.info("PreThemeFilterHelper", "checkThemeWallpaperCapability capabilityData isEmpty");
                return false;
            }
            // Entries are separated by ';'; for example, "version=3;feature=a,b" gives
            // deviceVersion 3 and features [a, b].
            String[] capabilities = deviceWallpaperCapabilityData.split(";");
            // -1 marks that no usable version entry was seen.
            int deviceVersion = -1;
            ArrayList deviceFeatures = new ArrayList();
            for (String capability : capabilities) {
                if (capability.startsWith("version=")) {
                    // An entry such as "version=3=4" splits into three parts and is ignored. When
                    // several version entries appear, the last one wins.
                    String[] versionParts = capability.split("=");
                    if (versionParts.length == 2 && !TextUtils.isEmpty(versionParts[1])) {
                        deviceVersion = Integer.parseInt(versionParts[1].trim());
                    }
                }
                if (capability.startsWith("feature=")) {
                    // Unlike the version, features from every feature= entry accumulate into one
                    // list.
                    String[] featureParts = capability.split("=");
                    if (featureParts.length == 2 && !TextUtils.isEmpty(featureParts[1])) {
                        deviceFeatures.addAll(Arrays.asList(featureParts[1].split(",")));
                    }
                }
            }
            // When only features are present, deviceVersion stays -1. That passes only groups whose
            // minimum is 0 or unset.
            if (deviceVersion == -1 && deviceFeatures.isEmpty()) {
                // Neither a version nor a feature was parsed, so nothing could match.
                LogUtil2.info("PreThemeFilterHelper", "checkThemeWallpaperCapability deviceVersion == -1 && TextUtils.isEmpty(deviceFeatures)");
                return false;
            }
            return checkDependenciesMatch(themeDescriptionStream, deviceVersion, deviceFeatures);
        } catch (Exception e) {
            ExceptionLogger2.logError(e, new StringBuilder("checkThemeWallpaperCapability Exception: "), "PreThemeFilterHelper");
            return false;
        }
    }

    private static boolean checkVersionRange(Map<String, String> map, int deviceVersion) {
        try {
            // A missing or empty minimum becomes 0 and a missing or empty maximum becomes
            // Integer.MAX_VALUE; a non-numeric bound throws and fails the group.
            int minVersion = (!map.containsKey("min_feature_version") || TextUtils.isEmpty(map.get("min_feature_version"))) ? 0 : Integer.parseInt(map.get("min_feature_version").trim());
            int maxVersion = (!map.containsKey("max_feature_version") || TextUtils.isEmpty(map.get("max_feature_version"))) ? Integer.MAX_VALUE : Integer.parseInt(map.get("max_feature_version").trim());
            // With no device version and a minimum of 0 or less the range test is skipped
            // entirely, so the maximum is ignored too. Example: device 4 against min 2, max 3
            // fails on 4 > 3; device -1 against min 2 fails on -1 < 2.
            if ((deviceVersion != -1 || minVersion > 0) && (deviceVersion < minVersion || deviceVersion > maxVersion)) {
                LogUtil2.debug("PreThemeFilterHelper", "checkVersionRange deviceVersion < minVersion || deviceVersion > maxVersion");
                return false;
            }
            return true;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("checkVersionRange Exception: "), "PreThemeFilterHelper");
            return false;
        }
    }

    /**
     * Lazily fetches the capability string from ResourceDataManager and caches it in
     * WALLPAPER_CAPABILITY_DATA.
     */
    public static String getDeviceWallpaperCapabilityData() {
        if (TextUtils.isEmpty(WALLPAPER_CAPABILITY_DATA)) {
            WALLPAPER_CAPABILITY_DATA = ResourceDataManager.getCapabilityData();
            DispatchAdapter.logWithBuilder(new StringBuilder("getThemeWallpaperCapabilityData \uff1a= "), WALLPAPER_CAPABILITY_DATA, "PreThemeFilterHelper");
        }
        return WALLPAPER_CAPABILITY_DATA;
    }

    /**
     * Parses the config files once, then returns the cached list on later calls.
     */
    public static List<String> getSystemBlackList() {
        if (!blackListLoaded) {
            readSystemBlackFileAndParse();
            blackListLoaded = true;
        }
        return THEME_BLOCK_LIST;
    }

    /**
     * Prefers an unpacked description.xml under the cache install path and otherwise reads that
     * entry from the theme package zip. The path is joined by plain concatenation, so
     * getCacheInstalledPath must already end with a separator. If neither source exists, the null
     * stream makes parseDescription return an empty list. An exception leaves the result null.
     */
    private static List<Map<String, String>> getThemeDescriptionStream(ThemeInfo themeInfo) {
        List<Map<String, String>> dependencies = null;
        ZipFile zipFile = null;
        try {
            File file = new File(themeInfo.getCacheInstalledPath() + "description.xml");
            InputStream inputStream = null;
            if (file.exists()) {
                LogUtil2.debug("PreThemeFilterHelper", "getThemeDescriptionStream descFile exists");
                inputStream = new FileInputStream(file);
            } else if (FileUtil2.isFileExists(themeInfo.packagePath)) {
                zipFile = new ZipFile(themeInfo.packagePath);
                LogUtil2.debug("PreThemeFilterHelper", "getThemeDescriptionStream themeInfo.packagePath ZipFile");
                ZipEntry entry = zipFile.getEntry("description.xml");
                if (entry != null) {
                    inputStream = zipFile.getInputStream(entry);
                }
            }
            // Parsing must finish here, before the finally block closes the zip, because a zip
            // entry stream reads through the open ZipFile; parseDescription closes the stream it
            // is given.
            dependencies = parseDescription(inputStream);
        } catch (Exception e) {
            LogUtil2.error("PreThemeFilterHelper", "getThemeDescriptionStream Exception: " + LogUtil2.printException(e));
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (Exception e) {
                    MiscHelper.logException(e, new StringBuilder("getThemeDescriptionStream Exception: "), "PreThemeFilterHelper");
                }
            }
        }
        return dependencies;
    }

    public static boolean isSamePackage(String packageName, String candidate) {
        // Called on the list entry, so a null packageName gives false rather than an exception.
        return candidate.equals(packageName);
    }

    /**
     * Used as the merge function in parseDescription, so a tag repeated within one group is
     * combined with the earlier value, with ',' passed as the separator.
     */
    public static String joinFeatureValues(String oldValue, String newValue) {
        return LogHelper2.concat(oldValue, ",", newValue);
    }

    public static boolean isNotSystemBlacklistFile(File file) {
        // True for a null file, a missing file or any file whose name is not
        // SYSTEM_BLACKLIST_FILENAME.
        return file == null || !file.exists() || !SYSTEM_BLACKLIST_FILENAME.equals(file.getName());
    }

    /**
     * Both checks are computed into variables before the AND, so the description is read and
     * parsed even for a package on the block list.
     */
    public static boolean isPreThemeFiltered(ThemeInfo themeInfo) {
        boolean checkThemeIsBlockList = checkThemeIsBlockList(themeInfo.packageName);
        boolean checkThemeWallpaperCapability = checkThemeWallpaperCapability(themeInfo);
        LogUtil2.info("PreThemeFilterHelper", "isPreThemeFiltered isBlockList = " + checkThemeIsBlockList);
        LogUtil2.info("PreThemeFilterHelper", "isPreThemeFiltered isWallpaperCapability = " + checkThemeWallpaperCapability);
        boolean isFiltered = checkThemeIsBlockList && checkThemeWallpaperCapability;
        LogUtil2.debug("PreThemeFilterHelper", "isPreThemeFiltered preThemeCheckFilter = " + themeInfo.title + "----" + themeInfo.cnTitle);
        LogUtil2.info("PreThemeFilterHelper", "isPreThemeFiltered preThemeCheckFilter   isFiltered = " + isFiltered);
        return isFiltered;
    }

    private static boolean isValidName(String name) {
        // Only these four tag names are collected inside a dependency group; any other child tag
        // is skipped.
        return MIN_FEATURE_VERSION.equals(name) || MAX_FEATURE_VERSION.equals(name) || HAS_FEATURE.equals(name) || NO_FEATURE.equals(name);
    }

    /**
     * Always returns a list and never null; on a parse error it holds the groups finished before
     * the error. For example, a wallpaper_dependencies element holding min_feature_version 2 and
     * has_feature "a,b" yields one map with those two entries.
     */
    public static List<Map<String, String>> parseDescription(InputStream inputStream) {
        LogUtil2.debug("PreThemeFilterHelper", " parseDescription start ");
        ArrayList dependencies = new ArrayList();
        if (inputStream == null) {
            LogUtil2.warn("PreThemeFilterHelper", "parseDescription inputStream is null");
            return dependencies;
        }
        try {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // DOCTYPE declarations are not processed.
                factory.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
                factory.setNamespaceAware(true);
                XmlPullParser parser = factory.newPullParser();
                parser.setInput(inputStream, "utf-8");
                int eventType = parser.getEventType();
                // A placeholder only: nothing is written to it before the first
                // wallpaper_dependencies start tag replaces it, because inDependencies is still
                // false.
                Map<String, String> map = new HashMap<>();
                boolean inDependencies = false;
                int dependencyDepth = 0;
                // XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
                while (eventType != 1) {
                    if (eventType != 2) {
                        // Closing the group only at the depth where it opened keeps an inner
                        // element of the same name from closing it early. Groups with no non-empty
                        // values are dropped.
                        if (eventType == 3 && WALLPAPER_DEPENDENCIES.equals(parser.getName()) && parser.getDepth() == dependencyDepth) {
                            inDependencies = false;
                            if (!map.isEmpty()) {
                                dependencies.add(map);
                            }
                        }
                    } else {
                        String name = parser.getName();
                        if (WALLPAPER_DEPENDENCIES.equals(name)) {
                            map = new HashMap<>();
                            inDependencies = true;
                            dependencyDepth = parser.getDepth();
                        } else if (inDependencies && isValidName(name)) {
                            // nextText leaves the parser on this element's end tag, so the
                            // following next() moves past it.
                            String nextText = parser.nextText();
                            if (!TextUtils.isEmpty(nextText)) {
                                map.merge(name, nextText, PreThemeFilterHelper::joinFeatureValues);
                                LogUtil2.debug("PreThemeFilterHelper", "parseDescription tagName:=" + name + " tagValue:=" + nextText);
                            }
                        }
                    }
                    eventType = parser.next();
                }
                LogUtil2.debug("PreThemeFilterHelper", "parseDescription dependencies:=" + dependencies);
            } catch (Throwable th) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    th.addSuppressed(closeError);
                }
                throw th;
            }
            // The stream is closed on success too, so callers must not reuse it.
            inputStream.close();
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("parseDescription Parse xml exception! "), "PreThemeFilterHelper");
        }
        return dependencies;
    }

    /**
     * Each call rebuilds THEME_BLOCK_LIST from scratch. Only text from theme_package elements
     * inside a theme_blocklist element is kept, and every file is parsed on its own, so one bad
     * file does not stop the others.
     */
    public static void readSystemBlackFileAndParse() {
        try {
            // Cleared first, so an early return below leaves the list empty rather than stale.
            THEME_BLOCK_LIST.clear();
            ArrayList files = new ArrayList();
            // Looks the file up both under its bare name and under an xml/ subfolder, and merges
            // both results into one candidate list.
            files.addAll(CustConfigUtils.getCfgFileList(SYSTEM_BLACKLIST_FILENAME, 0));
            files.addAll(CustConfigUtils.getCfgFileList("xml/config_preset_block_themes.xml", 0));
            if (files.isEmpty()) {
                LogUtil2.info("PreThemeFilterHelper", "readSystemBlackFileAndParse files is empty");
                return;
            }
            // Candidates are removed using PredicateSwitch with selector 11, and the list is
            // checked for emptiness again because that may remove all of them.
            files.removeIf(new PredicateSwitch(11));
            if (files.isEmpty()) {
                LogUtil2.info("PreThemeFilterHelper", "readSystemBlackFileAndParse files is empty");
                return;
            }
            Iterator it = files.iterator();
            while (it.hasNext()) {
                File file = (File) it.next();
                // getCanonicalPath sits outside the per-file try, so an IOException here goes to
                // the outer catch and ends the loop, skipping any files that remain.
                LogUtil2.debug("PreThemeFilterHelper", "readSystemBlackFileAndParse AbsolutePath:=" + file.getCanonicalPath());
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                        factory.setFeature("http://xmlpull.org/v1/doc/features.html#process-docdecl", false);
                        factory.setNamespaceAware(true);
                        XmlPullParser parser = factory.newPullParser();
                        parser.setInput(fileInputStream, "utf-8");
                        int eventType = parser.getEventType();
                        boolean inBlockList = false;
                        while (eventType != 1) {
                            if (eventType != 2) {
                                // No depth is tracked here, so the first theme_blocklist end tag
                                // at any depth ends collection.
                                if (eventType == 3 && "theme_blocklist".equals(parser.getName())) {
                                    inBlockList = false;
                                }
                            } else if ("theme_blocklist".equals(parser.getName())) {
                                inBlockList = true;
                            } else if (inBlockList && THEME_PACKAGE.equals(parser.getName())) {
                                String nextText = parser.nextText();
                                if (!TextUtils.isEmpty(nextText)) {
                                    LogUtil2.info("PreThemeFilterHelper", "readSystemBlackFileAndParse Blocklist themePackage:=" + nextText);
                                    List<String> list = THEME_BLOCK_LIST;
                                    // The contains check keeps entries unique when a package is
                                    // listed twice or in several files.
                                    if (!list.contains(nextText)) {
                                        list.add(nextText);
                                    }
                                }
                            }
                            eventType = parser.next();
                        }
                        fileInputStream.close();
                    } catch (Throwable th) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable closeError) {
                            th.addSuppressed(closeError);
                        }
                        throw th;
                    }
                } catch (Exception e) {
                    // Logs this file's failure and moves on to the next file; packages already
                    // added from it stay in the list.
                    LogUtil2.error("PreThemeFilterHelper", "readSystemBlackFileAndParse Exception: " + LogUtil2.printException(e));
                }
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("readSystemBlackFileAndParse Exception: "), "PreThemeFilterHelper");
        }
    }
}
