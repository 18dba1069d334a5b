/*
 * Computes acceleration from position and velocity, and tests for equilibrium.
 */
package unnamed;

interface SpringModel {
    float getAcceleration(float position, float velocity);

    boolean isAtEquilibrium(float value, float velocity);
}
