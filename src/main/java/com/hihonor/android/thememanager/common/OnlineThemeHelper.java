/*
 * Builds ThemeInfo objects for resources offered by the server and marks them against what is
 * installed locally. parseUpdateVersionCacheFile reads a cached server response and merges the
 * installed theme, AOD, widget and icon records into one list. It then hands each resource bean to
 * a ConsumerDispatcher2 together with that list and the result list. parseUpdateResource turns one
 * bean into a ThemeInfo, and setUpdateState copies version, path and in-use state onto it from the
 * matching installed record. setCurrentStatus is a lighter match that copies only the incentive
 * info and the in-use flag.
 */
package com.hihonor.android.thememanager.common;

import android.util.Log;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.hitop.entity.GetVersionRspBean;
import com.hihonor.android.thememanager.utils.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CollectionUtils;
import unnamed.ConsumerDispatcher2;
import unnamed.LogUtil;
import unnamed.MathUtils3;
import unnamed.MiscHelper;

/**
 * 在线主题通用处理类
 */
public class OnlineThemeHelper {

    private static final String TAG = "OnlineThemeHelper";

    /**
     * Only resource types 3, 1, 90 and 91 produce an item, and any other type leaves the list
     * untouched. The add comes last in the try block, so if a setter or setUpdateState throws, the
     * exception is logged and only this bean is dropped.
     */
    private static void parseUpdateResourceItem(List<ThemeInfo> existInfos,
            ArrayList<ThemeInfo> updateResourceInfos, GetVersionRspBean.ResourceListBean resourceBean) {
        int resType = resourceBean.getResType();
        ThemeInfo themeInfo = new ThemeInfo();
        if (resType == 3 || resType == 1 || resType == 90 || resType == 91) {
            try {
                themeInfo.setTitle(resourceBean.getTitle());
                themeInfo.setRescType(resourceBean.getResType());
                themeInfo.setDesigner(resourceBean.getDesignerName());
                themeInfo.setDesignerId(resourceBean.getDesignerId());
                // -1 is passed as the fallback for a hitop id that does not parse as an int.
                themeInfo.setServiceId(MathUtils3.parseInt(resourceBean.getHitopId(), -1));
                themeInfo.setVersion(resourceBean.getVersion());
                // For 3, 90 and 91 the sub type equals the resource type, while type 1 falls
                // through to sub type 0.
                if (resType == 3) {
                    themeInfo.setSubType(3);
                } else if (resType == 90) {
                    themeInfo.setSubType(90);
                } else if (resType == 91) {
                    themeInfo.setSubType(91);
                } else {
                    themeInfo.setSubType(0);
                }
                // Matching runs before the add, so the stored item already carries its update and
                // in-use state.
                setUpdateState(existInfos, themeInfo);
                updateResourceInfos.add(themeInfo);
            } catch (Exception e) {
                MiscHelper.logException(e, new StringBuilder("parseUpdateVersionCacheFile cause Exception"), "OnlineThemeHelper");
            }
        }
    }

    /**
     * 解析单个资源，可升级的资源加入列表
     *
     * @param existInfos 本地已安装应用信息
     * @param updateResourceInfos 需要更新的可下载应用信息列表
     * @param resourceBean bean
     */
    public static void parseUpdateResource(List<ThemeInfo> existInfos,
            ArrayList<ThemeInfo> updateResourceInfos,
            GetVersionRspBean.ResourceListBean resourceBean) {
        parseUpdateResourceItem(existInfos, updateResourceInfos, resourceBean);
    }

    /**
     * 读取文件内容并解析为 JSON
     *
     * @param file file
     * @return 解析失败或文件不存在时返回 null
     */
    public static JSONObject getUpdateJson(File file) {
        // A null file, a missing file and malformed JSON each return null rather than throwing.
        if (file == null) {
            return null;
        }
        if (!file.exists()) {
            return null;
        }
        StringBuffer json = FileUtil2.getFileContent(file);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json.toString());
        } catch (JSONException e) {
            Log.e(TAG, "getUpdateJson occur exception");
            return null;
        }
        return jsonObject;
    }

    /**
     * 通过服务端返回的缓存文件，解析可升级的主题资源
     *
     * @param updateFileName filename 解析数据的缓存文件
     * @return 可升级的主题资源列表
     */
    public static ArrayList<ThemeInfo> parseUpdateVersionCacheFile(String updateFileName) {
        ArrayList<ThemeInfo> resources = new ArrayList<>();
        // A null name, a missing file and a response that Gson maps to null all return the same
        // empty list.
        if (updateFileName == null) {
            return resources;
        }
        File file = new File(updateFileName);
        if (!file.exists()) {
            return resources;
        }
        // Widget and icon installs are appended to the theme and AOD list, which gives one
        // combined list to match every resource against.
        List<ThemeInfo> installedInfos = ThemeInfo.getThemeAndAodInstallInfo(ThemeManagerApp.getApp());
        List<ThemeInfo> widgetInfos = ThemeInfo.getSingleWidgetInstallInfo();
        List<ThemeInfo> iconInfos = ThemeInfo.getSingleIconInstallInfo();
        installedInfos.addAll(widgetInfos);
        installedInfos.addAll(iconInfos);
        StringBuffer json = FileUtil2.getFileContent(file);
        GetVersionRspBean rspBean =
                GsonUtils.fromJson(json.toString(), GetVersionRspBean.class);
        if (rspBean == null) {
            return resources;
        }
        List<GetVersionRspBean.ResourceListBean> resourceList = rspBean.getResourceList();
        if (resourceList != null) {
            // The returned list holds whatever this consumer adds while it walks the beans with
            // the combined installed list.
            resourceList.forEach(new ConsumerDispatcher2(6,
                    installedInfos, resources));
        }
        return resources;
    }

    /**
     * 根据现安装的应用信息列表产生的主题是否安装，是否是当前使用主题的信息，把当前状态设置给网络下载的主题对象
     * 当网络下载某个主题已安装、是当前使用主题时，显示已安装、正在使用
     *
     * @param installedItems localItem 已安装列表
     * @param downloadItem item
     */
    public static void setCurrentStatus(List<ThemeInfo> installedItems, ThemeInfo downloadItem) {
        // Nothing changes when nothing is installed, when the item is null, or when no installed
        // record equals the item, as judged by ThemeInfo's equals through indexOf.
        if (CollectionUtils.isEmpty(installedItems) || downloadItem == null) {
            return;
        }
        int index = installedItems.indexOf(downloadItem);
        if (index == -1) {
            return;
        }
        final ItemInfo downloadedInfo = installedItems.get(index);

        // 设置硬广信息
        downloadItem.setTimeLimitIncentiveInfo(downloadedInfo.timeLimitIncentiveInfo);

        // 设置正在使用状态
        if (downloadedInfo.isCurrent()) {
            // This only ever sets the flag, so an item that was already marked current stays
            // current even when the installed record is not.
            downloadItem.setCurrent();
        }
    }

    /**
     * 对比已安装版本，设置网络主题对象的可更新状态和正在使用状态
     *
     * @param installedItems 已安装列表
     * @param downloadItem item
     */
    public static void setUpdateState(List<ThemeInfo> installedItems, ThemeInfo downloadItem) {
        if (CollectionUtils.isEmpty(installedItems) || downloadItem == null) {
            return;
        }
        int index = installedItems.indexOf(downloadItem);
        if (index == -1) {
            return;
        }
        final ThemeInfo downloadedInfo = installedItems.get(index);
        // The number 3 is passed through as given. A negative result marks the item updateable and
        // zero marks it up to date. A positive result is only logged, and then only the in-use
        // flag below can change.
        int compareVersion = ResInitHelper.INSTANCE.prepareInfoVersion(downloadedInfo, downloadItem, 3);
        if (compareVersion < 0) {
            downloadItem.setUpdateable();
            // An updateable item inherits the installed file path and package name.
            downloadItem.setFilePath(downloadedInfo.getFilePath());
            downloadItem.packageName = downloadedInfo.packageName;
        } else if (compareVersion == 0) {
            downloadItem.clearUpdateable();
            // An up-to-date item has its updateable flag cleared and takes the installed package
            // path and id instead.
            downloadItem.packagePath = (downloadedInfo.packagePath);
            downloadItem.id = (downloadedInfo.id);
        } else {
            LogUtil.error(TAG, "setDownloadState, compareValue is error");
        }

        // 设置正在使用状态
        if (downloadedInfo.isCurrent()) {
            downloadItem.setCurrent();
        }
    }
}
