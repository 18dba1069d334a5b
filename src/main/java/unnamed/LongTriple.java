/*
 * Immutable holder of three long values, all set by the constructor and exposed as public final
 * fields.
 */
package unnamed;

public final class LongTriple {
    
    public final long first;

    
    public final long second;

    
    public final long third;

    public LongTriple(final long first, final long second, final long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
