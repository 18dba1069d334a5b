/*
 * Converts theme packages, which are zip files of resource XML and images, into the newer layout
 * by copying color values between framework and local theme.xml files inside each package. An app
 * zip is unpacked into a cache directory and its XML files are edited as dom4j documents. Each
 * file is rewritten through XMLWriter, and the directory is zipped back over the original path.
 * Separate helpers rename package files, rewrite named launcher colors using a shared temporary
 * directory, and merge SystemUI resource caches into one zip. All work goes through static
 * methods, and the only shared state is the fixed packageRenames list and the temporary
 * directories on disk.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Process;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.IntRange;

import com.blankj.utilcode.util.ColorUtils;
import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.apply.convert.DiyApplyConstants;
import com.hihonor.android.thememanager.apply.utils.ResourceMergerUtils;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ZipUtils;
import com.hihonor.android.thememanager.theme.apply.ApplyConstants;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.XMLWriter;
import org.xmlpull.v1.XmlSerializer;

@NBSInstrumented
public class ThemeConvertHelper {
    private static final String TAG = "ThemeConvertHelper";

    /**
     * Marks a rule key whose framework half has no file, so that rule only edits the local XML.
     */
    private static final String NONE = "NONE";

    /**
     * Used as a separator in three places: between the two paths of a rule key, between a color
     * name and its alpha suffix, and as the required first character of a color value in
     * transColorAlpha.
     */
    private static final String KEY = "#";

    private static final String THEME_XML = "theme.xml";

    private static final String ATTR_NAME = "name";

    private static final String TAG_COLOR = "color";

    /**
     * One directory name shared by constructLauncherSpecialID, convertLauncherSpecialID and
     * generateLauncherZip, so only one launcher conversion can use it at a time and each step
     * deletes it before reuse.
     */
    private static final String TEMP_LAUNCHER = "tempLauncher";

    /**
     * Each NEW and OLD pair names a source and a destination image inside an unpacked contacts
     * package; copyContactBg copies the NEW file onto the OLD path.
     */
    private static final String BG_NEW_PATH_1 = "/framework-res-hnext/res/drawable-xxhdpi/spinner_menu.9.png";

    private static final String BG_OLD_PATH_1 = "/res/drawable-xxhdpi/hwspinner_menu_bg.9.png";

    private static final String BG_NEW_PATH_2 = "/framework-res-hnext/res/drawable-xxhdpi/background_magic.9.png";

    private static final String BG_OLD_PATH_2 = "/res/drawable-xxhdpi/contact_detail_list_background.9.png";

    /**
     * Delegates with a null package name, which the overload's empty check answers with false.
     */
    public static boolean convertThemeToMagic() {
        return convertThemeToMagic(null);
    }

    /**
     * 将主题包转换为Magic适配包
     */
    public static boolean convertThemeToMagic(String packageName) {

        // An empty package name is rejected before any lookup, so nothing on disk is touched.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            Map<String, String> appList = new HashMap<>();
            // Only packages listed in APP_UNZIP_FILE can be converted; the value is the cache
            // directory name that the conversion rules are keyed by.
            String cacheFileDirName = ThemeXmlPaths.APP_UNZIP_FILE.get(packageName);
            if (StringUtils.isEmpty(cacheFileDirName)) {
                return false;
            }
            appList.put(packageName, cacheFileDirName);
            // Builds a one-entry app list so the shared convertApp path is used; a null base path
            // makes convertApp read the zip from ThemeConstants.PATH_DATA_SKIN.
            boolean appColorConvert = convertApp(appList, ThemeConstants.IS_MAGIC_7, null);
            LogUtil2.info(TAG, "convertThemeToMagic  appColorConvert = " + appColorConvert);
            return appColorConvert;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("convertThemeToMagic CauseException : "),
                    TAG);
        }
        return false;
    }


    /**
     * Adds each of the five ResourceMergerUtils cache paths for which FileUtil2.isFilePathEmpty
     * returns true, in a fixed order: system, control, notify, gestures, status.
     */
    private static void addCachePathRes(int combinationType, List<String> unzipPathList) {
        ResourceMergerUtils instance = ResourceMergerUtils.INSTANCE;
        if (FileUtil2.isFilePathEmpty(instance.getSystemCache())) {
            unzipPathList.add(instance.getSystemCache());
        }

        if (FileUtil2.isFilePathEmpty(instance.getControlCache())) {
            unzipPathList.add(instance.getControlCache());
        }

        if (FileUtil2.isFilePathEmpty(instance.getNotifyCache())) {
            unzipPathList.add(instance.getNotifyCache());
        }

        if (FileUtil2.isFilePathEmpty(instance.getGesturesCache())) {
            unzipPathList.add(instance.getGesturesCache());
        }

        if (FileUtil2.isFilePathEmpty(instance.getStatusCache())) {
            unzipPathList.add(instance.getStatusCache());
        }
    }

    /**
     * Appends one color element to the document for each entry of xmlConvertMap whose source name
     * is in sourceMap and whose target name is not yet in targetMap. The text is the source value,
     * with its alpha replaced when the rule carries one. Returns true if at least one element got
     * a value. The caller writes the document afterwards, and targetMap is not updated here.
     */
    private static boolean addMagicElement(Document document, Map<String, String> sourceMap,
                                           Map<String, String> targetMap,
                                           Map<String, String> xmlConvertMap) {
        boolean isSuccess = false;
        if (CollectionUtils.isEmpty(sourceMap)
                || CollectionUtils.isEmpty(targetMap)
                || document == null) {
            LogUtil2.info(TAG, "addElement, argus is null");
            return false;
        }
        Element root = document.getRootElement();
        if (root == null || CollectionUtils.isEmpty(xmlConvertMap)) {
            LogUtil2.info(TAG, "addElement, argus is null");
            return false;
        }

        // Keys are target color names. Values are source color names, optionally followed by a hex
        // alpha, for example "text_primary#80".
        for (Map.Entry<String, String> entry : xmlConvertMap.entrySet()) {
            String targetElement = entry.getKey();
            String sourceColor = entry.getValue();
            // -1 means the rule has no alpha; extractAlpha also returns -1 when the value has no
            // suffix, so plain names pass through unchanged.
            int alpha = -1;
            // 如果带着透明度
            if (!TextUtils.isEmpty(sourceColor)) {
                // 截取透明度的值
                alpha = extractAlpha(sourceColor);
                // 截取颜色key
                sourceColor = sourceColor.split("#")[0];
            }
            // After the split, "text_primary#80" gives the name "text_primary" and alpha 128; a
            // non-hex suffix makes extractAlpha throw, and the exception reaches convertApp's
            // per-app catch.
            String sourceElement = sourceColor;
            // 如果原始文件中某一个颜色不存在，直接跳过
            // 如果目标文件中某一个颜色存在，直接跳过此处
            if (!sourceMap.containsKey(sourceElement)
                    || targetMap.containsKey(targetElement)) {
                LogUtil2.info(TAG, "addElement, sourceElement = " + sourceElement
                        + "targetElement = " + targetElement + " ignore.");
                continue;
            }
            // The element is attached to the root before the empty-value check, so it stays in the
            // document even when the loop moves on to the next entry.
            Element element = root.addElement("color");
            if (element == null
                    || TextUtils.isEmpty(sourceMap.get(sourceElement))) {
                continue;
            }
            element.addAttribute("name", targetElement);
            String color = sourceMap.get(sourceElement);
            // 如果带透明度
            if (alpha >= 0) {
                // With source "#FF112233" and alpha 128, the alpha byte is replaced to give
                // 0x80112233.
                color = transColorAlpha(color, alpha);
            }
            element.setText(color);
            isSuccess = true;
        }
        LogUtil2.info(TAG, "addMagicElementResult = " + isSuccess);
        return isSuccess;
    }

    /**
     * Copies each old-named package file under the base directory to its new name, using the root
     * shell, when the old file exists and the new one does not. The old file is deleted when the
     * entry asks for it. A null or empty base falls back to PATH_DATA_SKIN. Returns true if any
     * copy was made.
     */
    private static boolean appPackageNameConvert(String isDiyAbsPath) {
        if (TextUtils.isEmpty(isDiyAbsPath)) {
            isDiyAbsPath = ThemeConstants.PATH_DATA_SKIN;
        }
        boolean isConverted = false;
        // The list order decides conflicts: both contacts entries map to the same new name, so
        // once the first existing source has been copied, the target exists and the later entry is
        // skipped.
        for (PackageRename packageRename : packageRenames) {
            String oldPackageName = new StringBuilder().append(isDiyAbsPath).append(
                    packageRename.getOldThemeName()).toString();
            String targetName = new StringBuilder().append(isDiyAbsPath)
                    .append(packageRename.getNewThemeName()).toString();
            // 如果原来的名称的包存在，目标名称的包不存在，则将原来的包copy一份
            if (FileUtil2.isFileExists(oldPackageName)
                    && !FileUtil2.isFileExists(targetName)) {
                // 将重命名之前的数据复制一份
                ShellUtils.cp("root", oldPackageName, targetName);
                // The copy is owned by this process's uid and gets the theme file mode, so the
                // theme code can read it later.
                FileUtilsEx.setPermissions(targetName, ThemeConstants.FILE_RULE,
                        Process.myUid(), 1023);
                // 确认删除的话删除旧的数据
                if (packageRename.isDeleteOld()) {
                    FileUtil2.deleteFile(oldPackageName);
                }
                LogUtil2.info(TAG,
                        "oldPackageName = " + packageRename.getOldThemeName());
                isConverted = true;
            }
        }
        return isConverted;
    }

    /**
     * 做包名重命名转换
     *
     * @param isDiyAbsPath 主题包所在目录
     */
    public static void appPackageReName(String isDiyAbsPath) {
        // Renames old-named package files in place instead of copying them. It uses the same
        // exists and not-exists check and the same permission step as appPackageNameConvert, but
        // has no fallback directory and returns nothing.
        for (PackageRename packageRename : packageRenames) {
            String oldPackageName = new StringBuilder().append(isDiyAbsPath).append(
                    packageRename.getOldThemeName()).toString();
            String targetName = new StringBuilder().append(isDiyAbsPath)
                    .append(packageRename.getNewThemeName()).toString();

            if (FileUtil2.isFileExists(oldPackageName)
                    && !FileUtil2.isFileExists(targetName)) {
                // A rename leaves no old file behind, so the isDeleteOld flag is not consulted
                // here.
                FileUtil2.renameFile(FileUtil2.newFile(oldPackageName), FileUtil2.newFile(targetName));
                FileUtilsEx.setPermissions(targetName, ThemeConstants.FILE_RULE,
                        Process.myUid(), 1023);
                LogUtil2.info(TAG,
                        "oldPackageName = " + packageRename.getOldThemeName());
            }
        }
    }

    /**
     * Close failures are logged and swallowed so that cleanup in a finally block cannot throw.
     */
    private static void closeXMLIO(XMLWriter writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException e) {
                ErrorLogger4.logIoException(e, new StringBuilder("closeIO causeException : "),
                        TAG);
            }
        }
    }

    /**
     * Records the element's name attribute and its text in the map; elements without a name are
     * ignored, and a repeated name keeps the last text.
     */
    public static void collectColorEntry(Map map, Element colorEntry) {

        putColorEntry(map, colorEntry);

    }

    /**
     * Detaches the entry from the root when its name attribute is in the list.
     */
    public static void removeSpecColor(List list, Element root, Element entry) {
        collectFileBytesPart(list, root, entry);
    }

    /**
     * Fills the map with name-to-text pairs from the root's color children. The map is cleared
     * only when the document has at least one color element; for a null document, a null root, or
     * no colors it is left as it was, so data from an earlier call stays in it.
     */
    private static void collectAttr(Document document, Map<String, String> targetToSourceMap) {

        if (document == null) {
            return;
        }

        Element root = document.getRootElement();

        if (root == null) {
            return;
        }

        List<Element> colorList = root.elements(TAG_COLOR);

        if (!CollectionUtils.isEmpty(colorList)) {

            if (targetToSourceMap == null) {
                return;
            }

            // Clearing here matters because convertSingleApp reuses the same two maps across
            // several steps.
            if (!CollectionUtils.isEmpty(targetToSourceMap)) {
                targetToSourceMap.clear();
            }

            // Goes through collectColorEntry, so a repeated name keeps the value of the later
            // element.
            colorList.forEach(colorEntry -> collectColorEntry(targetToSourceMap, colorEntry));
        }
    }

    /**
     * Copies the text of a color element into the map when its name equals specName.
     */
    public static void collectNamedColor(String specName, HashMap specifiedColors,
                                         Element colorEntry) {
        collectNamedColorEntry(specName, specifiedColors, colorEntry);
    }

    /**
     * 获取桌面的特殊id的color
     */
    private static Map<String, String> constructLauncherSpecialID(String sourceAbsPath,
                                                                  List<String> SpecNames) {
        // An empty name list returns null rather than an empty map; convertLauncherSpecialID
        // treats both the same way.
        if (CollectionUtils.isEmpty(SpecNames)) {
            return null;
        }

        HashMap<String, String> mapByNames = new HashMap<>();
        Document sourceDocument;
        String targetXmlPath;
        try {
            // The temporary directory is wiped and recreated so that files from an earlier
            // launcher run cannot be read as part of this zip.
            String unZipPath = FileUtil2.getCacheDirPath() + File.separator + TEMP_LAUNCHER;
            ShellUtils.rm("root", unZipPath);
            ShellUtils.mkdir("root", unZipPath);
            boolean createLauncherUnzipFilesIsSuc = ZipUtils.unzipFile(sourceAbsPath, unZipPath);
            if (createLauncherUnzipFilesIsSuc && FileUtil2.isFileExists(unZipPath)) {
                targetXmlPath = unZipPath + File.separator + THEME_XML;
                File sourceXmlFile = FileUtil2.newFile(targetXmlPath);
                sourceDocument = XmlDomUtils.createDocument(sourceXmlFile);
                if (null != sourceDocument) {
                    Element root = sourceDocument.getRootElement();
                    if (null != root) {
                        // Scans all color elements once per requested name; a name with several
                        // elements keeps the text of the last one, and names that are not found
                        // are simply absent from the map.
                        for (String specName : SpecNames) {
                            root.elements(TAG_COLOR).forEach(
                                    colorEntry -> collectNamedColor(specName, mapByNames, colorEntry));
                        }
                    }
                }
            }
            // Removed whether or not unzip and parsing succeeded; an exception skips this and
            // leaves the directory in place for the next run's wipe.
            ShellUtils.rm("root", unZipPath);
        } catch (Exception e) {
            MiscHelper.logException(e,
                    new StringBuilder("constructLauncherSpecialID CauseException : "), TAG);
        }
        return mapByNames;
    }

    /**
     * Converts each package in the map (package name to cache directory name) and returns true if
     * any package had a color added. Zips are read from isDiyAbsPath plus the package name, or
     * from PATH_DATA_SKIN when no base is given. A package is skipped when
     * ThemeHelper.checkPathSecurity rejects its path, and a failure in one package is logged
     * without stopping the others.
     */
    @SuppressLint("CheckResult")
    public static boolean convertApp(Map<String, String> appList, boolean isSupport,
                                     String isDiyAbsPath) {
        LogUtil2.info(TAG, "convertApp start");
        // A one-element array so the forEach lambda can OR results into a value it cannot
        // reassign.
        boolean[] isConverted = {false};
        if (CollectionUtils.isEmpty(appList)) {
            LogUtil2.info(TAG, "convertApp but appList is Empty");
            return false;
        }

        appList.forEach((packageName, cacheFileDirName) -> {

            String appPath;
            // The base is joined directly to the package name with no separator, so it must end
            // with one.
            if (!TextUtils.isEmpty(isDiyAbsPath)) {
                appPath = isDiyAbsPath + packageName;
            } else {
                appPath = ThemeConstants.PATH_DATA_SKIN + packageName;
            }
            String fileCachePath =
                    FileUtil2.getCacheDirPath() + File.separator + cacheFileDirName;

            if (!ThemeHelper.checkPathSecurity(appPath) || TextUtils.isEmpty(
                    fileCachePath)) {
                return;
            }

            try {
                // The OR keeps true once any package succeeded; a throwing package adds nothing.
                isConverted[0] |= convertSingleApp(appPath, fileCachePath, cacheFileDirName,
                        isSupport);
            } catch (Exception e) {
                MiscHelper.logException(e,
                        new StringBuilder("convertSingleApp causeException : "), TAG);
            }
        });

        return isConverted[0];
    }

    /**
     * 转换单独一个app
     */
    private static boolean convertSingleApp(String zipAppName, String unZipedPathName,
                                            String cacheFileDirName, boolean isSupport) {
        // Unpacks one app zip into its cache directory, applies every conversion rule whose key
        // mentions cacheFileDirName, and repacks the zip in place. Returns false only when unzip
        // fails; otherwise it returns whether any rule added a color. The zip is rebuilt even when
        // no color changed.
        DispatchAdapter.logWithBuilder(
                new StringBuilder("convertSingleApp start appPath  = ").append(zipAppName)
                        .append(" cacheAbsPath = ").append(unZipedPathName)
                        .append(" cacheFileDirName = "), cacheFileDirName, TAG);
        // Same one-element array pattern as in convertApp, needed by the ruleMap lambda.
        boolean[] isConverted = {false};
        // 先删除原来的目录相关的文件
        ShellUtils.rm("root", unZipedPathName);
        // 创建起缓存目录
        ShellUtils.mkdir("root", unZipedPathName);
        // 尝试将指定应用包解压到缓存目录
        boolean unzipSuccess =
                ZipUtils.unzipFile(zipAppName, unZipedPathName);

        // 解压失败时不做转换
        if (!unzipSuccess
                || !FileUtil2.isFileExists(unZipedPathName)) {
            // The original zip is left untouched on unzip failure, because generateNewZip, which
            // deletes it, is never reached.
            return false;
        }
        LogUtil2.info(TAG, "convertSingleApp unzipSuccess");
        // The caller's flag selects which of the two rule tables is applied.
        Map<String, ColorConvertRule> ruleMap
                = isSupport ? ThemeXmlPaths.XML_PATH_ELEMENT_MAP
                : ThemeXmlPaths.XML_PATH_ELEMENT_MAP_OLD;

        ruleMap.forEach((xmlPath, ruleItem) -> {

            // Keys have the form framework-path#local-path; a key without exactly one separator is
            // ignored.
            String[] params = xmlPath.split(KEY);
            if (CollectionUtils.isEmpty(params) || params.length != 2) {
                return;
            }

            // This filter keeps only the rules for the package currently unpacked, because both
            // tables hold rules for all packages.
            if (!xmlPath.contains(cacheFileDirName)) {
                return;
            }
            DispatchAdapter.logWithBuilder(
                    new StringBuilder("convertSingleApp xmlPath_1 = ").append(params[0])
                            .append(" xmlPath_2 = "), params[1], TAG);

            String localXmlFileAbsPath;
            String fwkXmlFileAbsPath;
            String fwkPath = params[0];
            String localPath = params[1];
            // With cacheFileDirName "tempContacts" and local path "tempContacts/theme.xml",
            // relPath becomes "/theme.xml", so the file is looked for at unZipedPathName +
            // "/theme.xml".
            String relPath = localPath.replace(cacheFileDirName, "");

            localXmlFileAbsPath = unZipedPathName + relPath;

            if (!fwkPath.equals(NONE)) {
                relPath = fwkPath.replace(cacheFileDirName, "");

                fwkXmlFileAbsPath = unZipedPathName + relPath;
            } else {
                // A null path marks that this rule has no framework file.
                fwkXmlFileAbsPath = null;
            }
            LogUtil2.info(TAG, "convertSingleApp localXmlFileAbsPath = " + localXmlFileAbsPath);
            LogUtil2.info(TAG, "convertSingleApp fwkXmlFileAbsPath = " + fwkXmlFileAbsPath);

            // 本地xml不存在时先创建一个空的资源文件
            if (!FileUtil2.isFileExists(localXmlFileAbsPath)) {
                LogUtil2.info(TAG, "convertSingleApp create new theme.xml localXmlFileAbsPath is "
                        + localXmlFileAbsPath);

                // Creates an empty resources document so that later steps can add local colors
                // even when the package shipped no local XML; if the write fails, this rule is
                // dropped.
                if (!FileUtil2.saveIntoFile(localThemeXmlBaseContent(),
                        localXmlFileAbsPath,
                        false)) {
                    LogUtil2.info(TAG, "convertSingleApp create new theme.xml failed");
                    return;
                }
            }

            // Both maps are reused by all four steps below; each collectAttr call clears and
            // refills them before use.
            HashMap<String, String> fwkHashMap = new HashMap<>();
            HashMap<String, String> localHashMap = new HashMap<>();
            Document fwkDocument;
            Document localDocument;

            // Runs first so that the framework file is written before the local steps read it
            // again.
            if (FileUtil2.isFileExists(fwkXmlFileAbsPath)) {
                File fwkfile = FileUtil2.newFile(fwkXmlFileAbsPath);
                fwkDocument = XmlDomUtils.createDocument(fwkfile);

                // 需要将Local->FWK
                if (FileUtil2.isFileExists(localXmlFileAbsPath) && !CollectionUtils.isEmpty(
                        ruleItem.getLocalConvert2Fwkmap())) {
                    LogUtil2.info(TAG, "convertSingleApp convert local color to fwk");
                    localDocument = XmlDomUtils.createDocument(
                            FileUtil2.newFile(localXmlFileAbsPath));

                    // 解析出本地文件中的color的信息
                    collectAttr(localDocument, fwkHashMap);

                    // 解析出fwk文件中的color的信息
                    collectAttr(fwkDocument, localHashMap);

                    // 将获取到的color信息，添加到文件中去
                    isConverted[0] |= addMagicElement(fwkDocument, fwkHashMap, localHashMap,
                            ruleItem.getLocalConvert2Fwkmap());
                    // Here the source map holds the local colors and the target map holds the
                    // framework colors, so only framework names not yet present are added.
                    generateXmlFile(fwkXmlFileAbsPath, fwkDocument);
                }

                // 需要将FWK->FWK(new)
                if (!CollectionUtils.isEmpty(ruleItem.getFwkConvert2FwkMap())) {
                    LogUtil2.info(TAG, "convertSingleApp convert fwk color to fwk new");
                    // Source and target are the same map of framework colors, so a rule only fills
                    // a new framework name from an existing one in the same file. The map is read
                    // from disk, so it includes colors written by the step above.
                    collectAttr(XmlDomUtils.createDocument(
                            FileUtil2.newFile(fwkXmlFileAbsPath)), fwkHashMap);

                    // 将获取到的color信息，添加到文件中去
                    isConverted[0] |= addMagicElement(fwkDocument, fwkHashMap, fwkHashMap,
                            ruleItem.getFwkConvert2FwkMap());
                    generateXmlFile(fwkXmlFileAbsPath, fwkDocument);
                }
            }

            // Reparsed from disk so that it reflects a base file created above.
            if (FileUtil2.isFileExists(localXmlFileAbsPath)) {
                LogUtil2.info(TAG, "convertSingleApp localXmlFileAbsPath isExist");
                localDocument = XmlDomUtils.createDocument(
                        FileUtil2.newFile(localXmlFileAbsPath));
                // 需要将FWK->LocalMap
                if (FileUtil2.isFileExists(fwkXmlFileAbsPath)
                        && !CollectionUtils.isEmpty(ruleItem.getFwkConvert2LocalMap())) {
                    LogUtil2.info(TAG, "convertSingleApp convert fwk color to local");
                    // The framework file is parsed again because it may just have been rewritten
                    // by the framework steps.
                    fwkDocument = XmlDomUtils.createDocument(
                            FileUtil2.newFile(fwkXmlFileAbsPath));

                    collectAttr(fwkDocument, fwkHashMap);
                    collectAttr(localDocument, localHashMap);

                    // 将获取到的color信息，添加到文件中去
                    isConverted[0] |= addMagicElement(localDocument, fwkHashMap, localHashMap,
                            ruleItem.getFwkConvert2LocalMap());

                    generateXmlFile(localXmlFileAbsPath, localDocument);
                }

                // 需要将LocalMap->LocalMap
                if (!CollectionUtils.isEmpty(ruleItem.getLocalConvert2LocalMap())) {
                    LogUtil2.info(TAG, "convertSingleApp convert local color to local new");
                    // Source and target are both the local colors, so a rule copies an existing
                    // local color to a missing local name.
                    collectAttr(XmlDomUtils.createDocument(
                            FileUtil2.newFile(localXmlFileAbsPath)), fwkHashMap);

                    // 将获取到的color信息，添加到文件中去
                    isConverted[0] |= addMagicElement(localDocument, fwkHashMap, fwkHashMap,
                            ruleItem.getLocalConvert2LocalMap());
                    generateXmlFile(localXmlFileAbsPath, localDocument);
                }
            }
        });

        // Deletes the original zip and replaces it with the contents of the cache directory, then
        // removes the cache.
        generateNewZip(zipAppName, unZipedPathName);
        return isConverted[0];
    }

    /**
     * 专门为桌面的id重新赋值
     */
    public static void convertSpecialColor(String sourceAbsPath, String targetAbsPath,
                                           List<String> specNames) {
        // Two separate passes over the shared temporary directory: the first reads the named
        // colors from the source zip, the second edits the target zip. They must run in this order
        // and cannot overlap.
        Map<String, String> fixSourceMap = constructLauncherSpecialID(sourceAbsPath, specNames);
        convertLauncherSpecialID(specNames, fixSourceMap, targetAbsPath);
    }

    /**
     * 将原始的src包转换成Magic的src包
     *
     * @param zipAppName  原始包的路径
     * @param packageName 包名
     */
    public static boolean convertSrcToMagic(String zipAppName, String packageName) {
        // Works on any zip path rather than the fixed skin directory; the zip is rewritten in
        // place.
        if (TextUtils.isEmpty(zipAppName) || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // A package without a cache directory name has no conversion rules, so it is refused
            // with a warning.
            String cacheFileDirName = ThemeXmlPaths.APP_UNZIP_FILE.get(packageName);
            if (StringUtils.isEmpty(cacheFileDirName)) {
                LogUtil2.warn(TAG, "convertSrcToMagic: packageName not supported: " + packageName);
                return false;
            }
            // Same cache location convertApp uses, so the two must not run at once for the same
            // package.
            String unZipedPathName =
                    FileUtil2.getCacheDirPath() + File.separator + cacheFileDirName;
            boolean isSuccess = convertSingleApp(zipAppName, unZipedPathName, cacheFileDirName,
                    ThemeConstants.IS_MAGIC_7);
            LogUtil2.info(TAG, "convertSrcToMagic srcPath=" + zipAppName + ", packageName="
                    + packageName + ", result=" + isSuccess);
            return isSuccess;
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("convertSrcToMagic CauseException : "),
                    TAG);
        }
        return false;
    }

    /**
     * Runs the package copy step before color conversion over every package in APP_UNZIP_FILE, and
     * returns true if either step changed anything.
     */
    public static boolean convertThemeToMagicWithPath(String isDiyAbsPath) {
        boolean packageNameConvert = appPackageNameConvert(isDiyAbsPath);
        boolean appColorConvert = convertApp(ThemeXmlPaths.APP_UNZIP_FILE, ThemeConstants.IS_MAGIC_7,
                isDiyAbsPath);
        LogUtil2.info(TAG, "convertThemeToMagic packageNameCovert = " + packageNameConvert
                + " appColorConvert = " + appColorConvert);
        return packageNameConvert || appColorConvert;
    }

    /**
     * Edits theme.xml in the target launcher zip inside the shared temporary directory and repacks
     * it over targetAbsPath.
     */
    private static void convertLauncherSpecialID(List<String> specNames,
                                                 Map<String, String> fixSourceMap,
                                                 String targetAbsPath) {
        Document targetDocument;
        String targetXmlPath;
        try {
            String unZipPath = FileUtil2.getCacheDirPath() + File.separator + TEMP_LAUNCHER;
            ShellUtils.rm("root", unZipPath);
            ShellUtils.mkdir("root", unZipPath);
            boolean createLauncherUnzipFilesIsSuc =
                    ZipUtils.unzipFile(targetAbsPath, unZipPath);
            // 解压成功后才修改xml
            if (createLauncherUnzipFilesIsSuc
                    && FileUtil2.isFileExists(unZipPath)) {
                targetXmlPath = unZipPath + File.separator + THEME_XML;
                File targetXmlFile = FileUtil2.newFile(targetXmlPath);
                targetDocument = XmlDomUtils.createDocument(targetXmlFile);
                if (null != targetDocument) {
                    Element root = targetDocument.getRootElement();
                    if (null != root) {
                        // With no source colors, the named colors are removed from the target
                        // instead of being rewritten.
                        if (CollectionUtils.isEmpty(fixSourceMap)) {
                            List<Element> elements = root.elements(TAG_COLOR);
                            if (!CollectionUtils.isEmpty(elements) && !CollectionUtils.isEmpty(
                                    specNames)) {
                                elements.forEach(
                                        colorEntry -> removeSpecColor(specNames, root,
                                                colorEntry));
                            }
                        } else {
                            // Every source pair is appended as a new color element; existing
                            // elements with the same name are not removed here.
                            for (Map.Entry<String, String> entry : fixSourceMap.entrySet()) {
                                String key = entry.getKey();
                                String value = entry.getValue();
                                Element element = root.addElement("color");
                                if (element == null) {
                                    continue;
                                }
                                element.addAttribute(ATTR_NAME, key);
                                element.setText(value);
                            }
                        }
                    }
                }
                // 将xml重新写回文件
                generateXmlFile(targetXmlPath, targetDocument);
            }
            // Called even when unzip failed; generateLauncherZip only checks that the directory
            // exists.
            generateLauncherZip(targetAbsPath, unZipPath);
        } catch (Exception e) {
            MiscHelper.logException(e,
                    new StringBuilder("convertLauncherSpecialID CauseException : "), TAG);
        }
    }

    /**
     * Replaces the zip at targetAbsPath with the files listed in the unpacked directory, sets its
     * owner and mode, then removes the directory.
     */
    private static void generateLauncherZip(String targetAbsPath, String unZipPath) {
        if (TextUtils.isEmpty(targetAbsPath) || !FileUtil2.isFileExists(unZipPath)) {
            return;
        }
        try {
            // The old zip is deleted before zipping, so a failure after this point leaves no zip
            // at that path.
            ShellUtils.rm("root", targetAbsPath);
            List<File> newFiles = FileUtil2.listFilesInDir(new File(unZipPath), false);
            ZipUtils.zipFiles(newFiles, targetAbsPath);
            FileUtilsEx.setPermissions(targetAbsPath, ThemeConstants.FILE_RULE,
                    Process.myUid(), 1023);
            ShellUtils.rm("root", unZipPath);
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("generateLauncherZip CauseException : "),
                    TAG);
        }
    }

    /**
     * The attribute is read with attributeValue, so an element with no name never matches a
     * non-null specName.
     */
    private static void collectNamedColorEntry(String specName, Map specColors,
                                               Element element) {
        if (StringUtils.equals(element.attributeValue(ATTR_NAME), specName)) {
            specColors.put(specName, element.getText());
        }
    }

    /**
     * The attribute is looked up twice; the first lookup only skips unnamed elements.
     */
    private static void putColorEntry(Map map, Element colorEntry) {
        if (colorEntry.attribute(ATTR_NAME) != null) {
            map.put(colorEntry.attribute(ATTR_NAME).getValue(), colorEntry.getText());
        }
    }

    /**
     * Rebuilds the app zip from its cache directory. The sequence is delete the zip, add the
     * contacts backgrounds, zip the files, set permissions, delete the cache. An exception in any
     * step is logged and ends the sequence there.
     */
    private static void generateNewZip(String zipAppName, String unZipedPathName) {

        try {
            // Removing the old zip first means a failure later in this block leaves no zip at that
            // path.
            ShellUtils.rm("root", zipAppName);
            // Has to run before the file listing so that copied images end up in the new zip.
            copyContactBg(unZipedPathName);
            // Lists the entries of the top level of the cache directory and hands them to
            // ZipUtils.zipFiles.
            List<File> newFiles = FileUtil2.listFilesInDir(new File(unZipedPathName), false);

            ZipUtils.zipFiles(newFiles, zipAppName);
            FileUtilsEx.setPermissions(zipAppName, ThemeConstants.FILE_RULE,
                    Process.myUid(), 1023);
            ShellUtils.rm("root", unZipedPathName);
        } catch (Exception e) {
            MiscHelper.logException(e,
                    new StringBuilder("generateNewZip CauseException : "), TAG);

        }
    }

    /**
     * Serializes the document over the file; an IOException is logged and not passed on, so
     * callers carry on as if the write succeeded.
     */
    private static void generateXmlFile(String xmlPath, Document document) {
        FileOutputStream cacheXmlFileOutputStream = null;
        XMLWriter cacheXmlWriter = null;
        try {
            cacheXmlFileOutputStream = FileUtil2.createFileOutputStream(xmlPath);
            cacheXmlWriter = new XMLWriter(cacheXmlFileOutputStream);
            cacheXmlWriter.write(document);

        } catch (IOException e) {
            LogUtil2.error(TAG, "generateXmlFile causeException : " + LogUtil2.printException(e));
        } finally {
            // The file stream is closed first and then the writer; each close is guarded against
            // null so that a failed open can still reach here.
            StreamUtils.closeIO(cacheXmlFileOutputStream);
            closeXMLIO(cacheXmlWriter);
        }
    }

    /**
     * Removes the entry from the root when the list contains its name attribute.
     */
    private static void collectFileBytesPart(List<String> specNames, Element root,
                                             Element entry) {
        if (specNames.contains(entry.attributeValue(ATTR_NAME))) {
            root.remove(entry);
        }
    }

    /**
     * Produces a UTF-8, standalone XML declaration with one empty resources element, used as a
     * starting theme.xml; returns null if serialization throws.
     */
    public static String localThemeXmlBaseContent() {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter sw = new StringWriter();
        try {
            serializer.setOutput(sw);
            serializer.startDocument("UTF-8", true);
            serializer.startTag("", "resources");
            serializer.endTag("", "resources");
            serializer.endDocument();
            return sw.toString();
        } catch (IOException e) {
            LogUtil2.error(TAG,
                    "localThemeXmlBaseContent causeException: " + LogUtil2.printException(e));
            return null;
        } finally {
            FileUtil2.close(sw);
        }
    }

    /**
     * Unpacks the SystemUI zips chosen by combinationType into unzipPathName and merges the
     * ResourceMergerUtils cache directories into the last-DIY cache. It compresses that cache into
     * the new-zip cache and replaces the SystemUI zip under unzipPathName with the result. Returns
     * unzipPathName on success, or null when the combination list is empty, the merge fails or
     * compression throws.
     */
    public static String systemUiResMerge(boolean isDiy, int combinationType,
                                          String unzipPathName) {

        LogUtil2.info(TAG, "systemUiResMerge start: " + isDiy + " , " + combinationType);
        // Without an explicit path, the regular theme cache or the original DIY cache is used,
        // depending on isDiy.
        if (TextUtils.isEmpty(unzipPathName)) {
            if (!isDiy) {
                unzipPathName = ApplyConstants.INSTANCE.getThemeCache();
            } else {
                unzipPathName = DiyApplyConstants.originDiyCache;
            }
        }

        LogUtil2.debug(TAG, "systemUiResMerge resPath: " + unzipPathName);

        // Each entry is a zip path to unpack; the list is not null-checked before isEmpty.
        List<String> combinationList = ResourceMergerUtils.getCombinationType(combinationType);

        LogUtil2.info(TAG, "systemUiResMerge combinationList：" + combinationList);
        if (combinationList.isEmpty()) {
            LogUtil2.info(TAG, "systemUiResMerge combinationList isEmpty");
            return null;
        }
        List<String> unzipPathList = new ArrayList<>();
        // Each unpack result is only logged; a failed entry does not stop the merge.
        for (String zipPath : combinationList) {
            if (TextUtils.isEmpty(zipPath)) {
                LogUtil2.info(TAG, "systemUiResMerge combinationList item is null");
                continue;
            }

            // 如果是diy的则先删除对应的zip资源
            if (isDiy) {
                ResourceMergerUtils.deleteZipRes(zipPath);
            }

            // The returned name is not added to unzipPathList; that list is filled only by
            // addCachePathRes below.
            String fileName = ResourceMergerUtils.unzipSystemUiCache(unzipPathName, zipPath,
                    false);
            boolean status = !TextUtils.isEmpty(fileName);
            LogUtil2.info(TAG, "systemUiResMerge for add：" + status + " , " + zipPath);
        }
        // combinationType is passed along, but the path list is built from the five cache getters.
        addCachePathRes(combinationType, unzipPathList);
        LogUtil2.info(TAG, "systemUiResMerge unzipPathList：" + unzipPathList);
        // 2. 资源合并或覆盖
        ResourceMergerUtils instance = ResourceMergerUtils.INSTANCE;
        // The merge writes into this directory, which is compressed and then deleted below.
        String targetPath = instance.getLastDiyCache();
        boolean mergeResult = ResourceMergerUtils.mergeResOrRewrite(targetPath, unzipPathList);
        if (!mergeResult) {
            LogUtil2.info(TAG, "systemUiResMerge mergeResOrRewrite error");
            return null;
        }
        LogUtil2.info(TAG, "systemUiResMerge mergeResOrRewrite success");

        // 3. 资源压缩
        try {
            // Compresses the merged directory into the new-zip cache; a throw here or below
            // returns null and skips the cleanup.
            ResourceMergerUtils.compressDirectoryToZip(targetPath, instance.getNewZipCache());
            LogUtil2.info(TAG, "systemUiResMerge compressDirectoryToZip success");

            // The SystemUI zip is named after its package, both in the theme cache and in the
            // new-zip cache.
            Path oldZipPath = Paths.get(unzipPathName, "com.android.systemui");
            Path newZipPath = Paths.get(instance.getNewZipCache(), "com.android.systemui");
            boolean replaceZipSuc = ResourceMergerUtils.replaceZipFile(newZipPath, oldZipPath);
            LogUtil2.info(TAG, "systemUiResMerge replaceZipFile： " + replaceZipSuc);

            // Both working directories are removed only after the replacement, whatever its
            // result.
            FileUtil2.deleteDir(targetPath);
            FileUtil2.deleteDir(instance.getNewZipCache());
            LogUtil2.info(TAG, "systemUiResMerge end");

            // 4. 返回新包地址
            return unzipPathName;
        } catch (Exception e) {
            ExceptionLogger2.logException(e,
                    new StringBuilder("systemUiResMerge compressDirectoryToZip error"), TAG);
            return null;
        }
    }

    /**
     * 根据透明度值，替换到颜色级别的透明度
     *
     * @param colorValue #FF000000,#00000000
     * @param alpha      0-255
     */
    public static String transColorAlpha(String colorValue,
                                         @IntRange(from = 0, to = 255) int alpha) {
        // Values that do not start with "#", such as resource references, are returned unchanged.
        if (TextUtils.isEmpty(colorValue) || !colorValue.startsWith(KEY)) {
            return colorValue;
        }
        try {
            // The string becomes an ARGB int, the top byte is set to alpha, and the result is
            // formatted back, so "#FF000000" with alpha 0 gives a zero top byte. A parse error
            // returns the input unchanged.
            int colorInt = ColorUtils.string2Int(colorValue);
            int newColorInt = ColorUtils.setAlphaComponent(colorInt, alpha);
            return ColorUtils.int2ArgbString(newColorInt);
        } catch (RuntimeException e) {
            TypedDispatcher.logExceptionWithMessage(e,
                    new StringBuilder("transColorAlpha causeException "), TAG);
            return colorValue;
        }
    }

    /**
     * 获取颜色val的透明度
     *
     * @param colorValue 颜色key#FF
     * @return 透明度，默认-1
     */
    public static int extractAlpha(String colorValue) {
        // -1 means the rule has no alpha and tells addMagicElement to keep the color as it is.
        if (TextUtils.isEmpty(colorValue)) {
            return -1;
        }

        // "key#FF" splits into two parts; "key" or "key#" give one part, because String.split
        // drops trailing empty strings, so both return -1.
        String[] params = colorValue.split(KEY);
        if (CollectionUtils.isEmpty(params) || params.length != 2) {
            return -1;
        }

        // Parsed as hex, so "FF" gives 255 and "80" gives 128; a non-hex suffix throws
        // NumberFormatException.
        return Integer.parseInt(params[1], 16);
    }

    /**
     * An ordered list of old-to-new package renames read by appPackageNameConvert and
     * appPackageReName; the order decides which of two old names wins a shared new name.
     */
    private static final ArrayList<PackageRename> packageRenames = new ArrayList<>();

    static {
        // Every entry sets the delete flag, so after a copy the old file is removed.
        packageRenames.add(
                new PackageRename("com.hihonor1.android.launcher", "com.hihonor.android.launcher",
                        true));
        packageRenames.add(
                new PackageRename("com.android.contacts", "com.hihonor.contacts", true));
        packageRenames.add(
                new PackageRename("com.hihonor1.contacts", "com.hihonor.contacts", true));
        packageRenames
                .add(new PackageRename("com.android.mms", "com.hihonor.mms", true));
        packageRenames.add(new PackageRename("com.android.phone.recorder",
                "com.hihonor.phone.recorder", true));
    }

    /**
     * 为联系人主题包补齐背景图
     */
    private static void copyContactBg(String unzipPath) {
        // Adds background images only to unpacked contacts packages. The spinner image is copied
        // onto its other path whenever it exists. The detail-list background is overwritten only
        // when both files exist and ContactsBgHelper.needChangeBg approves the current image.
        Bitmap bitmap = null;
        try {
            // The path check is what restricts this to contacts packages; any other cache
            // directory returns at once.
            if (TextUtils.isEmpty(unzipPath) || !unzipPath.contains("tempContacts")) {
                return;
            }
            String oldZipBgPath = null;
            String newZipBgPath = null;
            oldZipBgPath = unzipPath + BG_NEW_PATH_1;
            newZipBgPath = unzipPath + BG_OLD_PATH_1;
            // Copied without looking at the destination, so an existing image at that path is
            // replaced.
            if (FileUtil2.isFileExists(oldZipBgPath)) {
                FileUtil2.copyFile(oldZipBgPath, newZipBgPath);
            }
            oldZipBgPath = unzipPath + BG_NEW_PATH_2;
            newZipBgPath = unzipPath + BG_OLD_PATH_2;
            // Both files must exist, because the image at the destination path is decoded to
            // decide whether it should be replaced.
            if (!FileUtil2.isFileExists(oldZipBgPath) || !FileUtil2.isFileExists(newZipBgPath)) {
                return;
            }
            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(newZipBgPath);
            // The decoded bitmap may be null if decoding fails; the result of needChangeBg decides
            // whether the copy below runs.
            boolean needChangeBg = ContactsBgHelper.needChangeBg(bitmap);
            if (!needChangeBg) {
                return;
            }
            FileUtil2.copyFile(oldZipBgPath, newZipBgPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            MiscHelper.logException(e,
                    new StringBuilder("copyContactBg CauseException : "), TAG);
        }
    }

}
