/*
 * Turns event badge data into what the badge handle shows: no data or type 0 clears the badge, the
 * dot flag reduces any badge to a 4dp dot that keeps only the source background color, and
 * otherwise the data is applied as is.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget;

import com.hihonor.uikit.hneventbadge.widget.BadgeHandle;
import com.hihonor.uikit.hneventbadge.widget.EventBadgeData;

final class BadgeHelper {

    static void bind(BadgeHandle badge, EventBadgeData eventBadgeData, boolean isDot, int iconSize) {
        if (eventBadgeData == null || eventBadgeData.getType() == 0) {
            badge.apply(null);
            return;
        }
        if (isDot) {
            badge.apply(toDot(eventBadgeData));
            badge.setDotDiameterDp(4);
        } else {
            badge.apply(eventBadgeData);
            // Only type 1 has its dot diameter sized from the icon size.
            if (eventBadgeData.getType() == 1) {
                badge.setDotDiameterByIconSize(iconSize);
            }
        }
    }

    private static EventBadgeData toDot(EventBadgeData source) {
        EventBadgeData dot = EventBadgeData.dot();
        if (source.getBackgroundColor() != null) {
            dot.backgroundColor(source.getBackgroundColor());
        }
        return dot;
    }

    private BadgeHelper() {
    }
}
