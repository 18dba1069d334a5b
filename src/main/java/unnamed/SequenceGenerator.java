/*
 * Issues decimal counter strings 1, 2, 3 and onward with no overflow; both methods lock the
 * instance, and getLastValue gives "0" before the first nextValue.
 */
package unnamed;

import java.math.BigInteger;

public final class SequenceGenerator {
    private BigInteger counter = BigInteger.ONE;
    private String lastValue = "0";

    public final synchronized String nextValue() {
        String nextValue;
        nextValue = this.counter.toString();
        this.counter = this.counter.add(BigInteger.ONE);
        this.lastValue = nextValue;
        return nextValue;
    }

    public final synchronized String getLastValue() {
        return this.lastValue;
    }
}
