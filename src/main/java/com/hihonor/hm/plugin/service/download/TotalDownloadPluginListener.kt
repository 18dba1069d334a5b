/*
 * Callback for a network type change, where either type may be null, with a flag for interruption.
 */
package com.hihonor.hm.plugin.service.download

import com.hihonor.hm.filetransferapi.util.network.NetType

interface TotalDownloadPluginListener{
    fun onNetworkChanged(fromNetType: NetType?, toNetType: NetType?, isInterrupted: Boolean)
}
