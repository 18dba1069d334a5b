/*
 * Declares a source of ad signals: callers can ask for signal futures from a context, optionally
 * with a string, view and activity, wait on an init future, read version values, and feed in input
 * events.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

public interface AdSignalSource {
    ListenableFuture generateSignals(Context context);

    ListenableFuture generateSignalsWithView(Context context, String str, View view, Activity activity);

    ListenableFuture generateSignalsWithViewAsync(Context context, String str, View view, Activity activity);

    ListenableFuture getInitFuture();

    String getSdkVersion();

    int getSignalVersion();

    void recordInputEvent(InputEvent inputEvent);
}
