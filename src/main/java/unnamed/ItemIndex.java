/*
 * Pairs a list, converted through zzgvm.zzq, with an int array of indexes stored without copying.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgvm;

import java.util.List;

public final class ItemIndex {
    public final int[] indexes;
    public final zzgvm items;

    public ItemIndex(List itemList, int[] indexes) {
        super();
        this.items = zzgvm.zzq(itemList);
        this.indexes = indexes;
    }
}
