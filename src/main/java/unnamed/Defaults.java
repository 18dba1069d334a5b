package unnamed;

/**
 * Holds a fallback instance
 *
 */
public interface Defaults {

    /**
     * Interface fields are static and final, so this is resolved once.
     */
    Defaults FALLBACK = SingletonFactory3.INSTANCE;
}
