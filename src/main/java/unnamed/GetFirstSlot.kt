package unnamed

import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList

/**
 * First slot of a section. A null list fails the !! and an empty one makes first() throw, as in
 * KindDispatcher.getFirstSlot.
 */
fun SlotList.getFirstSlot(): Slot = list!!.first()
