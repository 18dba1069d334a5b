package unnamed;

import com.google.android.gms.internal.ads.zzbha$zzq;

import java.util.List;

public interface MediaItemsInfo extends TouchSource {
    List<com.google.android.gms.internal.ads.c6> getItems();

    com.google.android.gms.internal.ads.l8 getPrimaryItem();

    /**
     * getState and isReady override members inherited from TouchSource.
     */
    @Override
    ProtoMessage getState();

    boolean hasPrimaryItem();

    @Override
    boolean isReady();

    boolean hasDescriptor();

    zzbha$zzq getDescriptor();

    com.google.android.gms.internal.ads.e6 getSettings();

    int getItemCount();

    com.google.android.gms.internal.ads.c6 getItem(int index);

    boolean hasSettings();
}
