/*
 * Builds a nullable lazy delegate that is optionally cleared when its owner is destroyed.
 */
@file:JvmName("SafeLazyKt")

package com.hihonor.mh.delegate.unleak

import androidx.lifecycle.LifecycleOwner

fun <T> safeLazy(owner: (() -> LifecycleOwner)? = null, initializer: () -> T): SafeLazy<T> =
    SynchronizedSafeLazyImpl(initializer, owner)
