/*
 * Factory that hands out list instances chosen by an integer type code, logging each request. The
 * two ArrayList-returning methods only understand codes 0 and 2, and the two
 * CopyOnWriteArrayList-returning methods only understand codes 1 and 3. A code meant for the other
 * family, or any unknown code, falls back to each family's default type. The overloads taking a
 * Collection build the same choices seeded with that collection's elements.
 */
package com.hihonor.adsdk;

import androidx.annotation.Keep;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.list.DataSource2;
import com.hihonor.adsdk.common.safe.list.ExposureDataManager;
import com.hihonor.adsdk.common.safe.list.SafeCopyOnWriteArrayList;
import com.hihonor.adsdk.common.safe.list.SafeNotNullArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adsdk安全封装集合类
 */
@Keep
public class SafeListProxy {
    private static final String TAG = "SafeListProxy";

    /**
     * Type codes shared by callers of every factory method; codes 0 and 2 select ArrayList
     * variants, while 1 and 3 select copy-on-write variants.
     */
    private static final int VALUE_SAFE_ARRAY_LIST = 0;
    private static final int VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST = 1;
    private static final int VALUE_SAFE_NOT_NULL_ARRAY_LIST = 2;
    private static final int VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST = 3;


    /**
     * Code 2 gives a SafeNotNullArrayList; every other code gives a DataSource2. For example,
     * createList(3) also yields a DataSource2, because 3 belongs to the copy-on-write family.
     */
    public static <E> ArrayList<E> createList(int safeListType) {
        AdLogger.log(TAG, "createList safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new DataSource2<>();
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new SafeNotNullArrayList<>();
        } else {
            return new DataSource2<>();
        }
    }

    /**
     * Code 3 gives an ExposureDataManager; every other code gives a SafeCopyOnWriteArrayList. For
     * example, createCopyOnWriteList(0) yields a SafeCopyOnWriteArrayList.
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType) {

        AdLogger.log(TAG, "createCopyOnWriteList safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<>();
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new ExposureDataManager<E>();
        } else {
            return new SafeCopyOnWriteArrayList<>();
        }
    }

    /**
     * Chooses the same types as the one-argument createList, but passes the collection to the
     * chosen list's constructor.
     */
    public static <E> ArrayList<E> createList(int safeListType, Collection<E> collection) {
        AdLogger.log(TAG, "createList2 safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_ARRAY_LIST) {
            return new DataSource2<>(collection);
        } else if (safeListType == VALUE_SAFE_NOT_NULL_ARRAY_LIST) {
            return new SafeNotNullArrayList<>(collection);
        } else {
            return new DataSource2<>(collection);
        }
    }

    /**
     * Chooses the same types as the one-argument createCopyOnWriteList, with the given collection
     * passed to the constructor.
     */
    public static <E> CopyOnWriteArrayList<E> createCopyOnWriteList(int safeListType,
                                                                    Collection<E> collection) {
        AdLogger.log(TAG, "createCopyOnWriteList2 safeListType : " + safeListType);
        if (safeListType == VALUE_SAFE_COPY_ON_WRITE_ARRAY_LIST) {
            return new SafeCopyOnWriteArrayList<>(collection);
        } else if (safeListType == VALUE_SAFE_COPY_ON_WRITE_NOT_NULL_LIST) {
            return new ExposureDataManager<E>(collection);
        } else {
            return new SafeCopyOnWriteArrayList<>(collection);
        }
    }
}
