/*
 * Creates views for a view pool by dispatching on a fixed view-type number to one of
 * DivViewCreator's static creation methods.
 */
package unnamed;

import android.view.View;

import com.yandex.div.core.view2.DivViewCreator;
import com.yandex.div.internal.viewpool.ViewFactory;

public final class DivViewFactory implements ViewFactory {
    /**
     * Fixed per factory, so every createView call from one factory takes the same branch.
     */
    public final int viewType;
    public final DivViewCreator creator;

    public DivViewFactory(DivViewCreator divViewCreator, int i) {
        this.viewType = i;
        this.creator = divViewCreator;
    }

    @Override
    public final View createView() {
        int viewType = this.viewType;
        DivViewCreator divViewCreator = this.creator;
        // Types 0 to 7 each map to their own creator method; any other number, negative ones
        // included, falls through to DivViewCreator.a.
        switch (viewType) {
            case 0:
                return DivViewCreator.q(divViewCreator);
            case 1:
                return DivViewCreator.p(divViewCreator);
            case 2:
                return DivViewCreator.k(divViewCreator);
            case 3:
                return DivViewCreator.b(divViewCreator);
            case 4:
                return DivViewCreator.l(divViewCreator);
            case 5:
                return DivViewCreator.h(divViewCreator);
            case 6:
                return DivViewCreator.e(divViewCreator);
            case 7:
                return DivViewCreator.d(divViewCreator);
            default:
                return DivViewCreator.a(divViewCreator);
        }
    }
}
