/*
 * Sets a resource-defined top padding on a text view, but only on a pad in landscape mode; a null
 * activity or text view makes it do nothing.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.hihonor.android.thememanager.common.ThemeHelper;

public class ViewPaddingUtils {
    public static void setNoResourceTextView(TextView textView, Activity activity) {
        if (activity != null && textView != null && ThemeHelper.isPad() && ThemeHelper.isLandMode()) {
            // Left, right and bottom padding are set to zero, replacing any padding the view
            // already had.
            textView.setPadding(0, activity.getResources().getDimensionPixelSize(2131168509), 0, 0);
        }
    }
}
