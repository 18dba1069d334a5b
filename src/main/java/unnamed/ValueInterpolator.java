/*
 * Maps one float input to one float output through getInterpolation.
 */
package unnamed;

public interface ValueInterpolator {
	float getInterpolation(float f);
}
