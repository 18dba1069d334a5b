/*
 * Dialog click listener that stores a host and five ints when built and, on each click, passes
 * them unchanged and in order to the host's handleClick.
 */
package unnamed;

import android.content.DialogInterface;

final class DialogClickHandler implements DialogInterface.OnClickListener {
    private final DialogHost host;
    private final int firstArg;
    private final int secondArg;
    private final int thirdArg;
    private final int fourthArg;
    private final int fifthArg;

    DialogClickHandler(DialogHost host, int i, int i2, int i3, int i4, int i5) {
        this.host = host;
        this.firstArg = i;
        this.secondArg = i2;
        this.thirdArg = i3;
        this.fourthArg = i4;
        this.fifthArg = i5;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's button or item index is appended as the sixth argument, after the five
        // stored values.
        this.host.handleClick(this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg, i);
    }
}
