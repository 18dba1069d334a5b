/*
 * Mutable model of one type parameter in Kotlin metadata. It holds flags, name, id and variance, a
 * list of upper-bound types, and one extension object for each registered metadata extension.
 * Upper bounds and extensions are returned as the live lists, so callers add to them directly; no
 * setter exists for them.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.km.KmVariance;

import org.jetbrains.annotations.NotNull;

public final class KmTypeParameter {

    @NotNull
    private final ArrayList extensions;
    private int flags;
    private int id;

    @NotNull
    private String name;

    @NotNull
    private final ArrayList upperBounds;

    @NotNull
    private KmVariance variance;

    public KmTypeParameter(int flags, @NotNull String name, int id, @NotNull KmVariance variance) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(variance, "variance");
        this.flags = flags;
        this.name = name;
        this.id = id;
        this.variance = variance;
        this.upperBounds = new ArrayList(1);
        Iterable<MetadataExtension> instances$kotlin_metadata = MetadataExtension.Companion.getINSTANCES$kotlin_metadata();
        // The list is sized to the registry's size when known, else 10; one extension is created
        // per registered MetadataExtension, so list positions follow the registry's iteration
        // order.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(instances$kotlin_metadata, 10));
        Iterator<MetadataExtension> it = instances$kotlin_metadata.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().createTypeParameterExtension());
        }
        this.extensions = arrayList;
    }

    @NotNull
    public final List<KmTypeParameterExtension> getExtensions$kotlin_metadata() {
        return this.extensions;
    }

    public final int getFlags$kotlin_metadata() {
        return this.flags;
    }

    public final int getId() {
        return this.id;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final List<KmType> getUpperBounds() {
        return this.upperBounds;
    }

    @NotNull
    public final KmVariance getVariance() {
        return this.variance;
    }

    /**
     * flags is the only scalar property that can change after construction; name, id and variance
     * have no setters here.
     */
    public final void setFlags$kotlin_metadata(int flags) {
        this.flags = flags;
    }
}
