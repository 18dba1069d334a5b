/*
 * Matches a non-null object whose equals accepts the held BubbleBean; a null argument never
 * matches.
 */
package unnamed;

import com.wx.desktop.bathmos.bean.BubbleBean;

import java.util.function.Predicate;

final class BubbleEqualsPredicate implements Predicate<Object> {
    final BubbleBean bean;

    BubbleEqualsPredicate(BubbleBean bean) {
        this.bean = bean;
    }

    @Override
    public boolean test(Object t) {
        return t != null && t.equals(bean);
    }
}
