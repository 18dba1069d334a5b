/*
 * Declares only a file-private log tag string for this package.
 */
package com.hihonor.android.thememanager.core.recommend.base

private const val TAG = "BaseRecommendModel"
