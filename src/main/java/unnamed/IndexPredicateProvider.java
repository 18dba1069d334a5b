/*
 * Returns the IndexPredicate held in the static Services.instance field.
 */
package unnamed;

public final class IndexPredicateProvider {
    public static IndexPredicate getInstance() {
        return Services.instance;
    }
}
