/*
 * Returns a value from one of two yads calls chosen by kind, passing the stored object cast to the
 * type that call expects.
 */
package unnamed;

import yads.rm0;

/** Supplies a value chosen by {@code kind}. */
public final class ProviderSwitch implements yads.g33 {

    public final int kind;
    public final Object value;

    public ProviderSwitch(Object resolver, int kind) {
        this.kind = kind;
        this.value = resolver;
    }

    @Override
    public final Object get() {
        // Kind 0 treats value as a Class. Any other kind casts it to yd0, so a mismatched kind
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return yads.kd0.a((Class) value);
            default:
                return rm0.b((yads.yd0) value);
        }
    }
}
