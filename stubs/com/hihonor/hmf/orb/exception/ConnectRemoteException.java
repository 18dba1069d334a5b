// Stand-in for the IPC framework's ConnectRemoteException (com.hihonor.hmf.orb.exception): why a remote
// service could not be connected.
package com.hihonor.hmf.orb.exception;

public class ConnectRemoteException extends Exception {
    /** The connect failure. */
    public enum Status {
        UnableBindService,
        UnknownConnector
    }

    private final Status status;

    public ConnectRemoteException(Status status) {
        super(String.valueOf(status));
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
