/*
 * Helpers for the IAP SDK: look up an installed package's info, decide whether a payment core is
 * present from manifest meta-data in either the com.hihonor.id package or the host app, and read a
 * purchase result from an Intent extra.
 */
package com.hihonor.iap.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.iap.framework.utils.logger.IapLogUtils;
import com.hihonor.iap.sdk.bean.PurchaseResultInfo;

import java.io.Serializable;

/**
 * 工具类
 */
public class IapUtil {

    /**
     * 查询设备上已安装应用的包信息
     *
     * @param app 应用上下文
     * @param pkgName 应用包名
     */
    @Nullable
    public static PackageInfo getPackageInfo(Context app, String pkgName) {
        PackageInfo packageInfo = null;
        // A null or empty name returns null without calling PackageManager; an uninstalled package
        // is logged and also gives null.
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }
        PackageManager packageManager = app.getPackageManager();
        int flags = PackageManager.GET_ACTIVITIES;

        try {
            packageInfo = packageManager.getPackageInfo(pkgName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            IapLogUtils.printlnError("IapUtil", "NameNotFoundException: " + e.getMessage());
        }
        return packageInfo;
    }

    /**
     * 判断IAP支付内核是否存在
     *
     * @param app 应用上下文
     */
    public static boolean isIAPCoreSupport(Context app) {
        // The core in com.hihonor.id is checked first, and the host app's own meta-data is read
        // only if that check fails.
        return ConfigUtil.isInsideCoreExist(app) || ConfigUtil.isOutsideCoreExist(app);
    }

    @Nullable
    public static PurchaseResultInfo parsePurchaseResultInfoFromIntent(@Nullable Intent data) {
        if (data == null) {
            return null;
        }

        // A null intent or a missing extra both give null rather than an exception.
        Serializable object = data.getSerializableExtra("message_body_data");
        if (object == null) {
            return null;
        }

        // The extra must be a PurchaseResultInfo; any other Serializable under this key makes the
        // cast throw ClassCastException.
        return (PurchaseResultInfo) object;
    }
}
