/*
 * Passes its stored string to the target's onValue; a target that is not a StringPairSink makes
 * the cast throw.
 */
package unnamed;

final class ValueApplier implements ThrowingCallback {
    private final String value;

    ValueApplier(String value) {
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        ((StringPairSink) target).onValue(value);
    }
}
