/*
 * Read-only accessor contract that extends TouchSource, redeclares isEnabled and getState, and
 * adds two status flags, an options object and a media policy.
 */
package unnamed;

import com.google.android.gms.internal.ads.e6;
import com.google.android.gms.internal.ads.zzbha$zzq;

public interface RequestConfigSource extends TouchSource {
    boolean isActive();

    zzbha$zzq getOptions();

    @Override
    boolean isEnabled();

    @Override
    ProtoMessage getState();

    boolean isLoaded();

    e6 getMediaPolicy();
}
