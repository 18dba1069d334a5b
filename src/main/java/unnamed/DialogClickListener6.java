/*
 * Dialog button listener that sends each click to a DialogSelectionHandler, along with a shared
 * AtomicInteger and three integers fixed at construction.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

final class DialogClickListener6 implements android.content.DialogInterface.OnClickListener {
    private final AtomicInteger counter;
    private final DialogSelectionHandler handler;
    private final int primaryValue;
    private final int secondaryValue;
    private final int tertiaryValue;

    DialogClickListener6(DialogSelectionHandler handler, AtomicInteger counter, int primaryValue, int secondaryValue, int tertiaryValue) {
        this.handler = handler;
        this.counter = counter;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
    }

    /**
     * Neither the dialog nor which is passed on, so every button of the dialog triggers the same
     * onSelection call with the same arguments.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.handler.onSelection(this.counter, this.primaryValue, this.secondaryValue, this.tertiaryValue);
    }
}
