/*
 * Wraps one delegate MediaSource2 and routes BaseSource's hooks into narrower methods that
 * subclasses override. Attaching runs the base attach and then onRelease, input timelines go to
 * handleInput, and transform goes through adjustPosition. Data and event callbacks are ignored.
 * The initial timeline, single-window flag and media item are read from the delegate.
 */
package unnamed;

import androidx.annotation.Nullable;

/** 包装另一个 {@link MediaSource2} 的复合源。 */
public class ForwardingSource extends BaseSource {

    protected ForwardingSource(MediaSource2 delegate) {
        super();
        this.delegate = delegate;
    }

    /**
     * Set once in the constructor; the three query methods at the end read it on every call, so
     * their answers track the delegate's current state.
     */
    protected final MediaSource2 delegate;

    @Override
    protected final void onAttach(@Nullable SourceListener initialSourceListener) {
        super.onAttach(initialSourceListener);
        // Runs after super.onAttach, so a subclass override only starts once the base attach has
        // returned.
        onRelease();
    }

    @Override
    protected final void onInput(Integer id, MediaSource2 mediaSource,
            Timeline timeline) {
        // Only the timeline is passed on; the child id and child source are dropped.
        handleInput(timeline);
    }

    protected void handleInput(Timeline timeline) {
        throw null;
    }

    @Override
    protected final void onData(Object unused) {
    }

    @Override
    @Nullable
    protected final FieldDescriptor transform(Object unused,
            FieldDescriptor fieldDescriptor) {
        return adjustPosition(fieldDescriptor);
    }

    @Nullable
    protected FieldDescriptor adjustPosition(FieldDescriptor fieldDescriptor) {
        throw null;
    }

    @Override
    protected final void onEvent(long timeMs, Object unused) {
    }

    protected void onRelease() {
        throw null;
    }

    @Override
    public void setCallback(MediaPeriod mediaPeriod) {
        throw null;
    }

    @Override
    public MediaPeriod createPeriod(FieldDescriptor fieldDescriptor, ResourcePool resourcePool, long startPosition) {
        throw null;
    }

    @Override
    @Nullable
    public final Timeline getInitialTimeline() {
        // The initial timeline comes straight from the delegate.
        return delegate.getInitialTimeline();
    }

    @Override
    public final boolean isSingleWindow() {
        // Likewise the delegate's answer is reported.
        return delegate.isSingleWindow();
    }

    @Override
    public final MediaSourceHolder getMediaItem() {
        return delegate.getMediaItem();
    }
}
