/*
 * A dialog button listener that opens a fixed support web page with the stored Context, whichever
 * button was pressed.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import java.util.Objects;

final class SupportLinkClickListener implements DialogInterface.OnClickListener {
  final Context context;

  SupportLinkClickListener(MessageDialogTask messageDialogTask, Context context) {
    super();
    this.context = context;
    // The task is only checked for null. It is never stored or used after this.
    Objects.requireNonNull(messageDialogTask);
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    ServiceLocator4.getEventLogger();
    DeviceUtils2.openUri(this.context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
  }
}
