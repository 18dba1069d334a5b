// Stand-in for the vision kit's binder client (com.hihonor.mcs.intelligence.visionkit.core): the
// base of the on-device vision APIs, which open an engine session in the system vision service
// and send it requests. That service does not exist here, so open reports the engine as
// unavailable (-1), process answers null, and close and cancel only clear the session.
package com.hihonor.mcs.intelligence.visionkit.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.mcs.intelligence.visionkit.data.VisionImage;
import com.hihonor.mcs.intelligence.visionkit.log.VisionLog;

import java.util.Map;

public class VisionBinderClient {
    public static final int CODE_SUCCESS = 0;

    public static final int CODE_SERVICE_UNAVAILABLE = -1;

    private static final String TAG = "VisionBinderClient";

    protected final Context appContext;

    protected final String engineName;

    protected final int keepAliveTime;

    protected final Map<Object, Object> extraInfo;

    /**
     * Parameters sent with every request of this client; subclasses fill it in their constructor.
     */
    protected final Bundle baseBundle = new Bundle();

    private boolean opened;

    protected VisionBinderClient(Context context, String engineName, int keepAliveTime,
        Map<Object, Object> extraInfo) {
        this.appContext = context == null ? null : context.getApplicationContext();
        this.engineName = engineName;
        this.keepAliveTime = keepAliveTime;
        this.extraInfo = extraInfo;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The image's bitmap in the ARGB_8888 form the engines read; null without a usable bitmap.
     */
    protected Bitmap getTargetBitmap(VisionImage image) {
        Bitmap bitmap = image == null ? null : image.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        if (bitmap.getConfig() == Bitmap.Config.ARGB_8888) {
            return bitmap;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    protected int open(Bundle params, int waitTimeMs) {
        VisionLog.warn(TAG, "vision service is not available, engine " + engineName + " can't be opened");
        opened = false;
        return CODE_SERVICE_UNAVAILABLE;
    }

    protected Bundle process(Bundle params, int waitTimeMs) {
        if (!opened) {
            VisionLog.warn(TAG, "engine " + engineName + " is not open");
        }
        return null;
    }

    protected int cancel(Bundle params) {
        return opened ? CODE_SUCCESS : CODE_SERVICE_UNAVAILABLE;
    }

    protected int close(Bundle params) {
        opened = false;
        return CODE_SUCCESS;
    }

    /**
     * The log tag of the client; each API names its own.
     */
    protected String getTag() {
        return TAG;
    }

    public Bundle getEngineAbility() {
        return new Bundle();
    }
}
