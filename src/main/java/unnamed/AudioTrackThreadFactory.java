/*
 * ThreadFactory that gives each thread it creates the same fixed name and runs the supplied
 * runnable.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class AudioTrackThreadFactory implements ThreadFactory {

    @Override
    public final Thread newThread(final Runnable runnable) {
        final String emptyString = ArrayUtil2.emptyString;
        return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
    }

    public AudioTrackThreadFactory() {}
}
