/*
 * Reconciles the stored dates of one group's ad entries against a pointer entry, and writes each
 * change on its own `Dispatchers.IO` coroutine launched in the receiver scope, so the function
 * returns without waiting for the writes. With no pointer, every index-0 entry gets a timestamp
 * just before now and every other entry gets 0L. A pointer from another group leaves only the
 * earliest dated entry dated. Otherwise `countNextTimeByNow` on the pointer's frequency decides: a
 * nonzero time goes to the single entry, or to the entry after the pointer while the rest are
 * cleared; zero takes the branch at the end.
 */
package com.hihonor.android.thememanager.logic.page.source

import com.hihonor.android.arch.room.mate.AD
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import com.hihonor.android.magicui.box.base64Encode

/**
 * Compares five identifying fields but not date, frequency or index, so an entry in changeList
 * still matches after its frequency has changed.
 */
private fun isSameAd(first: AD, second: AD): Boolean {
    return first.slotId == second.slotId &&
        first.targetId == second.targetId &&
        first.resType == second.resType &&
        first.targetType == second.targetType &&
        first.targetUrl == second.targetUrl
}

/**
 * Assumes tempSave is sorted by ascending index, since the last element's index is treated as the
 * largest and the next entry is looked up with firstOrNull.
 */
internal suspend fun CoroutineScope.countPointerTask(
    pointer: AD?,
    tempSave: List<AD>,
    group: Int,
    adSource: ADSource,
    changeList: List<AD>
) {
    if (pointer == null) {
        tempSave.forEach {
            // Example: an index-0 entry dated 0L gets now minus 1, and an index-2 entry dated 5000
            // gets 0L.
            val date = if (it.index == 0) {
                System.currentTimeMillis() - 1L
            } else 0L
            // Entries that already hold the target date are skipped, so unchanged rows are not
            // rewritten.
            if (it.date != date) {
                launch(Dispatchers.IO) {
                    insertNotFindAD1(adSource, it, date)
                }
            }
        }
        return
    }
    if (pointer.group != group) {
        val existList = tempSave.filter { it.date != 0L }
        // Only entries with a nonzero date count as existing, so an all-zero group is reset as in
        // the no-pointer case.
        if (existList.isEmpty()) {
            tempSave.forEach {
                val date = if (it.index == 0) {
                    System.currentTimeMillis() - 1L
                } else 0L
                if (it.date != date) {
                    launch(Dispatchers.IO) {
                        insertNotFindAD1(adSource, it, date)
                    }
                }
            }
            return
        }

        // With exactly one dated entry nothing is written and the function returns.
        if (existList.size > 1) {
            // Ascending order puts -1L before any real timestamp, so with dates [-1, 500, 900]
            // both pointerDate and specialDate are the -1 entry.
            val sortedAscList = existList.sortedBy { it.date }
            val pointerDate = sortedAscList.first()
            val specialDate = sortedAscList.firstOrNull { it.date == -1L }
            // Frequency -4 plus an entry dated -1L: the other dated entries lose their dates and
            // the loop below is skipped.
            if (pointerDate.frequency == -4 &&
                specialDate != null
            ) {
                sortedAscList.forEach { sort ->
                    if (sort != specialDate && sort.date != 0L) {
                        launch(Dispatchers.IO) {
                            insertNotFindAD2(adSource, sort)
                        }
                    }
                }
                return
            }
            // Keeps only the earliest date; the date is zeroed on the shared object inside the
            // coroutine, just before the insert.
            sortedAscList.forEachIndexed { index, ad ->
                if (index != 0 && ad.date != 0L) {
                    launch(Dispatchers.IO) {
                        try {
                            ad.date = 0L
                            adSource.adDao.insert(ad)
                        } catch (e: Exception) {
                            ErrorLogger.logError(
                                "countPointer NotFindAD3 insert Error ",
                                e.javaClass.simpleName.base64Encode(),
                                "ADSource"
                            )
                        }
                    }
                }
            }
        }

        return
    }

    // A next time of 0L marks the pointer with -1L and clears the date of the others
    val currentFrequency = pointer.frequency
    val currentTime = adSource.countNextTimeByNow(currentFrequency)
    // The single entry or the next entry takes currentTime, and the others are cleared.
    if (currentTime != 0L) {
        if (tempSave.size == 1) {
            val fri = changeList.firstOrNull { isSameAd(it, pointer) }
            // If the matched change keeps the same frequency, the date is only moved earlier or
            // filled when unset; if the frequency changed, any differing date is replaced.
            if (fri == null || fri.frequency == pointer.frequency) {
                if (pointer.date > currentTime || pointer.date == 0L) {
                    launch(Dispatchers.IO) {
                        insertOneADRefresh(adSource, pointer, currentTime)
                    }
                }
            } else {
                if (pointer.date != currentTime) {
                    launch(Dispatchers.IO) {
                        insertOneADRefresh2(adSource, pointer, currentTime)
                    }
                }
            }
        } else {
            // Example: with indices 0, 1 and 2, a pointer at index 1 gives nextMax 2, and a
            // pointer at index 2 wraps to 0, which picks the first entry.
            val nextMax = if (pointer.index < tempSave.last().index) {
                pointer.index + 1
            } else {
                0
            }

            val nextItem =
                tempSave.firstOrNull { item -> item.index >= nextMax }!!
            val fri = changeList.firstOrNull { isSameAd(it, nextItem) }
            for (item in tempSave) {
                if (item == nextItem) {
                    if (fri == null || fri.frequency == item.frequency) {
                        if (item.date > currentTime || item.date == 0L) {
                            launch(Dispatchers.IO) {
                                insertFindADOther1(adSource, item, currentTime)
                            }
                        }
                    } else {
                        if (item.date != currentTime) {
                            launch(Dispatchers.IO) {
                                insertFindADOther2(adSource, item, currentTime)
                            }
                        }
                    }
                } else {
                    // Every entry except the next one loses its date if it has one.
                    if (item.date != 0L) {
                        launch(Dispatchers.IO) {
                            insertFindADOther3(adSource, item)
                        }
                    }
                }
            }
        }
    } else {
        // The pointer is brought to -1L, and every other dated entry is passed on to be cleared.
        tempSave.forEach {
            if (it == pointer) {
                if (it.date != -1L) {
                    launch(Dispatchers.IO) {
                        insertPointerFindAndRefresh(adSource, it)
                    }
                }
            } else {
                if (it.date != 0L) {
                    launch(Dispatchers.IO) {
                        insertPointerFindAndRefresh2(adSource, it)
                    }
                }
            }
        }
    }
}
