/*
 * Keeps the feedback feature's local state: a preference flag that turns the feedback dialog on,
 * read with false as its default, and a per-target, per-menu time kept in MMKV. Both MMKV methods
 * skip the store when MMKV isn't initialized or targetId is null or empty, and they swallow any
 * Throwable.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import android.text.TextUtils

import com.hihonor.android.library.mmkv.MMKVManager

import unnamed.PreferenceUtils

object FeedBackUtil {
    const val TAG = "FeedBackUtil"
    fun isSupportFeedBack(): Boolean {
        return PreferenceUtils.getBoolean(
            "show_feed_back_dialog",
            false
        )
    }

    fun saveFeedBackChangeTime(targetId: String?, menuId: Int) {
        try {
            if (MMKVManager.initializeComplete()) {
                if (!TextUtils.isEmpty(targetId)) {
                    // The key joins TAG, targetId and menuId, so targetId "t1" with menuId 3 gives
                    // "FeedBackUtil_t1_3"; the value is the current epoch milliseconds written as
                    // a string.
                    MMKVManager.getInstance()
                        .encode(
                            TAG + "_" + targetId + "_" + menuId,
                            System.currentTimeMillis().toString()
                        )
                }
            }
        } catch (_: Throwable) {
        }
    }

    fun getFeedBackChangeTime(targetId: String?, menuId: Int): String? {
        return try {
            if (MMKVManager.initializeComplete() && !TextUtils.isEmpty(targetId)) {
                // An empty string is the default when nothing is stored under the key, the same
                // value the failure paths below return.
                MMKVManager.getInstance().decodeString(TAG + "_" + targetId + "_" + menuId, "")
            } else {
                ""
            }
        } catch (_: Throwable) {
            ""
        }
    }
}
