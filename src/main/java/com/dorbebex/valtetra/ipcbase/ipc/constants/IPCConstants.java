package com.dorbebex.valtetra.ipcbase.ipc.constants;

/**
 * Constants of the ValteTra IPC client.
 */
public final class IPCConstants {
    /** How long a bind to the ValteTra service may take before pending calls fail with 1011. */
    public static final long SERVICE_BIND_TIME_OUT = 5000L;

    private IPCConstants() {
    }
}
