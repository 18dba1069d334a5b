/*
 * Passes a k20 supplier to the f20 superclass and adds the TouchSource interface.
 */
package unnamed;

import com.google.android.gms.internal.ads.f20;
import com.google.android.gms.internal.ads.k20;

public final class AdSupplierWrapper extends f20 implements TouchSource {

    public AdSupplierWrapper(k20 supplier) {
        super(supplier);
    }
}
