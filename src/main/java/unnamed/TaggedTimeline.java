/*
 * Wraps a timeline so that every window it reports carries a given MediaSourceHolder.
 */
package unnamed;

public final class TaggedTimeline extends ForwardingTimeline {
    private final MediaSourceHolder tag;

    private TaggedTimeline(Timeline timeline, MediaSourceHolder tag) {
        super(timeline);
        this.tag = tag;
    }

    public static TaggedTimeline withTag(Timeline timeline, MediaSourceHolder tag) {
        // Unwraps a TaggedTimeline first, so tagging it again replaces the tag instead of nesting
        // wrappers.
        if (timeline instanceof TaggedTimeline) {
            timeline = ((TaggedTimeline) timeline).timeline;
        }
        return new TaggedTimeline(timeline, tag);
    }

    @Override
    public final Window2 getWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
        timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
        // Set after delegation, so it overrides any holder that the wrapped timeline wrote.
        window.mediaSourceHolder = tag;
        PlaybackConfig config = tag.config;
        return window;
    }
}
