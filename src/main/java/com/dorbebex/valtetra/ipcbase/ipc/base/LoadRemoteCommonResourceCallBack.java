package com.dorbebex.valtetra.ipcbase.ipc.base;

/**
 * The binder a ValteTra call hands to the remote service; the service reports the call's result
 * through it, once.
 */
public abstract class LoadRemoteCommonResourceCallBack extends RemoteCallResultService {
}
