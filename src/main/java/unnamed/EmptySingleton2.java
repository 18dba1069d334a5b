/*
 * Stateless value: any two EmptySingleton2 instances are equal and share the class hash, so
 * instances from the public constructor match INSTANCE.
 */
package unnamed;

/**
 * An empty singleton object with no value.
 */
public final class EmptySingleton2 extends BaseValue {

    public static final EmptySingleton2 INSTANCE = new EmptySingleton2();

    @Deprecated()
    public EmptySingleton2() {
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptySingleton2;
    }

    @Override
    public final int hashCode() {
        return this.getClass().hashCode();
    }

}
