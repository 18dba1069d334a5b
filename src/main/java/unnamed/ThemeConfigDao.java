/*
 * Reads and writes name/value/type rows of the config table through the app's ContentResolver at
 * CONTENT_URI. updateConfig turns a resource type id into a row name. An update first compares the
 * new count with queryThemesNum and writes only when the two differ, updating an existing row or
 * inserting a new one. queryAllUpdateNum sums the counts of every row except the two AOD switches
 * and the overall count row. Database errors inside the queries are caught and logged.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.provider.BaseColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.update.ResUpdateBean;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述：主题商店的配置信息
 */
public class ThemeConfigDao implements BaseColumns {
    /**
     * 数据表名称
     */
    public static final String TABLE_NAME = "config";

    /**
     * 模块相关数据资源的authority权限
     */
    public static final String AUTHORITY = "com.hihonor.android.thememanager.ContentProvider";

    /**
     * 数据资源的content uri，包括scheme，authority，表名称.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);

    /**
     * 配置数据目录的MIME类型
     */
    public static final String CONTENT_TYPE_MODULE = "vnd.android.cursor.dir/vnd.hihonor.config";

    /**
     * 单条配置数据的MIME类型
     */
    public static final String CONTENT_ITEM_TYPE_MODULE = "vnd.android.cursor.item/vnd.hihonor.config";

    /**
     * 更新数量唯一标识
     */
    public static final String UPDATE_NUM = "red_point_num";

    /**
     * 主题商店网络区域aod是否打开开关
     */
    public static final String THEME_AOD_ONLINE_ENABLE = "theme_aod_online_enable";

    /**
     * 主题商店本地 aod 打开开关
     */
    public static final String THEME_AOD_LOCAL_ENABLE = "theme_aod_local_enable";


    /**
     * 主题的name属性存储的值
     */
    public static final String NAME = "name";

    /**
     * 主题更新唯一标识
     */
    public static String THEME_UPDATE_NUM = "theme_red_point_num";

    /**
     * 字体更新唯一标识
     */
    public static String FONT_UPDATE_NUM = "font_red_point_num";

    /**
     * 壁纸更新唯一标识
     */
    public static String WALLPAPER_UPDATE_NUM = "wallpaper_red_point_num";

    /**
     * 动态壁纸更新唯一标识
     */
    public static String LIVE_WALLPAPER_UPDATE_NUM = "live_wallpaper_red_point_num";

    /**
     * aod更新唯一标识
     */
    public static String AOD_UPDATE_NUM = "aod_red_point_num";

    /**
     * widget更新唯一标识
     */
    public static String WIDGET_UPDATE_NUM = "widget_red_point_num";

    /**
     * 图标更新唯一标识
     */
    public static String ICON_UPDATE_NUM = "icon_red_point_num";

    // key 为资源类型，value 为对应的更新数量配置名
    public static HashMap<Integer, String> updateConfig = new HashMap<Integer, String>();

    static {
        // The map holds the strings these non-final fields had at class load, so reassigning a
        // field later does not change it. For example, updateConfigInfo(4, 3, type) resolves id 4
        // to "font_red_point_num" and writes 3 to that row.
        updateConfig.put(1, THEME_UPDATE_NUM);
        updateConfig.put(4, FONT_UPDATE_NUM);
        updateConfig.put(2, WALLPAPER_UPDATE_NUM);
        updateConfig.put(5, LIVE_WALLPAPER_UPDATE_NUM);
        updateConfig.put(3, AOD_UPDATE_NUM);
        updateConfig.put(90, WIDGET_UPDATE_NUM);
        updateConfig.put(91, ICON_UPDATE_NUM);
    }

    /*更新数量值*/
    public static final String VALUE = "value";

    /**
     * 更新数量类型
     */
    public static final String TYPE = "type";

    /**
     * Negative counts are stored as 0. An id with no mapped name, such as 7, returns false and
     * writes nothing.
     */
    public static boolean updateConfigInfo(int id, int count, int type) {
        if (count < 0) {
            count = 0;
        }

        if (TextUtils.isEmpty(updateConfig.get(id))) {
            return false;
        }

        return updateConfigInfo(updateConfig.get(id), count, type);
    }

    public static boolean updateConfigInfo(String name, int count, int type) {
        LogHelper.logWithValue(count, "updateConfigInfo name=", name, ",value=", "ThemeConfig");
        // compare if value is change
        if (queryThemesNum(name) == count) {
            return false;
        }

        ContentValues values = new ContentValues();
        values.put(NAME, name);
        values.put(VALUE, count);
        values.put(TYPE, type);
        return updateConfigInfo(values);
    }

    /**
     * Upserts one row keyed by its name: if the lookup finds any row, every row with that name is
     * updated; otherwise the values are inserted. It returns true even when a caught exception
     * stopped the write.
     */
    private static boolean updateConfigInfo(@NonNull ContentValues values) {
        Cursor cursor = null;
        // This call sits outside the try, so an exception here reaches the caller.
        ContentResolver resolver = ThemeManagerApp.getApp().getContentResolver();
        String where = NAME + " = ?";
        try {
            // No projection is needed because only the row's existence is checked.
            cursor = resolver.query(CONTENT_URI, null, where, new String[]{values.getAsString(NAME)}, null);
            if (cursor != null && cursor.moveToNext()) {
                resolver.update(CONTENT_URI, values, NAME + " = ?",
                    new String[]{values.getAsString(NAME)});
            } else {
                resolver.insert(CONTENT_URI, values);
            }
        } catch (SQLiteException ex) {
            LogUtil2.error("ThemeConfig", "updateConfigInfo SQLiteException");
        } catch (SQLException ex) {
            LogUtil2.error("ThemeConfig", "updateConfigInfo SQLException");
        } catch (IllegalStateException ex) {
            LogUtil2.error("ThemeConfig", "updateConfigInfo IllegalStateException");
        } catch (OperationCanceledException ex) {
            LogUtil2.error("ThemeConfig", "updateConfigInfo OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error("ThemeConfig", "updateConfigInfo Exception");
        } finally {
            // Closing in finally releases the cursor whether the query succeeded or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * 判断是否RTL布局
     *
     * @return boolean RTL：true、LTR：false
     */
    public static boolean isRtlLayout() {
        // Compares with 1, the right-to-left value of View.LAYOUT_DIRECTION_RTL.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
    }

    /**
     * Public entry to the same accumulation that queryAllUpdateNum uses, so callers can total
     * beans into their own counter.
     */
    public static void accumulateUpdateNum(AtomicInteger updateCount, ResUpdateBean bean) {
        addUpdateCount(updateCount, bean);
    }

    private static void addUpdateCount(AtomicInteger updateCount, ResUpdateBean bean) {
        // The bean's count is a string, parsed by MathUtils3.parseInt with 0 as its second
        // argument before being added.
        int resCount = MathUtils3.parseInt(bean.getUpdateCount(), 0);
        updateCount.addAndGet(resCount);
    }

    /**
     * 查询所有应用更新数量
     *
     * @return int 所有应用更新数量
     */
    public static int queryAllUpdateNum() {
        Cursor cursor = null;
        // An AtomicInteger is used because the lambda below cannot reassign a local int.
        AtomicInteger updateCount = new AtomicInteger();
        try {
            ContentResolver resolver = ThemeManagerApp.getApp().getContentResolver();
            // The excluded names are the AOD online and local switches and the overall count row,
            // so only per-resource counts are summed; a theme row of 2 and a font row of 3 give 5.
            cursor = resolver.query(CONTENT_URI, null,
                NAME + " != ? AND " + NAME + " != ?  AND " + NAME + " != ? ",
                new String[]{THEME_AOD_ONLINE_ENABLE, THEME_AOD_LOCAL_ENABLE, UPDATE_NUM},
                null);

            List<ResUpdateBean> resUpdateBeans = ResUpdateBean.Companion.transResUpdaterBean(cursor);

            // When ArrayUtils.isEmpty reports the list empty, nothing is added and the total stays
            // 0.
            if (!ArrayUtils.isEmpty(resUpdateBeans)) {
                resUpdateBeans.forEach(bean -> {
                    addUpdateCount(updateCount, bean);
                });
            }
        } catch (SQLiteException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum SQLiteException");
        } catch (SQLException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum SQLException");
        } catch (IllegalStateException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum IllegalStateException");
        } catch (OperationCanceledException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // After a caught exception, this returns whatever was summed before the failure.
        return updateCount.get();
    }

    /**
     * 查询更新数量值
     *
     * @return int 更新数量值
     */
    public static int queryThemesNum(String name) {
        int themeUpdateCount = 0;
        Cursor cursor = null;
        try {
            ContentResolver resolver = ThemeManagerApp.getApp().getContentResolver();
            // Only VALUE is projected, so it is column 0 below.
            cursor = resolver.query(CONTENT_URI, new String[]{VALUE},
                NAME + " = ?", new String[]{name}, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row counts. A non-numeric value throws
                // NumberFormatException, which the Exception handler catches, so the method
                // returns 0.
                themeUpdateCount = Integer.parseInt(cursor.getString(0));
            }
        } catch (SQLiteException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum SQLiteException");
        } catch (SQLException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum SQLException");
        } catch (IllegalStateException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum IllegalStateException");
        } catch (OperationCanceledException ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error("ThemeConfig", "queryThemesNum Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // 0 means no row, a null or empty cursor, or a caught failure, so it cannot be told apart
        // from a stored 0.
        return themeUpdateCount;
    }
}
