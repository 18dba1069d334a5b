/*
 * Rebound styles; DampByTime, time-based damping, is the only one defined.
 */
package com.dorbebex.mage.business.spatialphoto.data

enum class ReboundType {
    DampByTime, // 时间阻尼
}
