/*
 * MediaDrm event listener that forwards each platform event, with all its arguments, to a static
 * method on one of two classes: type 0 routes to the com.google.android.exoplayer2 one and any
 * other value to the androidx.media3 one. target and callback are held as Object and cast only
 * when an event arrives, so they must match the chosen type.
 */
package unnamed;

import android.media.MediaDrm;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final int type;
    public final Object target;
    public final Object callback;

    public DrmEventForwarder(int i, Object target, Object callback) {
        this.type = i;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
        switch (this.type) {
            case 0:
                com.google.android.exoplayer2.drm.l.c((com.google.android.exoplayer2.drm.l) this.target,
                        (ExoMediaDrm.c) this.callback, mediaDrm, sessionId, event, extra, data);
                return;
            default:
                androidx.media3.exoplayer.drm.l.c((androidx.media3.exoplayer.drm.l) this.target,
                        (androidx.media3.exoplayer.drm.ExoMediaDrm.b) this.callback, mediaDrm, sessionId, event, extra,
                        data);
                return;
        }
    }
}
