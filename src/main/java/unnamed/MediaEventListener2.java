/*
 * Callback contract for load start, completion, cancellation, error and upstream discard events.
 * Each event carries a window index and an optional FieldDescriptor. Every method has an empty
 * default body, so implementers override only the events they care about.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.IOException;

public interface MediaEventListener2 {
    /**
     * onLoadStarted is the only callback that also receives prevOrderIndex.
     */
    default void onLoadStarted(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema extensionSchema, int prevOrderIndex)
    {

    }

    default void onLoadCompleted(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema extensionSchema)
    {

    }

    default void onLoadCanceled(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema extensionSchema)
    {

    }

    /**
     * Receives the IOException together with a flag saying whether the load was canceled.
     */
    default void onLoadError(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, LoadRequest loadEventInfo, ExtensionSchema extensionSchema, IOException error, boolean wasCanceled)
    {

    }

    default void onUpstreamDiscarded(int windowIndex, @Nullable FieldDescriptor mediaPeriodId, ExtensionSchema extensionSchema)
    {

    }
}
