/*
 * Keeps recent search words as a Gson-serialized JSON list under one MMKV key, with the newest
 * word first. Each add reads the whole list and drops any entry with the same word text. It then
 * inserts the new word at the front and writes the list back. Failures are logged and swallowed,
 * and reads fall back to an empty list.
 */
package com.hihonor.android.thememanager.search.mmkv

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hihonor.android.library.mmkv.MMKVManager
import com.hihonor.android.thememanager.search.entity.SearchWord
import java.util.ConcurrentModificationException
import unnamed.LogUtil

/**
 * 历史搜索词工具类
 */
object HistoryWordUtil {
    private const val TAG = "HistoryWordUtil"
    private const val SEARCH_HISTORY_KEY = "search_history_kv"

    /**
     * List size at which adding a new word evicts the last, oldest entry.
     */
    private const val BOUNDNUM = 10

    /**
     * 清除历史搜索词
     */
    @JvmStatic
    fun clearWords() {
        try {
            MMKVManager.getInstance()
                .remove(SEARCH_HISTORY_KEY)
            LogUtil.info(TAG, "clearWords")
        } catch (exception: Exception) {
            LogUtil.error(TAG, "Exception : ${LogUtil.printException(exception)}")
        }
    }

    @JvmStatic
    fun addHistoryWord(words: SearchWord) {
        try {
            val historyWord = getHistoryWord()
            // This call also removes a matching entry, so a repeated word moves to the front
            // without changing the size. Example: [a, b, c] plus b gives [b, a, c].
            val contains = contains(historyWord, words)
            if (contains) {
                historyWord.add(0, words)
            } else {
                // Example: with 10 stored words and a new word x, the last one is dropped and x
                // goes first, so the size stays 10.
                if (historyWord.size == BOUNDNUM) {
                    historyWord.removeAt(historyWord.lastIndex)
                    historyWord.add(0, words)
                } else {
                    historyWord.add(0, words)
                }
            }
            MMKVManager.getInstance()
                .encode(SEARCH_HISTORY_KEY, Gson().toJson(historyWord))
        } catch (exception: Exception) {
            LogUtil.error(TAG, "addHistoryWord Exception: ${LogUtil.printException(exception)}")
        }
    }

    @JvmStatic
    fun addHistoryWord(words: List<SearchWord>) {
        // Words are added in list order, so the last element of the input ends up first in the
        // history.
        words.forEach {
            addHistoryWord(it)
        }
    }

    // Removes the entry with the same word so it can be re-added at the front
    private fun contains(list: MutableList<SearchWord>, searchWord: SearchWord): Boolean {
        try {
            list.forEach {
                // Matching uses only the word text. The loop returns right after removing, so
                // iteration never continues over the changed list.
                if (it.word == searchWord.word) {
                    list.remove(it)
                    return true
                }
            }
        } catch (exception: Exception) {
            LogUtil.error(TAG, "contains Exception : ${LogUtil.printException(exception)}")
        }
        return false
    }

    @JvmStatic
    fun getHistoryWord(): MutableList<SearchWord> {
        var words = ""
        try {
            words = MMKVManager.getInstance()
                .decodeString(SEARCH_HISTORY_KEY, "") ?: ""
            // The anonymous TypeToken keeps the generic element type so that Gson builds
            // SearchWord objects.
            return Gson().fromJson(words, object : TypeToken<List<SearchWord>>() {}.type)
        } catch (e: ConcurrentModificationException) {
            LogUtil.error(TAG, "ConcurrentModificationException")
        } catch (e: Exception) {
            LogUtil.error(TAG, "getHistoryWord Exception: ${LogUtil.printException(e)}")
            LogUtil.error(TAG, "getHistoryWord words: $words")
        }
        // Reached only when reading or parsing threw.
        return mutableListOf()
    }
}
