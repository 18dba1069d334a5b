/*
 * Holds one mutable resource type value, resType, set at construction.
 */
package com.hihonor.android.thememanager.detail

class ApplyFinishMsg(var resType: Int)
