/*
 * Hands out a lazily built local registry and, for a given connector, a task that completes with a
 * remote repository. The task completes at once when the repository is already alive. Otherwise it
 * completes later through a RepositoryConnectionCallback registered on the connector.
 */
package unnamed;

import com.hihonor.hmf.orb.exception.ConnectRemoteException;

/**
 * 获取模块仓库
 */
public class RemoteRepositoryProvider {

    private final Object lock = new Object();

    private volatile DefaultModuleRegistry repository;

    private static RemoteRepository createRemoteRepository(RemoteConnector connector)
            throws ConnectRemoteException {
        RepositoryFactory factory = connector.getRepositoryFactory();
        // A connector without a factory cannot build a repository, so the call fails with
        // UnknownConnector. That exception reaches the caller through the task, not as a throw.
        if (factory == null) {
            throw new ConnectRemoteException(ConnectRemoteException.Status.UnknownConnector);
        }
        return factory.create(connector);
    }

    /**
     * 获取本地模块仓库信息
     */
    public ServiceRegistry2 getRepository() {

        // Double-checked locking: the volatile field makes a registry built under lock visible to
        // threads that skip the lock.
        if (repository == null) {
            synchronized (lock) {
                if (repository == null) {
                    repository = new DefaultModuleRegistry(true);
                }
            }
        }
        return repository;
    }

    /**
     * 创建远端仓库；若尚未连接，则等待连接回调后再返回结果
     * @param connector
     * @return
     */
    public synchronized Task2<RemoteRepository> getRepositoryTask(RemoteConnector connector) {
        TaskCompletionSource2<RemoteRepository> taskCompletionSource
                = new TaskCompletionSource2<>();

        try {
            RemoteRepository remoteRepository = createRemoteRepository(connector);
            if (remoteRepository.isAlive()) {
                taskCompletionSource.setResult(remoteRepository);
            } else {
                // The callback owns the same completion source, so the returned task stays pending
                // until the connection reports back.
                connector.addConnectionCallbacks(new RepositoryConnectionCallback(
                        connector, remoteRepository, taskCompletionSource));
            }
        } catch (ConnectRemoteException cre) {
            taskCompletionSource.setException(cre);
        }

        return taskCompletionSource.getTask();
    }
}
