package com.hihonor.android.thememanager.logic.offline.model

/**
 * File-private constant of 1500; the code gives it no unit.
 */
private const val LEAST_TIME = 1500
