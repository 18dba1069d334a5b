package unnamed;

/**
 * Decides whether an object is accepted.
 */
public interface ObjectFilter {

    /**
     * @param message The object to be evaluated.
     * @return {@code true} if the message matches.
     */
    boolean matches(Object message);


}
