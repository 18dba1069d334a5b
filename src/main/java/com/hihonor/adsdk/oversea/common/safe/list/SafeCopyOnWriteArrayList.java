/*
 * Wraps CopyOnWriteArrayList with the same guarded behaviour as SafeArrayList: each override
 * checks indices against size() and collection arguments with CollectionUtils.isEmpty, then calls
 * the super method in a try/catch that logs through Logger2 and returns false, 0, null or a
 * default. Because other threads can change the list between the size() check and the super call,
 * the catch blocks turn a late IndexOutOfBoundsException into a logged failure. get delegates to
 * getOrDefault, and addAllAbsent runs its input through CollectionUtils.removeNullElements first.
 */
package com.hihonor.adsdk.oversea.common.safe.list;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * SafeCopyOnWriteArrayList
 *
 */
public class SafeCopyOnWriteArrayList<E> extends CopyOnWriteArrayList<E> {
    private static final String TAG = "SafeCopyOnWriteArrayList";

    public SafeCopyOnWriteArrayList() {
        super();
    }

    public SafeCopyOnWriteArrayList(@NonNull Collection<? extends E> c) {
        // A null collection is replaced by an empty CopyOnWriteArrayList, so the constructor
        // yields an empty list instead of a NullPointerException from CopyOnWriteArrayList's copy
        // constructor.
        super(c == null ? new CopyOnWriteArrayList<>() : c);
    }

    public SafeCopyOnWriteArrayList(@NonNull E[] toCopyIn) {
        // Unlike the Collection constructor, the array argument gets no null substitution.
        super(toCopyIn);
    }

    @Override
    public boolean add(E e) {
        try {
            return super.add(e);
        } catch (Exception exp) {
            Logger2.logError(TAG, "CopyOnWrite add single element "
                + "error. Cause by " + exp);
            return false;
        }
    }

    @Override
    public void add(int index, E element) {
        int size = size();
        // Insert positions run 0..size, size meaning append; the size read here can go stale if
        // another thread shrinks the list, and then the super call throws and the catch logs it.
        if (index <= size && index >= 0) {
            try {
                super.add(index, element);
            } catch (Exception exp) {
                Logger2.logError(TAG, "CopyOnWrite add single element "
                    + "for index error. Cause by " + exp);
            }
        } else {
            Logger2.logWarn(TAG, "CopyOnWrite add single element for "
                + "index fail.Cause by index out of range index = " + index
                + ", size = " + size);
        }
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends E> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "CopyOnWrite add all "
                + "Collection fail.Cause by add Collection is null.");
            return false;
        }
        try {
            return super.addAll(c);
        } catch (Exception exp) {
            Logger2.logError(TAG, "CopyOnWrite addAll "
                + "collection error. Cause by " + exp);
            return false;
        }
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends E> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "CopyOnWrite add all Collection "
                + "for index fail.Cause by add Collection is null.");
            return false;
        }
        int size = size();
        if (index <= size && index >= 0) {
            try {
                return super.addAll(index, c);
            } catch (Exception exp) {
                Logger2.logError(TAG, "CopyOnWrite add all Collection "
                    + "for index error.Cause by " + exp);
                return false;
            }
        } else {
            Logger2.logWarn(TAG, "CopyOnWrite add all Collection for "
                + "index fail.Cause by index out of range index = " + index + ", size = " + size);
            return false;
        }
    }

    @Override
    public int addAllAbsent(@NonNull Collection<? extends E> c) {
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "CopyOnWrite addAllAbsent "
                + "collection fail.Cause by collection is null.");
            return 0;
        }
        try {
            CopyOnWriteArrayList<E> tmpList = new CopyOnWriteArrayList<>(c);
            CollectionUtils.removeNullElements(tmpList);
            return super.addAllAbsent(tmpList);
        } catch (Exception exp) {
            Logger2.logError(TAG, "CopyOnWrite addAllAbsent collection error. " + exp);
            return 0;
        }
    }

    @Override
    public boolean addIfAbsent(E e) {
        try {
            // CopyOnWriteArrayList.addIfAbsent returns false when an equal element is already
            // present, so false here means either a duplicate or a logged exception.
            return super.addIfAbsent(e);
        } catch (Exception exp) {
            Logger2.logError(TAG, "CopyOnWrite addIfAbsent single element"
                + " error. " + exp);
            return false;
        }
    }

    @Override
    public E get(int index) {
        return getOrDefault(index, null);
    }

    /**
     * Returns def for an index outside 0..size-1 at the time of the check, or when
     * CopyOnWriteArrayList.get throws because the list shrank in between; a stored null is
     * returned as null.
     */
    public E getOrDefault(int index, E def) {
        int size = size();
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG, "get list element fail, cause by index > size ,index = "
                + index + ", size = " + size);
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
    public boolean remove(@Nullable Object o) {
        try {
            return super.remove(o);
        } catch (Exception exp) {
            Logger2.logError(TAG, "CopyOnWrite remove object error. " + exp);
            return false;
        }
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        // Empty input returns false without scanning the backing array.
        if (CollectionUtils.isEmpty(c)) {
            Logger2.logWarn(TAG, "CopyOnWrite remove all collection "
                + "fail.Cause by collection is null.");
            return false;
        }
        try {
            return super.removeAll(c);
        } catch (Exception exp) {
            Logger2.logError(TAG, "CopyOnWrite remove all collection error. " + exp);
            return false;
        }
    }

    @Override
    public E remove(int index) {
        int size = size();
        // An out-of-range index returns null; an index that was valid at the check but gone by the
        // super call also ends in null through the catch.
        if (index >= size || index < 0) {
            Logger2.logWarn(TAG, "CopyOnWrite remove index obj fail."
                + "Cause by index >= size or index < 0. index = " + index + ", size = " + size);
            return null;
        }
        E obj = null;
        try {
            obj = super.remove(index);
        } catch (Exception e) {
            Logger2.logError(TAG, "CopyOnWrite remove index obj error. " + e);
        }
        return obj;
    }

    @Override
    public E set(int index, E element) {
        // Elements, null included, are stored as given; NonNullCopyOnWriteArrayList runs its null
        // check before reaching this method.
        int size = size();
        if (index >= size || index < 0) {
            Logger2.logInfo(TAG, "CopyOnWrite set list element fail, "
                + "cause by index > size or index < 0 ,index = " + index + ", size = " + size);
            return null;
        }
        E obj = null;
        try {
            obj = super.set(index, element);
        } catch (Exception e) {
            Logger2.logError(TAG, "CopyOnWrite set list element error, cause by " + e);
        }
        return obj;
    }
}
