/*
 * Static access point returning ComponentProviderHolder.instance as is.
 */
package unnamed;

public final class ServiceLocator {
    public static ComponentProvider getInstance() {
        return ComponentProviderHolder.instance;
    }
}
