package com.hihonor.dataupdate.receiver;

import android.content.Intent;

import com.hihonor.dataupdate.param.DataUpdateResultInfo;

/**
 * The host's handler of the update service's broadcasts (a resource or a parameter package was
 * updated); found by ReflectUtil as com.hihonor.dataupdate.UpdateCallbackImpl.
 */
public interface UpdateCallbackInterface {
    DataUpdateResultInfo onResUpdateCallback(Intent intent);

    DataUpdateResultInfo onParaUpdateCallback(Intent intent);
}
