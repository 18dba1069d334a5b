/*
 * Lowers a float in a straight line: the result is currentCount minus k times deltaCount. k
 * defaults to 0 and can be changed with setK.
 */
package unnamed;

import java.util.Objects;

public class LinearDecayTransfer implements ValueTransfer<Float> {

    private float k = 0f;

    @Override
    public Float transfer(Float currentCount, int deltaCount) {
        // Example: with k=0.5, currentCount=10 and deltaCount=4, the result is 10 - 2 = 8. A null
        // currentCount throws NullPointerException on unboxing.
        return currentCount - k * deltaCount;
    }

    public LinearDecayTransfer() {
    }

    public LinearDecayTransfer(float k) {
        this.k = k;
    }

    public float getK() {
        return k;
    }

    public void setK(float k) {
        this.k = k;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinearDecayTransfer that = (LinearDecayTransfer) o;
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with the boxed-Float hash below.
        return Float.compare(that.k, k) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(k);
    }
}
