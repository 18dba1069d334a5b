/*
 * Indexes the class protos of one package fragment by ClassId, so class data can be fetched with
 * one map lookup. The constructor turns each proto's int fqName into a ClassId through the
 * NameResolver and stores the pairs in insertion order. findClassData builds a new ClassData on
 * each hit from the resolver, the proto, the metadata version and the source element that
 * classSource gives for the id. getAllClassIds exposes the indexed ids.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Class;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$PackageFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Finds class data in a package fragment.
 */
public final class PackageClassDataFinder2 implements ClassDataFinder {
    @NotNull
    private final NameResolver nameResolver;
    @NotNull
    private final MetadataVersion metadataVersion;
    @NotNull
    private final Function1<ClassId, SourceElement> classSource;
    @NotNull
    private final LinkedHashMap classIdToProto;

    public PackageClassDataFinder2(@NotNull ProtoBuf$PackageFragment proto, @NotNull NameResolver nameResolver, @NotNull MetadataVersion metadataVersion, @NotNull Function1<? super ClassId, ? extends SourceElement> classSource) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(nameResolver, "nameResolver");
        Intrinsics.checkNotNullParameter(metadataVersion, "metadataVersion");
        Intrinsics.checkNotNullParameter(classSource, "classSource");

        this.nameResolver = nameResolver;
        this.metadataVersion = metadataVersion;
        this.classSource = (Function1<ClassId, SourceElement>) classSource;
        List<ProtoBuf$Class> class_List = proto.getClass_List();
        Intrinsics.checkNotNullExpressionValue(class_List, "getClass_List(...)");
        Iterable<ProtoBuf$Class> classes = class_List;
        int capacity = LogHelper2.collectionMapCapacity(classes, 10, 16);
        LinkedHashMap linkedHashMap = new LinkedHashMap(capacity);
        Iterator<ProtoBuf$Class> iterator = classes.iterator();
        while (iterator.hasNext()) {
            ProtoBuf$Class element = iterator.next();
            // fqName is an int that only the resolver can turn into a ClassId.
            int fqName = element.getFqName();
            NameResolver resolver = PackageClassDataFinder2.this.nameResolver;
            // If two protos resolve to the same ClassId, put keeps the later one, so lookups
            // return the last such class in the list.
            linkedHashMap.put(NameResolverUtils.getClassId(resolver, fqName), element);
        }


        this.classIdToProto = linkedHashMap;
    }

    @Override
    @Nullable
    public ClassData findClassData(@NotNull ClassId classId) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Object value = this.classIdToProto.get(classId);
        if (value == null) {
            return null;
        } else {
            ProtoBuf$Class classProto = (ProtoBuf$Class) value;
            // classSource is invoked and a fresh ClassData is built on every successful lookup;
            // nothing is cached between calls.
            return new ClassData(this.nameResolver, classProto, this.metadataVersion, this.classSource.invoke(classId));
        }
    }

    @NotNull
    public final Collection<ClassId> getAllClassIds() {
        // Returns the map's key view, which keeps the order the protos appeared in the fragment.
        return (Collection) this.classIdToProto.keySet();
    }

}
