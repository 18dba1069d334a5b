package unnamed;

/**
 * Where the network kit's log strategy writes its request and response lines.
 */
public interface Logger6 {
    void log(String msg);
}
