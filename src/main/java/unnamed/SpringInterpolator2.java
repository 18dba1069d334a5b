package unnamed;

import android.view.animation.Interpolator;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * Interpolator that follows a damped spring (unit mass) from 0 to its end position, starting with
 * a velocity. The time the spring needs to settle within the value threshold is its duration in
 * milliseconds; the interpolation maps a fraction of that duration to the spring's position,
 * relative to the end position (so it may overshoot 1).
 */
public class SpringInterpolator2 implements Interpolator {
    private static final float DEFAULT_END = 1f;
    private static final float DEFAULT_THRESHOLD = 0.001f;
    private static final float STEP_MS = 1f;
    private static final int MAX_STEPS = 10000;

    private final float[] positions;
    private final float endPos;
    private final float duration;

    public SpringInterpolator2(float stiffness, float damping) {
        this(stiffness, damping, DEFAULT_END, 0f, DEFAULT_THRESHOLD);
    }

    public SpringInterpolator2(float stiffness, float damping, float endPos, float velocity) {
        this(stiffness, damping, endPos, velocity, DEFAULT_THRESHOLD);
    }

    public SpringInterpolator2(float stiffness, float damping, float endPos, float velocity, float valueThreshold) {
        this.endPos = endPos;
        float scale = Math.abs(endPos) > 0f ? Math.abs(endPos) : 1f;
        float threshold = Math.abs(valueThreshold) * scale;
        float[] buffer = new float[MAX_STEPS + 1];
        double x = 0;
        double v = velocity;
        double dt = STEP_MS / 1000d;
        int steps = 0;
        buffer[0] = 0f;
        while (steps < MAX_STEPS) {
            // semi-implicit Euler: stable for the stiffness values the kit uses
            double a = -stiffness * (x - endPos) - damping * v;
            v += a * dt;
            x += v * dt;
            steps++;
            buffer[steps] = (float) x;
            if (Math.abs(x - endPos) < threshold && Math.abs(v) * dt < threshold) {
                break;
            }
        }
        buffer[steps] = endPos;
        this.positions = new float[steps + 1];
        System.arraycopy(buffer, 0, positions, 0, steps + 1);
        this.duration = steps * STEP_MS;
    }

    /**
     * A spring driving a view property: it settles once it is within three quarters of the
     * property's smallest visible change (one pixel) of the end position.
     */
    public SpringInterpolator2(FloatPropertyCompat<?> property, float stiffness, float damping, float endPos,
            float velocity) {
        this(stiffness, damping, endPos, velocity,
                DynamicAnimation.MIN_VISIBLE_CHANGE_PIXELS * 0.75f / (Math.abs(endPos) > 0f ? Math.abs(endPos) : 1f));
    }

    /** The time the spring takes to settle, in milliseconds. */
    public float getDuration() {
        return duration;
    }

    @Override
    public float getInterpolation(float input) {
        if (input <= 0f) {
            return 0f;
        }
        if (input >= 1f) {
            return 1f;
        }
        float pos = input * (positions.length - 1);
        int i = (int) pos;
        float frac = pos - i;
        float value = positions[i] + (positions[Math.min(i + 1, positions.length - 1)] - positions[i]) * frac;
        return endPos != 0f ? value / endPos : value;
    }
}
