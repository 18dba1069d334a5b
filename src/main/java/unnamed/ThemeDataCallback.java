/*
 * Theme result callback; both methods default to doing nothing, so an implementer overrides only
 * what it needs.
 */
package unnamed;

import com.hihonor.android.thememanager.common.ThemeInfo;

public interface ThemeDataCallback {

    default void showData(ThemeInfo themeInfo) {

    }

    default void getDataFailed() {

    }
}
