/*
 * Wraps a protobuf type table and resolves types by index, treating every type at or after the
 * table's firstNullable index as nullable. The list is prepared once in the constructor, and get
 * then reads from it, throwing IndexOutOfBoundsException for an out-of-range index.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$Type;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf$TypeTable;

import org.jetbrains.annotations.NotNull;

public final class NullableTypeTable {
    @NotNull
    private final List<ProtoBuf$Type> types;

    public NullableTypeTable(@NotNull ProtoBuf$TypeTable typeTable) {
        List types;
        Intrinsics.checkNotNullParameter(typeTable, "typeTable");
        List<ProtoBuf$Type> typeList = typeTable.getTypeList();
        if (typeTable.hasFirstNullable()) {
            int firstNullable = typeTable.getFirstNullable();
            List<ProtoBuf$Type> typeList2 = typeTable.getTypeList();
            Intrinsics.checkNotNullExpressionValue(typeList2, "getTypeList(...)");
            // The new list is sized to the source list's element count.
            types = new ArrayList(CollectionsKt.collectionSizeOrDefault(typeList2, 10));
            int index = 0;
            for (ProtoBuf$Type type : typeList2) {
                // With firstNullable 2 and four types, indices 2 and 3 are rebuilt with the
                // nullable flag set, while 0 and 1 are kept unchanged.
                if (index >= firstNullable) {
                    type = type.toBuilder().setNullable(true).build();
                }
                types.add(type);
                index++;
            }
        } else {
            // Without a firstNullable index, the table's own list is used directly and no type is
            // changed.
            types = typeList;
        }
        Intrinsics.checkNotNullExpressionValue(types, "run(...)");
        this.types = types;
    }

    @NotNull
    public final ProtoBuf$Type get(int i) {
        return this.types.get(i);
    }
}
