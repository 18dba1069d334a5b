/*
 * A Feature implementation with no fields and no behavior beyond its no-argument constructor.
 */
package unnamed;

final class EmptyFeatureImpl implements Feature {

    public EmptyFeatureImpl() {}
}
