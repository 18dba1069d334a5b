/*
 * Process-wide singleton that builds two launcher shortcuts, one for search and one for fonts,
 * each opening a URI from ThemeHelper as a browsable VIEW intent. It publishes, updates and
 * removes them through ShortcutManager. Public entry points first check that the user is unlocked,
 * lazily build the cached ShortcutInfo, and post the ShortcutManager call to the main thread.
 * Failures are logged, not thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.UserManager;

import com.hihonor.android.thememanager.common.ThemeHelper;

import java.util.Collections;

public class ShortcutController {
    /**
     * Created lazily by getInstance. It keeps the Context from the first call.
     */
    private static ShortcutController controller = null;
    private final Context context;
    /**
     * Cached shortcuts stay null until first built. They are rebuilt on a language change so the
     * labels follow the current locale.
     */
    private ShortcutInfo mFontShortcut;
    private ShortcutInfo mSearchShortcut;
    private final ShortcutManager shortcutManager;
    private final UserManager userManager;

    private ShortcutController(Context context) {
        this.context = context;
        this.shortcutManager = context.getSystemService(ShortcutManager.class);
        this.userManager = context.getSystemService(UserManager.class);
    }

    public static void runUpdateFontShortcuts(ShortcutController target) {
        target.addFontShortcutDynamic();
    }

    public static void runLanguageChangeUpdate(ShortcutController target) {
        target.refreshShortcutsForLanguage();
    }

    public static void runUpdateShortcuts(ShortcutController target) {
        target.addSearchShortcutDynamic();
    }

    private ShortcutInfo createNewFontShortcut() {
        Uri parse = Uri.parse(ThemeHelper.getString(2132019270));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.addCategory("android.intent.category.BROWSABLE");
        // Clearing the component and selector leaves the intent to resolve only through its
        // action, category and URI.
        intent.setComponent(null);
        intent.setSelector(null);
        // Rank 0 places this shortcut first among the app's dynamic shortcuts.
        return new ShortcutInfo.Builder(this.context, "manifest-shortcut-font").setIcon(Icon.createWithResource(this.context, 2131232523)).setShortLabel(this.context.getString(2132018420)).setLongLabel(this.context.getString(2132018420)).setIntent(intent).setRank(0).build();
    }

    private ShortcutInfo createNewSearchShortcut() {
        Uri parse = Uri.parse(ThemeHelper.getString(2132019269));
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.addCategory("android.intent.category.BROWSABLE");
        intent.setComponent(null);
        intent.setSelector(null);
        // Both branches use the id "theme_search" and the same label. Only the icon differs for
        // right-to-left locales.
        return ThemeHelper.isRtlLocale() ? new ShortcutInfo.Builder(this.context, "theme_search").setIcon(Icon.createWithResource(this.context, 2131232526)).setShortLabel(this.context.getString(2132018419)).setLongLabel(this.context.getString(2132018419)).setIntent(intent).build() : new ShortcutInfo.Builder(this.context, "theme_search").setIcon(Icon.createWithResource(this.context, 2131232525)).setShortLabel(this.context.getString(2132018419)).setLongLabel(this.context.getString(2132018419)).setIntent(intent).build();
    }

    /**
     * The method is synchronized so that concurrent first calls cannot create two instances. Later
     * calls ignore their Context.
     */
    public static synchronized ShortcutController getInstance(Context context) {
        if (controller == null) {
            controller = new ShortcutController(context);
        }
        return controller;
    }

    /**
     * Rebuilds both shortcuts with labels for the current locale, then passes them to
     * updateShortcuts, which changes only shortcuts that are already published.
     */
    private void refreshShortcutsForLanguage() {
        try {
            this.mSearchShortcut = createNewSearchShortcut();
            this.shortcutManager.updateShortcuts(Collections.singletonList(this.mSearchShortcut));
            this.mFontShortcut = createNewFontShortcut();
            this.shortcutManager.updateShortcuts(Collections.singletonList(this.mFontShortcut));
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("languageChangeToUpdateShortcut "), "ShortcutController");
        }
    }

    /**
     * Relies on updateFontShortcuts having built mFontShortcut before posting this call. Any
     * failure is logged.
     */
    private void addFontShortcutDynamic() {
        try {
            this.shortcutManager.addDynamicShortcuts(Collections.singletonList(this.mFontShortcut));
        } catch (Exception e) {
            LogUtil.warn("ShortcutController", "set dynamic shortcuts fail, : " + LogUtil.printException(e));
        }
    }

    private void addSearchShortcutDynamic() {
        try {
            this.shortcutManager.addDynamicShortcuts(Collections.singletonList(this.mSearchShortcut));
        } catch (Exception e) {
            LogUtil.warn("ShortcutController", "set dynamic shortcuts fail, catch : " + LogUtil.printException(e));
        }
    }

    /**
     * While the user is locked, the update is skipped and not retried.
     */
    public void languageChangeToUpdateShortcut() {
        if (!this.userManager.isUserUnlocked()) {
            LogUtil.info("ShortcutController", "languageChangetoUpdataShortcut Skipping shortcut update because user is locked.");
        } else {
            MainThreadPoster.post(() -> runLanguageChangeUpdate(this));
        }
    }

    /**
     * Removes only the search shortcut, by id. The shortcut is built first if needed, only to
     * obtain that id.
     */
    public void removeShortcuts() {
        if (!this.userManager.isUserUnlocked()) {
            LogUtil.debug("ShortcutController", "Skipping shortcut remove because user is locked.");
            return;
        }
        try {
            if (this.mSearchShortcut == null) {
                this.mSearchShortcut = createNewSearchShortcut();
            }
            this.shortcutManager.removeDynamicShortcuts(Collections.singletonList(this.mSearchShortcut.getId()));
        } catch (IllegalStateException unused) {
            LogUtil.warn("ShortcutController", "remove dynamic shortcuts fail, catch IllegalStateException");
        }
    }

    public void updateFontShortcuts() {
        try {
            if (!this.userManager.isUserUnlocked()) {
                LogUtil.debug("ShortcutController", "Skipping shortcut update because user is locked.");
                return;
            }
            // The shortcut is built on the calling thread. Only the ShortcutManager call is posted
            // to the main thread.
            if (this.mFontShortcut == null) {
                this.mFontShortcut = createNewFontShortcut();
            }
            MainThreadPoster.post(() -> runUpdateFontShortcuts(this));
        } catch (Exception e) {
            LogUtil.warn("ShortcutController", "updateFontShortcuts CauseException: " + LogUtil.printException(e));
        }
    }

    public void updateShortcuts() {
        try {
            if (!this.userManager.isUserUnlocked()) {
                LogUtil.debug("ShortcutController", "Skipping shortcut update because user is locked.");
                return;
            }
            // Builds the search shortcut here so the posted task finds it ready.
            if (this.mSearchShortcut == null) {
                this.mSearchShortcut = createNewSearchShortcut();
            }
            MainThreadPoster.post(new AdLoadTask(this, 3));
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("updateShortcuts CauseException : "), "ShortcutController");
        }
    }
}
