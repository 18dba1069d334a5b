/*
 * Wraps one item list so that it can serve both as a tabbed-card input and as a g callback. Tab
 * requests and filter callbacks both go to static helpers that work over the same list.
 */
package unnamed;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.callback.b;
import com.hihonor.adsdk.oversea.base.callback.filter.g;
import com.hihonor.adsdk.oversea.base.callback.filter.i;
import com.yandex.div.core.view2.divs.tabs.DivTabsAdapter;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.ArrayList;
import java.util.List;

public final class AdTabsInput2 implements BaseDivTabbedCardUi.Input, g {
    /**
     * Both methods read this list; it is stored by reference, so later changes to the caller's
     * list show up here.
     */
    public final ArrayList items;

    public AdTabsInput2(ArrayList arrayList) {
        this.items = arrayList;
    }

    @Override
    public List getTabs() {
        return DivTabsAdapter.c(this.items);
    }

    @Override
    public void hnadsa(BaseAdInfo baseAdInfo, i filterResult) {
        b.a(this.items, baseAdInfo, filterResult);
    }
}
