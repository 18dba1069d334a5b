package com.hihonor.hos.confusion

import java.util.concurrent.ConcurrentHashMap

/**
 * The showId last made for each card tag (HosGlobal.getShowId), kept for the process's life.
 */
object ShowIdManager {
    val showIdMap: MutableMap<String, String> = ConcurrentHashMap()
}
