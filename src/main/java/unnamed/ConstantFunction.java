/*
 * Function that ignores its input and returns the Result2 given at construction on every call.
 */
package unnamed;

final class ConstantFunction implements Transformer3 {
    private final Result2 value;

    ConstantFunction(Result2 result2) {
        this.value = result2;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast only passes for null or a Void, so any other input throws ClassCastException.
        Void ignored = (Void) obj;
        Result2 result2 = this.value;
        return result2;
    }
}
