package unnamed;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstallerInitializer;

/**
 * Ids 0 and 2 of StartupTask: lambdas private to appcompat (locale sync) and profileinstaller
 * (background profile write), under their R8 names, which the libraries run themselves. Nothing in
 * the tree posts them; this file stays out of the build (tools/left-out.txt).
 */
final class StartupTaskLambdas {
    static void run(int id, Context arg) {
        switch (id) {
            case 0: {
                AppCompatDelegate.a(arg);
                return;
            }
            case 2: {
                ProfileInstallerInitializer.b(arg);
                return;
            }
            default:
                return;
        }
    }
}
