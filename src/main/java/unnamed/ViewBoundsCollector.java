/*
 * Supplies view geometry and child traversal to a ViewTreeWalker. getBounds reports a view's
 * screen position and size as JSON. traverse gives each child of a ViewGroup back to the walker
 * along with this collector, in index order or grouped by z value.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public final class ViewBoundsCollector implements ViewInfoProvider {
    /**
     * Reused by every getBounds call to receive the screen x and y.
     */
    private final int[] screenLocation = new int[2];

    @Override // unnamed.ViewInfoProvider
    public final JSONObject getBounds(View view) {
        if (view == null) {
            // A null view gives bounds of all zeros instead of failing.
            return ViewBoundsJson.buildBounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        int[] iArr = this.screenLocation;
        view.getLocationOnScreen(iArr);
        // Example: a 200 by 100 view at screen x 40, y 300 gives buildBounds(40, 300, 200, 100).
        return ViewBoundsJson.buildBounds(iArr[0], iArr[1], width, height);
    }

    @Override // unnamed.ViewInfoProvider
    public final void traverse(View view, JSONObject jSONObject, ViewTreeWalker viewTreeWalker, boolean z, boolean z2) {
        // Views that are not ViewGroups have no children, so nothing is visited.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int i = 0;
            if (z) {
                // Visit children grouped and ordered by their z value.
                HashMap hashMap = new HashMap();
                for (int i2 = 0; i2 < viewGroup.getChildCount(); i2++) {
                    View childAt = viewGroup.getChildAt(i2);
                    // Children with the same z value share one list, which keeps their child-index
                    // order.
                    ArrayList arrayList = (ArrayList) hashMap.get(Float.valueOf(childAt.getZ()));
                    if (arrayList == null) {
                        arrayList = new ArrayList();
                        hashMap.put(Float.valueOf(childAt.getZ()), arrayList);
                    }
                    arrayList.add(childAt);
                }
                ArrayList arrayList2 = new ArrayList(hashMap.keySet());
                // Ascending sort, so lower z values are visited first. Example: children with z 4,
                // 0, 0 visit both z-0 children in index order, then the z-4 child.
                Collections.sort(arrayList2);
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    Iterator it2 = ((ArrayList) hashMap.get(it.next())).iterator();
                    while (it2.hasNext()) {
                        viewTreeWalker.visit((View) it2.next(), this, jSONObject, z2);
                    }
                }
                // Returning here skips the plain index-order loop below.
                return;
            }
            while (i < viewGroup.getChildCount()) {
                // Without z ordering, children are visited in index order; z2 goes to the walker
                // unchanged.
                viewTreeWalker.visit(viewGroup.getChildAt(i), this, jSONObject, z2);
                i++;
            }
        }
    }
}
