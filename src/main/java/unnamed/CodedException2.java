package unnamed;

/**
 * An exception of the network kit that carries an error code; the retry strategy picks its retry
 * rule by that code.
 */
public interface CodedException2 {
    int getCode();
}
