package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import unnamed.CollectionUtils;
import unnamed.ExceptionLogger2;
import unnamed.LogUtil2;
import unnamed.MiscHelper;
import unnamed.PreThemeFilterHelper;
import unnamed.CommonUtils2;

/**
 * 描述： 类ThemeInfo的描述： 主题包项目信息
 *
 */
public class ThemeInfo extends ItemInfo {
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.hihonor.android.thememanager.ContentProvider/themeInfo");

    public static String getLocaleExtraInfo(Locale locale, String columnName, String exrabJson) {
        String extraInfo = null;
        // Null or empty JSON returns null, not "".
        if (TextUtils.isEmpty(exrabJson)) {
            return extraInfo;
        }
        String language = locale.getLanguage();
        try {
            JSONObject jsonObj = new JSONObject(exrabJson);
            JSONObject langObj = jsonObj.optJSONObject(language);
            // optJSONObject and optString do not throw, so only a malformed string reaches the
            // catch. In that case null is returned; a missing entry gives "".
            extraInfo = (langObj == null) ? "" : langObj.optString(columnName);
            // 非中文环境下当前语言无内容时回退到英文
            if (TextUtils.isEmpty(extraInfo) && !TextUtils.equals(language, "zh")) {
                langObj = jsonObj.optJSONObject("en");
                extraInfo = (langObj == null) ? "" : langObj.optString(columnName);
            }
        } catch (JSONException e) {
            LogUtil2.error("ThemeInfo_TAG", "getLocaleExtraInfo JSONException");
        }
        return extraInfo;
    }

    /**
     * subType转换为resType
     *
     * @param resType 资源子类型
     * @return 转换后的数据
     */
    public static int getResTypeBySubType(int resType) {
        // Only 3, 90 and 91 pass through unchanged; any other value, for example 5, maps to 1.
        int resTypeBysubTypeByRes = 1;
        if (resType == 3) {
            resTypeBysubTypeByRes = 3;
        } else if (resType == 90) {
            resTypeBysubTypeByRes = 90;
        } else if (resType == 91) {
            resTypeBysubTypeByRes = 91;
        }
        return resTypeBysubTypeByRes;
    }

    /**
     * An argument is added only when the fragment contains a placeholder, so placeholders and
     * selection arguments stay aligned. Callers must join fragments in the same order the
     * arguments were added.
     */
    public static String getNullSafeCompare(String key, List<String> selectionArgsList) {
        if (key == null) {
            return " IS NULL ";
        }
        selectionArgsList.add(key);
        return " = ? ";
    }

    /**
     * 当前状态主题
     *
     * @param context context
     * @param path 主题路径
     * @return 对应的被选择的主题
     */
    public static ThemeInfo getTheme(Context context, String path) {
        ThemeInfo themeInfo;
        // Returns null for a null path, a missing file, or when getCustTheme yields null.
        // setThemeOtherInfo only ever sees a non-null theme.
        if (path == null || !CommonUtils2.fileExists(path) || (themeInfo = getCustTheme(path)) == null) {
            return null;
        }
        setThemeOtherInfo(context, themeInfo, path);
        return themeInfo;
    }

    /**
     * 获取已安装的主题和息屏动画
     *
     * @param context context 应用上下文
     * @return 主题列表
     */
    public static List<ThemeInfo> getThemeAndAodInstallInfo(Context context) {
        // Null is returned only for a null context. Otherwise a list is returned, possibly empty,
        // with installed themes before AOD entries.
        if (context == null) {
            return null;
        }
        List<ThemeInfo> infoList = new ArrayList<>();
        List<ThemeInfo> infos = getThemeInstallInfo(context);
        List<ThemeInfo> aodInfos = getAodInstallInfo();
        if (!CollectionUtils.isEmpty(infos)) {
            infoList.addAll(infos);
        }
        if (!CollectionUtils.isEmpty(aodInfos)) {
            infoList.addAll(aodInfos);
        }
        return infoList;
    }

    public static String getMashupRequireText(String extra) {
        try {
            // The substring test is only a quick pre-filter. If the key is present but not an
            // array, getJSONArray throws and the catch returns "".
            if (TextUtils.isEmpty(extra) || !extra.contains("mashupRequire")) {
                return "";
            }
            LogUtil2.debug("ThemeInfo_TAG", "getMashupRequireText extra = " + extra);
            JSONObject mashupRequireJson = new JSONObject(extra);
            JSONArray mashupRequireArray = mashupRequireJson.getJSONArray("mashupRequire");
            StringBuilder mashupRequireString = new StringBuilder();
            for (int i = 0; i < mashupRequireArray.length(); i++) {
                String mashupRequireText = mashupRequireArray.getString(i);
                LogUtil2.debug("ThemeInfo", "mashupRequire: " + mashupRequireText);
                // Empty entries and the two live wallpaper files are skipped. Example:
                // ["a.xml","livepaper.xml","b.xml"] gives "a.xml,b.xml".
                if (!TextUtils.isEmpty(mashupRequireText)
                        && !mashupRequireText.equals("livepaper.xml")
                        && !mashupRequireText.equals("livepaper_config.xml")) {
                    if (!TextUtils.isEmpty(mashupRequireString.toString())) {
                        mashupRequireString.append(",");
                    }
                    mashupRequireString.append(mashupRequireText);
                }
            }
            if (!TextUtils.isEmpty(mashupRequireString.toString())) {
                return mashupRequireString.toString();
            }
        } catch (Exception e) {
            MiscHelper.logException(e, new StringBuilder("getMashupRequireTexts Exception:="), "ThemeInfo_TAG");
        }
        // This method never returns null; no usable entries gives "".
        return "";
    }

    /**
     * 对外获取预置主题
     *
     * @return 预置主题
     */
    public static List<ThemeInfo> getPresetThemeInstallInfo() {
        // Never returns null; the result holds only preset items and may be empty.
        List<ThemeInfo> result = new ArrayList<>();
        List<ThemeInfo> themeInfos = getThemeInstallInfo(ThemeManagerApp.getApp());
        if (!CollectionUtils.isEmpty(themeInfos)) {
            themeInfos.forEach(item -> {
                if (item.isPresetItem()) {
                    result.add(item);
                }
            });
        }
        return result;
    }

    public static ThemeInfo getThemeInfo(@NonNull Context context, String manifestTitle, String manifestAuthor,
            Integer manifestResourceType) {
        Cursor cursor = null;
        ThemeInfo themeInfoWithAuthor = null;
        ThemeInfo themeInfoWithTitle = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, "title = ?", new String[]{manifestTitle},
                    null);
            if (cursor == null) {
                return null;
            }
            // 优先返回作者和资源类型都匹配的主题，否则返回第一个同名主题
            while (cursor.moveToNext()) {
                ThemeInfo currentInfo = new ThemeInfo();
                currentInfo.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                currentInfo.setDesigner(cursor.getString(cursor.getColumnIndexOrThrow("designer")));
                currentInfo.setServiceId(cursor.getInt(cursor.getColumnIndexOrThrow("service_id")));
                int i = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                if (currentInfo.getDesigner() != null && currentInfo.getDesigner().equals(manifestAuthor)
                        && manifestResourceType.intValue() == restoreToResType(i)) {
                    themeInfoWithAuthor = currentInfo;
                    themeInfoWithTitle = themeInfoWithAuthor;
                    break;
                } else if (themeInfoWithTitle == null) {
                    themeInfoWithAuthor = currentInfo;
                    themeInfoWithTitle = themeInfoWithAuthor;
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo OperationCanceledException");
        } catch (Exception e5) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfo Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ThemeInfo localTheme = themeInfoWithAuthor;
        return localTheme;
    }

    public static List<ThemeInfo> getThemeByTitle(@NonNull Context context, String title) {
        String[] selectionValue = {String.valueOf(0), title};
        List<ThemeInfo> themeInfos = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "(spare_two = ? OR spare_two IS NULL ) and title = ? ", selectionValue, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                ThemeInfo themeInfo = new ThemeInfo(cursor);
                // Rows equal to one already collected are dropped. Preset items are kept only when
                // PreThemeFilterHelper accepts them.
                if (!themeInfos.contains(themeInfo) && (!themeInfo.isPresetItem()
                        || PreThemeFilterHelper.isPreThemeFiltered(themeInfo))) {
                    themeInfos.add(themeInfo);
                }
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle OperationCanceledException");
        } catch (Throwable e5) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeByTitle Throwable");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfos;
    }

    /**
     * 根据serviceId查询已安装主题
     *
     * @return ThemeInfo 已安装主题对象
     */
    public static ThemeInfo getThemeInfoByHitopId(int serviceId) {
        Cursor cursor = null;
        ThemeInfo themeInfo = null;
        Context context = ThemeManagerApp.getApp();
        try {
            String[] selectionValue = {String.valueOf(0), String.valueOf(serviceId)};
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    "(spare_two = ? OR spare_two IS NULL ) and service_id = ? ", selectionValue, null);
            if (cursor == null) {
                return null;
            }
            // Every row overwrites the previous one, so when several rows share this serviceId the
            // last row returned is used.
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Exceptions other than the four caught above propagate to the caller; finally still
        // closes the cursor.
        ThemeInfo localTheme = themeInfo;
        ThemeInfo currentTheme = ThemeScanner.getCurrentThemeInfo();
        if (currentTheme != null && localTheme != null) {
            String currentTitle = currentTheme.getTitle();
            // 杂志锁屏主题的标题以原主题标题开头，同样视为当前主题
            if (currentTheme.equals(localTheme) || (currentTitle != null && currentTitle.startsWith(themeInfo.getTitle())
                    && currentTitle.contains("(magazine"))) {
                themeInfo.setCurrent();
            } else {
                themeInfo.clearCurrent();
            }
        }
        return themeInfo;
    }

    public static ThemeInfo getThemeInfoByName(@NonNull Context context, String themeName) {
        Cursor cursor = null;
        ThemeInfo themeInfo = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, "title = ?", new String[]{themeName},
                    null);
            if (cursor == null) {
                return null;
            }
            // Only the first row is used, even if several rows share this title.
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName SQLiteException");
        } catch (SQLException e2) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName SQLException");
        } catch (IllegalStateException e3) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName IllegalStateException");
        } catch (OperationCanceledException e4) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName OperationCanceledException");
        } catch (Exception e5) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInfoByName Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 根据标题查询本地已安装主题
     *
     */
    public static ThemeInfo getLocalThemeInfo(String title) {
        ThemeInfo themeInfo = null;
        if (TextUtils.isEmpty(title)) {
            LogUtil2.error("ThemeInfo_TAG", "getLocalThemeInfo title is empty");
            return null;
        }
        String[] selectionValue = {title, title, "0"};
        Context context = ThemeManagerApp.getApp();
        // Matches either title column, and only rows with service_id below "0". try-with-resources
        // skips a null cursor and closes a non-null one. Only the first row is read.
        try (Cursor cursor = context.getContentResolver().query(CONTENT_URI, null,
                "(title = ? OR cn_title = ?) AND service_id < ?", selectionValue, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                themeInfo = new ThemeInfo(cursor);
                LogUtil2.info("ThemeInfo_TAG", "getLocalThemeInfo result:" + themeInfo);
            }
        } catch (Exception e1) {
            ExceptionLogger2.logError(e1, new StringBuilder("getLocalThemeInfo err:"), "ThemeInfo_TAG");
        }
        ThemeInfo localTheme = themeInfo;
        return localTheme;
    }
}
