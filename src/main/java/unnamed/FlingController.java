/*
 * Contract for scaling scroll input and for starting and stopping flings driven by a velocity.
 */
package unnamed;

public interface FlingController {
    float getScaledScrollFactor();

    boolean startDifferentialMotionFling(float velocity);

    void stopDifferentialMotionFling();
}
