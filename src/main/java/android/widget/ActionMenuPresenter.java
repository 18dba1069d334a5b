/*
 * Stub presenter: reserving overflow and updating the menu view do nothing, and flagging action
 * items always reports true.
 */
package android.widget;

import com.android.internal.view.menu.BaseMenuPresenter;

public class ActionMenuPresenter extends BaseMenuPresenter {
    public void setReserveOverflow(boolean reserveOverflow) {
    }

    @Override // com.android.internal.view.menu.BaseMenuPresenter
    public void updateMenuView(boolean cleared) {
    }

    public boolean flagActionItems() {
        return true;
    }
}
