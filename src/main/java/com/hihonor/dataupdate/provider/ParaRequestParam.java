/*
 * Configuration parameter request that adds a package name to ParaRegister, and reports itself
 * invalid when the config directory or the package name is null or empty.
 */
package com.hihonor.dataupdate.provider;

import android.text.TextUtils;

import com.hihonor.dataupdate.param.RegisterInfo;

public class ParaRequestParam extends RegisterInfo.ParaRegister {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public boolean invalid() {
        return TextUtils.isEmpty(getCfgDir()) || TextUtils.isEmpty(getPackageName());
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
