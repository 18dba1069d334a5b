/*
 * Keeps a float sum and count to give their mean; when the count reaches Integer.MAX_VALUE both
 * are halved, so the mean stays about the same. With no values added, the mean is 0.
 */
package unnamed;

public class RunningMean {
    private int count;
    private float sum;

    public void add(float f) {
        float f2 = this.sum + f;
        this.sum = f2;
        int i = this.count + 1;
        this.count = i;
        if (i == Integer.MAX_VALUE) {
            this.sum = f2 / 2.0f;
            this.count = i / 2;
        }
    }

    public float getMean() {
        int i = this.count;
        if (i == 0) {
            return 0.0f;
        }
        return this.sum / i;
    }
}
