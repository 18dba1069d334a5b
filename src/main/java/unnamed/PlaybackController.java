/*
 * Contract with three operations: resume, pause and dispose.
 */
package unnamed;

public interface PlaybackController {

    void resume();
    void pause();
    void dispose();
}
