package com.velvotia.lockscreen.sdk.wrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quadetia.framework.lockscreen.load.LockscreenService;

import unnamed.AbstractLogger;

/**
 * Wrapper side of the lock screen engine ("framework", FW): starts the engine's LockscreenService
 * with the wrapper's callback handler and passes the wrapper's messages to it. sendMsgToFW is for
 * messages whose answer is a flag, callFWMethod for those that return an object (a view, a value).
 */
public class FrameWrapper {
    private static final String TAG = "FrameWrapper";

    private final Context mContext;
    private final LockscreenService mService = new LockscreenService();

    public FrameWrapper(Context context) {
        this.mContext = context;
    }

    /**
     * The engine posts unlock, error and start-activity events to callbackHandler.
     */
    public boolean init(Handler callbackHandler, int flag) {
        try {
            return mService.onInit(mContext, callbackHandler, flag);
        } catch (Throwable th) {
            AbstractLogger.getInstance().e(TAG, "init error: " + th.getMessage());
            return false;
        }
    }

    public boolean sendMsgToFW(Message msg) {
        return mService.onWrapperMsg(msg);
    }

    public Object callFWMethod(Message msg) {
        return mService.onWrapperCall(msg);
    }
}
