/*
 * Immutable wrapper around one Reader2 that is set at construction and read through getValue.
 */
package unnamed;

final class ValueHolder {
    private final Reader2 value;
    public ValueHolder(Reader2 value) {
        this.value = value;
    }

    final Reader2 getValue() {
        return this.value;
    }
}
