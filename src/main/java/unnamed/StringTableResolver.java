/*
 * Builds a string-table resolver from JVM protobuf string-table types and an array of strings. The
 * base class receives the strings, the local-name indices as a set and the expanded record list.
 * Static helpers do the checks because they must run inside the super(...) argument list.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class StringTableResolver extends StringTableResolverBase {
    public StringTableResolver(@NotNull JvmProtoBuf.StringTableTypes types, @NotNull String[] strings) {
        // Arguments are evaluated left to right, so the null checks in requireStrings run before
        // localNameSet reads from types.
        super(requireStrings(types, strings), localNameSet(types), StringTableRecords.toExpandedRecordsList(requireRecords(types)));
    }

    private static String[] requireStrings(JvmProtoBuf.StringTableTypes types, String[] strings) {
        Intrinsics.checkNotNullParameter(types, "types");
        Intrinsics.checkNotNullParameter(strings, "strings");
        return strings;
    }

    private static Set<Integer> localNameSet(JvmProtoBuf.StringTableTypes types) {
        List<Integer> names = types.getLocalNameList();
        // An empty list gives the shared empty set; otherwise duplicates collapse, so [3, 3, 5]
        // becomes {3, 5}.
        if (names.isEmpty()) {
            return SetsKt.emptySet();
        }
        Intrinsics.checkNotNull(names);
        return CollectionsKt.toSet(names);
    }

    private static List<JvmProtoBuf.StringTableTypes.Record> requireRecords(JvmProtoBuf.StringTableTypes types) {
        List<JvmProtoBuf.StringTableTypes.Record> recordList = types.getRecordList();
        Intrinsics.checkNotNullExpressionValue(recordList, "getRecordList(...)");
        return recordList;
    }
}
