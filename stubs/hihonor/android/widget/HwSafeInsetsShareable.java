// Stand-in for the vendor framework interface hihonor.android.widget.HwSafeInsetsShareable (not
// served by any registry): a view that shares its safe insets with the views added to it.
package hihonor.android.widget;

import android.view.View;

public interface HwSafeInsetsShareable {
    void addSharedView(View view, int type);
}
