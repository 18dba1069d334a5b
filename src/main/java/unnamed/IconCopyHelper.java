/*
 * Renames icon entries inside the skin icons zip so an icon stored under one package name is found
 * under another. reNameSpecialIcon opens the archive, from the given path or the computed icons
 * path when blank, and passes each pair in packageRenames, with the zip, to a MultipartConsumer. A
 * rename happens only when the old package is not installed, the new one is, and the zip has the
 * old entry but not the new. Both paths derive from the skin data directory.
 */
package unnamed;

import android.text.TextUtils;

import com.hihonor.android.thememanager.common.ThemeConstants;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class IconCopyHelper {
   /**
    * Computed once at class load; empty when the skin directory is missing or cannot be listed.
    */
   public static final String SKIN_UNZIP_ICON_PATH = getSkinUnzipIconPath();
   private static final String iconPath = getIconPath();
   /**
    * Maps old package name to new. The static block fills it, and it runs after the two paths
    * above, since static initializers run in textual order.
    */
   private static final HashMap packageRenames = new HashMap();

   static {

      // 示例 1: com.hihonor.mms -> com.google.android.apps.messaging
      packageRenames.put("com.hihonor.mms", "com.google.android.apps.messaging");

      // 示例 2: com.hihonor.baidu.browser -> com.dorbebex.browser
      packageRenames.put("com.hihonor.baidu.browser", "com.dorbebex.browser");
   }

   public static void renameIconPair(net.lingala.zip4j.ZipFile zipFile, String currentPackage, String replacePackage) {
      renameIconPairIfNeeded(zipFile, currentPackage, replacePackage);
   }

   private static void renameIconPairIfNeeded(net.lingala.zip4j.ZipFile zipFile, String currentPackage, String replacePackage) {
      try {
         String currentIconPath = currentPackage + ".png";
         String replacIconPath = replacePackage + ".png";
         // Only one case goes on: the old package is absent and the new one is installed. Every
         // other combination leaves the zip as it is.
         if ((!ElfSupportChecker.checkIsInstall(currentPackage)) && ElfSupportChecker.checkIsInstall(replacePackage)) {
            net.lingala.zip4j.model.FileHeader currentFileHeader = zipFile.getFileHeader(currentIconPath);
            net.lingala.zip4j.model.FileHeader replacFileHeader = zipFile.getFileHeader(replacIconPath);
            // Both checks keep an existing new-name icon from being overwritten; with "a.png"
            // present and "b.png" absent, a.png is renamed to b.png.
            if ((null != currentFileHeader) && (null == replacFileHeader)) {
               zipFile.renameFile(currentIconPath, replacIconPath);  // 会修改源文件
            }
         }
      } catch (Exception e) {
         // Failures are logged here and not passed to the caller.
         MiscHelper.logException(e, new StringBuilder("reNameIcon CauseException: "), "HwIconCopyHelper");
      }
   }

   public static void reNameSpecialIcon(String zipPath) {
      // A null or empty argument falls back to iconPath, which can itself be empty when the skin
      // directory was missing.
      String zipFilePath = TextUtils.isEmpty(zipPath) ? iconPath : zipPath;
      // try-with-resources closes the archive whether renaming succeeds or throws.
      try (net.lingala.zip4j.ZipFile zipFile = new net.lingala.zip4j.ZipFile(zipFilePath)) {
         // A missing or corrupt archive ends the method quietly, with no rename and no log.
         if (!zipFile.isValidZipFile()) {
            return;
         }

         // 对映射中的每一对包名重命名图标
         packageRenames.forEach(new MultipartConsumer(zipFile, 1));
      } catch (Exception e) {
         MiscHelper.logException(e, new StringBuilder("reNameIcon CauseException: "), "HwIconCopyHelper");
      }
   }

   private static String getIconPath() {
      try {
         File skinRoot = new File(ThemeConstants.PATH_DATA_SKIN);
         // list() returns null when the path is not a listable directory, which gives an empty
         // path. getCanonicalPath can throw the IOException caught below.
         return skinRoot.list() == null ? "" : skinRoot.getCanonicalPath() + File.separator + "icons";
      } catch (IOException e) {
         LogUtil2.error("HwIconCopyHelper", "getIconPath IOException");
         return "";
      }
   }

   private static String getSkinUnzipIconPath() {
      try {
         File skinRoot = new File(ThemeConstants.PATH_DATA_SKIN);
         return skinRoot.list() == null ? "" : skinRoot.getCanonicalPath() + File.separator + "unzipIconsForHwPackage";
      } catch (IOException e) {
         ErrorLogger4.logError(e,
                 new StringBuilder("getSkinUnzipIconPath   "), "HwIconCopyHelper");
         return "";
      }
   }


}
