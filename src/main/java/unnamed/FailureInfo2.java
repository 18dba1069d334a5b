package unnamed;

/**
 * Immutable holder; all fields are final and set once by the constructor.
 */
public final class FailureInfo2 {
    public final Throwable throwable;
    public final Object first;
    public final Object second;

    public FailureInfo2(FailureSource source, Throwable throwable, Object first, Object second) {
        this.throwable = throwable;
        this.first = first;
        this.second = second;
    }
}
