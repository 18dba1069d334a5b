package unnamed;

// Holds a single SharedValue instance created at construction.
public final class ValueHolder6
{
    private final SharedValue value;

    ValueHolder6()
    {
        this.value = new SharedValue();
    }

    /**
     * Both getters return the same instance. This one is package-private.
     */
    final SharedValue getSharedValue()
    {
        return this.value;
    }

    public final SharedValue getValue()
    {
        return this.value;
    }
}
