/*
 * Holds a mutable hitopId and resType pair, both zero by default.
 */
package com.hihonor.android.thememanager.detail

class ItemInfoMsg(var hitopId: Int = 0, var resType: Int = 0)
