/*
 * A Guava Predicate whose test is picked by type. Type 1 reports whether a Class is an interface.
 * Type 0 passes the string to HttpDataSource.a. Any other type passes it to b.d.
 */
package unnamed;

import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.hihonor.adsdk.oversea.common.video.cache.exo.google.b;

public final /* synthetic */ class FilterPredicate implements com.google.common.base.Predicate {
    public final /* synthetic */ int type;

    @Override
    public final boolean apply(Object object) {
        switch (this.type) {
            default: {
                return b.d((String)object);
            }
            case 1: {
                return ((Class)object).isInterface();
            }
            // Case 0 leaves the switch and reaches the HttpDataSource.a call after it.
            case 0: 
        }
        return HttpDataSource.a((String)object);
    }

    public /* synthetic */ FilterPredicate(int n) {
        this.type = n;
    }
}
