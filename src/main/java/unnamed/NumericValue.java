/*
 * Immutable value holding a kind, a BigInteger value, a unit byte sequence and an optional count,
 * all fixed by the package-private constructor and read back through getters. getType and getKind
 * return the same kind object.
 */
package unnamed;

import java.math.BigInteger;

import javax.annotation.Nullable;

public final class NumericValue extends Component {

    private final ComponentInfo kind;
    private final BigInteger value;
    private final ByteSequence unit;
    /**
     * May be null; getCount returns it unchanged.
     */
    private final @Nullable Integer count;

    NumericValue(ComponentInfo kind, BigInteger value, ByteSequence unit, Integer count) {
        this.kind = kind;
        this.value = value;
        this.unit = unit;
        this.count = count;
    }

    /**
     * Returns a builder for {@link NumericValue}
     */
    public static RsaPublicKeyBuilder zero() {
        // Each call returns a new builder started with 0.
        return new RsaPublicKeyBuilder(0);
    }

    @Override
    public final KeyParams getType() {
        return kind;
    }

    @Override
    public final @Nullable Integer getCount() {
        return count;
    }

    public final BigInteger getValue(){
        return value;
    }

    @Override
    public final ByteSequence getUnit() {
        return unit;
    }

    /** Returns the {@link ComponentInfo} for {@link NumericValue}. */
    public final ComponentInfo getKind() {
        return kind;
    }

}
