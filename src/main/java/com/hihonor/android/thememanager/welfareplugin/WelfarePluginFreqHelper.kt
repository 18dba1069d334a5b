/*
 * Keeps a per-slot count of how many times something was shown today, so callers can cap how often
 * it appears. Each slot's record is stored in MMKV under the key prefix plus the slot id, as a
 * string of the form date,count. readRecord parses that string and treats a record from an earlier
 * day as zero, so every limit resets daily. Callers check canShow before displaying and call
 * recordShow after each display, which is what makes the count grow.
 */
package com.hihonor.android.thememanager.welfareplugin

import com.hihonor.android.library.mmkv.MMKVManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.LogUtil

object WelfarePluginFreqHelper {
    private val mmkv: MMKVManager by lazy { MMKVManager.getInstance() }
    /**
     * No time zone is set, so "today" follows the device's default time zone.
     */
    private val dateFormat: SimpleDateFormat by lazy { SimpleDateFormat(DATE_FORMAT, Locale.US) }
    private const val DATE_FORMAT = "yyyyMMdd"
    private const val KEY_PREFIX = "page_plugin_freq_"
    private const val TAG = "WelfarePluginFreqHelper"

    // 存储格式："日期,shownCount"；日期不是今天时计数归零
    private fun readRecord(slotId: String): FreqRecord {
        // A slot that has never been recorded starts at zero for today.
        val raw =
            mmkv.decodeString(KEY_PREFIX + slotId, null)
                ?: return FreqRecord(todayStr(), 0)
        return try {
            val parts = raw.split(",")
            // A value that does not split into exactly two parts is treated as a fresh record, and
            // a non-numeric count becomes 0.
            if (parts.size == 2) {
                val storedDate = parts[0]
                val count = parts[1].toIntOrNull() ?: 0
                val today = todayStr()
                // A record left over from an earlier day reads as count 0 but is not rewritten
                // here; recordShow overwrites it.
                if (storedDate != today) {
                    LogUtil.info(
                        TAG,
                        "readRecord date reset: stored=$storedDate today=$today",
                    )
                    FreqRecord(today, 0)
                } else {
                    FreqRecord(storedDate, count)
                }
            } else {
                FreqRecord(todayStr(), 0)
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "readRecord error: ${e.message}")
            FreqRecord(todayStr(), 0)
        }
    }

    private fun todayStr(): String = dateFormat.format(Date())

    private fun writeRecord(
        slotId: String,
        record: FreqRecord,
    ) {
        mmkv.encode(KEY_PREFIX + slotId, "${record.date},${record.shownCount}")
    }

    fun canShow(
        slotId: String?,
        frequencyType: Int?,
        frequencyValue: Int?,
    ): Boolean {
        // A null or empty slot id is never limited and is never recorded.
        if (slotId.isNullOrEmpty()) return true

        // A null type counts as 0 (unlimited). With type 2, a null value becomes 0, so canShow
        // always returns false.
        val ft = frequencyType ?: 0
        val fv = frequencyValue ?: 0

        LogUtil.info(
            TAG,
            "canShow slotId=$slotId frequencyType=$ft frequencyValue=$fv",
        )

        return when (ft) {
            0 -> // 不限制
                true

            1 -> // 每天一次
                readRecord(slotId).shownCount == 0

            // For example, with fv = 3, a stored count of 2 allows one more display and a count of
            // 3 blocks it.
            2 -> // 限制次数
            {
                val record = readRecord(slotId)
                record.shownCount < fv
            }

            else -> {
                // Unknown frequency types are not limited.
                true
            }
        }
    }

    fun recordShow(slotId: String?) {
        if (slotId.isNullOrEmpty()) return
        val today = todayStr()
        val cur = readRecord(slotId)
        // readRecord already moves an old record to today. The else branch covers midnight passing
        // between the two todayStr calls. For example, a stored count of 2 for today is written
        // back as 3.
        val newCount = if (cur.date == today) cur.shownCount + 1 else 1
        writeRecord(slotId, FreqRecord(today, newCount))
        LogUtil.info(
            TAG,
            "recordShow slotId=$slotId date=$today shownCount=$newCount",
        )
    }

    private data class FreqRecord(
        val date: String,
        val shownCount: Int,
    )
}
