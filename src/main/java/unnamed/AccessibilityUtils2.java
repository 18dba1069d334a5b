/*
 * Reports whether spoken-feedback accessibility is really in use and changes how a back button is
 * announced. isAccessibilityEnabled needs both the AccessibilityManager switch and an active
 * screen reader. isScreenReaderActive lists installed spoken-feedback services and asks
 * isAccessibilitySettingsOn whether each one's id appears in the secure enabled-services setting.
 * actionBarAccessBack walks a view tree and, through changeViewVoiceBroadcastType, makes
 * ImageViews it finds announce as a TextView with a back-button description.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.membercard.R;

import java.util.List;

/**
 * Accessibility utils
 *
 */
public class AccessibilityUtils2 {

    /**
     * Is accessibility enabled boolean.
     *
     * @param context context
     * @return true content
     */
    public static boolean isAccessibilityEnabled(Context context) {
        // A null context gives false without touching any system service.
        if (context == null) {
            return false;
        }
        boolean isAccessibilityEnabled = false;
        boolean isExploreByTouchEnabled = false;
        // Both flags start false, so an exception is logged and the result is false; even if
        // isEnabled already returned true, a failure in the screen reader check still gives false.
        try {
            AccessibilityManager accessibilityManager =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            isAccessibilityEnabled = accessibilityManager.isEnabled();
            isExploreByTouchEnabled = isScreenReaderActive(context);
        } catch (Exception e) {
            McCardLogger.error(e);
        }
        return isAccessibilityEnabled && isExploreByTouchEnabled;
    }

    @SuppressLint("QueryPermissionsNeeded")
    private static boolean isScreenReaderActive(Context context) {
        Intent screenReaderIntent = new Intent("android.accessibilityservice.AccessibilityService");
        screenReaderIntent.addCategory("android.accessibilityservice.category.FEEDBACK_SPOKEN");
        // Services that declare the spoken-feedback category; being installed is not enough, as
        // each must also be switched on in settings.
        List<ResolveInfo> screenReaders =
                context.getApplicationContext().getPackageManager().queryIntentServices(screenReaderIntent, 0);
        boolean screenReaderPresent = false;
        if (screenReaders.size() == 0) {
            screenReaderPresent = false;
        } else {
            for (ResolveInfo screenReader : screenReaders) {
                // Builds the package/class form used in the enabled-services setting, e.g. package
                // pkg and class pkg.Reader give pkg/pkg.Reader.
                String serviceId = screenReader.serviceInfo.packageName + "/" + screenReader.serviceInfo.name;
                // The OR keeps the result true once any reader matches, while the loop still
                // checks the rest; an empty list leaves it false.
                screenReaderPresent |= isAccessibilitySettingsOn(
                        context.getApplicationContext(), serviceId);
            }
        }
        return screenReaderPresent;
    }

    /**
     * Check if a specific service id is in the list of enabled accessibility services.
     *
     * @param context Used to access settings
     * @param id ID of service to check.
     */
    private static boolean isAccessibilitySettingsOn(Context context, String id) {
        // The setting joins ids with colons, so pkg/pkg.A:pkg/pkg.B splits into two entries, and
        // the match below ignores case.
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        String settings = Settings.Secure.getString(context.getApplicationContext()
                .getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

        // An unset setting is null and counts as not enabled.
        if (settings != null) {
            splitter.setString(settings);
            while (splitter.hasNext()) {
                String service = splitter.next();
                if (service.equalsIgnoreCase(id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * action bar access back.
     *
     * @param view view
     */
    public static void actionBarAccessBack(final View view) {
        if (view == null) {
            return;
        }
        // A view that is not a ViewGroup, including an ImageView passed in directly, is left
        // unchanged.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View childView = ((ViewGroup) view).getChildAt(i);
                // Only direct children are tested, in order; the first ImageView at this level is
                // labelled.
                if (childView instanceof ImageView) {
                    AccessibilityUtils2.changeViewVoiceBroadcastType(childView,
                            TextView.class.getName());
                    childView.setContentDescription(
                            childView.getContext().getString(R.string.back_button));
                    // This ends only the current level's loop; a parent call that recursed here
                    // goes on with its later children, so ImageViews in other subtrees can also be
                    // labelled.
                    return;
                } else {
                    AccessibilityUtils2.actionBarAccessBack(childView);
                }
            }
        }
    }

    /**
     * change View Voice Broadcast Type
     *
     * @param view view ImageView
     * @param type must be TextView.class.getName()
     */
    public static void changeViewVoiceBroadcastType(final View view, final String type) {
        // Replaces any delegate already on the view, which must not be null; accessibility
        // services then see type as the view's class, so a screen reader describes it as that
        // class.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(
                    @NonNull View host, @NonNull AccessibilityNodeInfo info) {
                // The default node info is filled first, so only the class name is overridden.
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(type);
            }
        });
    }
}
