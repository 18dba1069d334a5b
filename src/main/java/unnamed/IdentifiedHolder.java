/*
 * Holds a changeable value together with an id taken from IdGenerator.nextID() at construction.
 * set replaces the value but keeps the id.
 */
package unnamed;

public class IdentifiedHolder<T>
{
    private long objectId;
    private T value;

    public IdentifiedHolder(final T value) {
        this.objectId = IdGenerator.nextID();
        this.value = value;
    }

    public T get() {
        return this.value;
    }

    public long id() {
        return this.objectId;
    }

    public void set(final T value) {
        this.value = value;
    }
}
