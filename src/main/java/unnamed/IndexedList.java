/*
 * Pairs a list, run through zzgvm.zzq before it is stored, with the caller's int index array,
 * which is kept exactly as passed.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

public final class IndexedList {
    public final zzgvm items;

    public final int[] indices;

    public IndexedList(List list, int[] indices) {
        zzgvm copy = zzgvm.zzq(list);
        this.items = copy;
        this.indices = indices;
    }
}
