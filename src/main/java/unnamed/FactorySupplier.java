/*
 * Serves four unrelated factories from one Supplier, chosen by the type code given at
 * construction. The runtime type of value must match that code, or get throws ClassCastException.
 * Type 0 converts a PNG path through ASTCHelper, and type 1 calls build on a builder.
 */
package unnamed;

import com.google.common.collect.ImmutableSortedMultiset;
import com.google.common.collect.MultimapBuilder;
import com.wx.desktop.core.utils.ASTCHelper;

import java.util.Comparator;
import java.util.function.Supplier;

import kotlin.sequences.Sequence;
import kotlin.streams.jdk8.StreamsKt;

public final class FactorySupplier implements Supplier {
    public final int type;
    public final Object value;

    public FactorySupplier(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    @Override
    public final Object get() {
        int type = this.type;
        Object value = this.value;
        switch (type) {
            case 0:
                return ASTCHelper.parsePngToAstcBoxed((String) value);
            case 1:
                return ((MultimapBuilder.g) value).build();
            case 2:
                return ImmutableSortedMultiset.b((Comparator) value);
            // Every type other than 0, 1 or 2, negatives included, treats value as a Kotlin
            // Sequence and wraps it as a Java Stream.
            default:
                return StreamsKt.asStream((Sequence) value);
        }
    }
}
