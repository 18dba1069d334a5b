/*
 * Value key built from a non-empty id, two DataSpec values and a width/height pair in which at
 * least one side is zero; equals and hashCode both cover all five final fields.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.Objects;

public final class CacheKey {
    public final String id;
    public final DataSpec primarySpec;
    public final DataSpec secondarySpec;
    public final int w;
    public final int h;

    public CacheKey(String str, DataSpec primarySpec, DataSpec secondarySpec, int i, int i2) {
        // At least one of the two values must be zero.
        boolean z = false;
        // Example: (5, 0) and (0, 7) set the flag and pass, but (5, 7) leaves it false and fails
        // the check below.
        if (i != 0) {
            if (i2 == 0) {
                z = true;
                i2 = 0;
            }
        } else {
            z = true;
        }
        Assertions.checkArgument(z);
        // TextUtils.isEmpty is true for both null and "", so either id is rejected here.
        Assertions.checkArgument(!TextUtils.isEmpty(str));
        this.id = str;
        this.primarySpec = primarySpec;
        // requireNonNull throws NullPointerException when secondarySpec is null, before any field
        // below is assigned.
        Objects.requireNonNull(secondarySpec);
        this.secondarySpec = secondarySpec;
        this.w = i;
        this.h = i2;
    }

    @Override // java.lang.Object
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && CacheKey.class == obj.getClass()) {
            CacheKey cacheKey = (CacheKey) obj;
            if (this.w == cacheKey.w && this.h == cacheKey.h && this.id.equals(cacheKey.id) && this.primarySpec.equals(cacheKey.primarySpec) && this.secondarySpec.equals(cacheKey.secondarySpec)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Standard 31-multiplier hash seeded with 17 (527 is 17 * 31), folding in w, h, id,
        // primarySpec and secondarySpec in that order, consistent with the fields equals compares.
        return this.secondarySpec.hashCode() + ((this.primarySpec.hashCode() + ((this.id.hashCode() + ((((this.w + 527) * 31) + this.h) * 31)) * 31)) * 31);
    }
}
