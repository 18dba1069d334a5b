/*
 * Dialog button listener that, on any click, takes an Intent and an Activity from its
 * DialogIntentProvider and launches the intent through DeviceUtils2.startIntent.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.Objects;

final class DialogClickListener3 implements DialogInterface.OnClickListener {
    final DialogIntentProvider helper;

    DialogClickListener3(DialogIntentProvider helper) {
        // Rejecting null here makes a missing provider fail at construction rather than on the
        // first click.
        this.helper = Objects.requireNonNull(helper);
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogIntentProvider provider = this.helper;
        Intent intent = provider.getIntent();
        ServiceLocator4.getEventLogger();
        DeviceUtils2.startIntent(provider.getActivity(), intent);
    }
}
