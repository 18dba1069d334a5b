package unnamed;

/**
 * Single accessor returning an int count.
 */
public interface Counted {
    int count();
}
