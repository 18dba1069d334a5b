/*
 * Host-supplied read and write of the locally stored base-agreement signed flag.
 */
package commoninterface

interface IAmsLocal {

    /**
     * 获取本地存储基础协议签署状态
     */
    fun readLocalSignedState(): Boolean

    /**
     * 更新本地存储基础协议签署状态
     */
    fun writeLocalSignedState(state: Boolean)
}
