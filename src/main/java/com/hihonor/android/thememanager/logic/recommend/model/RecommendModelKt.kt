/*
 * Sets the JVM class name for this file's top-level declaration, a private log tag.
 */
@file:JvmName("RecommendModelKt")

package com.hihonor.android.thememanager.logic.recommend.model

private const val TAG = "RecommendModel"
