/*
 * Listens for network broadcasts. Each one reads the current network type, reports a change to the
 * DownloadManager singleton with the old and new types, then stores and logs the type.
 */
package com.hihonor.hm.filedownload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.hm.filetransferapi.util.network.NetType;

import unnamed.DownloadFileLog;
import unnamed.NetworkUtil2;

/**
 * 监听网络切换广播.
 *
 */
public class NetworkChangedReceiver extends BroadcastReceiver {
    private NetType lastNetType;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetType currNetType = NetworkUtil2.getNetType(context);
        // On the first broadcast lastNetType is null and equals(null) is false, so DownloadManager
        // is told of a change with a null previous type.
        if (!currNetType.equals(lastNetType)) {
            DownloadManager.getInstance().onNetStateChanged(lastNetType, currNetType);
        }
        lastNetType = currNetType;
        DownloadFileLog.i(context, "NetworkChangedReceiver", "NetworkChanged|网络切换.." + currNetType);
    }

}
