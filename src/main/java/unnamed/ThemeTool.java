/*
 * Stores a string on disk split into parts and reads it back, and writes theme, font, icon and
 * wallpaper choices into per-user secure settings. saveStrWithSuffix splits the string by counts
 * from ThemeHelper, then writes the counts to an index file and each part to its own file, all
 * under the app's files directory with names hashed from the key plus the part number.
 * getStrBySuffix reverses this for the same key, with the middle part shifted up by 2 on save and
 * down by 2 on read. Settings reads and writes go ahead only when the theme plugin check passes.
 */
package unnamed;

import android.os.Process;
import android.text.TextUtils;

import com.hihonor.android.os.FileUtilsEx;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.provider.SettingsEx;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.common.ThemeInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ThemeTool {
    /**
     * Cuts str into consecutive pieces of the given lengths, e.g. "abcdefghi" with counts {3, 3,
     * 3} gives "abc", "fgh" and "ghi", the middle piece shifted up by mixChars; an empty str
     * leaves every slot null.
     */
    private static String[] getDividerStr(String str, int[] counts) {
        String[] parts = new String[counts.length];
        if (!TextUtils.isEmpty(str) && counts.length > 0) {
            int length = str.length();
            int offset = 0;
            try {
                for (int i = 0; i < counts.length; i++) {
                    // A piece is skipped, leaving its slot null, when it would run past the end or
                    // its count is negative; offset still advances by the count, so later pieces
                    // keep their positions.
                    if (offset >= 0 && counts[i] + offset <= length && offset <= offset + counts[i]) {
                        // the middle part is stored with shifted chars
                        if (i == counts.length / 2) {
                            // Index counts.length / 2 picks piece 1 of 3 or piece 2 of 4;
                            // getStrBySuffix uses the same formula, so both sides agree on which
                            // piece is shifted.
                            parts[i] = String.copyValueOf(mixChars(str.substring(offset, offset + counts[i]).toCharArray(), true));
                        } else {
                            parts[i] = str.substring(offset, offset + counts[i]);
                        }
                    }
                    offset += counts[i];
                }
            } catch (IndexOutOfBoundsException ignored) {
            }
        }
        return parts;
    }

    /**
     * Builds a path from the app's files directory, the platform separator and the given name; an
     * empty name gives "", which readStrsFromFile treats as a missing file.
     */
    private static String getFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder().append(ThemeManagerApp.getApp().getFilesDir());
        return CompositeCallbacks.appendStrings(sb, File.separator, str);
    }

    /**
     * Reads the index file named by the hash of str and parses its slash-separated counts, e.g.
     * "3/3/3" becomes {3, 3, 3}.
     */
    private static int[] getIndexFromFile(String str) {
        if (TextUtils.isEmpty(str)) {
            return new int[0];
        }
        String strsFromFile = readStrsFromFile(getFile(ThemeHelper.hashSHAKey(str)));
        String[] parts = strsFromFile.split("/");
        int length = parts.length;
        if (length <= 0) {
            return new int[0];
        }
        int[] counts = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                counts[i] = Integer.parseInt(parts[i]);
            } catch (NumberFormatException ignored) {
                // Any non-numeric field discards the whole index; a missing file reads as "",
                // which splits into one empty field and so also ends here with an empty array.
                return new int[0];
            }
        }
        return counts;
    }

    public static String getStrBySuffix(String str) {
        StringBuffer stringBuffer = new StringBuffer(1024);
        int[] indexFromFile = getIndexFromFile(str);
        if (indexFromFile.length <= 0) {
            return stringBuffer.toString();
        }
        for (int i = 0; i < indexFromFile.length; i++) {
            // Part i is read from the file named by the hash of str followed by i, e.g. key0 and
            // key1 for str "key", matching the names saveStrsToFile writes.
            String strsFromFile = readStrsFromFile(getFile(ThemeHelper.hashSHAKey(str + i)));
            if (TextUtils.isEmpty(strsFromFile)) {
                // A missing or empty part makes the whole result empty rather than a partial
                // string.
                return "";
            }
            if (i == indexFromFile.length / 2) {
                // Shifting down by 2 undoes the +2 applied to the middle part on save.
                stringBuffer.append(String.copyValueOf(mixChars(strsFromFile.toCharArray(), false)));
            } else {
                stringBuffer.append(strsFromFile);
            }
        }
        return stringBuffer.toString();
    }

    public static Boolean isThemeInfoSettingsDbInitialized() {
        LogUtil2.info("ThemeTool", "isThemeInfoSettingsDatabaseInitialized begin");
        // The presence of current_theme_title is the marker; a null read, including the one
        // returned when the plugin check fails, counts as not initialized.
        if (readThemeInfoFromSettings("current_theme_title") == null) {
            LogUtil2.info("ThemeTool", "The SettingsDb is not initialized, this is the first boot !");
            return Boolean.FALSE;
        }
        LogUtil2.info("ThemeTool", "The SettingsDb has initializatied, this is the system honor theme recovery !");
        return Boolean.TRUE;
    }

    /**
     * Returns a copy with every char raised by 2 when z is true or lowered by 2 when false, e.g.
     * 'a' (97) becomes 'c' (99); char arithmetic wraps at 16 bits, so 65535 plus 2 gives 1 and
     * lowering by 2 restores it, and the two modes invert each other.
     */
    private static char[] mixChars(char[] chars, boolean z) {
        char[] mixed = new char[chars.length];
        int i = 0;
        if (z) {
            int length = chars.length;
            int pos = 0;
            while (i < length) {
                mixed[pos] = (char) (chars[i] + 2);
                i++;
                pos++;
            }
        } else {
            int length = chars.length;
            int pos = 0;
            while (i < length) {
                mixed[pos] = (char) (chars[i] - 2);
                i++;
                pos++;
            }
        }
        return mixed;
    }

    private static String readStrsFromFile(String str) {
        return (TextUtils.isEmpty(str) || !CommonUtils2.fileExists(str)) ? "" : FileUtil2.getFileContent(new File(str)).toString();
    }

    public static String readThemeInfoFromSettings(String key) {
        LogUtil2.info("ThemeTool", "readThemeInfoFromSettings begin, key is " + key);
        if (!ElfSupportChecker.checkThemePluginInstall()) {
            LogUtil2.info("ThemeTool", "no themePlugin devices return directly, No need to update SettingsDb !");
            return null;
        }
        String value = null;
        try {
            // Reads the secure setting for the user that owns this process's uid; any exception is
            // logged and leaves value null, so null covers both an unset key and a failed read.
            value = SettingsEx.Secure.getStringForUser(ThemeManagerApp.getApp().getContentResolver(), key, UserHandleEx.getUserId(Process.myUid()));
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeTool", "getSecureSettings, IllegalArgument error");
        } catch (Exception e) {
            LogUtil2.error("ThemeTool", "getSecureSettings, error");
        }
        LogHelper.infoWithValue("readThemeInfoFromSettings end, value is ", value, "ThemeTool");
        return value;
    }

    private static void saveIndexFile(int[] counts, String str) {
        if (counts == null || counts.length <= 0) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer("");
        for (int i = 0; i < counts.length; i++) {
            stringBuffer.append(counts[i]);
            stringBuffer.append("/");
        }
        String hashedKey = ThemeHelper.hashSHAKey(str);
        try {
            // The counts are joined with a trailing slash that substring then drops, e.g. {3, 4,
            // 5} is written as "3/4/5", the form getIndexFromFile parses.
            FileUtilsEx.stringToFile(getFile(hashedKey), stringBuffer.substring(0, stringBuffer.length() - 1));
        } catch (IOException e) {
            ErrorLogger4.logError(e, new StringBuilder(" saveStrs "), "ThemeTool");
        }
    }

    public static void saveStrWithSuffix(String str, String str2) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return;
        }
        int[] dividerCounts = ThemeHelper.getDividerCounts(str, str2);
        // Both the index and the parts are keyed by str2, while str is the content being stored,
        // so getStrBySuffix must be called with the same str2.
        saveIndexFile(dividerCounts, str2);
        saveStrsToFile(getDividerStr(str, dividerCounts), str2);
    }

    private static void saveStrsToFile(String[] parts, String str) {
        if (parts == null || parts.length <= 0) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        for (int i = 0; i < parts.length; i++) {
            String hashedKey = ThemeHelper.hashSHAKey(str + i);
            try {
                // Each part is written separately: a failed write is logged and the loop moves on
                // to the next part.
                FileUtilsEx.stringToFile(getFile(hashedKey), parts[i]);
            } catch (IOException e) {
                ErrorLogger4.logError(e, new StringBuilder(" saveStrs "), "ThemeTool");
            }
        }
    }

    public static void updateFontToSettingsDb(String fontTitle) {
        LogUtil2.info("ThemeTool", "updateFontToSettingsDb begin");
        HashMap<String, String> map = new HashMap<>();
        map.put("fonts", fontTitle);
        if (updateThemeInfoToSettingsDb(map)) {
            LogHelper.infoWithValue("font style changed, current font title is : ", fontTitle, "ThemeTool");
        }
    }

    public static void updateIconToSettingsDb(String iconStyle) {
        LogUtil2.info("ThemeTool", "updateIconToSettingsDb begin");
        HashMap<String, String> map = new HashMap<>();
        map.put("icons", iconStyle);
        if (updateThemeInfoToSettingsDb(map)) {
            LogHelper.infoWithValue("icon style changed, current icon style is : ", iconStyle, "ThemeTool");
        }
    }

    public static boolean updateThemeInfoToSettingsDb(Map<String, String> map) {
        LogUtil2.info("ThemeTool", "updateThemeInfoToSettingsDb begin!");
        if (!ElfSupportChecker.checkThemePluginInstall()) {
            LogUtil2.info("ThemeTool", "no themePlugin devices return directly, No need to update SettingsDb !");
            return false;
        }
        try {
            // Returns false only when the plugin check fails; entries with a null key or value are
            // skipped, and a write exception is logged and ends the loop early.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (key != null && value != null) {
                    SettingsEx.Secure.putStringForUser(ThemeManagerApp.getApp().getContentResolver(), key, value, UserHandleEx.getUserId(Process.myUid()));
                }
            }
            return true;
        } catch (IllegalArgumentException e) {
            LogUtil2.error("ThemeTool", "setSecureSettings, IllegalArgument error");
            return true;
        } catch (Exception e) {
            LogUtil2.error("ThemeTool", "setSecureSettings, error");
            return true;
        }
    }

    public static void updateThemeInfoToSettingsDbForThemeChange(ThemeInfo themeInfo) {
        LogUtil2.info("ThemeTool", "updateThemeInfoToSettingsDbForThemeChange begin!");
        HashMap<String, String> map = new HashMap<>();
        map.put("current_theme_title", themeInfo.getTitle());
        map.put("home_wallpaper", themeInfo.getWallpaperInstalledPath());
        // The theme title is written both as current_theme_title and as the icons value, so a
        // theme change also sets the icon setting to the theme's title.
        map.put("icons", themeInfo.getTitle());
        boolean isUpdateSuccess = updateThemeInfoToSettingsDb(map);
        if (isUpdateSuccess) {
            StringBuilder sb = new StringBuilder();
            sb.append("theme changed, write to settingsDb ,current_theme_title is ");
            sb.append(themeInfo.getTitle());
            sb.append(" ,home_wallpaper path is ");
            sb.append(themeInfo.getWallpaperInstalledPath());
            sb.append(" ,icons title is ");
            sb.append(themeInfo.getTitle());
            sb.append(" , isUpdateSuccess = ");
            MiscHelper.logBoolean(sb, isUpdateSuccess, "ThemeTool");
        }
    }

    public static void updateWallPaperToSettings(String wallpaperPath) {
        LogUtil2.info("ThemeTool", "updateWallPaperToSettingsDb begin");
        HashMap<String, String> map = new HashMap<>();
        map.put("unlock_wallpaper", wallpaperPath);
        if (updateThemeInfoToSettingsDb(map)) {
            LogHelper.infoWithValue("home_wallpaper changed, current home_wallpaper path is : ", wallpaperPath, "ThemeTool");
        }
    }
}
