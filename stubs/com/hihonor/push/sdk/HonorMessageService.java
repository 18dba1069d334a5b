// Stand-in for the push SDK's message service (com.hihonor.push.sdk.HonorMessageService, no registry
// serves it): the service the push channel binds to. Subclasses get each pushed message (the SDK's
// message packet, decompiled in the tree as unnamed.MessagePacket) and each new push token. No push
// channel exists here, so nothing arrives unless a caller hands a message in; binding returns no binder.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.MessagePacket;

public abstract class HonorMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessagePacket message) {
    }

    public void onNewToken(String token) {
    }
}
