/*
 * Wraps ArrayList so that bad input and runtime exceptions end in a log line and a neutral result
 * (false, null, a default, or no change) instead of a thrown exception. Each override first checks
 * its index against size() and, for collection arguments, CollectionUtils.isEmpty, then calls the
 * ArrayList method inside a try/catch that logs through Logger2. get is routed through
 * getOrDefault, so it never throws. NonNullArrayList builds its null filtering on top of these
 * methods.
 */
package com.hihonor.adsdk.oversea.common.safe.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * SafeArrayList
 *
 */
public class SafeArrayList<E> extends ArrayList<E> {
    private static final String TAG = "SafeArrayList";

    public SafeArrayList() {
        super();
    }

    public SafeArrayList(int initialCapacity) {
        // Math.max clamps a negative capacity to 0, so SafeArrayList(-1) yields an empty list
        // rather than an IllegalArgumentException from ArrayList.
        super(Math.max(initialCapacity, 0));
    }

    public SafeArrayList(@NonNull Collection<? extends E> c) {
        super(c);
    }

    @Override
    public boolean add(E e) {
        try {
            return super.add(e);
        } catch (Exception exp) {
            Logger2.logError(TAG, "add single element error. " + exp);
            return false;
        }
    }

    @Override
    public void add(int index, E element) {
        int size = size();
        // Insert positions run 0..size inclusive, size meaning append: on a 3-element list index 3
        // appends and index 4 only logs. The method is void, so callers cannot tell an ignored
        // call from a successful one.
        if (index <= size && index >= 0) {
            try {
                super.add(index, element);
            } catch (Exception exp) {
                Logger2.logError(TAG, "add single element for index error. " + exp);
            }
        } else {
            Logger2.logWarn(TAG, "add single element for index fail."
                + "Cause by index out of range index = " + index + ", size = " + size);
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        // Input reported empty by CollectionUtils.isEmpty returns false without reaching
        // ArrayList, the same value ArrayList.addAll gives for an empty collection.
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "add all Collection fail."
                + "Cause by add Collection is null.");
            return false;
        }
        try {
            return super.addAll(c);
        } catch (Exception exp) {
            Logger2.logError(TAG, "add all Collection error. " + exp);
            return false;
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "add all Collection for index fail."
                + "Cause by add Collection is null.");
            return false;
        }
        int size = size();
        // Same 0..size insert range as add(int, E); an index past size returns false instead of
        // throwing IndexOutOfBoundsException.
        if (index <= size && index >= 0) {
            try {
                return super.addAll(index, c);
            } catch (Exception exp) {
                Logger2.logError(TAG, "add all Collection for index error. " + exp);
                return false;
            }
        } else {
            Logger2.logWarn(TAG, "add all Collection for index fail."
                + "Cause by add index out of bounds. index = " + index + ", size = " + size);
            return false;
        }
    }

    @Override
    public boolean remove(@Nullable Object o) {
        try {
            return super.remove(o);
        } catch (Exception exp) {
            Logger2.logError(TAG, "remove object error. " + exp);
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // An out-of-range index returns null, the same value as removing a stored null, so null
        // alone does not signal failure.
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG, "remove index element fail,"
                + "cause by index out of bounds."
                + "index = " + index + ", size = " + size);
            return null;
        }
        E obj = null;
        try {
            obj = super.remove(index);
        } catch (Exception exp) {
            Logger2.logError(TAG, "remove index element error. " + exp);
        }
        return obj;
    }

    @Override
    public E get(int index) {
        return getOrDefault(index, null);
    }

    /**
     * Returns def for an index outside 0..size-1 or when ArrayList.get throws; with size 2,
     * getOrDefault(2, x) returns x, while a stored null at a valid index comes back as null, not
     * def.
     */
    public E getOrDefault(int index, E def) {
        int size = size();
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG, "get list element fail, "
                + "cause by index > size ,index = " + index + ", size = " + size);
            return def;
        }
        E obj = null;
        try {
            obj = super.get(index);
        } catch (Exception exp) {
            Logger2.logError(TAG, "get list element error." + exp);
            return def;
        }
        return obj;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        // Empty input short-circuits to false, which is also what ArrayList.removeAll returns when
        // nothing is removed.
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "remove all Collection fail."
                + "Cause by add Collection is null.");
            return false;
        }
        try {
            return super.removeAll(c);
        } catch (Exception e) {
            Logger2.logError(TAG, "remove all Collection error." + "Cause by " + e);
            return false;
        }
    }

    /**
     * Widens ArrayList's protected removeRange to public; the guards keep arguments to 0 <=
     * fromIndex < size, toIndex <= size and fromIndex <= toIndex, leaving the list untouched
     * otherwise.
     */
    @Override
    public void removeRange(int fromIndex, int toIndex) {
        if (fromIndex < 0 || toIndex < 0) {
            Logger2.logWarn(TAG, "don't remove range cause by fromIndex or toIndex < 0."
                + " fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        int size = size();
        if (fromIndex >= size || toIndex > size) {
            Logger2.logWarn(TAG, "don't remove range cause by fromIndex "
                + "or toIndex > size." + " fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        if (toIndex < fromIndex) {
            Logger2.logWarn(TAG, "don't remove range cause by toIndex < fromIndex."
                + " fromIndex = " + fromIndex + ", toIndex = " + toIndex);
            return;
        }
        try {
            super.removeRange(fromIndex, toIndex);
        } catch (Exception e) {
            Logger2.logError(TAG, "remove range error. " + e);
        }
    }

    @Override
    public E set(int index, E element) {
        // The element itself is not checked, so nulls are stored; an index outside 0..size-1
        // returns null with no change.
        int size = size();
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG, "set list element fail, "
                + "cause by index > size ,index = " + index + ", size = " + size);
            return null;
        }
        E obj = null;
        try {
            obj = super.set(index, element);
        } catch (Exception e) {
            Logger2.logError(TAG, "set list element error, cause by " + e);
        }
        return obj;
    }
}
