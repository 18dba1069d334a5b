/*
 * When apply is called, it ignores its input and returns provider.create called with the three
 * values fixed at construction. Each call asks the provider again with the same arguments.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzeom;
import com.google.android.gms.internal.ads.zzfkk;

final class DependencyFunction implements ListenerWrapper {


    private final Value provider;
    private final ConfigPair firstDependency;
    private final AdConfig5 secondDependency;
    private final ResultHolder2 options;

    DependencyFunction(Value provider, ConfigPair firstDependency,
            AdConfig5 secondDependency, ResultHolder2 options) {
        this.provider = provider;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.options = options;
    }

    @Override
    public final Object apply(Object state) throws zzeom, zzfkk {
        return provider.create(firstDependency, secondDependency, options);
    }
}
