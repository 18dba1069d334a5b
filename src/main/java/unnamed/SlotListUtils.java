package unnamed;

import com.hihonor.android.thememanager.hitop.mate.Slot;
import com.hihonor.android.thememanager.hitop.mate.SlotList;

import java.util.List;

/** Reads of a slot list's slots. */
public final class SlotListUtils {
    private SlotListUtils() {
    }

    /** The first slot; callers check that the list is not empty. */
    public static Slot getFirstSlot(SlotList slotList) {
        return slotList.getList().get(0);
    }

    /** How many slots the list holds; no list counts as 0. */
    public static int getSlotCount(SlotList slotList) {
        List<Slot> list = slotList.getList();
        return list == null ? 0 : list.size();
    }
}
