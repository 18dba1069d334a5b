/*
 * Runnable that reports the bind result of an item and slot to one of two history adapters, chosen
 * by kind when it runs.
 */
package unnamed;

import com.hihonor.android.thememanager.common.ItemInfo;
import com.hihonor.android.thememanager.hitop.mate.ItemSlot;
import com.hihonor.android.thememanager.logic.browse.adapter.BrowseHistoryAdapter;
import com.hihonor.android.thememanager.logic.trialhistory.adapter.TrialHistoryAdapter;

public final class HistoryRemovalTask implements Runnable {
    public final int kind;
    public final ItemInfo info;
    public final ItemSlot slot;

    /**
     * The int argument is stored as kind, even though it comes last in the parameter list.
     */
    public HistoryRemovalTask(ItemInfo iteminfo, ItemSlot itemslot, int i) {
        this.kind = i;
        this.info = iteminfo;
        this.slot = itemslot;
    }

    @Override
    public final void run() {
        int i = this.kind;
        ItemSlot itemslot = this.slot;
        ItemInfo itemInfo = this.info;
        // kind 0 goes to the browse history adapter; every other value, such as 1 or -5, goes to
        // the trial history adapter.
        switch (i) {
            case 0:
                BrowseHistoryAdapter.reportBindResult(itemInfo, itemslot);
                return;
            default:
                TrialHistoryAdapter.reportBindResult(itemInfo, itemslot);
                return;
        }
    }
}
