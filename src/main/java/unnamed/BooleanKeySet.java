/*
 * Holds a set of int keys in a SparseBooleanArray where every present key maps to true. The nested
 * Builder fills that array through add and remove and their bulk and conditional forms. build
 * passes the same array to a new set and marks the builder built, so every later add, remove or
 * build call fails its state check. The set itself has no mutating methods: contains looks up a
 * key, while get(index) walks the keys in the array's ascending key order, which equals and
 * hashCode rely on below SDK 24.
 */
package unnamed;

import androidx.media3.common.util.Assertions;

import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

public final class BooleanKeySet {
    private final SparseBooleanArray values;

    /**
     * The int argument is ignored; Builder.build uses this constructor.
     */
    BooleanKeySet(SparseBooleanArray sparseBooleanArray, int i) {
        this(sparseBooleanArray);
    }

    private BooleanKeySet(SparseBooleanArray sparseBooleanArray) {
        this.values = sparseBooleanArray;
    }

    /**
     * An absent key reads back as false, the array's default, so only added keys report true.
     */
    public boolean contains(int i) {
        return this.values.get(i);
    }

    /**
     * Returns on the first key found; an empty argument list gives false.
     */
    public boolean containsAny(int... iArr) {
        for (int i : iArr) {
            if (contains(i)) {
                return true;
            }
        }
        return false;
    }

    @Override 
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanKeySet)) {
            return false;
        }
        BooleanKeySet booleanKeySet = (BooleanKeySet) obj;
        // Below SDK 24, the two sets are compared position by position, so sizes must match first,
        // and then each key at the same index must match.
        if (ArrayUtil3.SDK_INT < 24) {
            if (size() != booleanKeySet.size()) {
                return false;
            }
            for (int i = 0; i < size(); i++) {
                if (get(i) != booleanKeySet.get(i)) {
                    return false;
                }
            }
            return true;
        }
        return this.values.equals(booleanKeySet.values);
    }

    /**
     * i is a position in ascending key order, not a key; checkIndex throws for any i outside 0 to
     * size()-1.
     */
    public int get(int i) {
        Assertions.checkIndex(i, 0, size());
        return this.values.keyAt(i);
    }

    @Override 
    public int hashCode() {
        // Below SDK 24, the hash starts from the size and folds in each key, e.g. keys {2,5}:
        // 2*31+2=64, then 64*31+5=1989.
        if (ArrayUtil3.SDK_INT < 24) {
            int size = size();
            for (int i = 0; i < size(); i++) {
                size = (size * 31) + get(i);
            }
            return size;
        }
        return this.values.hashCode();
    }

    public int size() {
        return this.values.size();
    }

    public static final class Builder {
        private boolean built;
        /**
         * This array is handed to the built set without a copy, which is why build blocks further
         * changes.
         */
        private final SparseBooleanArray values = new SparseBooleanArray();

        public Builder addAll(int... iArr) {
            for (int i : iArr) {
                add(i);
            }
            return this;
        }

        public Builder addAll(BooleanKeySet booleanKeySet) {
            for (int i = 0; i < booleanKeySet.size(); i++) {
                add(booleanKeySet.get(i));
            }
            return this;
        }

        public Builder add(int i) {
            Assertions.checkState(!this.built);
            // Adding a key that is already present only overwrites it with true, so duplicates
            // leave the size unchanged.
            this.values.append(i, true);
            return this;
        }

        public Builder addIf(int i, boolean z) {
            return z ? add(i) : this;
        }

        public BooleanKeySet build() {
            Assertions.checkState(!this.built);
            // Set before the set is created, so a second build call fails its state check.
            this.built = true;
            return new BooleanKeySet(this.values, 0);
        }

        public Builder remove(int i) {
            Assertions.checkState(!this.built);
            // Deleting a key that is absent changes nothing.
            this.values.delete(i);
            return this;
        }

        public Builder removeAll(int... iArr) {
            for (int i : iArr) {
                remove(i);
            }
            return this;
        }

        public Builder removeIf(int i, boolean z) {
            return z ? remove(i) : this;
        }
    }
}
