package com.hihonor.android.thememanager.common;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.utils.IconUtils;
import com.hihonor.android.thememanager.entity.LocalType;
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil;
import com.hihonor.android.thememanager.tryout.TryOutHelper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParser;
import unnamed.CollectionUtils;
import unnamed.CommonHelper;
import unnamed.RingtoneThemeHelper;
import unnamed.LogUtil2;
import unnamed.LogHelper;
import unnamed.ThemeConfigDao;

/**
 * A theme record built from a provider row or a parcel, with static helpers that look up and
 * adjust theme lists.
 */
public class ThemeInfo extends ItemInfo {

    /**
     * Upper bound on the preview URL count accepted from a parcel.
     */
    private final static int MAX_URLS_COUNT = 1000;

    private static final String TAG = "ThemeInfo_TAG";

    /**
     * All lookups in this class query this provider URI.
     */
    public static final Uri CONTENT_URI = Uri
            .parse("content://com.hihonor.android.thememanager.ContentProvider/themeInfo");

    private String mashupRequire;

    public String osversion;

    public String font;

    public String fontCN;

    public String transition;

    private String extra;

    public String iconTitle;

    public String iconPreview;

    public String unlockPreview;

    public String unlockTitle;

    public String screen;

    public String screenSupportedType;

    public List<String> onlinePreviewUrls;

    private String livePackageName;

    private String liveMinVersion;

    private String liveTitle;

    private String widgetInfoStr;

    private String aodType = "";

    private int containWidget;

    private String OSTipClassName;

    public int spriteHitopId = -1;

    public int spriteRoleId = -1;

    private int spriteRoleVersion;

    public int spriteStatus;

    public String spriteDownloadUrl;

    public String resFileMd5;

    public String spriteDownloadPath;

    private String spriteSct;

    private String previewFrameUrl;

    private String allDiyModule;

    private String isSupportUserCustom;

    private String previewPendantUrl;

    private String hntShare;

    private LocalType mLocalType;

    public int settledState = 0;

    private String homeDeepLink;

    private boolean isDepthTheme;

    private String productId;

    private boolean isCurrentFoldExpandsPreView = false;

    private boolean isAudit = false;

    /**
     * oldCoverPathUpdate : cover path the item had before an update check replaced its data.
     */
    public String oldCoverPathUpdate;

    public int onlineThemeAccountflag;

    public int orderKey;

    public int lastModifyTime;

    public static ThemeInfo getThemeInfoByServiceId(ItemInfo itemInfo) {
        Context context = ThemeManagerApp.getApp();
        if (context == null) {
            return null;
        }
        final ArrayList<String> localSqlLiteParamList = new ArrayList<>();
        // serviceId is added first because its placeholder comes before the designer comparison in
        // the selection.
        localSqlLiteParamList.add(String.valueOf(itemInfo.serviceId));

        final String selection = "SERVICE_ID  = ?  AND DESIGNER"
                + getNullSafeCompare(itemInfo.designer, localSqlLiteParamList);

        LogHelper.logJoined(" getThemeInfoByServiceId :　selection　is ", selection, TAG);

        final String[] selectionArgs = localSqlLiteParamList.toArray(new String[0]);
        ThemeInfo themeInfo = null;

        LogUtil2.info(TAG, CommonHelper.joinToBuilder("getThemeInfoByServiceId --- selection: ", selection,
                ", selectionArgs: ").append(selectionArgs).toString());
        Cursor cursor = null;
        try {
            // Only the first matching row is used. A missing context, a null cursor, no match or
            // any query error all return null, and the errors are logged and not rethrown.
            cursor = context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getThemeInfoByServiceId Exception");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        LogUtil2.debug(TAG, "getThemeInfoByServiceId --- themeInfo: " + themeInfo);
        return themeInfo;
    }


    /**
     * 按标题、作者、服务ID及试用标志查询主题
     *
     * @param title          主题名
     * @param designer       作者
     * @param trialModelFlag 试用模式标志，对应spare_two字段
     * @param serviceId      服务ID
     * @param hitopId        hitopId，非空时按hitop_id过滤
     * @return ThemeInfo 查询结果，未查到时为空
     */
    public static ThemeInfo getThemeInfoDB(String title, String designer, int trialModelFlag,
            int serviceId, String hitopId) {
        Context context = ThemeManagerApp.getApp();
        ThemeInfo themeInfo = null;
        if (context == null) {
            return null;
        }
        final ArrayList<String> localSqlLiteParamList = new ArrayList<>();
        final StringBuilder stringBuilder = new StringBuilder();
        String selection;
        // With a positive serviceId, a row matches on title and designer among rows whose
        // service_id is not negative, or on the exact service_id. Otherwise the title must match
        // and either the designer or the service_id must match. Both forms also require spare_two
        // to equal the trial flag or be NULL.
        if (serviceId > 0) {
            stringBuilder.append("( ( title")
                    .append(getNullSafeCompare(title, localSqlLiteParamList));
            stringBuilder.append(" AND designer")
                    .append(getNullSafeCompare(designer, localSqlLiteParamList));
            stringBuilder.append(" AND service_id >= 0");
            stringBuilder.append(" ) OR service_id = ?");
            stringBuilder.append(" ) AND (spare_two = ? OR spare_two IS NULL)");
        } else {
            stringBuilder.append("( title")
                    .append(getNullSafeCompare(title, localSqlLiteParamList));
            stringBuilder.append(" AND ( designer")
                    .append(getNullSafeCompare(designer, localSqlLiteParamList));
            stringBuilder.append(" OR service_id = ?");
            stringBuilder.append(" ) ) AND (spare_two = ? OR spare_two IS NULL)");
        }
        if (!TextUtils.isEmpty(hitopId)) {
            stringBuilder.append(" AND hitop_id = ?");
        }
        selection = stringBuilder.toString();
        LogUtil2.info(TAG, " getThemeInfoDB : selection is " + selection);
        // These two values must be appended only after the whole selection is built, because their
        // placeholders follow every one that getNullSafeCompare puts in the list; hitopId goes
        // last for the same reason.
        localSqlLiteParamList.add(String.valueOf(serviceId));
        localSqlLiteParamList.add(String.valueOf(trialModelFlag));
        if (!TextUtils.isEmpty(hitopId)) {
            localSqlLiteParamList.add(hitopId);
        }
        final String[] selectionArgs = localSqlLiteParamList.toArray(new String[0]);

        LogUtil2.info(TAG, CommonHelper.joinToBuilder("getThemeInfoDB --- selection: ", selection,
                ", selectionArgs: ").append(selectionArgs).toString());
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, null);
            if (null == cursor) {
                return null;
            }
            // Only the first matching row is used. Query errors are logged and give a null result.
            if (cursor.moveToNext()) {
                themeInfo = new ThemeInfo(cursor);
            }
        } catch (SQLiteException e) {
            LogUtil2.error(TAG, "getThemeInfoDB SQLiteException");
        } catch (SQLException e) {
            LogUtil2.error(TAG, "getThemeInfoDB SQLException");
        } catch (IllegalStateException e) {
            LogUtil2.error(TAG, "getThemeInfoDB IllegalStateException");
        } catch (OperationCanceledException e) {
            LogUtil2.error(TAG, "getThemeInfoDB OperationCanceledException");
        } catch (Exception ex) {
            LogUtil2.error(TAG, "getThemeInfoDB Exception");
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        LogUtil2.debug(TAG, "getThemeInfoDB --- themeInfo: " + themeInfo);
        return themeInfo;
    }


    public ThemeInfo(@NonNull Parcel source) {
        // Fields are read in the exact order they were written to the parcel. Reordering, adding
        // or removing a read shifts every later field.
        super(source);
        screen = source.readString();
        osversion = source.readString();
        font = source.readString();
        orderKey = source.readInt();
        lastModifyTime = source.readInt();
        fontCN = source.readString();
        iconTitle = source.readString();
        iconPreview = source.readString();
        unlockPreview = source.readString();
        unlockTitle = source.readString();
        extra = source.readString();
        transition = source.readString();
        mLocalType = source.readParcelable(LocalType.class.getClassLoader());
        screenSupportedType = source.readString();

        int size = source.readInt();
        // A count of 0 or of MAX_URLS_COUNT or more leaves onlinePreviewUrls null, not empty, so
        // readers must handle null.
        if (size > 0 && size < MAX_URLS_COUNT) {
            onlinePreviewUrls = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                onlinePreviewUrls.add(source.readString());
            }
        }
        oldCoverPathUpdate = source.readString();
        onlineThemeAccountflag = source.readInt();
        livePackageName = source.readString();
        liveMinVersion = source.readString();
        liveTitle = source.readString();
        widgetInfoStr = source.readString();
        containWidget = source.readInt();
        aodType = source.readString();
        allDiyModule = source.readString();
        OSTipClassName = source.readString();
        isSupportUserCustom = source.readString();

        mashupRequire = source.readString();
        hntShare = source.readString();
        productId = source.readString();
        spriteHitopId = source.readInt();
        spriteRoleId = source.readInt();
        spriteStatus  = source.readInt();
        spriteDownloadUrl = source.readString();
        resFileMd5 = source.readString();
        spriteDownloadPath = source.readString();

        previewPendantUrl = source.readString();
        previewFrameUrl = source.readString();
        homeDeepLink = source.readString();
        settledState = source.readInt();
        spriteSct = source.readString();
        spriteRoleVersion = source.readInt();
    }

    /**
     * 资源类型为3、90、91时原样作为子类型，其余为0
     *
     * @param resType 资源类型
     * @return 子类型
     */
    public static int buildSubTypeByResType(int resType) {
        if (resType == 3) {
            return 3;
        }
        if (resType == 90) {
            return 90;
        }
        if (resType == 91) {
            return 91;
        }
        return 0;
    }

    /**
     * 对线上主题标记本地是否存在同名主题，若本地同名主题为当前主题则同时标记为当前
     *
     * @param themeInfoList 主题列表
     */
    private static void checkLocalExist(@NonNull List<ThemeInfo> themeInfoList) {
        // The current item is looked up once before the loops and compared by equals against each
        // local match.
        ThemeInfo currentInfo = IconUtils.INSTANCE.getCurrentFromAllLocalIcons(themeInfoList);
        Iterator<ThemeInfo> iterator = themeInfoList.iterator();
        while (iterator.hasNext()) {
            ThemeInfo onlineInfo = iterator.next();
            // Entries with a serviceId of 0 or more are treated as online items and entries with a
            // negative one as local items. Both loops run over the same list, so the cost grows
            // with the square of its size.
            if (onlineInfo.serviceId < 0) {
                continue;
            }
            Iterator<ThemeInfo> localIterator = themeInfoList.iterator();
            while (localIterator.hasNext()) {
                ThemeInfo localInfo = localIterator.next();
                // A local item's cnTitle may also match the online title.
                boolean isSameTitle = TextUtils.equals(localInfo.title, onlineInfo.title)
                        || TextUtils.equals(localInfo.cnTitle, onlineInfo.title);
                if (!isSameTitle || localInfo.serviceId >= 0) {
                    continue;
                }
                onlineInfo.localExists = true;
                if (currentInfo != null && currentInfo.equals(localInfo)) {
                    onlineInfo.setCurrent();
                }
            }
        }
    }

    private static boolean checkTextLength(XmlPullParser parser) {
        boolean isFieldTooLength = false;
        String fildText = parser.getText();

        // Returns true only for text longer than 5000 characters. Null text counts as within the
        // limit.
        if (fildText== null || fildText.length() <= 5000) {
            return isFieldTooLength;
        }
        isFieldTooLength = true;
        return isFieldTooLength;
    }

    private void checkThemeFileName() {
        if (packageName == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        // Only the text before the first dot is checked, so "abc.hwt" checks "abc". A name with a
        // leading dot gives an empty first segment and is left unchanged.
        String[] nameSplit = packageName.split("\\.");
        int len = 0;
        String name = nameSplit[len];
        if (name == null || TextUtils.isEmpty(name)) {
            return;
        }
        int lenPosition = name.length();
        int lenPositionResult = 0;
        boolean isContain;
        char nameChar;
        while (lenPositionResult < lenPosition) {
            nameChar = name.substring(lenPositionResult, lenPositionResult + 1).charAt(0);
            isContain = Pattern.matches("[0-9a-zA-Z_ \\\\s]", Character.toString(nameChar));
            if (!isContain) {
                // A single character outside the allowed class replaces the whole name with the
                // current time in milliseconds followed by ".hwt".
                packageName = System.currentTimeMillis() + ".hwt";
                return;
            }
            lenPositionResult++;
        }
    }

    /**
     * 更新检测
     *
     * @param type      主题类型
     * @param themeInfo 主题信息
     * @return 更新后的主题列表
     */
    public static List<ThemeInfo> doUpdateCheck(int type, @NonNull List<ThemeInfo> themeInfo) {
        // The list passed in is updated in place and returned. With no update data, the config
        // record is left untouched.
        List<ThemeInfo> updateInfo = getUpdateThemeInfo();
        int updateVersionCount = 0;
        if (CollectionUtils.isEmpty(updateInfo)) {
            return themeInfo;
        }
        for (ThemeInfo data : updateInfo) {
            if (data.getRescType() != type) {
                continue;
            }
            int length = themeInfo.size();
            for (int i = 0; i < length; i++) {
                ThemeInfo info = themeInfo.get(i);
                if (data.equals(info)) {
                    if (ResInitHelper.INSTANCE.prepareInfoVersion(info,
                            data, 3) < 0) {
                        // The cover path is captured before copy() overwrites it, so the previous
                        // preview stays reachable through oldCoverPathUpdate.
                        String oldPreview = info.getCoverPath();
                        info.copy(data);
                        info.oldCoverPathUpdate = oldPreview;
                        updateVersionCount++;
                    }
                    // Only the first item equal to the update entry is considered, even if more
                    // items in the list are equal to it.
                    break;
                }
            }
        }
        // The count is recorded even when it is 0, provided update data existed.
        ThemeConfigDao.updateConfigInfo(type, updateVersionCount, 0);
        return themeInfo;
    }

    /**
     * 机主用户去掉锁屏预览图，非机主用户去掉深度主题预览图
     *
     * @param previewUrls 预览图列表
     */
    private void filterDepthThemePreview(@NotNull List<String> previewUrls) {
        Iterator<String> iterator = previewUrls.iterator();
        while (iterator.hasNext()) {
            String previewUrl = iterator.next();
            // Owner users lose the unlock previews and other users lose the "depth" previews.
            // isOwnerUser is called again for each URL.
            if (RingtoneThemeHelper.isOwnerUser() && (previewUrl.contains("preview_unlock_0.jpg")
                    || previewUrl.contains("preview_dark_unlock_0.jpg"))) {
                // Removal goes through the iterator so the list can shrink while it is being
                // walked. The list must therefore allow removal.
                iterator.remove();
                continue;
            }
            if (!RingtoneThemeHelper.isOwnerUser() && previewUrl.contains("depth")) {
                iterator.remove();
            }
        }
    }

    public static List<ThemeInfo> getAllWidgetInstallInfo(String orderKey) {
        ArrayList<ThemeInfo> themeArrayList = new ArrayList<>();

        Context context = ThemeManagerApp.getApp();
        if(!WidgetUtil.isLauncherHasThemeProviderAccess(context)){
            return themeArrayList;
        }

        // The arguments select rows with containWidget 1 and spare_two 0 or 90; rows with
        // spare_two NULL also match.
        String[] mSelectionArguments = {String.valueOf(1), String.valueOf(0), String.valueOf(90)};
        String sort = "_id DESC";
        // Only the exact lowercase value "asc" gives ascending order. Null or any other value
        // keeps newest-first by _id.
        if(orderKey != null && orderKey.equals("asc")){
            sort = "_id ASC";
        }
        Cursor cursor = null;

        String where = "containWidget = ? AND (spare_two = ? OR spare_two = ? OR spare_two IS NULL)";

        try{
            cursor = context.getContentResolver().query(CONTENT_URI, null,where, mSelectionArguments,sort);
            LogUtil2.info("getAllWidgetInstallInfo",cursor == null ? "cursor is null" : "cursor not null");
            // A null cursor, a missing launcher permission or a query failure all yield an empty
            // list, never null.
            if(cursor == null){
                return themeArrayList;
            }
            // The current try-out theme is queried only once, not for each row.
            boolean checkTryOut = TryOutHelper.getInstance().checkCurrentTheme();
            String curHitopId = "";
            if(checkTryOut){
                curHitopId = TryOutHelper.getInstance().queryHitopId();
            }
            while(cursor.moveToNext()){
                LogUtil2.info("getAllWidgetInstallInfo","cntitle: " + cursor.getString(cursor.getColumnIndex("cn_title")));
                ThemeInfo tempInfo = new ThemeInfo(cursor);
                // Duplicates are detected with equals, so the first row met in the query order is
                // kept. With the default order, that is the row with the highest _id.
                if(!themeArrayList.contains(tempInfo)){
                    // 试用路径下的主题只保留当前正在试用的那一个
                    if(TextUtils.isEmpty(tempInfo.packagePath) || !tempInfo.packagePath.contains(ThemeConstants.TRIAL_PATH) ||  (curHitopId.equals(String.valueOf(tempInfo.serviceId)))) {
                        themeArrayList.add(tempInfo);
                    }
                }
            }
        }catch(SQLiteException e){LogUtil2.error(TAG, "getAllWidgetInstallInfo SQLiteException");}catch(SQLException|IllegalStateException|OperationCanceledException e1){
            LogUtil2.error(TAG, "getAllWidgetInstallInfo SQLException | IllegalStateException | OperationCanceledException");}catch(Exception ex){
            LogUtil2.error(TAG, "getAllWidgetInstallInfo Exception");}finally{
            if(cursor != null){
                cursor.close();
            }
        }

        sortTheme(themeArrayList);
        return themeArrayList;
    }
}
