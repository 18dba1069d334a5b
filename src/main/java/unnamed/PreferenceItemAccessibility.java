/*
 * Provides accessibility for RecyclerView items holding preferences by replacing the item delegate
 * that y would return. Node info is built by the delegate from super.getItemDelegate() first.
 * Then, if the adapter is a b, the Preference at the item's adapter position adds its own details.
 * Accessibility actions are passed straight to the original delegate.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.core.view.a_2;
import androidx.preference.Preference;
import androidx.preference.b;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.y;

@Deprecated
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class PreferenceItemAccessibility extends y {
    /**
     * The anonymous delegate reads superItemDelegate and recyclerView only when invoked, so both
     * are set by the time framework callbacks arrive.
     */
    final a_2 accessibilityDelegate = new a_2() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityActionHandler info) {
            PreferenceItemAccessibility.this.superItemDelegate.onInitializeAccessibilityNodeInfo(host, info);
            int childAdapterPosition = PreferenceItemAccessibility.this.recyclerView.getChildAdapterPosition(host);
            RecyclerView.Adapter adapterRv = PreferenceItemAccessibility.this.recyclerView.getAdapter();
            // Adapters of any other type keep only the information from the original delegate.
            if (!(adapterRv instanceof b)) {
                return;
            }
            Preference p = ((b) adapterRv).getItem(childAdapterPosition);
            // Positions that map to no Preference also keep only the base node info.
            if (p == null) {
                return;
            }
            p.onInitializeAccessibilityNodeInfo(info);
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            return PreferenceItemAccessibility.this.superItemDelegate.performAccessibilityAction(host, action, args);
        }
    };
    /**
     * Captured once at construction, so both methods of the replacement delegate share the same
     * original delegate.
     */
    final a_2 superItemDelegate = super.getItemDelegate();
    final RecyclerView recyclerView;

    public PreferenceItemAccessibility(RecyclerView recyclerView) {
        super(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public a_2 getItemDelegate() {
        // Returns the replacement, not the superclass delegate, so the RecyclerView uses the
        // preference-aware behaviour.
        return this.accessibilityDelegate;
    }
}
