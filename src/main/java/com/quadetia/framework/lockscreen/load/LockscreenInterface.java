package com.quadetia.framework.lockscreen.load;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Contract between the lock screen wrapper's host side (LockscreenService) and the engine
 * (LockscreenServiceImpl): init with the host's event handler, then the wrapper's messages, those
 * answered with an object (onWrapperCall) and those answered with a flag (onWrapperMsg).
 */
public interface LockscreenInterface {
    boolean onInit(Context context, Handler host, int flag);

    Object onWrapperCall(Message msg);

    boolean onWrapperMsg(Message msg);

    boolean checkVersion(int version);
}
