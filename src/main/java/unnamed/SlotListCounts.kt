package unnamed

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList

/** Number of slots the section holds as sent, 0 without a list. */
fun SlotList.onRawCount(): Int = list?.size ?: 0

/** First slot of the section, null when it has none. */
fun SlotList.onFirstSlot(): Slot? = list?.firstOrNull()
