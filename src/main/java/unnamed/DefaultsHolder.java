/*
 * Exposes a shared default implementation, NoneSingleton.INSTANCE, as the interface constant
 * DEFAULT.
 */
package unnamed;

public interface DefaultsHolder {

    DefaultsHolder DEFAULT = NoneSingleton.INSTANCE;
}
