/*
 * Extends SafeCopyOnWriteArrayList with null rejection: add, addIfAbsent and set refuse a null
 * element with a log line, and the constructors and addAll hand the parent a copy made by
 * CollectionUtils.copyWithoutNulls or asListWithoutNulls. Index checks and exception catching stay
 * in the parent, reached through super.
 */
package com.hihonor.adsdk.oversea.common.safe.list;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.Collection;

/**
 * NonNullCopyOnWriteArrayList
 *
 */
public class NonNullCopyOnWriteArrayList<E> extends SafeCopyOnWriteArrayList<E> {
    private static final String TAG2 = "SafeCopyOnWriteArrayList";

    public NonNullCopyOnWriteArrayList() {
        super();
    }

    public NonNullCopyOnWriteArrayList(@NonNull Collection<? extends E> c) {
        super(CollectionUtils.copyWithoutNulls(c));
    }

    public NonNullCopyOnWriteArrayList(@NonNull E[] toCopyIn) {
        // The array is converted by CollectionUtils.asListWithoutNulls and handed to the parent's
        // Collection constructor, not its array constructor.
        super(CollectionUtils.asListWithoutNulls(toCopyIn));
    }

    @Override
    public boolean add(E e) {
        if (e == null) {
            Logger2.logWarn(TAG2, "CopyOnWrite add single element fail."
                + "Cause by add element is null.");
            return false;
        }
        return super.add(e);
    }

    @Override
    public void add(int index, E element) {
        if (element == null) {
            Logger2.logWarn(TAG2, "CopyOnWrite add single "
                + "element for index fail.Cause by add element is null.");
            return;
        }
        super.add(index, element);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        // Input reported empty returns false here; otherwise the filtered copy goes to the parent,
        // which repeats the emptiness check and catches exceptions.
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG2, "CopyOnWrite add all Collection fail."
                + "Cause by add Collection is null.");
            return false;
        }
        return super.addAll(CollectionUtils.copyWithoutNulls(c));
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG2, "CopyOnWrite add all Collection "
                + "for index fail.Cause by add Collection is null.");
            return false;
        }
        return super.addAll(index, CollectionUtils.copyWithoutNulls(c));
    }

    @Override
    public boolean addIfAbsent(E e) {
        // A non-null value still goes through CopyOnWriteArrayList's equality scan, so a value
        // already present also returns false, the same result as a rejected null.
        if (e == null) {
            Logger2.logWarn(TAG2, "CopyOnWrite addIfAbsent single "
                + "element fail.Cause by add element is null.");
            return false;
        }
        return super.addIfAbsent(e);
    }

    @Override
    public E set(int index, E element) {
        // Only the null check lives here; for a non-null value the parent returns null for an
        // index outside 0..size-1.
        if (element == null) {
            Logger2.logInfo(TAG2, "CopyOnWrite set list element fail, "
                + "cause by element is null");
            return null;
        }
        return super.set(index, element);
    }
}
