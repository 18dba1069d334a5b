/*
 * Finds the installed purchase service and reports its package name, service class name and
 * certificate fingerprint. findPurchaseService builds an explicit Intent, asks PackageManager
 * which services match it, and copies the details of the first match into a RemoteServiceBean.
 */
package com.hihonor.iap.sdk.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.hihonor.iap.framework.utils.logger.IapLogUtils;
import com.hihonor.iap.sdk.ipc.bean.RemoteServiceBean;
import com.hihonor.iap.sdk.utils.ConfigUtil;

import java.util.List;

import unnamed.IapAidlConnection;

/**
 * 支付服务可用性
 *
 */
public final class HonorApiAvailability {

    /**
     * 服务 package 状态
     */
    public enum PackageStates {
        ENABLED,
        DISABLED,
        NOT_INSTALLED
    }

    /**
     * 查找支付服务
     *
     * @param context 上下文
     * @return 远程服务信息bean
     */
    public static RemoteServiceBean findPurchaseService(Context context) {
        RemoteServiceBean remoteServiceBean = new RemoteServiceBean();
        Intent intent = new Intent();
        // If resolving the package throws IllegalArgumentException, the error is only logged and
        // the method goes on to set the component name.
        try {
            intent.setPackage(IapAidlConnection.resolveServicePackage(context));
        } catch (IllegalArgumentException ex) {
            IapLogUtils.printlnError(HonorApiAvailability.class.getSimpleName(), ex.toString());
        }
        intent.setClassName(IapAidlConnection.resolveServicePackage(context), "com.hihonor.iap.core.service.PurchaseService");
        final PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
        // Only the first matching service is used; the break stops the loop after one entry even
        // when several resolve.
        if (apps.size() > 0) {
            for (ResolveInfo resolveInfo : apps) {
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                String packageName = serviceInfo.applicationInfo.packageName;
                String sign = ConfigUtil.getCertFingerprint(context, packageName);
                remoteServiceBean.setPackageName(packageName);
                remoteServiceBean.setPackageServiceName(serviceInfo.name);
                //证书指纹
                remoteServiceBean.setPackageSignature(sign);
                break;
            }
        }
        // With no match, the bean is returned without any of its setters having been called.
        return remoteServiceBean;
    }
}
