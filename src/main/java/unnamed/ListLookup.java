/*
 * Fetches a list for a URL and two flags; DEFAULT delegates to a static method.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzvg;

import java.util.List;

public interface ListLookup {
    List fetch(String url, boolean forRedirect, boolean match) throws zzvg;

    public static final ListLookup DEFAULT =  com.google.android.gms.internal.ads.kd0::zzb;
}
