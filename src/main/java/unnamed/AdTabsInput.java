/*
 * Holds one list of items and hands it to two consumers: the tabbed card UI asks this object for
 * its tabs, and the ad callback passes the same list along with an ad and a result object.
 */
package unnamed;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.callback.b;
import com.hihonor.adsdk.base.callback.filter.g;
import com.hihonor.adsdk.base.callback.filter.i;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.ArrayList;
import java.util.List;

public final class AdTabsInput implements BaseDivTabbedCardUi.Input, g {

    /**
     * The constructor keeps the caller's list itself, so later changes to that list show up in
     * both methods.
     */
    public final ArrayList items;

    public AdTabsInput(ArrayList items) {
        this.items = items;
    }

    @Override
    public List getTabs() {
        return DivTabsBinder.a(items);
    }

    @Override
    public void hnadsa(BaseAdInfo ad, i result) {
        b.a(items, ad, result);
    }
}
