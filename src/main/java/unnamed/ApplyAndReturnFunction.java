/*
 * A Transformer3 that stores each Result2 input as its AdInfoProvider's delegate and then returns
 * that same input unchanged.
 */
package unnamed;

final class ApplyAndReturnFunction implements Transformer3 {
    private final AdInfoProvider processor;

    ApplyAndReturnFunction(AdInfoProvider infoProvider) {
        this.processor = infoProvider;
    }

    @Override // unnamed.Transformer3
    public final Object apply(Object input) {
        Result2 result = (Result2) input;
        this.processor.setDelegate(result);
        return result;
    }
}
