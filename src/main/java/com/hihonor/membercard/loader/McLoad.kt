/*
 * Contract for a config source: load it, then look up string values by key.
 */
package com.hihonor.membercard.loader

interface McLoad {
    fun onLoader()
    fun getString(key: String): String
}
