/*
 * Holds an annotation's class name with its named arguments, compares and hashes instances by both
 * values, and renders them as annotation-like text.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationData {
    @NotNull
    private final String className;
    @NotNull
    private final Map<String, AnnotationArgument> arguments;

    public AnnotationData(@NotNull String className2, @NotNull Map<String, ? extends AnnotationArgument> arguments2) {
        Intrinsics.checkNotNullParameter(className2, "className");
        Intrinsics.checkNotNullParameter(arguments2, "arguments");
        this.className = className2;
        // Keeps the caller's map itself, not a copy, so later changes to that map also change
        // equality, hash and text.
        this.arguments = (Map<String, AnnotationArgument>) arguments2;
    }

    // Formats one argument entry as "name = value".
    static final CharSequence toString$lambda$0(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "<destruct>");
        // Component one is the key and component two the argument, whose own toString supplies the
        // value text.
        return (String) pair.component1() + " = " + (AnnotationArgument) pair.component2();
    }

    @NotNull
    public final String getClassName() {
        return this.className;
    }

    @NotNull
    public final Map<String, AnnotationArgument> getArguments() {
        return this.arguments;
    }

    @Override
    public int hashCode() {
        // Example: a class-name hash of 2 and an arguments hash of 5 give 5 + 2 * 31 = 67; both
        // fields feed in, matching equals.
        return this.arguments.hashCode() + (this.className.hashCode() * 31);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof AnnotationData) && Intrinsics.areEqual(this.className, ((AnnotationData) obj).className) && Intrinsics.areEqual(this.arguments, ((AnnotationData) obj).arguments);
    }

    @Override
    @NotNull
    public String toString() {
        String joined = CollectionsKt.p(MapsKt.toList(this.arguments), null, null, null, AnnotationArgFormatter.INSTANCE, 31);
        // A class name Foo with joined text x = 1 yields @Foo(x = 1).
        return '@' + this.className + '(' + joined + ')';
    }
}
