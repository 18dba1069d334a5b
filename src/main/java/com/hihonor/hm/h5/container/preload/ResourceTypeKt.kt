/*
 * Keeps the types not in the given array, in their original order.
 */
@file:JvmName("ResourceTypeKt")

package com.hihonor.hm.h5.container.preload

fun Array<ResourceType>.excludeResourceTypes(types: Array<ResourceType>): Array<ResourceType> {
    return filter { it !in types }.toTypedArray()
}
