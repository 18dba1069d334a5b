/*
 * Looks up resource strings for a prompt: a detail line with a formatted file size, plus positive
 * and negative labels, picked by a type from 0 to 4. The public methods check the type and the
 * context, then delegate to one of two StringHelper implementations. That implementation is chosen
 * on first use by ThemeChangeHelper.isThemeFeatureCut and cached in impl for later calls.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import com.hihonor.android.thememanager.R;

public class ThemeCheckStringHelper {
    /**
     * Only getImpl sets this, once, and it is never replaced, so a later change in
     * isThemeFeatureCut has no effect.
     */
    private static StringHelper impl;

    private ThemeCheckStringHelper() {
    }

    private interface StringHelper {
        String getThemeUpdateDetail(Context context, int type, int fileSize);

        String getThemeUpdateNegative(Context context, int type);

        String getThemeUpdatePositive(Context context, int type);
    }

    private static boolean checkType(int type) {
        // Accepts 0 through 4, the five valid indexes of every resource array below.
        return type >= 0 && type <= 4;
    }

    private static synchronized StringHelper getImpl() {
        synchronized (ThemeCheckStringHelper.class) {
            // The check and the assignment run under the class monitor, so concurrent first calls
            // create only one helper.
            if (impl == null) {
                if (ThemeChangeHelper.isThemeFeatureCut()) {
                    impl = new StringHelperWithCut();
                    LogUtil2.info("ThemeCheckStringHelper", "StringHelperWithCut");
                } else {
                    impl = new StringHelperWithoutCut();
                    LogUtil2.info("ThemeCheckStringHelper", "StringHelperWithoutCut");
                }
            }
        }
        return impl;
    }

    public static String getThemeUpdateDetail(Context context, int type, int fileSize) {
        if (checkType(type) && context != null) {
            return getImpl().getThemeUpdateDetail(context, type, fileSize);
        }
        // An out-of-range type or a null context yields null instead of a string, so callers must
        // handle null.
        return null;
    }

    public static String getThemeUpdatePositive(Context context, int type) {
        if (checkType(type) && context != null) {
            return getImpl().getThemeUpdatePositive(context, type);
        }
        return null;
    }

    public static String getThemeUpdateNegative(Context context, int type) {
        if (checkType(type) && context != null) {
            return getImpl().getThemeUpdateNegative(context, type);
        }
        return null;
    }

    private static class StringHelperWithoutCut implements StringHelper {
        private static final int[] detailResIds = {R.string.theme_update_detail_icon, R.string.theme_update_detail_wallpaper, R.string.theme_update_detail_lockscreen, R.string.theme_update_detail_ring, R.string.theme_update_detail_notification_ring};
        private static final int[] positiveResIds = {2132018940, R.string.restore, 2132018940, 2132018940, R.string.cancel};

        private StringHelperWithoutCut() {
        }

        @Override
        public String getThemeUpdateDetail(@NonNull Context context, int checkType, int fileSize) {
            // formatFileSize turns the int size, widened to long, into a readable size string,
            // which fills the format argument of the chosen detail resource.
            return context.getString(detailResIds[checkType], Formatter.formatFileSize(context, (long) fileSize));
        }

        @Override
        public String getThemeUpdatePositive(@NonNull Context context, int checkType) {
            return context.getString(positiveResIds[checkType]);
        }

        @Override
        public String getThemeUpdateNegative(@NonNull Context context, int checkType) {
            // Ignores the type, so every type gets the same negative label.
            return context.getString(2132017587);
        }
    }

    private static class StringHelperWithCut implements StringHelper {
        private static final int[] detailResIds = {R.string.theme_update_detail_icon_cut, R.string.theme_update_detail_wallpaper_cut, R.string.theme_update_detail_lockscreen_cut, R.string.detail_ring, R.string.theme_update_detail_notification_ring_cut};
        /**
         * Types 0 to 3 share cancel_arm, and only type 4 gets a separate label.
         */
        private static final int[] negativeResIds = {R.string.cancel_arm, R.string.cancel_arm, R.string.cancel_arm, R.string.cancel_arm, 2132019697};
        private static final int[] positiveResIds = {2132018940, 2132017891, 2132018940, 2132018940, R.string.cancel};

        private StringHelperWithCut() {
        }

        @Override
        public String getThemeUpdateDetail(@NonNull Context context, int checkType, int fileSize) {
            return context.getString(detailResIds[checkType], Formatter.formatFileSize(context, (long) fileSize));
        }

        @Override
        public String getThemeUpdatePositive(@NonNull Context context, int checkType) {
            return context.getString(positiveResIds[checkType]);
        }

        @Override
        public String getThemeUpdateNegative(@NonNull Context context, int checkType) {
            // Unlike the other helper, this one picks the negative label by type.
            return context.getString(negativeResIds[checkType]);
        }
    }
}
