/*
 * Contract for a source that exposes loaded and enabled flags, a title, a list of elements with a
 * count and indexed access, and options. It re-declares TouchSource's isActive and getState.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzbha$zzq;
import com.google.android.gms.internal.ads.zzibz;

import java.util.List;

public interface ResourceItemSource extends TouchSource {
    boolean isLoaded();

    String getTitle();

    @Override
    boolean isActive();

    @Override
    ProtoMessage getState();

    zzibz getSource();

    List<com.google.android.gms.internal.ads.s7> getItems();

    int getCount();

    com.google.android.gms.internal.ads.s7 getItem(int i);

    boolean isEnabled();

    zzbha$zzq getOptions();
}
