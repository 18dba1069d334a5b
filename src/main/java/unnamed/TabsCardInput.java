/*
 * Wraps one tab list and, for both interfaces, forwards that same list to a static helper: apply
 * to u2.n and getTabs to DivTabsBinder.b, each helper called afresh on every call.
 */
package unnamed;

import com.hihonor.hianalytics.threads.Function1;
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder;
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi;

import java.util.List;

public final class TabsCardInput implements BaseDivTabbedCardUi.Input, Function1 {
    public final List tabs;

    public TabsCardInput(List list) {
        this.tabs = list;
    }

    @Override
    public final Object apply() {
        return com.hihonor.hianalytics.hnha.u2.n(this.tabs);
    }

    @Override
    public final List getTabs() {
        return DivTabsBinder.b(this.tabs);
    }
}
