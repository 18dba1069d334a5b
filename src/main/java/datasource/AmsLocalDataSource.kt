/*
 * Keeps two flags. The base-agreement signed state is delegated to the host's IAmsLocal, and the
 * AMSDB transfer result is kept in SpUtil under the key "transferResult".
 */
package datasource

import commoninterface.IAmsLocal

import unnamed.SpUtil

class AmsLocalDataSource(private val amsLocalImpl: IAmsLocal) {

    /**
     * 获取本地基础协议签署状态
     */
    fun getBaseAmsSignedState(): Boolean {
        // Nothing is cached here, so each call reads through the host implementation.
        return amsLocalImpl.readLocalSignedState()
    }

    /**
     * 设置本地基础协议签署状态
     */
    fun setBaseAmsSignedState(signedState: Boolean) {
        amsLocalImpl.writeLocalSignedState(signedState)
    }

    /*
     * 获取AMSDB迁移结果
     */
    fun getTransferAmsDBResult(): Boolean {
        // Reads false until setTransferAmsDBResult has stored a value.
        return SpUtil.getInstance().getBoolean(
            SP_TRANSFER_RESULT,
            false
        )
    }

    fun setTransferAmsDBResult(transferResult: Boolean) {
        SpUtil.getInstance().put(
            SP_TRANSFER_RESULT,
            transferResult
        )
    }


    companion object {

        private const val TAG = "AmsLocalDataSource"

        private const val SP_TRANSFER_RESULT = "transferResult"
    }
}
