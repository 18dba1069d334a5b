/*
 * Mutable single-slot box holding any object, null by default.
 */
package unnamed;

public final class ObjectHolder2 {

    private Object value;

    public final Object getValue() {
        return value;
    }

    public final void setValue(Object value) {
        this.value = value;
    }
}
