/*
 * Provider2 whose get builds a new AdLoaderListener on each call. getInstance returns the holder's
 * shared instance.
 */
package unnamed;

public final class ProviderFactory8 implements Provider2 {
    public static ProviderFactory8 getInstance() {
        return SingletonHolder5.INSTANCE;
    }

    @Override
    public final Object get() {
        return new AdLoaderListener();
    }
}
