/*
 * Creates list instances selected by an integer type code: two factories return
 * CopyOnWriteArrayList subclasses and two return ArrayList subclasses, each with and without a
 * starting collection. Each call logs the code, then picks the matching variant; a code from the
 * other family or an unknown one falls back to that family's Safe variant instead of failing.
 */
package com.hihonor.adsdk.oversea.base.utils;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.api.IndexedText;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.list.NonNullArrayList;
import com.hihonor.adsdk.oversea.common.safe.list.NonNullCopyOnWriteArrayList;
import com.hihonor.adsdk.oversea.common.safe.list.SafeArrayList;
import com.hihonor.adsdk.oversea.common.safe.list.SafeCopyOnWriteArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

@Keep
public class SafeListProxy {
    private static final String TAG = "SafeListProxy";

    /**
     * Codes 0 and 2 select ArrayList variants, 1 and 3 copy-on-write variants; each factory
     * matches only its own two.
     */
    private static final int VALUE_SAFE_ARRAY_LIST = 0;

    private static final int VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST = 1;

    private static final int VALUE_SAFE_NOT_NULL_ARRAY_LIST = 2;

    private static final int VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST = 3;

    /**
     * Example: code 3 returns a NonNullCopyOnWriteArrayList, while code 0 or 2, which belong to
     * ArrayList, get the default SafeCopyOnWriteArrayList.
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType) {
        Logger2.log(TAG, IndexedText.formatIndexed("createCopyOnWriteList safeListType : ", safeListType));
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<E>();
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new NonNullCopyOnWriteArrayList<E>();
        }
        return new SafeCopyOnWriteArrayList<E>();
    }

    public static <E> ArrayList<E> createList(int safeListType) {
        Logger2.log(TAG, IndexedText.formatIndexed("createList safeListType : ", safeListType));
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new SafeArrayList<E>();
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new NonNullArrayList<E>();
        }
        return new SafeArrayList<E>();
    }

    /**
     * Same selection as the no-argument overload; the collection is passed to the chosen list's
     * constructor.
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(
            int safeListType, Collection<E> collection) {
        Logger2.log(TAG, IndexedText.formatIndexed("createCopyOnWriteList2 safeListType : ",
                safeListType));
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<E>(collection);
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new NonNullCopyOnWriteArrayList<E>(collection);
        }
        return new SafeCopyOnWriteArrayList<E>(collection);
    }

    public static <E> ArrayList<E> createList(int safeListType, Collection<E> collection) {
        Logger2.log(TAG, IndexedText.formatIndexed("createList2 safeListType : ", safeListType));
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new SafeArrayList<E>(collection);
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new NonNullArrayList<E>(collection);
        }

        // Codes 1, 3 or any unknown value fall through to this default, so the collection still
        // reaches a SafeArrayList.
        return new SafeArrayList<E>(collection);
    }
}
