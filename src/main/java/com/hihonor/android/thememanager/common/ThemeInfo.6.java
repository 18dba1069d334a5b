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
import java.util.stream.Collectors;
import unnamed.CollectionUtils;
import unnamed.LogUtil2;
import unnamed.ErrorLogger4;

/**
 * 主题信息
 */
public class ThemeInfo extends ItemInfo {
    public static final Uri CONTENT_URI = Uri.parse("content://com.hihonor.android.thememanager.ContentProvider/themeInfo");

    /**
     * 通过商品id查询本地数据库
     *
     * @param context   上下文
     * @param productId 商品id
     * @return ThemeInfo 返回查到的数据
     */
    public static ThemeInfo getThemeInfoByProductId(@NonNull Context context, String productId) {
        ThemeInfo themeInfo = null;
        String selection = "spare_three = ? ";
        String[] selectionArgs = {productId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI,
                    null, selection, selectionArgs, null);
            // A null cursor returns null at once. A caught query exception also leaves the result
            // null, unless rows were already read before the failure.
            if (cursor == null) {
                return null;
            }
            // Every matching row is read, but each one replaces the previous object, so the last
            // row the provider returns wins; no sort order is requested.
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            // The cursor is closed on every path that opened one, including after a caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 通过商品resId查询本地数据库
     *
     * @param context 上下文
     * @param resId   商品id
     * @return ThemeInfo 返回查到的数据
     */
    public static ThemeInfo getThemeInfoByResId(@NonNull Context context, String resId) {
        ThemeInfo themeInfo = null;
        String selection = "hitop_id = ? ";
        String[] selectionArgs = {resId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI,
                    null, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 通过本地名字和设计者名称查询本地数据
     *
     * @param title            本地名字
     * @param designer         设计者
     * @param subTypeFromColor 资源类型
     * @param serviceId        服务id
     * @return ThemeInfo
     */
    public static ThemeInfo getThemeInfoDBByTitleDesigner(String title, String designer, int subTypeFromColor,
            int serviceId) {
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return null;
        }
        // 拼接查询条件
        ArrayList<String> arrayList;
        String selection;
        // With a positive service id, a row with the same service id matches regardless of title.
        // Otherwise title and designer must both match on a row whose service_id is not negative.
        if (serviceId > 0) { // 如果service_id有值，查询条件可以细化一些
            arrayList = new ArrayList<>();
            selection =
                    "( ( title" + getNullSafeCompare(title, arrayList) + " AND designer"
                            + getNullSafeCompare(designer, arrayList)
                            + " AND service_id >= 0 ) OR service_id = ? )";
        } else {
            // With no positive service id, the title must always match, and either the designer or
            // the service id must also match.
            arrayList = new ArrayList<>();
            selection =
                    "( title" + getNullSafeCompare(title, arrayList) + " AND ( designer"
                            + getNullSafeCompare(designer,
                            arrayList) + " OR service_id = ? ) )";
        }

        // The service id placeholder is the last one in both selections, so its argument is added
        // after any that getNullSafeCompare put in the list. The argument order must follow the
        // order of the placeholders.
        arrayList.add(String.valueOf(serviceId));
        String[] selectionArgs = arrayList.toArray(new String[0]);
        LogUtil2.info("ThemeInfo_TAG",
                "getThemeInfoDBByTitleDesigner --- selection: " + selection + ", selectionArgs: "
                        + selectionArgs);
        Cursor cursor = null;
        ArrayList<ThemeInfo> themeInfos = new ArrayList<>();
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfos.add(new ThemeInfo(cursor));
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner OperationCanceledException");
        } catch (Exception exception) {
            LogUtil2.error("ThemeInfo_TAG",
                    "getThemeInfoDBByTitleDesigner Exception");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No rows gives null. A single row is returned even when its type does not match
        // subTypeFromColor.
        if (themeInfos.isEmpty()) {
            return null;
        } else if (themeInfos.size() == 1) {
            return themeInfos.get(0);
        }
        // The first row is kept as the fallback before the type scan. If no row's restored type
        // equals subTypeFromColor, that fallback is returned and the miss is logged.
        ThemeInfo themeInfo = themeInfos.get(0);
        for (ThemeInfo info : themeInfos) {
            if (ItemInfo.restoreToResType(info.getType()) == subTypeFromColor) {
                return info;
            }
        }
        ErrorLogger4.logWithValue(subTypeFromColor,
                "getThemeInfoDBByTitleDesigner: no match for resType=", ", fallback to first",
                "ThemeInfo_TAG");
        return themeInfo;
    }

    /**
     * 判断本地名字和设计者名称已经安装的信息，是否有服务ID相同而资源ID不同的更新
     *
     * @param remoteInfo 远程的信息
     * @return Boolean
     */
    public static Boolean getThemeInfoIsUpdate(ThemeInfo remoteInfo) {
        if (remoteInfo == null) {
            return Boolean.FALSE;
        }
        int detailSubType = getDetailSubType(remoteInfo.getSubType());
        ThemeInfo dbinfo = getThemeInfoDB(remoteInfo.getTitle(),
                remoteInfo.getDesigner(), detailSubType, remoteInfo.serviceId);
        if (dbinfo == null) {
            return Boolean.FALSE;
        }
        // This counts as an update only when both service ids are positive and equal and both
        // resIds are non-empty but differ. A missing local record or a null remote info gives
        // FALSE, never null.
        return remoteInfo.serviceId > 0 && dbinfo.serviceId > 0 && remoteInfo.serviceId == dbinfo.serviceId
                && !TextUtils.isEmpty(remoteInfo.resId) && !TextUtils.isEmpty(dbinfo.resId)
                && !remoteInfo.resId.equals(dbinfo.resId);
    }

    /**
     * 通过service_id和resId来查询本地主题或壁纸
     *
     * @param context   上下文
     * @param serviceId 服务器id
     * @param resId     商品id
     * @return ThemeInfo
     */
    public static ThemeInfo getThemesOrWidgetInfoByResId(@NonNull Context context,
            int serviceId, String resId) {
        ThemeInfo themeInfo = null;
        // Only rows whose spare_two is 0, 90 or NULL are accepted. Any other spare_two value is
        // excluded even when the service id and hitop_id match.
        String selection =
                "service_id = ? AND (spare_two = ? OR spare_two = ? OR spare_two IS NULL)" + " AND hitop_id = ?";
        String[] selectionArgs =
                new String[] {String.valueOf(serviceId), String.valueOf(0), String.valueOf(
                        90), resId};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 通过service_id来查询本地主题或壁纸
     *
     * @param context   上下文
     * @param serviceId 服务器id
     * @return ThemeInfo
     */
    public static ThemeInfo getThemesOrWidgetInfoByServiceId(@NonNull Context context,
            int serviceId) {
        ThemeInfo themeInfo = null;
        // Same spare_two filter as the lookup by resId, but without a resId condition, so the last
        // row for this service id is returned.
        String selection =
                "service_id = ? AND (spare_two = ? OR spare_two = ? OR spare_two IS NULL)";
        String[] selectionArgs =
                new String[] {String.valueOf(serviceId), String.valueOf(0), String.valueOf(
                        90)};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLiteException");
        } catch (SQLException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo SQLException");
        } catch (IllegalStateException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo IllegalStateException");
        } catch (OperationCanceledException exception) {
            LogUtil2.error("ThemeInfo_TAG", "getThemeInstallInfo OperationCanceledException");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return themeInfo;
    }

    /**
     * 获取已经安装的信息，并过滤出其中现场和试用类型的信息。
     *
     * @param context 上下文
     * @return List<ThemeInfo> 过滤后的信息列表
     */
    public static List<ThemeInfo> getThemeInstallInfoSplitPresentAndTrial(Context context) {
        List<ThemeInfo> themeInfoList = getThemeInstallInfo(context);
        if (!CollectionUtils.isEmpty(themeInfoList)) {
            // Each mask tests that all of its bits are set in the type. A record matching either
            // the present or the trial mask is kept.
            return themeInfoList.stream().filter(anchorThemeInfo -> ((anchorThemeInfo.getType() & SUBTYPE_ANCHOR_PRESENT) == SUBTYPE_ANCHOR_PRESENT
                    || (anchorThemeInfo.getType() & SUBTYPE_ANCHOR_TRIAL) == SUBTYPE_ANCHOR_TRIAL)).collect(Collectors.toList());
        }
        // An empty or null installed list yields null, not an empty list. A non-empty list whose
        // items all fail the filter yields an empty list.
        return null;
    }

    private static int getThemeType(boolean isPresent, boolean isTrial) {
        return (isPresent ? 16 : (isTrial ? 48 : 32))
                | 1;
    }

}
