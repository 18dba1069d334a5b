/*
 * One callback object serves four interfaces, and each method sends the stored target, position
 * and payload to a static helper. These are a Publisher subscribe for font or wallpaper lists, a
 * SingleEmitter subscribe for an IPC call, an analytics listener callback, and a mashup item
 * click. target and payload are untyped, so which methods can run without a ClassCastException
 * depends on what the caller stored. Only the Publisher path reads kind.
 */
package unnamed;

import io.reactivex.SingleEmitter;

import androidx.media3.common.d;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.a_2;

import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean;
import com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter;
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager;
import com.wx.desktop.api.ipc.IpcApiActor;

import java.util.ArrayList;

public final class CallbackAdapter6 implements ProtoCallbacks.Callback, MashupAdapter.MashupItemListener, EmitterSource, Publisher {
    /**
     * 2 makes subscribe(Subscriber) fetch the font list; any other value forwards the wallpaper
     * observable.
     */
    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public CallbackAdapter6(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.target = obj;
        this.position = i;
        this.payload = obj2;
    }

    /**
     * Takes payload before position; apart from that it is the same as the first constructor.
     */
    public CallbackAdapter6(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.payload = obj2;
        this.position = i;
    }

    @Override
    public void subscribe(Subscriber subscriber) {
        switch (this.kind) {
            case 2:
                // The font helper takes payload before position, while the wallpaper helper below
                // takes position first.
                FontModel.invokeFetchFontList((FontModel) this.target, (GetResBaseBodyBean) this.payload, this.position, subscriber);
                return;
            default:
                WallpaperModel.forwardWallpaperObservable((WallpaperModel) this.target, this.position, (GetResBaseBodyBean) this.payload, subscriber);
                return;
        }
    }

    @Override
    public void subscribe(SingleEmitter singleEmitter2) {
        // This path needs target to be an IpcApiActor and payload a String.
        IpcCommunicatorImpl.invokeSingle((IpcApiActor) this.target, this.position, (String) this.payload, singleEmitter2);
    }

    @Override // unnamed.ProtoCallbacks.Callback
    public void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // This path needs target to be an AnalyticsListener.a_2 and payload a d.
        a_2.n0((AnalyticsListener.a_2) this.target, (d) this.payload, this.position, analyticsListener);
    }

    @Override // com.hihonor.android.thememanager.theme.goldcoins.adapter.MashupAdapter.MashupItemListener
    public void onItemClick(int i, boolean z) {
        // Sends the clicked index and flag, together with the stored position and the list held in
        // payload.
        MashupDialogManager.handleItemClick((MashupDialogManager) this.target, this.position, (ArrayList) this.payload, i, z);
    }
}
