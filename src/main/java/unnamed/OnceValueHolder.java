/*
 * Factory that delegates to a source set once through initialize. get forwards to that source and
 * throws IllegalStateException until it is set.
 */
package unnamed;

public final class OnceValueHolder implements ServiceFactory {
    private ValueSource value;

    // the delegate may be set only once
    public static void initialize(ValueSource holdingValue, ValueSource savedValue) {
        // The holder must really be a OnceValueHolder, otherwise this cast throws.
        OnceValueHolder onceValueHolder = (OnceValueHolder) holdingValue;
        if (onceValueHolder.value != null) {
            throw new IllegalStateException();
        }
        onceValueHolder.value = savedValue;
    }

    @Override
    public final Object get() {
        ValueSource valueSource = this.value;
        if (valueSource != null) {
            return valueSource.get();
        }
        throw new IllegalStateException();
    }
}
