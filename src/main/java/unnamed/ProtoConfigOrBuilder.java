/*
 * Accessor interface extending TouchSource; isActive and getState are redeclared from its
 * supertypes.
 */
package unnamed;

public interface ProtoConfigOrBuilder extends TouchSource {
    boolean hasFeature();

    int getFeatureCount();

    @Override
    boolean isActive();

    @Override
    ProtoMessage getState();

    boolean isReady();

    int getLimit();
}
