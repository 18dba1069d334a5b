/*
 * Immutable holder of two boolean flags that are set once in the constructor and exposed through
 * getters; it has no other behavior.
 */
package unnamed;

public final class InferenceOptions {
     private final boolean leaveNonTypeParameterTypes;
     private final boolean intersectUpperBounds;

    public InferenceOptions(boolean leaveNonTypeParameterTypes, boolean intersectUpperBounds) {
        this.leaveNonTypeParameterTypes = leaveNonTypeParameterTypes;
        this.intersectUpperBounds = intersectUpperBounds;
    }

    public final boolean getIntersectUpperBounds() {
        return intersectUpperBounds;
    }

    public final boolean getLeaveNonTypeParameterTypes() {
        return leaveNonTypeParameterTypes;
    }
 }
