/*
 * Samples a fling motion from the base model at the running sum of millisecond deltas, writing
 * position and velocity into one reused MotionState.
 */
package unnamed;

public class FlingAnimation extends BaseMotionModel {

    /**
     * Returned by every updateValues call, so a result held earlier changes after later calls.
     */
    private final AnimProperty.MotionState values = new AnimProperty.MotionState();
    /**
     * Running total; deltas of 16 and 17 ms give 33, so the curves are sampled at 0.033 s.
     */
    private float elapsedMillis = 0f;

    public FlingAnimation(float startPos, float startVel) {
        super(startPos, startVel, BaseMotionModel.DEFAULT_VALUE_THRESHOLD);
    }

    public FlingAnimation reset() {
        this.elapsedMillis = 0f;
        this.values.position = 0f;
        this.values.velocity = 0f;
        return this;
    }

    public AnimProperty.MotionState updateValues(final long n) {
        elapsedMillis += n;
        final float elapsedSeconds = elapsedMillis / 1000f;
        final AnimProperty.MotionState values = this.values;
        values.position = getPosition(elapsedSeconds);
        values.velocity = getVelocity(elapsedSeconds);
        return values;
    }
}
