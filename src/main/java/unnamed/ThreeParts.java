/*
 * Holder with final fields grouping a MediaSource, a ResultCallback4 and a
 * MediaSourceEventListener so they can be passed around together.
 */
package unnamed;

final class ThreeParts {
    public final MediaSource first;
    public final ResultCallback4 second;
    public final MediaSourceEventListener third;

    public ThreeParts(MediaSource source, ResultCallback4 config, MediaSourceEventListener listener) {
        this.first = source;
        this.second = config;
        this.third = listener;
    }
}
