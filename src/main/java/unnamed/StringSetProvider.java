/*
 * Copies the name set into an ArrayList, wraps the list in an AdTypesBundleWriter and returns the
 * future that rv.zza gives for it; getType always reports 8. Any non-String element in the set
 * throws ClassCastException during the copy.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Set;

public final class StringSetProvider implements FutureProvider {
    private final Set names;

    StringSetProvider(Set names) {
        this.names = names;
    }

    @Override
    public final ListenableFuture produce() {
        ArrayList list = new ArrayList<>();
        for (String name : (Set<String>) this.names) {
            list.add(name);
        }
        return com.google.android.gms.internal.ads.rv.zza(new AdTypesBundleWriter(list));
    }

    @Override
    public final int getType() {
        return 8;
    }
}
