/*
 * Runnable that passes its player to one of two static VideoPlayerHandler methods, chosen by a
 * type code fixed at construction.
 */
package unnamed;

public final class VideoPlayerErrorRunnable implements Runnable {
    public final int type;
    public final yads.VideoPlayerHandler player;

    public VideoPlayerErrorRunnable(final yads.VideoPlayerHandler player, final int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void run() {
        // Type 0 calls handleEvent; every other value reports the fixed error message through
        // handleError.
        switch (type) {
            default:
                yads.VideoPlayerHandler.handleError(player, "Video player returned error");
                break;
            case 0:
                yads.VideoPlayerHandler.handleEvent(player);
                break;
        }
    }
}
