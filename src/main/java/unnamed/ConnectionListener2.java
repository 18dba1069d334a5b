package unnamed;

import com.hihonor.hmf.orb.exception.ConnectRemoteException;

/**
 * 远端服务关联状态回调接口
 */
public interface ConnectionListener2 {

    /**
     * 远端服务关联成功
     */
    void onConnected();

    /**
     * 远端服务关联失败
     * @param exception 关联异常
     */
    void onConnectionFailed(ConnectRemoteException exception);

    /**
     * 远端服务断开连接
     */
    void onDisconnected();

}
