/*
 * Adds start to Stoppable and keeps stop as a required method.
 */
package unnamed;

public interface Startable extends Stoppable {
    void start();

    @Override
    void stop();
}
