/*
 * Starts an activity for a result from a fragment, using the intent and request code stored at
 * construction.
 */
package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

final class FragmentIntentLauncher extends RedirectAction {
    final Intent intent;
    final Fragment fragment;
    final int requestCode;

    FragmentIntentLauncher(Fragment fragment, Intent intent, int requestCode) {
        super();
        this.intent = intent;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public final void launch() {
        Intent intent = this.intent;
        // A null intent makes launch do nothing instead of passing null to the fragment.
        if (intent != null) {
            this.fragment.startActivityForResult(intent, this.requestCode);
        }
    }
}
