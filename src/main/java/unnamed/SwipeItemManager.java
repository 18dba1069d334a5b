/*
 * Tracks which list positions and SwipeLayout views are open, closes them singly or together, and
 * holds the Attributes.Mode that governs this.
 */
package unnamed;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public interface SwipeItemManager {
    public void openItem(int position);
    public void closeItem(int position);
    /**
     * Closes every open layout except the one passed in.
     */
    public void closeAllExcept(SwipeLayout layout);
    public void closeAllItems();
    public List<Integer> getOpenItems();
    public List<SwipeLayout> getOpenLayouts();
    public void removeShownLayouts(SwipeLayout layout);
    public boolean isOpen(int position);
    public Attributes.Mode getMode();
    public void setMode(Attributes.Mode mode);
}
