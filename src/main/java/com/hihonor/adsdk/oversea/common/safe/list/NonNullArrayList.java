/*
 * Extends SafeArrayList so that null elements are turned away: single-element add and set log a
 * warning and return false, nothing or null instead of storing a null. The Collection constructor
 * and both addAll overloads pass their input through CollectionUtils.copyWithoutNulls before
 * delegating. Index checks for insertion and all exception catching still come from SafeArrayList
 * through super, while remove, removeAll, removeRange and set repeat the parent's own range guards
 * and logging.
 */
package com.hihonor.adsdk.oversea.common.safe.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.Collection;

/**
 * NonNullArrayList
 *
 */
public class NonNullArrayList<E> extends SafeArrayList<E> {
    /**
     * Same tag text as SafeArrayList, so warnings from both classes appear under one log tag.
     */
    private static final String TAG3 = "SafeArrayList";

    public NonNullArrayList() {
        super();
    }

    public NonNullArrayList(int initialCapacity) {
        // Negative capacities are clamped to 0, so new NonNullArrayList(-5) builds an empty list
        // instead of ArrayList throwing IllegalArgumentException.
        super(Math.max(initialCapacity, 0));
    }

    public NonNullArrayList(@NonNull Collection<? extends E> c) {
        // The source is handed through CollectionUtils.copyWithoutNulls before ArrayList copies
        // it, so the starting contents get the same filtering as later bulk adds.
        super(CollectionUtils.copyWithoutNulls(c));
    }

    @Override
    public boolean add(E e) {
        // A null is refused by returning false rather than by throwing, so callers must check the
        // return value.
        if (e == null) {
            Logger2.logWarn(TAG3, "add single element fail."
                + "Cause by add element is null.");
            return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        // The method is void, so a rejected null shows only in the log; non-null elements still
        // meet SafeArrayList's 0..size index check.
        if (element == null) {
            Logger2.logWarn(TAG3, "add single element for "
                + "index fail.Cause by add element is null.");
            return;
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        // Input that CollectionUtils.isEmpty reports as empty returns false before any copy is
        // made; otherwise the filtered copy goes to SafeArrayList.addAll, which checks emptiness
        // again.
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG3, "add all Collection fail."
                + "Cause by add Collection is null.");
            return false;
        }
        return super.addAll(CollectionUtils.copyWithoutNulls(c));
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG3, "add all Collection for index fail."
                + "Cause by add Collection is null.");
            return false;
        }
        // No index check here; SafeArrayList.addAll(int, Collection) returns false for an index
        // outside 0..size.
        return super.addAll(index, CollectionUtils.copyWithoutNulls(c));
    }

    @Override
    public boolean remove(@Nullable Object o) {
        try {
            return super.remove(o);
        } catch (Exception exp) {
            Logger2.logError(TAG3, "remove object error. " + exp);
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // Valid indices are 0..size-1; on a 3-element list, remove(3) logs and returns null with
        // the list unchanged.
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG3, "remove index element fail,"
                + "cause by index out of bounds."
                + "index = " + index + ", size = " + size);
            return null;
        }
        E obj = null;
        try {
            obj = super.remove(index);
        } catch (Exception exp) {
            Logger2.logError(TAG3, "remove index element error. " + exp);
        }
        return obj;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG3, "remove all Collection fail."
                + "Cause by add Collection is null.");
            return false;
        }
        try {
            return super.removeAll(c);
        } catch (Exception e) {
            Logger2.logError(TAG3, "remove all Collection error." + "Cause by " + e);
            return false;
        }
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        // Guards run in order: negatives, then bounds against size, then a reversed range. With
        // size 5, removeRange(1, 3) drops indices 1 and 2, removeRange(2, 2) passes every guard
        // and removes nothing, and removeRange(5, 5) is refused because fromIndex must stay below
        // size.
        if (fromIndex < 0 || toIndex < 0) {
            Logger2.logWarn(TAG3, "don't remove range cause by fromIndex or"
                + " toIndex < 0." + " fromIndex = " + fromIndex
                + ", toIndex = " + toIndex);
            return;
        }
        int size = size();
        if (fromIndex >= size || toIndex > size) {
            Logger2.logWarn(TAG3, "don't remove range cause by fromIndex "
                + "or toIndex > size." + " fromIndex = " + fromIndex
                + ", toIndex = " + toIndex);
            return;
        }
        if (toIndex < fromIndex) {
            Logger2.logWarn(TAG3, "don't remove range cause by toIndex "
                + "< fromIndex." + " fromIndex = " + fromIndex
                + ", toIndex = " + toIndex);
            return;
        }
        try {
            super.removeRange(fromIndex, toIndex);
        } catch (Exception e) {
            Logger2.logError(TAG3, "remove range error. " + e);
        }
    }

    @Override
    public E set(int index, E element) {
        // The null check runs before the index check, so set(-1, null) logs the null case; both
        // rejections return null, as does replacing an element that was itself null.
        if (element == null) {
            Logger2.logInfo(TAG3, "set list element fail, cause by element is null");
            return null;
        }
        int size = size();
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG3, "set list element fail, "
                + "cause by index > size ,index = " + index + ", size = " + size);
            return null;
        }
        E obj = null;
        try {
            obj = super.set(index, element);
        } catch (Exception e) {
            Logger2.logError(TAG3, "set list element error, cause by " + e);
        }
        return obj;
    }
}
