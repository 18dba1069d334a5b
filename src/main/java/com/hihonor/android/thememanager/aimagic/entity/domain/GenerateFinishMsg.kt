/*
 * Carries one mutable task id string; it has no other state or behaviour.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

/**
 * Not a data class, so two instances with the same mTaskId are not equal.
 */
class GenerateFinishMsg (
    var mTaskId: String
)
