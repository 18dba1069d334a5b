/*
 * Immutable value holding a required method name and an optional params string, exposed through
 * TextSource as primary and secondary text. equals and hashCode both cover the two fields, so two
 * requests that differ only in params are distinct keys. A null params counts as equal to another
 * null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CpRequest implements TextSource {
    @NotNull
    public final String method;
    @Nullable
    public final String params;

    public CpRequest(@NotNull String method, @Nullable String params) {
        // A null method fails here, before any field is set, so method is never null afterwards.
        Intrinsics.checkNotNullParameter(method, "method");
        this.method = method;
        this.params = params;
    }

    @Override
    @NotNull
    public final String getPrimaryText() {
        return this.method;
    }

    @Override
    @Nullable
    public final String getSecondaryText() {
        return this.params;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CpRequest)) {
            return false;
        }
        CpRequest that = (CpRequest) other;
        if (!Intrinsics.areEqual(this.method, that.method)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.params, that.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.method.hashCode();
        String str = this.params;
        // The method hash is multiplied by 31 and the params hash added, with null params adding
        // 0. For example, method "a" (hash 97) with null params gives 3007.
        return result * 31 + (str == null ? 0 : str.hashCode());
    }

    @Override
    @NotNull
    public final String toString() {
        StringBuilder builder = StringBuilderFactory.create("CPRequest(method=");
        builder.append(this.method);
        builder.append(", params=");
        return LogHelper.finish(')', this.params, builder);
    }
}
