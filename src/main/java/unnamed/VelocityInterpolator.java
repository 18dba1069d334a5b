/*
 * Maps a float input to an interpolated value and also exposes a velocity.
 */
package unnamed;

public interface VelocityInterpolator {
    float getInterpolation(float f);

    float getVelocity();
}
