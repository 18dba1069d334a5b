/*
 * Copies request descriptors into DataUpdateSearchParam objects and stamps each one with the
 * search category that matches the request kind. Parameter requests become new objects appended to
 * a caller-supplied list, while a resource request fills an existing param object in place.
 */
package com.hihonor.dataupdate.utils;

import com.hihonor.dataupdate.param.DataUpdateSearchParam;
import com.hihonor.dataupdate.param.SearchCategory;
import com.hihonor.dataupdate.provider.ParaRequestParam;
import com.hihonor.dataupdate.provider.ResRequestParam;

import java.util.List;

public class BuildSearchParamsUtil {
    /**
     * Appends one new param per request, in iteration order, so params grows by the size of
     * paraRequestParams. Entries already in params stay where they are, and a null
     * paraRequestParams throws a NullPointerException when it is iterated.
     */
    public static void setParaParam(List<DataUpdateSearchParam> params, List<ParaRequestParam> paraRequestParams) {
        for (ParaRequestParam paraRequestParam : paraRequestParams) {
            DataUpdateSearchParam param = new DataUpdateSearchParam();
            param.searchCategory = SearchCategory.PARA_CATEGORY.value;
            param.cfgDir = paraRequestParam.getCfgDir();
            param.type = paraRequestParam.getType();
            param.subType = paraRequestParam.getSubType();
            param.version = paraRequestParam.getVersion();
            param.compatibleVersion = paraRequestParam.getCompatibleVersion();
            param.installLocation = paraRequestParam.getInstallLocation();
            param.needRestart = paraRequestParam.getNeedRestart();
            // The request's package name is stored in basePackageName, not in apkPackageName,
            // which only the resource path sets.
            param.basePackageName = paraRequestParam.getPackageName();
            params.add(param);
        }
    }

    /**
     * Does nothing when either argument is null. Otherwise it overwrites only the resource fields
     * below, so fields set earlier on the same object, such as cfgDir or subType, keep their
     * values.
     */
    public static void setResRequestParam(DataUpdateSearchParam param, ResRequestParam resRequestParam) {
        if (param == null || resRequestParam == null) {
            return;
        }
        param.searchCategory = SearchCategory.RES_CATEGORY.value;
        param.type = resRequestParam.getType();
        param.branch = resRequestParam.getBranch();
        param.presetDir = resRequestParam.getPresetDir();
        param.currentVersion = resRequestParam.getCurrentVersion();
        param.apkPackageName = resRequestParam.getApkPackageName();
        param.apkVersionCode = resRequestParam.getApkVersionCode();
        param.updateAction = resRequestParam.getUpdateAction();
        param.installTimeOut = resRequestParam.getInstallTimeout();
        param.compatibleVersion = resRequestParam.getCompatibleVersion();
        param.targetVersion = resRequestParam.getTargetVersion();
        param.isVendor = resRequestParam.isVendor();
        param.isDelete = resRequestParam.isDelete();
    }
}
