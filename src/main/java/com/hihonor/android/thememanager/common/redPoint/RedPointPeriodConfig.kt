/*
 * Decides whether a red point's period has elapsed and, if so, computes and stores the next show
 * time. It first reads the previous record back through enableLocalStorge under the same id, then
 * parses the period string.
 */
package com.hihonor.android.thememanager.common.redPoint

class RedPointPeriodConfig(
    val id: String = "",

    //D Day
    //W Week
    //T Time
    //Y Year
    //M Month
    //N never
    //O always
    val period: String? = null,
) : enableLocalStorge {
    var nextShowTime: Long = 0L
    fun periodSet(): Boolean {
        var shouldSave = false
        // This fresh instance receives the stored values, so this object's own fields stay
        // untouched by the load.
        val last = RedPointPeriodConfig()
        if (loadLast(last)) {
            if (last.period != period) {
                nextShowTime = 0
            }
        }
        // A stored -1 (set by 'O') skips recalculation; with nothing stored the check sees 0 and
        // proceeds.
        if (last.nextShowTime != -1L) {
            if (System.currentTimeMillis() >= last.nextShowTime) {
                period?.let {
                    // Digits before the unit letter give the count, e.g. "3D" means three days
                    // from now, and a lone letter counts as 0.
                    val time = if (it.length > 1) {
                        it.substring(0, it.length - 1).toInt()
                    } else {
                        0
                    }
                    when (it.last()) {
                        'D' -> nextShowTime = System.currentTimeMillis() + time * 24L * 60 * 60 * 1000
                        'W' -> nextShowTime =
                            System.currentTimeMillis() + time * 24L * 60 * 60 * 1000 * 7
                        'Y' -> nextShowTime =
                            System.currentTimeMillis() + time * 24 * 60 * 60 * 1000L * 365
                        'M' -> nextShowTime = System.currentTimeMillis() + time * 24L * 60 * 60 * 1000 * 30
                        'T' -> nextShowTime = if (nextShowTime == 0L) {
                            -time.toLong()
                        } else {
                            nextShowTime + 1
                        }
                        'N' -> {
                            this.clearSelf()
                            return false
                        }
                        'O' -> nextShowTime = -1
                        else -> return false
                    }
                    shouldSave = true
                }
            }
        }
        return if (shouldSave) {
            saveSelf()
            true
        } else {
            false
        }
    }
}
