package com.hihonor.android.thememanager.logic.label

/**
 * Argument keys; create() writes and onCreate() reads sort, resource and label.
 */
const val KEY_SELECT_INDEX = "select_index"
const val KEY_SORT_TYPE = "sort_type"
const val KEY_RESOURCE = "resource"
const val KEY_LABEL = "label"
