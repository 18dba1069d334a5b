package com.hihonor.android.arch.adapter

import android.os.Parcelable
import android.util.SparseArray

/**
 * Data class inherits, it is convenient to check for differences;
 */
interface Diff<T> : Parcelable {
    // make sure each common data is unique
    fun isSameObject(other: T): Boolean

    // make sure the data is the same
    fun hasSameContent(other: T): Boolean

    /**
     * Must return an independent object; AsyncListAdder.copy relies on it.
     */
    fun copy(): T

    fun diff(other: T): SparseArray<Any>?
}
