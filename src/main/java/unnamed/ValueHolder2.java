/*
 * StatusHolder that also carries a read-only value, which is null when built without one.
 */
package unnamed;

public class ValueHolder2<T> extends StatusHolder {

    private T value = null;

    public ValueHolder2() {
    }

    public ValueHolder2(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
