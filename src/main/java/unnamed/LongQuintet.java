/*
 * Five-long value holder that passes its arguments straight to BaseLongQuintet.
 */
package unnamed;

public final class LongQuintet extends BaseLongQuintet {
    public LongQuintet(long first, long second, long third, long fourth, long fifth) {
        super(first, second, third, fourth, fifth);
    }
}
