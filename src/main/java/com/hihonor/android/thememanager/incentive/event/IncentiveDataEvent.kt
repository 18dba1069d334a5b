/*
 * Declares a class with no members or constructor parameters, so its instances carry no data.
 */
package com.hihonor.android.thememanager.incentive.event

class IncentiveDataEvent
