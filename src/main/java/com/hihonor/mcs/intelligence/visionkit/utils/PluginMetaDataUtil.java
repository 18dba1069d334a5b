/*
 * Reads the installed vision engine package through PackageManager and builds an AllEngineInfo
 * from its split names, split version codes, manifest meta-data and base version code.
 * getVisionPluginEngineInfo runs doGetVisionPluginEngineInfo on a background future and waits 1 s
 * on the main thread or 20 s on any other thread. If the wait fails or times out, it returns an
 * AllEngineInfo that was never filled. The worker sets the base version and the upgrade string,
 * then calls addInstalledPluginEngineAbilities to record per-split versions, split-to-engine pairs
 * and one EngineInfo per requested ability. Other helpers compare dotted version strings, list
 * split names only for a system-flagged install, and read chip algorithm names from a fixed XML
 * file; no state is kept between calls.
 */
package com.hihonor.mcs.intelligence.visionkit.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Xml;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.hihonor.android.content.pm.ApplicationInfoEx;
import com.hihonor.mcs.intelligence.visionkit.compatible.AllEngineInfo;
import com.hihonor.mcs.intelligence.visionkit.core.OperationEnvInfoUtil;
import com.hihonor.mcs.intelligence.visionkit.data.EngineInfo;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.AbilityRegistrarConsumer;
import unnamed.FileBytesPartConsumerOtherCases;
import unnamed.MetaDataConsumerOtherCases;

/**
 * Reads plugin metadata of the vision engine package.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class PluginMetaDataUtil {
    private static final String TAG = "PluginMetaDataUtil";

    /**
     * Meta-data key whose string value is stored as the plugins-upgrade value; it is null when the
     * key is absent.
     */
    private static final String KEY_OF_VISION_PLUGINS_UPGRADE = "vision_plugins_upgrade";

    /**
     * Every PackageManager lookup in this class targets this package.
     */
    private static final String AI_PLUGIN_ENGINE_PACKAGE_NAME = "com.hihonor.visionengine";

    /**
     * Fixed device file read by getSupportedChipAlgoList; if it is missing or unreadable, the
     * result is an empty list.
     */
    private static final String CHIP_ALGO_XML_PATH = "/odm/etc/camera/featureConfig/offlineAlgo/offlinealgo_feature.xml";

    private PluginMetaDataUtil() {

    }

    /**
     * putEntry
     *
     * @param stringBuffer stringBuffer
     * @param str          engine str
     * @param str2         key
     */
    public static void putEntry(Map<String, String> stringBuffer, String str, String str2) {
        // The argument order is map, value, key, so str is stored under str2.
        stringBuffer.put(str2, str);
    }

    /**
     * add loaded plugin engine abilities
     *
     * @param allEngineInfo           allEngineInfo
     * @param packageInfo             packageInfo
     * @param engineAbilityEntries    engineAbilityEntries
     * @param engineMetaDataBundles   engineMetaDataBundles
     */
    private static void addInstalledPluginEngineAbilities(AllEngineInfo allEngineInfo, PackageInfo packageInfo,
        Set<String> engineAbilityEntries, Bundle engineMetaDataBundles) {
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        String[] splitNames = packageInfo.splitNames;
        // Without splits there is nothing to map, so the method returns before it sets any field
        // on allEngineInfo.
        if (applicationInfo == null || splitNames == null || splitNames.length == 0) {
            VisionLog.error(TAG,
                "addInstalledPluginEngineAbilities: applicationInfo is null or splits is empty!");
            return;
        }
        Map<String, Long> pluginVersions = new HashMap<>();


        // The version codes are read by index in parallel with splitNames; for example, splits
        // ["a","b"] with codes [3,7] give {a=3, b=7}.
        int[] splitVersionCodes = ApplicationInfoEx.getSplitVersionCodes(applicationInfo);
        for (int index = 0; index < packageInfo.splitNames.length; index++) {
            pluginVersions.put(splitNames[index], (long) splitVersionCodes[index]);
        }

        allEngineInfo.setInstalledPluginVersions(pluginVersions);
        // Initial capacity of 256 entries.
        HashMap<String, String> groupEnginePairs = new HashMap<>(256);
        for (String split : splitNames) {
            // For a split whose name is also a meta-data key with a string value, that value and
            // the split name go to the consumer that fills groupEnginePairs; splits with no such
            // key add nothing.
            Optional.ofNullable(engineMetaDataBundles.getString(split))
                .ifPresent(new MetaDataConsumerOtherCases(groupEnginePairs, split));
        }
        // This map is stored before the ability loop, which passes the same map to
        // getOperationEnvInfo.
        allEngineInfo.setInstalledEnginePlugins(groupEnginePairs);
        if (!engineAbilityEntries.isEmpty()) {
            for (String ability : engineAbilityEntries) {
                // Each requested ability is recorded as an EngineInfo built from the shared
                // meta-data bundle, whether or not an operation environment is found for it.
                EngineInfo engineInfo = new EngineInfo(engineMetaDataBundles, ability);
                allEngineInfo.addRelayOnInstalledEngineAbility(engineInfo);
                // The consumer is called, with the constant 5, only when getOperationEnvInfo
                // returns a value.
                OperationEnvInfoUtil.getOperationEnvInfo(ability, groupEnginePairs, engineInfo, engineMetaDataBundles)
                    .ifPresent(
                        new AbilityRegistrarConsumer(allEngineInfo, 5));
            }
        }
    }

    /**
     * put split entries
     *
     * @param str          str
     * @param stringBuffer group engine pairs
     * @param str2         str2
     */
    public static void putSplitEntries(String str2, HashMap<String, String> stringBuffer, String str) {
        // The pipe is escaped because split takes a regex; "x|y" gives two consumer calls, each
        // with str2 and the map.
        Arrays.stream(str.split("\\|")).forEach(new FileBytesPartConsumerOtherCases(stringBuffer, str2));
    }

    private static boolean checkSystemPackage(PackageInfo packageInfo) {
        if (packageInfo == null) {
            VisionLog.error(TAG, "packageInfo is null");
            return false;
        }
        ApplicationInfo appInfo = packageInfo.applicationInfo;
        if (appInfo == null) {
            VisionLog.error(TAG, "appInfo is null");
            return false;
        }

        // True only when the FLAG_SYSTEM bit is set in the application flags.
        boolean isSysPackageInstalled = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        VisionLog.info(TAG, "isSysPackageInstalled: " + isSysPackageInstalled);
        return isSysPackageInstalled;
    }

    /**
     * Compare two builds' version. e.g. 20.0.0.16 > 20.0.0.12 > 20.0.0.4 > 19.0.0.20.
     *
     * @param str01 str01
     * @param str02 str02
     * @return true if str01 > str02 ,else false
     */
    public static boolean compareVersion(final String str01, final String str02) {
        if (str01 == null || str02 == null) {
            return false;
        }
        String[] split1 = str01.split("\\.");
        String[] split2 = str02.split("\\.");
        for (int index = 0; index < Math.min(split1.length, split2.length); index++) {
            try {
                int part1 = Integer.parseInt(split1[index]);
                int part2 = Integer.parseInt(split2[index]);
                if (part1 > part2) {
                    return true;
                }
                if (part1 < part2) {
                    return false;
                }
            } catch (NumberFormatException e) {
                // The loop then moves on to the next part, so a non-numeric part decides nothing.
                VisionLog.error(TAG, "compare version: number format exception.");
            }
        }
        return false;
    }

    /**
     * <p>
     * getPluginNames
     * </p>
     *
     * @return String[] plugin name list
     */
    @Nullable
    public static String[] getAllPluginNames(Context context) {
        if (context == null) {
            VisionLog.error(TAG, "getPluginNames: context is null.");
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            VisionLog.error(TAG, "getMetaData: packageManager is null.");
            return null;
        }
        String[] names = null;
        PackageInfo packageInfo = null;
        try {
            // With flags 0, splitNames is still filled. A missing package leaves packageInfo null,
            // and checkSystemPackage then rejects it.
            packageInfo = packageManager.getPackageInfo(AI_PLUGIN_ENGINE_PACKAGE_NAME, 0);
        } catch (PackageManager.NameNotFoundException e) {
            VisionLog.error(TAG, "getPluginNames: NameNotFoundException.");
        }
        // Split names are returned only when the engine package carries the system flag.
        if (!checkSystemPackage(packageInfo)) {
            VisionLog.error(TAG, "is not system package");
            return null;
        }
        if (packageInfo != null) {
            names = packageInfo.splitNames;
        }
        return names;
    }

    /**
     * Get the specified version of the engine.
     *
     * @param context    context
     * @param engineName engineName
     * @return result
     */
    public static String getEngineVersion(Context context, String engineName) {
        // metaData is null when the context is null or the package is missing, and it is passed to
        // EngineInfo as it is.
        Bundle metaData = getMetaData(context);
        EngineInfo engineInfo = new EngineInfo(metaData, engineName);
        return engineInfo.getVersionName();
    }

    /**
     * <p>
     * getMetaData
     * </p>
     *
     * @return Bundle keys and values
     */
    @Nullable
    public static Bundle getMetaData(Context context) {
        if (context == null) {
            VisionLog.error(TAG, "getMetaData: context is null.");
            return null;
        }
        Bundle bundle = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_META_DATA is needed for applicationInfo.metaData to be filled. The result is
            // null when the package is missing or declares no meta-data.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(AI_PLUGIN_ENGINE_PACKAGE_NAME,
                PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                VisionLog.error(TAG, "getMetaData: applicationInfo is null.");
                return null;
            }
            bundle = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            VisionLog.error(TAG, "getMetaData: NameNotFoundException.");
        }
        return bundle;
    }

    /**
     * getSupportedChipAlgoList
     * <p>
     * Get the supported chip algolist
     *
     * @return Supported chip algolist
     */
    public static List<String> getSupportedChipAlgoList() {
        List<String> supportedAlgoList = new ArrayList<>();
        File file = new File(CHIP_ALGO_XML_PATH);
        // The stream is closed by try-with-resources. A missing file throws an IOException, which
        // is caught, so the method returns an empty list.
        try (FileInputStream fis = new FileInputStream(file)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "utf-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                String nodeName = parser.getName();
                // Only start tags named Pipeline count, and their Name attribute is taken. getName
                // returns null for non-tag events, so the equals check filters them out.
                if (event == XmlPullParser.START_TAG && "Pipeline".equals(nodeName)) {
                    String algoName = parser.getAttributeValue(null, "Name");
                    // Absent or empty names are logged but not added.
                    if (algoName != null && !algoName.equals("")) {
                        supportedAlgoList.add(algoName);
                    }
                    VisionLog.info(TAG, "algoName: " + algoName);
                }
                event = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            VisionLog.error(TAG, "get chip algo exception.");
        }
        if (supportedAlgoList.size() == 0) {
            VisionLog.error(TAG, "chip algo num is 0:");
        }
        return supportedAlgoList;
    }

    public static AllEngineInfo getVisionPluginEngineInfo(Context context, Set<String> abilityList) {
        // With no executor given, supplyAsync runs the work on the common ForkJoinPool.
        CompletableFuture<AllEngineInfo> completableFuture = CompletableFuture.supplyAsync(() ->
            doGetVisionPluginEngineInfo(context, abilityList));
        AllEngineInfo allEngineInfo;
        // A caller on the main looper's thread gets 1000 ms; any other thread gets 20000 ms.
        boolean runFlag = Thread.currentThread() == Looper.getMainLooper().getThread();
        long timeoutMills = runFlag ? 1000L : 20000L;
        try {
            // Each of the three failures replaces the result with a new AllEngineInfo on which
            // setInitSuccess(true) was never called.
            allEngineInfo = completableFuture.get(timeoutMills, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            VisionLog.error(TAG, "getVisionPluginEngineInfoAsync execution exception; init failed");
            allEngineInfo = new AllEngineInfo();
        } catch (InterruptedException e) {
            VisionLog.error(TAG, "getVisionPluginEngineInfoAsync interrupted exception; init failed");
            allEngineInfo = new AllEngineInfo();
        } catch (TimeoutException e) {
            VisionLog.error(TAG, "getVisionPluginEngineInfoAsync timeOut exception; init failed");
            allEngineInfo = new AllEngineInfo();
        }
        return allEngineInfo;
    }

    /**
     * Linear search; returns false for a null array or a null name.
     */
    public static boolean isContains(String[] installedPlugins, String splitName) {
        if (null != installedPlugins && null != splitName) {
            for (String str : installedPlugins) {
                if (splitName.equals(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static AllEngineInfo doGetVisionPluginEngineInfo(Context context, Set<String> abilityList) {
        long begin = System.currentTimeMillis();
        AllEngineInfo allEngineInfo = new AllEngineInfo();
        // Returns an AllEngineInfo that was never filled, so setInitSuccess(true) is not reached.
        if (context == null || abilityList == null) {
            VisionLog.error(TAG, "getInstalledEngines: context or requiredEngines is null!");
            return allEngineInfo;
        }

        try {
            PackageManager packageManager = context.getPackageManager();

            // Both lookups throw NameNotFoundException when the engine package is not installed,
            // which skips straight to the catch.
            PackageInfo packageInfo = packageManager
                .getPackageInfo(AI_PLUGIN_ENGINE_PACKAGE_NAME, 0);
            ApplicationInfo applicationInfo = packageManager
                .getApplicationInfo(AI_PLUGIN_ENGINE_PACKAGE_NAME, PackageManager.GET_META_DATA);

            allEngineInfo.setBaseVersion(packageInfo.getLongVersionCode());
            // Missing meta-data is replaced with an empty Bundle, so later getString lookups
            // return null instead of failing.
            Bundle metaData = applicationInfo.metaData != null ? applicationInfo.metaData : new Bundle();
            allEngineInfo.setVisionPluginsUpgrade(metaData.getString(KEY_OF_VISION_PLUGINS_UPGRADE));

            addInstalledPluginEngineAbilities(allEngineInfo, packageInfo, abilityList, metaData);

            // Reached only when both lookups succeeded and the abilities were added.
            allEngineInfo.setInitSuccess(true);
        } catch (PackageManager.NameNotFoundException e) {
            VisionLog.error(TAG, "getPluginEngineAbilities: NameNotFoundException!");
        }
        long current = System.currentTimeMillis();
        // The elapsed time is logged on both the success path and the failure path.
        VisionLog.info(TAG, "GetVisionPluginEngineInfo cost: " + (current - begin));
        return allEngineInfo;
    }

}
