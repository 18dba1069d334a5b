package com.dorbebex.updater.upsdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The update SDK's marker component: the system updater looks for it (declared and enabled) to
 * know that the app may be updated through it. It does no work and offers no binding.
 */
public class MarkAppCanUpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
