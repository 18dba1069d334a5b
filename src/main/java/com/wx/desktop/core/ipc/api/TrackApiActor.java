/*
 * Declares the tracking IPC actor type with two event action codes, 1 and 2.
 */
package com.wx.desktop.core.ipc.api;

import com.wx.desktop.api.ipc.IpcApiActor;

public interface TrackApiActor extends IpcApiActor {


    int ACTION_EVENT_HONOR = 1;
    int ACTION_EVENT_OPERATION = 2;
}
