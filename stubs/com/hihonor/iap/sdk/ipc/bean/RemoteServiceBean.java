// Stand-in for the in-app-purchase SDK's remote service record (com.hihonor.iap.sdk.ipc.bean): the
// purchase service's package, service class, bind action and signature.
package com.hihonor.iap.sdk.ipc.bean;

import android.text.TextUtils;

public class RemoteServiceBean {
    private static final String PURCHASE_ACTION = "com.hihonor.iap.service";
    private String packageName;
    private String packageServiceName;
    private String packageSignature;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageServiceName() {
        return packageServiceName;
    }

    public void setPackageServiceName(String packageServiceName) {
        this.packageServiceName = packageServiceName;
    }

    public String getPackageSignature() {
        return packageSignature;
    }

    public void setPackageSignature(String packageSignature) {
        this.packageSignature = packageSignature;
    }

    public String getPackageAction() {
        return PURCHASE_ACTION;
    }

    /** A service can be bound when its package and signature are known. */
    public boolean checkServiceInfo() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageSignature);
    }
}
