/*
 * Exposes a CacheManager2 as a Kotlin one-argument function: invoke casts its argument to CacheKey
 * and passes it, with the stored manager, to CacheManager2.cache$lambda$0.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

class CacheLambdaFunction implements Function1 {
    private final CacheManager2 cacheManager;

    public CacheLambdaFunction(CacheManager2 cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public Object invoke(Object obj) {
        return CacheManager2.cache$lambda$0(this.cacheManager, (CacheKey) obj);
    }
}
