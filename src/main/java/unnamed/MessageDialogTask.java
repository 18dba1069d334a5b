/*
 * Runnable that builds and shows an AlertDialog with its stored message, titled Error or Info
 * according to isError. With neutralOnly set, the dialog has a single Dismiss button. Otherwise it
 * has Learn More, handled by a SupportLinkClickListener given this task and the context, and a
 * separate Dismiss button. NetworkBench hooks wrap the whole run.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class MessageDialogTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
       final String message;
            final boolean neutralOnly;

    MessageDialogTask(
                    final DialogOwner dialogOwner, final Context context, final String message, boolean isError, boolean neutralOnly) {
          this.context = context;
      this.message = message;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
        // dialogOwner is only null-checked, not stored; a null owner throws NullPointerException
        // after the fields have been assigned.
        Objects.requireNonNull(dialogOwner);
    }
    
       final Context context;
    
    
    
       final boolean isError;
    
    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ServiceLocator4.getEventLogger();
        final Context context = this.context;
                            // The dialog is built on the context captured at construction, so that
                            // context must still be able to show windows when run executes.
                            AlertDialog.Builder builder = AlertDialogFactory.newBuilder(context);
        builder.setMessage(this.message);
        if (this.isError) {
            builder.setTitle("Error");
        } else {
            builder.setTitle("Info");
        }
        if (this.neutralOnly) {
            // A null listener means the tap just closes the dialog with no further action.
            builder.setNeutralButton("Dismiss", null);
        } else {
            // The listener gets this task, so it can read the stored message and flags.
            builder.setPositiveButton("Learn More", new SupportLinkClickListener(this, context));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
