/*
 * Public volatile float and long, so each read and write is atomic and visible across threads.
 */
package unnamed;

public class VolatileValues {

    public volatile float floatValue;
    public volatile long longValue;

}
