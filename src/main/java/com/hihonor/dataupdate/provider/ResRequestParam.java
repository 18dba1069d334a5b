package com.hihonor.dataupdate.provider;

import android.text.TextUtils;

import com.hihonor.dataupdate.param.RegisterInfo;

/**
 * A resource version search: the resource's registration fields. Without a type or a branch the
 * service can't tell which resource is meant.
 */
public class ResRequestParam extends RegisterInfo.ResRegister {
    public boolean invalid() {
        return TextUtils.isEmpty(getType()) || TextUtils.isEmpty(getBranch());
    }
}
