/*
 * Throttles fetching per position. A private preferences file named from the position holds the
 * time of the last fetch. inFetchTimeLimit reports whether less than CemConfigs.fetchTimeLimit
 * milliseconds have passed since that fetch, and updateFetchTime records a new fetch.
 */
package com.hihonor.hm.cem_sdk.limit

import android.content.Context
import android.content.SharedPreferences

import com.hihonor.hm.cem_sdk.CemConfigs

class FetchLimitManager private constructor(context: Context, position: String) {
    companion object {
        private const val cemSpName = "cem_limit_fetch_"
        private const val timeStamp = "last_fetch_timestamp"

        fun getInstance(context: Context, position: String): FetchLimitManager {
            return FetchLimitManager(context, position)
        }
    }

    private val fetchSp: SharedPreferences =
            context.getSharedPreferences(cemSpName + position, Context.MODE_PRIVATE)

    fun inFetchTimeLimit(): Boolean {
        // With no stored time, the default -1 makes the difference the current time plus 1, so a
        // position that was never fetched is not throttled.
        val ts = fetchSp.getLong(timeStamp, -1)
        return System.currentTimeMillis() - ts < CemConfigs.fetchTimeLimit
    }

    fun updateFetchTime() {
        fetchSp.edit().putLong(timeStamp, System.currentTimeMillis()).apply()
    }
}
