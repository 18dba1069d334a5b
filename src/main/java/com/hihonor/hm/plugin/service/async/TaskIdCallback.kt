/*
 * Hands a listener a concurrent map from string keys to string-and-long pairs.
 */
package com.hihonor.hm.plugin.service.async

import java.util.concurrent.ConcurrentHashMap

interface TaskIdCallback {
    fun onTaskId(taskIdMap: ConcurrentHashMap<String, Pair<String, Long>>)
}
