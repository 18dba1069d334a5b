package unnamed;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ClassNamesKt {
    public static final boolean isLocalClassName(@NotNull String str) {
        // The null check runs first, so a null argument fails here before StringsKt is reached.
        KotlinIntrinsics.checkNotNullParameter(str, "<this>");
        return StringsKt.a0(str, ".");
    }
}
