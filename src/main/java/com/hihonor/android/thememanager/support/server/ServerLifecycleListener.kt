package com.hihonor.android.thememanager.support.server

/**
 * T is the result type shared by the observed CallServer and its CallResult; a listener of a
 * wider type (Any) serves any server.
 */
interface ServerLifecycleListener<in T> {

    /**
     * 执行 Server 执行开始后的回调
     */
    fun onStart(server: CallServer<T>)

    /**
     * Server 执行完成后的回调
     * @param server Server 对象
     * @param result Server 执行结果
     */
    fun onFinish(server: CallServer<T>, result: CallResult<T>)
}
