/*
 * Describes a titled list of items with loading, ready, visible and enabled flags, three values
 * named primary, secondary and tertiary, and a source. The state and active flag are inherited
 * from TouchSource.
 */
package unnamed;

import com.google.android.gms.internal.ads.s7;
import com.google.android.gms.internal.ads.zzbha$zzq;
import com.google.android.gms.internal.ads.zzibz;

import java.util.List;

public interface ShapeItemList extends TouchSource {

    boolean isLoading();

    zzbha$zzq getPrimary();

    boolean isReady();

    String getTitle();

    @Override
    boolean isActive();

    @Override
    ProtoMessage getState();

    zzibz getSource();

    List<s7> getItems();

    int getItemCount();

    s7 getItem(int i);

    boolean isVisible();

    zzbha$zzq getSecondary();

    boolean isEnabled();

    zzbha$zzq getTertiary();
}
