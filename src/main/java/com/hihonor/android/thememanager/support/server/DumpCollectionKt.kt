/*
 * Extension shortcut that lets any DumpObj register itself with DumpCollection.
 */
@file:JvmName("DumpCollectionKt")

package com.hihonor.android.thememanager.support.server

fun DumpObj.addToDumpCollection() {
    DumpCollection.add(this)
}
