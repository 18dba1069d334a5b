/*
 * Orders items that may be BubbleView or BubbleBean by the underlying bean's compareTo, with null
 * beans sorted last; any other item type fails the cast.
 */
package unnamed;

import com.wx.desktop.bathmos.bean.BubbleBean;
import com.wx.desktop.bathmos.ui.view.BubbleView;

import java.util.Comparator;

final class BubbleComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        BubbleBean bs1 = o1 instanceof BubbleView ? ((BubbleView) o1).getData() : (BubbleBean) o1;
        BubbleBean bs2 = o2 instanceof BubbleView ? ((BubbleView) o2).getData() : (BubbleBean) o2;
        // Two nulls compare equal; (null, bean) gives 1 and (bean, null) gives -1, so null beans
        // end up at the tail.
        if (bs1 == null) {
            return bs2 == null ? 0 : 1;
        }
        if (bs2 == null) {
            return -1;
        }
        return bs1.compareTo(bs2);
    }
}
