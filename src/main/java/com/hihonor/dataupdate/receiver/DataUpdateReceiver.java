/*
 * Receives configuration and resource update broadcasts and forwards each one to an
 * UpdateCallbackInterface implementation obtained through ReflectUtil. onReceive hands the work to
 * the shared ThreadPool so the callback runs off the main thread, and dispatchCallback picks the
 * callback method from the intent action and logs the returned result.
 */
package com.hihonor.dataupdate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.dataupdate.param.DataUpdateResultInfo;
import com.hihonor.dataupdate.threadpool.ThreadPool;
import com.hihonor.dataupdate.utils.ReflectUtil;

public final class DataUpdateReceiver extends BroadcastReceiver {
    private static final String PARA_ACTION_NAME = "hihonor.android.hnouc.intent.action.CFG_UPDATED";

    private static final String RES_ACTION_NAME = "hihonor.android.hnouc.intent.action.RES_UPDATED";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Log.i("DataUpdateApi", "onReceive");
        if (intent == null) {
            return;
        }
        // The implementation is looked up on every broadcast; when none is found, the intent is
        // dropped after an error is logged.
        final UpdateCallbackInterface update = ReflectUtil.getUpdateImpl();
        if (update != null) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    dispatchCallback(intent, update);
                }
            });
        } else {
            Log.e("DataUpdateApi",
                    "need calss com.hihonor.dataupdate.UpdateCallbackImpl implements UpdateCallbackInterface");
        }
    }

    private static void dispatchCallback(Intent intent, UpdateCallbackInterface callback) {
        DataUpdateResultInfo result = null;
        String actionName = intent.getAction();
        // A missing action returns at once; any action other than the two known ones leaves result
        // null, so no callback is called and nothing is logged.
        if (TextUtils.isEmpty(actionName)) {
            return;
        }
        switch (actionName) {
            case RES_ACTION_NAME:
                result = callback.onResUpdateCallback(intent);
                break;
            case PARA_ACTION_NAME:
                result = callback.onParaUpdateCallback(intent);
                break;
            default:
                break;
        }
        if (result != null) {
            Log.i("DataUpdateApi", "action:" + actionName + ";result:" + result.result + ";errorMsg:" + result.errorMessage);
        }

    }
}
