// Stand-in for the vendor framework's SettingsEx (com.hihonor.android.provider): the hidden per-user
// Settings.System / Settings.Secure accessors.
package com.hihonor.android.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Each nested method passes its arguments unchanged to the same-named per-user method of
 * android.provider.Settings, which is hidden platform API and so compiles only against a framework
 * that exposes it.
 */
public final class SettingsEx {
    private SettingsEx() {
    }

    public static final class System {
        private System() {
        }

        public static int getIntForUser(ContentResolver cr, String name, int def, int userId) {
            return Settings.System.getIntForUser(cr, name, def, userId);
        }

        public static boolean putIntForUser(ContentResolver cr, String name, int value, int userId) {
            return Settings.System.putIntForUser(cr, name, value, userId);
        }

        public static String getStringForUser(ContentResolver cr, String name, int userId) {
            return Settings.System.getStringForUser(cr, name, userId);
        }

        public static boolean putStringForUser(ContentResolver cr, String name, String value, int userId) {
            return Settings.System.putStringForUser(cr, name, value, userId);
        }
    }

    public static final class Secure {
        private Secure() {
        }

        public static int getIntForUser(ContentResolver cr, String name, int def, int userId) {
            return Settings.Secure.getIntForUser(cr, name, def, userId);
        }

        public static boolean putIntForUser(ContentResolver cr, String name, int value, int userId) {
            return Settings.Secure.putIntForUser(cr, name, value, userId);
        }

        public static String getStringForUser(ContentResolver cr, String name, int userId) {
            return Settings.Secure.getStringForUser(cr, name, userId);
        }

        public static boolean putStringForUser(ContentResolver cr, String name, String value, int userId) {
            return Settings.Secure.putStringForUser(cr, name, value, userId);
        }
    }
}
