package unnamed;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class MediaViewHolder {
    private final AdServiceInterface3 delegate;

    @VisibleForTesting
    public MediaViewHolder(AdServiceInterface3 adServiceInterface3) {
        this.delegate = adServiceInterface3;
        Context context = null;
        // A remote failure or a null leaves context null, which skips MediaView creation without
        // failing the constructor.
        try {
            context = (Context) ObjectWrapper.unwrap(adServiceInterface3.getContextWrapper());
        } catch (NullPointerException | RemoteException e) {
            AdLog.logError("", e);
        }
        if (context != null) {
            MediaView mediaView = new MediaView(context);
            try {
                adServiceInterface3.isReady(ObjectWrapper.wrap(mediaView));
            } catch (RemoteException e) {
                AdLog.logError("", e);
            }
        }
    }

    public final AdServiceInterface3 getDelegate() {
        return this.delegate;
    }

    @Nullable
    public final String getBody() {
        try {
            return this.delegate.getVersion();
        } catch (RemoteException e) {
            AdLog.logError("", e);
            return null;
        }
    }
}
