/*
 * Static helpers for equality, hashing and toString building. checkBundlesEquality compares two
 * Bundles key by key using equal. toStringHelper returns a builder whose add calls collect
 * name=value parts, which its toString joins after the instance's simple class name.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

@KeepForSdk
public final class ObjectHelper {
    private ObjectHelper() {
        // Thrown so the class cannot be created even through reflection.
        throw new AssertionError("Uninstantiable");
    }

    @KeepForSdk
    public static boolean checkBundlesEquality(@NonNull Bundle bundle, @NonNull Bundle bundle2) {
        // Despite the annotations, nulls are handled: two nulls are equal, and one null against a
        // Bundle is not.
        if (bundle == null || bundle2 == null) {
            return bundle == bundle2;
        }
        if (bundle.size() != bundle2.size()) {
            return false;
        }
        Set<String> keySet = bundle.keySet();
        // With sizes already equal, containing all of the other's keys means the key sets match.
        // For example, {a=1} and {b=1} have the same size but fail here.
        if (!keySet.containsAll(bundle2.keySet())) {
            return false;
        }
        for (String key : keySet) {
            // Values are compared with equal, so two null values under the same key count as
            // equal.
            if (!equal(bundle.get(key), bundle2.get(key))) {
                return false;
            }
        }
        return true;
    }

    @KeepForSdk
    public static boolean equal(@Nullable Object obj, @Nullable Object obj2) {
        // True for the same reference, including both null. Otherwise it defers to obj.equals, so
        // a null first argument with a non-null second gives false.
        return (obj == obj2 || (obj != null && obj.equals(obj2)));
    }

    @KeepForSdk
    public static int hashCode(@NonNull Object... objectArr) {
        // Combines the values in order as Arrays.hashCode does, with a null element counting as 0.
        return Arrays.hashCode(objectArr);
    }

    @NonNull
    @KeepForSdk
    public static ToStringHelper toStringHelper(@NonNull Object obj) {
        return new ToStringHelper(obj);
    }

    @KeepForSdk
    public static final class ToStringHelper {
        private final Object instance;
        private final ArrayList parts;

        ToStringHelper(Object obj) {
            Preconditions3.checkNotNull(obj);
            this.instance = obj;
            this.parts = new ArrayList();
        }

        @NonNull
        @KeepForSdk
        public ToStringHelper add(@NonNull String str, @Nullable Object obj) {
            Preconditions3.checkNotNull(str);
            String valueOf = String.valueOf(obj);
            // Builds name=value, and a null value prints as null. The builder is sized to fit
            // exactly.
            this.parts.add(StringFormatter.appendParts(new StringBuilder(valueOf.length() + str.length() + 1), str, "=", valueOf));
            return this;
        }

        @Override
        @NonNull
        @KeepForSdk
        public String toString() {
            // For example, a Point with add("x", 1) and add("y", 2) gives Point{x=1, y=2}, and a
            // Point with no parts gives Point{}.
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.instance.getClass().getSimpleName());
            sb.append('{');
            int size = this.parts.size();
            for (int i = 0; i < size; i++) {
                sb.append((String) this.parts.get(i));
                // The separator goes between parts only, never after the last one.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }
    }
}
