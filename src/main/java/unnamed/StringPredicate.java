/*
 * Casts the input to String and returns yads.ad0.a applied to it.
 */
package unnamed;

public final class StringPredicate implements yads.oe2 {
    @Override
    public final boolean apply(Object input) {
        return yads.ad0.a((String) input);
    }
}
