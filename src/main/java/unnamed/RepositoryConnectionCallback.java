/*
 * Completes a pending repository task from connector events. Every event first unregisters this
 * callback, so one registration reacts to at most one event.
 */
package unnamed;

import com.hihonor.hmf.orb.exception.ConnectRemoteException;

/**
 * 远端仓库连接的回调，连接结果写入 taskCompletionSource
 */
final class RepositoryConnectionCallback implements ConnectionListener2 {
    final RemoteConnector connector;
    final RemoteRepository repository;
    final TaskCompletionSource2 taskCompletionSource;

    RepositoryConnectionCallback(RemoteConnector connector, RemoteRepository repository
            , TaskCompletionSource2 taskCompletionSource) {
        this.connector = connector;
        this.repository = repository;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public void onConnected() {
        connector.removeConnectionCallbacks(this);
        // Liveness is checked again after connecting. A repository that is still not alive fails
        // the task with UnableBindService.
        if (repository.isAlive()) {
            taskCompletionSource.setResult(repository);
        } else {
            taskCompletionSource.setException(
                    new ConnectRemoteException(ConnectRemoteException.Status.UnableBindService));
        }
    }

    @Override
    public void onConnectionFailed(ConnectRemoteException result) {
        connector.removeConnectionCallbacks(this);
        taskCompletionSource.setException(result);
    }

    @Override
    public void onDisconnected() {
        // Disconnection only unregisters, leaving the task incomplete.
        connector.removeConnectionCallbacks(this);
    }
}
